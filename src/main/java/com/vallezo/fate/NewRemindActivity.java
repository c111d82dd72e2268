/*
 * Creates or edits one reminder. On each resume, onResume either loads the reminder named by the
 * "_id" extra or starts a new one an hour ahead, then builds the date-time picker and the
 * advance-notice options picker. Option buttons go through onClick, which edits the shared
 * reminder field and then calls refreshStatus to repaint the button colours. Saving writes the
 * reminder through DatabaseHelper and schedules its alarm through AlarmHelper. It then returns to
 * the reminder list, or first shows a permission prompt while a stored preference is still empty.
 * findViews must run before the colour, label and picker methods, because they use the view fields
 * it fills.
 */
package com.vallezo.fate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.vallezo.fate.cviews.TitleView;

import almanac.BaziUtil;
import almanac.DateUtils;
import app.almanac.data.Reminder;
import app.bazi.star.AlarmHelper;
import app.bazi.star.DatabaseHelper;
import app.fate.core.util.HelpDialog;
import app.bazi.star.Logger;
import app.bazi.star.PrefsHelper;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * The activity itself is the shared click handler for the thirteen option buttons. The date label,
 * save, test and help buttons get anonymous listeners in findViews instead.
 */
public class NewRemindActivity extends BaseActivity implements View.OnClickListener {

    public TitleView titleView;
    public ImageButton level3Button, level1Button, level2Button;
    public ImageButton repeatWeeklyButton, repeatDailyButton, repeatMonthlyButton, repeatYearlyButton, repeatHolidayButton, repeatWorkdayButton;
    public ImageButton levelNoneButton, allDayButton, remindNoneButton, remindAdvanceButton;
    public ImageButton saveButton;
    /**
     * Hidden in findViews; when clicked it opens the same auto-start settings intent as the
     * permission prompt.
     */
    public Button testPromptButton;
    /**
     * Hidden in findViews; onResume fills it with the reminder's event id and alarm id.
     */
    public TextView testText;
    public EditText titleEdit;
    public EditText noteEdit;

    /**
     * Shows the reminder's time in the formatDate pattern; tapping it opens timePicker.
     */
    public TextView dateText;

    /**
     * Rebuilt on each resume by initOptionPicker. Its wheels are days 0-365, hours 0-23 and
     * minutes 0-59, and a choice is stored on the reminder as "d-h-m".
     */
    public OptionsPickerView optionsPicker; //条件选择器;   //touch to select condition
    /**
     * The one reminder on screen. Every button handler, picker callback and the save handler read
     * and change this object, and onResume replaces it on each resume.
     */
    public Reminder reminder;
    /**
     * Rebuilt on each resume by registerDateTimePicker; the listeners in the picker's custom
     * layout reach it only through getTimePicker.
     */
    public TimePickerView timePicker;  //时间选择器    //for time selection
    /**
     * Overwritten in onResume by the intent extra, so it may be null; callers test for both null
     * and empty before treating the screen as an edit.
     */
    public String editId = "";  //from edit page ,id of the reminder to edit

    /**
     * gives the date time picker to the picker's custom layout listeners
     */
    public static TimePickerView getTimePicker(NewRemindActivity activity) {
        // Reads the field when called, so layout listeners always act on the picker built by the
        // latest registerDateTimePicker.
        return activity.timePicker;
    }

    /**
     * called when activity is created
     */
     @Override
     public void onCreate(Bundle state) {   //creation of activity
         super.onCreate(state);
         // Views are bound later, in onResume through findViews, not here.
         setContentView(R.layout.activity_new_remind);
         getHelper().init();
     }
    @Override
    public void onResume() {        //execution when activity is resumed
        super.onResume();
        // Runs on every resume, so views are looked up again and every listener is attached again
        // each time.
        findViews();
        // A missing extra gives null and an empty one gives ""; both lead to the new-reminder
        // branch.
        editId = this.getIntent().getStringExtra("_id");  //when to edit the reminder , it has the reminder's id
        if(editId != null && !editId.equals("")) {  //to edit case
            titleView.setLabel("编辑提醒");
            // Reloads from the database on every resume, so choices made on screen but not saved
            // are replaced when the activity comes back to the front.
            reminder = getReminder();
            titleEdit.setText(reminder.getTitle());
            noteEdit.setText(reminder.getNote());
            dateText.setText(reminder.getFormattedTime()); //show datetime
            Logger.logVerbose("当前编辑的", reminder.toString());
        } else {
            reminder= new Reminder();
            // New reminders start one hour from now; setDateTimeField also writes dateText, which
            // findViews has just bound.
            setDateTimeField(DateUtils.hoursFromNow(1));
        }
        // If a ParseException escapes, only its stack trace is printed, and timePicker keeps its
        // earlier value, which is null on the first resume.
        try {
             registerDateTimePicker();
        } catch (ParseException e) {
             e.printStackTrace();
        }
        changeColorByStatus();  //prepare colors for each repetition cases and show which has been chosen

        // Debug line for testText, which findViews hides.
        String tv_str="";
        tv_str+="_id:"+reminder.getEventId()+"\n";
        tv_str+="alarm_id:"+reminder.getAlarmId();
        testText.setText(tv_str);
        // Must come after reminder is set, because the initial wheel positions are read from the
        // reminder's advance string.
        initOptionPicker();
    }

    /**
     * find views
     */
    public final void findViews() {      //bind view to detail
         titleView = (TitleView) findViewById(R.id.titleView1);
         titleEdit = (EditText) findViewById(R.id.text_title);
         noteEdit = (EditText) findViewById(R.id.text_note);

         dateText = (TextView) findViewById(R.id.textView_date);
         dateText.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                    // Rewrites the fields with seconds 0, so the picker starts from a whole
                    // minute; its wheels stop at minutes (see setType in registerDateTimePicker).
                    Calendar cal = reminder.getCalendar();   //start picking from the reminder's time, seconds cleared
                    cal.set(
                            cal.get(Calendar.YEAR),
                            cal.get(Calendar.MONTH),
                            cal.get(Calendar.DAY_OF_MONTH),
                            cal.get(Calendar.HOUR_OF_DAY),
                            cal.get(Calendar.MINUTE),
                            0
                    );
                    timePicker.setDate(cal);
                    timePicker.show(view);
                    // Closes any soft keyboard left open by the title or note field.
                    hideKeyBoard();
                }
            });

            remindNoneButton = (ImageButton) findViewById(R.id.id_remind_none);
            remindNoneButton.setOnClickListener(this);
            // This button opens the options picker; the remind mode changes only when a choice is
            // confirmed there.
            remindAdvanceButton = (ImageButton) findViewById(R.id.id_remind_zhunshi);

            remindAdvanceButton.setOnClickListener(this);
            allDayButton = (ImageButton) findViewById(R.id.id_all_day);
            allDayButton.setOnClickListener(this);

            //repeat
            repeatDailyButton = (ImageButton) findViewById(R.id.id_remind_repeat_daily);
            repeatWeeklyButton = (ImageButton) findViewById(R.id.id_remind_repeat_weekly);
            repeatMonthlyButton = (ImageButton) findViewById(R.id.id_remind_repeat_monthly);
            repeatYearlyButton = (ImageButton) findViewById(R.id.id_remind_repeat_yearly);
            repeatDailyButton.setOnClickListener(this);
            repeatWeeklyButton.setOnClickListener(this);
            repeatMonthlyButton.setOnClickListener(this);
            repeatYearlyButton.setOnClickListener(this);
        //level
            levelNoneButton = (ImageButton) findViewById(R.id.id_remind_level_none);
            level1Button = (ImageButton) findViewById(R.id.id_remind_level1);
            level2Button = (ImageButton) findViewById(R.id.id_remind_level2);
            level3Button = (ImageButton) findViewById(R.id.id_remind_level3);
             level1Button.setOnClickListener(this);
             level2Button.setOnClickListener(this);
             levelNoneButton.setOnClickListener(this);
             level3Button.setOnClickListener(this);
         //workday / holiday repeat
            repeatWorkdayButton = (ImageButton) findViewById(R.id.id_repeat_workday);
            repeatHolidayButton = (ImageButton) findViewById(R.id.id_repeat_holiday);
            repeatWorkdayButton.setOnClickListener(this);
            repeatHolidayButton.setOnClickListener(this);
            saveButton = (ImageButton) findViewById(R.id.id_save_remind);
            saveButton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                    // Title and note are trimmed, so a title of only spaces counts as empty;
                    // nothing is saved then.
                    String title = titleEdit.getText().toString().trim();
                    String note = noteEdit.getText().toString().trim();
                    if (title.isEmpty()) {
                        BaziUtil.showToast(NewRemindActivity.this, "请输入提醒标题");
                        return;
                    }
                    reminder.setTitle(title);
                    reminder.setNote(note);
                    DatabaseHelper dth = new DatabaseHelper(NewRemindActivity.this);
                    // Stays 0 only for a new reminder when the table has no reminders, so the
                    // first reminder ever gets alarm id 0.
                    int cAlarmId = 0;
                    // Editing keeps the stored alarm id and resets the sync flag before the
                    // update. The alarm is then cancelled under that id and set again below with
                    // the new time.
                    if (editId != null && !editId.equals("")) {  //update the reminder
                        cAlarmId = reminder.getAlarmId();
                        reminder.setSyncFlag(0);
                        dth.updateReminder(reminder);
                        AlarmHelper.cancelAlarm(NewRemindActivity.this, AlarmHelper.timerAction, reminder.getAlarmId()); //cancel the original alarm of the event
                    } else {       //if inserting a new reminder
                        // Sorted by descending alarm id, so the first entry holds the highest id.
                        // Example: ids 3, 7 and 5 sort to 7, 5, 3, and the new reminder gets 8.
                        List<Reminder> reminders = dth.getAllReminders();
                        Collections.sort(reminders, new Comparator<Reminder>() {
                            @Override
                            public int compare(Reminder o1, Reminder o2) {
                                return o2.getAlarmId() - o1.getAlarmId();  //descending by alarm id
                            }
                        });


                        if (reminders != null && reminders.size() > 0) {
                            cAlarmId = reminders.get(0).getAlarmId() + 1;     //use plus to generate alarm id
                        }
                        reminder.setAlarmId(cAlarmId);
                        // Event ids are random UUIDs; getReminder looks reminders up by this id
                        // when the screen is opened for editing.
                        reminder.setEventId(UUID.randomUUID().toString());   //generate event id
                        dth.insertReminder(reminder);

                    }
                    // AlarmHelper works out the trigger time from the reminder's fields; both new
                    // and edited reminders are scheduled under cAlarmId.
                    long cTime = AlarmHelper.getTriggerTime(reminder);
                    Logger.logVerbose("更新提醒时间", cTime + reminder.getFormattedTime());
                    AlarmHelper.setAlarm(NewRemindActivity.this, cAlarmId, cTime, AlarmHelper.timerAction, reminder);
                    //info for fist to add the alarm
                    String iffirst = PrefsHelper.getInstance().getString(NewRemindActivity.this,"fist_add_remind", "");

                // The reminder is already saved and scheduled here; both branches only choose what
                // to show next.
                if(iffirst!=null&&!iffirst.equals("")){
                    Intent lst = new Intent();
                    lst.setClass(NewRemindActivity.this, RemindActivity.class);
                    NewRemindActivity.this.startActivity(lst);

                    // Warns only for non-repeating reminders (repeat type below 0, as onClick sets
                    // -1). Example: set for 10:00 and saved at 10:05, diff = -300000 ms, so the
                    // toast shows; the reminder stays saved.
                    Calendar cNow = Calendar.getInstance();
                    Calendar cSet = reminder.getCalendar();
                    long diff = cSet.getTimeInMillis() - cNow.getTimeInMillis();
                    if (diff <= 0 && reminder.getRepeatType() < 0) {
                        BaziUtil.showToast(NewRemindActivity.this, "您设置的提醒时间小于当前时间哦！");
                    }
                    NewRemindActivity.this.finish();
                }else{


                    //info for fist to add

                    // prepare the alert box
                    AlertDialog.Builder alertbox = new AlertDialog.Builder(NewRemindActivity.this);

                    // set the message to display
                    alertbox.setTitle("提示");
                    // The positive button opens the device's auto-start settings and closes this
                    // screen without opening the reminder list.
                    alertbox.setMessage("为了可以正常收到日程提醒，请打开示例日历自动启动和关联启动权限。");
                    // set a positive/yes button and create a listener
                    alertbox.setPositiveButton("去开启", new DialogInterface.OnClickListener() {

                        // do something when the button is clicked
                        public void onClick(DialogInterface arg0, int arg1) {
                            // Storing a non-empty value is what makes later saves take the direct
                            // branch above.
                            PrefsHelper.getInstance().putString(NewRemindActivity.this,"fist_add_remind", "no");
                            Intent i = DateUtils.getAutoStartIntent(NewRemindActivity.this);
                            NewRemindActivity.this.startActivity(i);
                            NewRemindActivity.this.finish();
                        }
                    });

                    // set a negative/later button and create a listener
                    alertbox.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {

                        // do something when the button is clicked
                        public void onClick(DialogInterface arg0, int arg1) {

                            // Same steps as the direct branch above: open the list, warn about a
                            // past one-off time, then finish.
                            Intent lst = new Intent();
                            lst.setClass(NewRemindActivity.this, RemindActivity.class);
                            NewRemindActivity.this.startActivity(lst);

                            Calendar cNow = Calendar.getInstance();
                            Calendar cSet = reminder.getCalendar();
                            long diff = cSet.getTimeInMillis() - cNow.getTimeInMillis();
                            if (diff <= 0 && reminder.getRepeatType() < 0) {
                                BaziUtil.showToast(NewRemindActivity.this, "您设置的提醒时间小于当前时间哦！");
                            }
                            NewRemindActivity.this.finish();
                        }
                    });


                    // show the dialog
                    alertbox.show();
                    
                }

             }
            });


            testPromptButton = (Button) findViewById(R.id.button_test_prompt);
            // Hidden at runtime, but its listener is still attached.
            testPromptButton.setVisibility(View.GONE);
            testPromptButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = DateUtils.getAutoStartIntent(NewRemindActivity.this);
                NewRemindActivity.this.startActivity(i);
            }
        });

            testText = (TextView) findViewById(R.id.textView_test);
            testText.setVisibility(View.GONE);
//help
            ImageButton help= (ImageButton) findViewById(R.id.id_help);
            // A new HelpDialog is built on every tap.
            help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final HelpDialog helpdialog=new HelpDialog(NewRemindActivity.this);
                helpdialog.show();
            }
        });
    }

    /**
     * A new formatter on each call, in the default locale and time zone. The pattern gives year,
     * month and day with Chinese unit characters, then 24-hour HH:mm.
     */
    public final String formatDate(Date d){
         SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");  //formatting
         return dateFormat.format(d);
     }
     /**
     * methods for task category choose, when touching the category button
     */
     @Override
     public void onClick(View v) {
         int id = v.getId();   //the button will have its own id and thus reacting differently

        // All six repeat buttons toggle the same field: tapping the active type clears it to -1,
        // and tapping another replaces it. Example: daily set, tap weekly gives weekly; tap weekly
        // again gives -1. At most one repeat type is ever set.
        switch (id) {
             case R.id.id_remind_repeat_daily:

                 if (reminder.getRepeatType() == Reminder.REPEAT_DAILY)
                   reminder.setRepeatType(-1);
                 else
                    reminder.setRepeatType(Reminder.REPEAT_DAILY);
                break;
            case R.id.id_remind_repeat_weekly:
                if (reminder.getRepeatType() == Reminder.REPEAT_WEEKLY)
                    reminder.setRepeatType(-1);
                else
                    reminder.setRepeatType(Reminder.REPEAT_WEEKLY);
                break;
            case R.id.id_remind_repeat_monthly:
                 if (reminder.getRepeatType() == Reminder.REPEAT_MONTHLY)
                     reminder.setRepeatType(-1);
                 else
                    reminder.setRepeatType(Reminder.REPEAT_MONTHLY);
                break;
            case R.id.id_remind_repeat_yearly:
                if (reminder.getRepeatType() == Reminder.REPEAT_YEARLY)
                    reminder.setRepeatType(-1);
                else
                    reminder.setRepeatType(Reminder.REPEAT_YEARLY);
                break;
         //remind mode
            case R.id.id_remind_none:
                 // Clears the advance string as well; initOptionPicker reads "" back as "0-0-0".
                 reminder.setRemindType(Reminder.MODE_NONE);
                reminder.setAdvance("");
                break;
            case R.id.id_remind_zhunshi:
                  // Only opens the picker; the remind mode and advance change in
                  // setRemind_in_advance once a choice is confirmed.
                  optionsPicker.show();
                break;
            case R.id.id_all_day:
                 // Toggles between 0 and 1; any other stored value also becomes 1, since only 0 is
                 // tested.
                 if (reminder.getAllDay() == 0)
                    reminder.setAllDay(1);
                else
                    reminder.setAllDay(0);
                break;
         //level
            case R.id.id_remind_level_none:
                // Level buttons set the level outright; tapping the current level again leaves it
                // as it is.
                reminder.setRemindLevel(Reminder.LEVEL_NONE);
                break;
            case R.id.id_remind_level1:
                reminder.setRemindLevel(Reminder.LEVEL_1);
                 break;
            case R.id.id_remind_level2:
                 reminder.setRemindLevel(Reminder.LEVEL_2);
                break;
            case R.id.id_remind_level3:
                 reminder.setRemindLevel(Reminder.LEVEL_3);
                break;
            // time frame
            case R.id.id_repeat_workday:
                 if (reminder.getRepeatType() == Reminder.REPEAT_WORKDAY)
                    reminder.setRepeatType(-1);
                else
                    reminder.setRepeatType(Reminder.REPEAT_WORKDAY);
                 break;
            case R.id.id_repeat_holiday:
                 if (reminder.getRepeatType() == Reminder.REPEAT_HOLIDAY)
                    reminder.setRepeatType(-1);
                else
                    reminder.setRepeatType(Reminder.REPEAT_HOLIDAY);
                break;
        }
        // Runs after every case, including the options picker opening, so the button colours
        // always match the reminder's fields.
        refreshStatus();
    }

    /**
     * called when querying the database
     *
     * @return Reminder
     */
    public final Reminder getReminder() {
         // Needs editId set first, which onResume does before calling this.
         DatabaseHelper dth = new DatabaseHelper(NewRemindActivity.this);
         return dth.getReminder(editId);   //get the Reminder based on event ID
    }

    /**
     * @return day options
     */
    public final ArrayList<String> initOption1s() {
        // Strings "0" to "365"; each position equals its value, so a wheel position maps straight
        // to a number of days.
        ArrayList<String> item1s = new ArrayList<>();
        for (int j = 0; j < 366; j ++)
            item1s.add(j + "");
        return item1s;
    }

    /**
     * @return hour options
     */
    public final ArrayList<String> initOption2s() {
        // Strings "0" to "23", position equal to value, for the hour wheel.
        ArrayList<String> item2s = new ArrayList<>();
        for (int w = 0; w < 24; w ++)
            item2s.add(w + "");
        return item2s;
    }

    /**
     * @return minute options
     */
    public final ArrayList<String> initOption3s() {
        // Strings "0" to "59", position equal to value, for the minute wheel.
        ArrayList<String> item3s = new ArrayList<>();
        for (int a = 0; a < 60; a ++) {
            item3s.add(a + "");
        }
        return item3s;
    }


    /**
     * hide the board after putting data
     */
    public final void hideKeyBoard() {
         // Uses the decor view's window token, so the keyboard closes whichever view holds focus.
         InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
         imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
     }

    /**
    * to change color of the buttons according to level of important , repetition of task ,
    */
    public final void changeColorByStatus() {
         // Resets every button first, so a highlight from an earlier state never stays. Each group
         // then highlights at most one button. A repeat type of -1, or a remind type other than
         // the two tested, leaves its group all plain.
         initColors();
         if (reminder.getAllDay() == 1)
             allDayButton.setBackgroundColor(getResources().getColor(R.color.Color_Remind_Button_Checked));

         if (reminder.getRemindType() == Reminder.MODE_NONE)
             remindNoneButton.setBackgroundColor(getResources().getColor(R.color.Color_Remind_Button_Checked));
         else if (reminder.getRemindType() == Reminder.MODE_ONE)
             remindAdvanceButton.setBackgroundColor(getResources().getColor(R.color.Color_Remind_Button_Checked));

         //level
         if (reminder.getRemindLevel() == Reminder.LEVEL_NONE)
             levelNoneButton.setBackgroundColor(getResources().getColor(R.color.Color_Remind_Button_Checked));
         else if (reminder.getRemindLevel() == Reminder.LEVEL_1)
             level1Button.setBackgroundColor(getResources().getColor(R.color.Color_Remind_Button_Checked));
         else if (reminder.getRemindLevel() == Reminder.LEVEL_2)
             level2Button.setBackgroundColor(getResources().getColor(R.color.Color_Remind_Button_Checked));
         else if (reminder.getRemindLevel() == Reminder.LEVEL_3)
             level3Button.setBackgroundColor(getResources().getColor(R.color.Color_Remind_Button_Checked));
        //time frame
         if (reminder.getRepeatType() == Reminder.REPEAT_DAILY)
             repeatDailyButton.setBackgroundColor(getResources().getColor(R.color.Color_Remind_Button_Checked));
        else if (reminder.getRepeatType() == Reminder.REPEAT_WEEKLY)
             repeatWeeklyButton.setBackgroundColor(getResources().getColor(R.color.Color_Remind_Button_Checked));
         else if (reminder.getRepeatType() == Reminder.REPEAT_MONTHLY)
             repeatMonthlyButton.setBackgroundColor(getResources().getColor(R.color.Color_Remind_Button_Checked));
        else if (reminder.getRepeatType() == Reminder.REPEAT_YEARLY)
             repeatYearlyButton.setBackgroundColor(getResources().getColor(R.color.Color_Remind_Button_Checked));
        else if (reminder.getRepeatType() == Reminder.REPEAT_WORKDAY)
              repeatWorkdayButton.setBackgroundColor(getResources().getColor(R.color.Color_Remind_Button_Checked));
        else if (reminder.getRepeatType() == Reminder.REPEAT_HOLIDAY)
              repeatHolidayButton.setBackgroundColor(getResources().getColor(R.color.Color_Remind_Button_Checked));

    }

    /**
    * reset all option buttons to the default color
    */
    public final void initColors() {
         // Covers all thirteen buttons that changeColorByStatus can highlight.
         allDayButton.setBackgroundColor(getResources().getColor(R.color.Color_Remind_Button));
         //remind mode
         remindNoneButton.setBackgroundColor(getResources().getColor(R.color.Color_Remind_Button));
         remindAdvanceButton.setBackgroundColor(getResources().getColor(R.color.Color_Remind_Button));
         //level
         levelNoneButton.setBackgroundColor(getResources().getColor(R.color.Color_Remind_Button));
         level1Button.setBackgroundColor(getResources().getColor(R.color.Color_Remind_Button));
        level2Button.setBackgroundColor(getResources().getColor(R.color.Color_Remind_Button));
         level3Button.setBackgroundColor(getResources().getColor(R.color.Color_Remind_Button));
         //time frame
         repeatDailyButton.setBackgroundColor(getResources().getColor(R.color.Color_Remind_Button));
         repeatWeeklyButton.setBackgroundColor(getResources().getColor(R.color.Color_Remind_Button));
         repeatMonthlyButton.setBackgroundColor(getResources().getColor(R.color.Color_Remind_Button));
         repeatYearlyButton.setBackgroundColor(getResources().getColor(R.color.Color_Remind_Button));
         //workday / holiday
         repeatWorkdayButton.setBackgroundColor(getResources().getColor(R.color.Color_Remind_Button));
         repeatHolidayButton.setBackgroundColor(getResources().getColor(R.color.Color_Remind_Button));


    }

    /**
     * after picking date
     *
     * @param chose selected Calendar
     */
    public final void setDateTimeField(Calendar chose) {
         // The label is built from the reminder's stored calendar after the set, not from the
         // argument.
         reminder.setCalendar(chose);
         dateText.setText(formatDate(reminder.getCalendar().getTime()));
    }

    /**
     * called when registering the picker
     *
     * @throws ParseException may throw exception when parse date
     */
    public final void registerDateTimePicker() throws ParseException {  //register to select datetime options
         // The picker's first date is now; the date label's click handler sets the reminder's own
         // time before each show.
         Calendar c = Calendar.getInstance();
         Calendar start = Calendar.getInstance();
         // Calendar months start at 0, so the range runs from January 1901 to the last day of
         // December 2099.
         start.set(1901, 0, 1, 0, 0);    //the period of the events
         Calendar end = Calendar.getInstance();
         end.set(2099, 11, 31, 0, 0);
         TimePickerBuilder tb = new TimePickerBuilder(this, new OnTimeSelectListener() {
             @Override
             public void onTimeSelect(Date date, View v) {
                    // Called when the confirm listener asks the picker to return its data. It
                    // writes the calendar and the label directly, without calling refreshStatus.
                    reminder.setCalendar(DateUtils.calendarOf(date));
                    dateText.setText(formatDate(date));
                }
            }
         );
        tb.setRangeDate(start, end);   //starting object and ending object
        // DayPickerBinder attaches the confirm, cancel and lunar-checkbox listeners inside this
        // layout.
        tb.setLayoutRes(R.layout.pickerview_custom_datepicker, new DayPickerBinder(this));   //custom layout with its own buttons

        // Flags run year, month, day, hour, minute, second: seconds are hidden. The six labels
        // match these positions.
        tb.setType(new boolean[]{true, true, true, true, true, false});
        tb.setLabel("年", "月", "日", "时", "分", "秒");
        tb.isCyclic(false);
        tb.setDate(c);
        timePicker = tb.build();
    }
    /**
     * called to create picker searching conditions
     */
    public final void initOptionPicker() {


        //pickers' listener

         OptionsPickerBuilder cb = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
             // Positions go through new option lists whose strings equal their positions. Example:
             // positions 1, 2, 30 become "1", "2", "30".
             @Override
             public void onOptionsSelect(int options1, int options2, int options3, View v) {
                 //返回的分别是三个级别的选中位置
                 setRemind_in_advance(
                        initOption1s().get(options1),   //首选
                        initOption2s().get(options2),
                        initOption3s().get(options3));

             }
         });

        cb.setTitleText("选择");
        cb.setLabels("天", "时", "分");
        // Every wheel wraps, so scrolling past 59 minutes returns to 0.
        cb.setCyclic(true, true, true);
        cb.isRestoreItem(true);
        cb.isCenterLabel(false);

         cb.setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {

             @Override
             public void onOptionsSelectChanged(int options1, int options2, int options3) {
                 //返回的分别是三个级别的选中位置
                 String tx = "提前" + options1 + "天" + options2 +"时" + options3 + "分提醒";
                 // Live preview in the title. Example: positions 1, 2, 30 give "提前1天2时30分提醒".
                 optionsPicker.setTitleText(tx);
             }
         });


         cb.setItemVisibleCount(5);

        // The same three lists are set as separate wheels; picking a day does not change the hour
        // or minute choices.
        optionsPicker = cb.build();
        //设置数据
        optionsPicker.setNPicker(
           initOption1s(),   //首选
           initOption2s(),
           initOption3s());
        // Falls back to "0-0-0" when there is no reminder or the advance is "" or the text "null".
        // Example: "1-2-30" splits into 1, 2 and 30, which become the initial wheel positions and
        // title. Integer.valueOf throws NumberFormatException on a non-numeric part.
        String time = "0-0-0";
        if (reminder != null) {
           if (!reminder.getAdvance().equals("") && !reminder.getAdvance().equals("null"))
             time = reminder.getAdvance();
         }
         String [] t = time.split("-");

     int i1 = Integer.valueOf(t[0]);   //change to integer
     int i2 = Integer.valueOf(t[1]);
     int i3 = Integer.valueOf(t[2]);
       optionsPicker.setSelectOptions(i1,i2,i3);
       String tx = "提前" + i1 + "天" + i2 +"时" + i3 + "分提醒";
       optionsPicker.setTitleText(tx);
    }

    public final void setDateTimeFieldUnused() {
    }

    /**
     * to setup alarm before tasks actively
     *
     * @param options1 首选
     * @param options2 次选
     * @param options3 最选
     */
    public void setRemind_in_advance(String options1, String options2,String options3) {

         // Stores the "d-h-m" form that initOptionPicker parses back. Example: "0", "15", "5"
         // becomes "0-15-5".
         reminder.setRemindType(Reminder.MODE_ONE);
        reminder.setAdvance(options1 + "-" + options2 +"-" + options3);
         Logger.logVerbose("setRemind_in_advance", reminder.getAdvance());
         // Repaints so the advance button shows as chosen and the all-day label rule applies
         // again.
         refreshStatus();
     }

    /**
     * shows 08:00 for all-day reminders, then recolors the buttons
     */
    public final void refreshStatus() {
        // Only the label changes, to the reminder's date at 08:00. The reminder's
        // calendar keeps the picked time.
        if (reminder.getAllDay() == 1) {
            // Works on a clone, so the reminder's own calendar is untouched. Example: a picked
            // time of 14:30 with all-day on is shown as 08:00. When all-day is 0, the label is
            // left as it is.
            Calendar instance = (Calendar) reminder.getCalendar().clone();
            instance.set(Calendar.HOUR_OF_DAY, 8);
            instance.set(Calendar.MINUTE, 0);
            dateText.setText(formatDate(instance.getTime()));
        }
        // Runs in both cases, so colours follow every field change made by onClick and
        // setRemind_in_advance.
        changeColorByStatus();
    }
}
