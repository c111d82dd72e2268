/*
 * Builds a birth-data entry form inside a LinearLayout: a name field, gender radio buttons, a
 * birth time text filled from a date-time picker, and an optional birthplace chosen from a
 * province/city picker loaded from a bundled JSON table. The constructor inflates the layout,
 * reads the inputtype attribute, builds the time picker, creates bornData, loads the location
 * lists, builds the city picker and only then wires the views, because initViews and the pickers
 * depend on those earlier steps. On a button press, submit validates the fields. Depending on
 * inputType, it then either edits the mingzhu fields of the app settings or builds a BirthRecord
 * that is stored in the database and as the current profile. The birthplace choice lives in the
 * shared bornData EventInfo, whose eventId of 1 marks it as switched on.
 */
package com.vallezo.fate.cviews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.vallezo.fate.Data;
import com.vallezo.fate.R;
import com.vallezo.fate.TestActivity;

import almanac.BaziUtil;
import app.bazi.almanac.callback.InputCallback;
import app.almanac.data.BirthRecord;
import app.almanac.data.EventInfo;
import app.almanac.data.UserProfile;
import app.almanac.model.AlmanacEntry;
import app.almanac.model.TimedItem;
import app.bazi.star.DatabaseHelper;
import app.bazi.star.Logger;
import app.ui.alarm.edit.AlarmEditViewModel;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaziInputView extends LinearLayout {
    public Context context;
    public InputCallback callback;
    public RadioGroup genderGroup;
    public TextView birthText;
    public EditText nameInput;
    /**
     * Copied into each BirthRecord's id by submit; submitRecord treats an id above 0 as an
     * existing row to update, so this default of -1 sends records down the insert path.
     */
    public int genderCode = -1;
    /**
     * Compared with "阳历" when the time picker is built and when the birth text is clicked; any
     * other value, including this initial one, selects lunarDialog.
     */
    public String calendarType = "阴历";
    public ImageButton primaryButton;
    public ImageButton secondaryButton;
    /**
     * Id of the last button that triggered submit; submitRecord reads it for inputType 5 to choose
     * the navigation target.
     */
    public int clickedId = -1;
    public OptionsPickerView cityPicker;

    /**
     * Read from the inputtype XML attribute; 1 and 4 give confirm and cancel buttons, 3 hides the
     * action row, and submit branches on 0, 1, 3, 4 and 5.
     */
    public int inputType = 0;


    public LinearLayout hiddenLayout;
    /**
     * Passed as the "from" extra when the help button opens TestActivity.
     */
    public String fromPage = "";
    public ImageButton helpButton;
    public TimePickerView lunarDialog, solarDialog;

    /**
     * Shared birthplace state: eventId 1 means a birthplace is in use, and once updateCityItem
     * runs the title holds the province name and the note holds the city name.
     */
    public EventInfo bornData;
    public TextView bornPlaceText;
    public LinearLayout cityLayout;
    public CheckBox bornCheckBox;
    /**
     * Also used as placeholder text in birthText; getBirth, validateInput and the birth click
     * handler all treat text equal to this as no time chosen.
     */
    public String birthHint = "点击此处输入生辰（钟表时间）";
    public String birthPlaceHint = "点击选择出生地";
    /**
     * Province header rows for the city picker's first column, in table order; filled by
     * getLocationData.
     */
    public ArrayList<TimedItem> provinces = new ArrayList<>();
    /**
     * cities.get(i) holds the entries for provinces.get(i), so both lists must keep the same
     * length and order for the picker indexes to line up.
     */
    public ArrayList<ArrayList<AlmanacEntry>> cities = new ArrayList<ArrayList<AlmanacEntry>>();
    /**
     * Picker positions used as the initial selection; applyBornData restores them from a saved
     * EventInfo.
     */
    public int selectedProvince = 0, selectedCity = 0;

    public BaziInputView(Context context) {
        super(context);
    }

    public BaziInputView(Context context, AttributeSet attrs) throws JSONException {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.user_input, this);
        //获取所有的属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaziInputView);
        inputType = typedArray.getInt(R.styleable.BaziInputView_inputtype, 0);
        typedArray.recycle();
        this.context = context;


        // calendarType still holds its initial value here, so the lunar branch runs; only the
        // dialog that matches calendarType is built.
        if (calendarType.equals("阳历")) {
            try {
                showSolarPicker();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            try {
                showLunarPicker();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // bornData must exist before initViews, whose hint logic reads it and whose checkbox
        // handler writes its eventId.
        bornData = new EventInfo();

        // The lists are loaded before initCityPicker because that method hands them to the picker
        // through setPicker.
        getLocationData();
        initCityPicker();

        initViews();
    }

    /**
     * Splits the flat rows of the 真太阳时查询表 array into provinces and their cities. A row whose
     * second column is empty is a province header. A province's cities start two rows after its
     * header and run up to the next header, or to the end of the table for the last province. For
     * example, with headers at rows 0 and 5 in a nine-row table, province 0 gets rows 2 to 4 and
     * province 1 gets rows 7 and 8. When loadJsonAsset returns null, both lists stay empty and a
     * toast is shown. A missing key or malformed row throws JSONException out of the constructor.
     */
    private void getLocationData() throws JSONException {
        JSONObject table = BaziUtil.loadJsonAsset(getContext(), "bazi/zhentaiyang.json");
        JSONArray data = table == null ? null : table.getJSONArray("真太阳时查询表");
        int i;
        List<Integer> provinceIndexes = new ArrayList<>();

        ArrayList<AlmanacEntry> list = new ArrayList<AlmanacEntry>();
        if (data != null) {
            int index = 0;
            for (i = 0; i < data.length(); i++) {
                if (data.getJSONArray(i).getString(1).equals(""))
                {
                    provinces.add(new TimedItem(index, data.getJSONArray(i).getString(0), "", ""));
                    provinceIndexes.add(i);
                    index++;
                }
            }
            for (i = 0; i < provinces.size(); i++) {

                ArrayList<AlmanacEntry> part = new ArrayList<AlmanacEntry>();
                int nextindex = 0;
                // Each province's range ends at the next province row, or at the end of the table
                // for the last province.
                if (i < (provinceIndexes.size()) - 1) {
                    nextindex = i + 1;
                } else {
                    nextindex = provinceIndexes.size() - 1;
                }
                int m = 0;
                for (int j = (provinceIndexes.get(i) + 2); j < (i < provinceIndexes.size() - 1 ? provinceIndexes.get(nextindex) : data.length()); j++) {
                    // Each entry keeps its table row j, its province position i, the row's first
                    // four columns, the province item's timestamp cast to int, and its position m
                    // within the province, counted from 0.
                    AlmanacEntry item = new AlmanacEntry(j, i, data.getJSONArray(j).getString(0), data.getJSONArray(j).getString(1), data.getJSONArray(j).getString(2), data.getJSONArray(j).getString(3), (int)provinces.get(i).getTimestamp(), m, 0);
                    part.add(item);
                    m++;
                }

                cities.add(part);
            }

        } else
            BaziUtil.showToast(getContext(), "获取真太阳时异常");

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setBornData(EventInfo bornInfo) {
        bornData = bornInfo;
    }

    public EventInfo getBornData() {
        return this.bornData;
    }

    public String getName() {
        return this.nameInput.getText().toString();
    }

    /**
     * Returns the text of the first checked child, or an empty string when none is checked; every
     * child of genderGroup is cast to RadioButton.
     */
    public String getGender() {
        int index = genderGroup.getChildCount();
        for (int i = 0; i < index; i++) {
            RadioButton rb = (RadioButton) genderGroup.getChildAt(i);
            if (rb.isChecked()) {
                return rb.getText().toString();

            }
        }
        return "";
    }

    public String getBirth() {
        // Empty text and the placeholder hint both mean no birth time has been chosen, so both
        // yield an empty string.
        if (birthText.getText().equals("") || birthText.getText().equals(birthHint)) {
            return "";
        }
        return birthText.getText().toString();
    }

    public void setCallBack(InputCallback c) {
        this.callback = c;
    }

    /**
     * Looks up the children of the inflated layout and attaches their handlers; it relies on
     * bornData and cityPicker already having been set by the constructor.
     */
    public void initViews() {

        Logger.logVerbose("输入类型", "bbbbbb" + inputType + "|");
        this.genderGroup = findViewById(R.id.gendergroup);
        this.nameInput = findViewById(R.id.userName);
        this.primaryButton = findViewById(R.id.btn_confirm_user_input);
        this.secondaryButton = findViewById(R.id.btn_cancel_user_input);
        this.birthText = findViewById(R.id.birthText);

        cityLayout = findViewById(R.id.born_city_layout);
        // The birthplace row starts visible only when bornData carries a non-zero eventId.
        if (bornData == null || bornData.getEventId() == 0) {
            cityLayout.setVisibility(GONE);
        }
        bornPlaceText = findViewById(R.id.born_place_text);
        if (bornData == null) {
            bornCheckBox.setChecked(false);
            bornPlaceText.setText(birthPlaceHint);
        }
        bornPlaceText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cityPicker.show();
            }
        });
        bornCheckBox = findViewById(R.id.born_checkbox);
        // A non-empty title means a place was already chosen, so its summary replaces the hint.
        if (bornData != null && !bornData.getTitle().equals("")) {
            bornPlaceText.setText(bornData.getSummary());
        } else {
            bornPlaceText.setText(birthPlaceHint);
        }
        bornCheckBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox writes the flag straight into bornData, so validateInput and submit
                // see the change without further syncing.
                if (bornCheckBox.isChecked()) {
                    bornData.setEventId(1);
                    cityLayout.setVisibility(View.VISIBLE);

                } else {
                    bornData.setEventId(0);
                    cityLayout.setVisibility(View.GONE);
                }
            }
        });
        this.hiddenLayout = findViewById(R.id.layout_for_hidden);
        this.hiddenLayout.setVisibility(View.GONE);
        this.helpButton = findViewById(R.id.btn_help);
        this.helpButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent dja = new Intent();
                dja.setClass(getContext(), TestActivity.class);
                dja.putExtra("from", fromPage);
                dja.putExtra("fragment_id", 6);
                context.startActivity(dja);

            }
        });
        // In modes 1 and 4, confirm submits the form and cancel only notifies the callback,
        // without saving.
        if (inputType == 1 || inputType == 4) {

            this.primaryButton.setImageResource(R.mipmap.button20);
            this.secondaryButton.setImageResource(R.mipmap.button35);
            this.primaryButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickedId = v.getId();
                    try {
                        submit();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
            });
            secondaryButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onCancel();
                    }

                }
            });
        } else if (inputType == 3) {

            // Mode 3 hides the confirm and cancel row; the extra layout is revealed when at least
            // one alarm is stored.
            LinearLayout actionLayout = findViewById(R.id.layout_for_action);
            actionLayout.setVisibility(View.GONE);
            Data myapp = (Data) context.getApplicationContext();

            if (AlarmEditViewModel.loadAlarms(context).size() > 0) {
                hiddenLayout.setVisibility(View.VISIBLE);
            }

        } else {
            //其他
            primaryButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickedId = v.getId();
                    try {
                        submit();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            });

            secondaryButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickedId = v.getId();
                    try {
                        submit();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
        birthText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();

                if (id == R.id.birthText) {


                    // The picker starts from today at midnight, or from the date and time already
                    // shown, so it reopens on the previous choice.
                    int year = 0, month = 0, monthday = 0, minute = 0, second = 0;
                    Calendar nowday = Calendar.getInstance();
                    year = nowday.get(Calendar.YEAR);
                    month = nowday.get(Calendar.MONTH);
                    monthday = nowday.get(Calendar.DAY_OF_MONTH);
                    String birthString = birthText.getText() + "";
                    String datetime = birthString;
                    if (birthString != null && !birthString.equals("") && !birthString.equals(birthHint)) {
                        // The shown text has the form yyyy-MM-dd HH:mm:ss; "1990-05-12 08:30:00"
                        // gives year 1990, month 4 (Calendar months count from 0), day 12, and 8
                        // and 30 from the time part.
                        String[] d1 = datetime.split(" ")[0].split("-");
                        year = Integer.parseInt(d1[0]);
                        month = Integer.parseInt(d1[1]) - 1;
                        monthday = Integer.parseInt(d1[2]);
                        minute = Integer.parseInt(datetime.split(" ")[1].split(":")[0]);
                        second = Integer.parseInt(datetime.split(" ")[1].split(":")[1]);

                        // The 8 read above is passed as hour of day and the 30 as minutes, and
                        // seconds are passed as 0, so a stored 08:30 reopens the picker at 08:30.
                        nowday.set(year, month, monthday, minute, second, 0);
                    } else {
                        nowday.set(year, month, monthday, 0, 0, 0);
                    }

                    if (calendarType.equals("阳历")) {
                        solarDialog.setDate(nowday);
                        solarDialog.show(view);
                    } else {

                        lunarDialog.setDate(nowday);
                        lunarDialog.show(view);
                    }
                    // Closes the keyboard that the name field may have opened, so it does not
                    // cover the picker.
                    hideSoftInput();
                }
            }
        });
    }

    /**
     * Copies the record into a fresh UserProfile, makes it the app's current settings and then
     * persists it. The gender travels in the record's calendarTime field, which is why setGender
     * reads getCalendarTime. The stored ziwei chart is cleared whenever a new profile is set here.
     */
    public final void saveRecord(BirthRecord item) throws ParseException {


        UserProfile myapp = new UserProfile();

        myapp.setUserName(item.getName());
        myapp.setBirthTime(item.getBirthTime());
        myapp.setBirthTimeReal(item.getSolarTime());
        myapp.updateSolarTime(item);
        myapp.setGender(item.getCalendarTime());
        myapp.setUserId(item.getId());
        myapp.setBazi(true);

        Data app = (Data) context.getApplicationContext();
        app.setSettings(myapp);
        app.setZiweiChart(null);
        myapp.saveUserInfo(context);


    }

    /**
     * Fills the fields from the app's current settings: the mingzhu fields when from is "mingzhu",
     * and the user fields otherwise. Nothing happens when no settings exist. Gender is restored by
     * checking the first radio button whose text equals the stored value; if none matches, the
     * current check state is left as it is.
     */
    public void fillFormFromCache(String from) {


        UserProfile myapp = ((Data)context.getApplicationContext()).getSettings();
        if(myapp==null)
        {
            return;
        }
        String name="",time="",gender="";
        if(from.equals("mingzhu"))
        {

            name=myapp.getMingzhuName();
            gender=myapp.getMingzhuGender();
            time=myapp.getMingzhuBirthTime();
            myapp.getMingzhuBirthTimeReal();

        }else {
            name=myapp.getUserName();
            gender=myapp.getGender();
            time=myapp.getBirthTime();
            myapp.getBirthTimeReal();


        }
        this.nameInput.setText(name);
        this.birthText.setText(time);

        int index = genderGroup.getChildCount();
        for (int i = 0; i < index; i++) {
            RadioButton rb = (RadioButton) genderGroup.getChildAt(i);

            if (gender.equals(rb.getText().toString())) {
                rb.setChecked(true);
                break;
            }
        }
    }


    /**
     * Always returns true, whatever DatabaseHelper.updateUser does with the record.
     */
    public boolean updateUser(Context context, BirthRecord item) {
        Logger.logVerbose("更新用户", item.toString());
        DatabaseHelper mDb = new DatabaseHelper(context);
        mDb.updateUser(item);
        return true;
    }

    /**
     * getContext() is cast to Activity, so the view must be hosted in an Activity context; the
     * window token is taken from its decor view.
     */
    public final void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        Activity activity = (Activity) getContext();
        View view = activity.getWindow().getDecorView();

        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //隐藏键盘
    }

    /**
     * A positive id means an existing row, which is updated in place. Otherwise the record is
     * inserted, and only when it was not a duplicate does it become the current profile through
     * saveRecord. For inputType 5, the pressed button then picks the destination: confirm goes to
     * the paipan page and cancel to the all-fates page. In either case, the click event is
     * tracked.
     */
    public final void submitRecord(BirthRecord record) throws ParseException {

        hideSoftInput();
        if (record.getId() > 0) {
            updateUser(getContext(), record);
        } else {
            if (addNewUser(getContext(), record)) {
                saveRecord(record);
                if (inputType == 5) {
                    if (clickedId == R.id.btn_confirm_user_input) {
                        Navigation.findNavController(BaziInputView.this).navigate(R.id.navigation_paipan_page);
                    } else if (clickedId == R.id.btn_cancel_user_input) {
                        Navigation.findNavController(BaziInputView.this).navigate(R.id.navigation_all_fates_page);
                    }
                    BaziUtil.trackEvent(getContext(), "click_paipan_in_calendar", "");
                }
            }

        }


    }

    /**
     * Mirrors a saved EventInfo onto the widgets without storing it in bornData. An eventId of 1
     * checks the box, shows the summary and moves the picker to the positions kept in remindType
     * and repeat. Null, or any other eventId, unchecks the box. The city row's visibility then
     * follows the box.
     */
    public void applyBornData(EventInfo newEvent) {

        if (newEvent != null && newEvent.getEventId() == 1) {
            bornCheckBox.setChecked(true);
            bornPlaceText.setText(newEvent.getSummary());
            selectedProvince = newEvent.getRemindType();
            selectedCity = newEvent.getRepeat();
            Logger.logError("默认选中", selectedProvince + "|" + selectedCity);

            cityPicker.setSelectOptions(selectedProvince, selectedCity);
        } else {
            bornCheckBox.setChecked(false);
        }
        if (bornCheckBox.isChecked()) {
            cityLayout.setVisibility(View.VISIBLE);
        } else {
            cityLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the chosen place into bornData and sets eventId to 1. The province and city names go
     * into title and note, and the entry's ahead value is copied as well. Longitude goes into
     * alarmId and latitude into sync. The entry's dev index and province index go into remindType
     * and repeat, which applyBornData later reads back as picker positions.
     */
    public final void updateCityItem(int options1, int option2, int options3) {
        String citem = provinces.get(options1).getName();
        String bitem = cities.get(options1).get(option2).getName();
        String aitem = "";
        int devindex = cities.get(options1).get(option2).getDevIndex();
        int provinceIndex = cities.get(options1).get(option2).getProvinceIndex();
        aitem = cities.get(options1).get(option2).getAhead();

        String lng = cities.get(options1).get(option2).getLongitude();
        String lat = cities.get(options1).get(option2).getLatitude();

        bornData.setEventId(1);
        bornData.setTitle(citem);
        bornData.setNote(bitem);
        bornData.setAhead(aitem);
        bornData.setAlarmId(lng);
        bornData.setSync(lat);
        bornData.setRemindType(devindex);
        bornData.setRepeat(provinceIndex);


    }

    /**
     * Builds lunarDialog over the range from 1 February 1901 (month index 1) to today at midnight,
     * opening on today. It uses a custom layout whose buttons PickerLayoutListener wires to
     * lunarDialog. The seconds column is hidden, so the callback appends ":00" to produce the same
     * yyyy-MM-dd HH:mm:ss shape as the solar picker, which is what the birth click handler parses.
     */
    public final void showLunarPicker() throws ParseException {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH);
        int day = today.get(Calendar.DAY_OF_MONTH);
        selectedDate.set(year, month, day, 0, 0);

        Calendar startDate = Calendar.getInstance();
        startDate.set(1901, 1, 1, 0, 0);
        Calendar endDate = Calendar.getInstance();
        endDate.set(year, month, day, 0, 0);

        TimePickerBuilder lunarpicker = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String str = fmt.format(date);

                birthText.setText(str + ":00");


            }
        });

        lunarpicker.setRangeDate(startDate, endDate);
        lunarpicker.setLayoutRes(R.layout.timepickerview_brithday, new PickerLayoutListener(this));

        //年月日时分秒 的显示与否
        lunarpicker.setType(new boolean[]{true, true, true, true, true, false});
        lunarpicker.setLabel("年", "月", "日", "时", "分", "秒");
        lunarpicker.isCyclic(false);
        lunarpicker.setDate(selectedDate);

        // PickerLayoutListener reaches the dialog through owner.lunarDialog, so its buttons only
        // work once this assignment has been made.
        lunarDialog = lunarpicker.build();
    }

    /**
     * Builds solarDialog over the range from 1 April 1901 (month index 3) to today at midnight,
     * opening on today and writing the full yyyy-MM-dd HH:mm:ss text on selection.
     */
    public final void showSolarPicker() throws ParseException {

        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH);
        int day = today.get(Calendar.DAY_OF_MONTH);
        selectedDate.set(year, month, day, 0, 0, 0);

        Calendar startDate = Calendar.getInstance();
        startDate.set(1901, 3, 1, 0, 0, 0);
        Calendar endDate = Calendar.getInstance();
        endDate.set(year, month, day, 0, 0, 0);

        TimePickerBuilder solarpicker = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String str = fmt.format(date);
                birthText.setText(str);


            }
        });
        solarpicker.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {


            }
        });
        //年月日时分秒 的显示与否
        solarpicker.setType(new boolean[]{true, true, true, true, true, false});
        solarpicker.setCancelText("取消");
        solarpicker.setSubmitText("确认");
        solarpicker.setTitleText("出生时间");
        solarpicker.setDate(selectedDate);
        solarpicker.setRangeDate(startDate, endDate);
        solarpicker.isDialog(true);
        solarpicker.addOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });


        solarDialog = solarpicker.build();


        // Because isDialog is set, the picker sits in a Dialog. Its container is then stretched to
        // full width at the bottom, and its window is given the PickerDialogAnim animation and a
        // 0.1 dim.
        Dialog mDialog = solarDialog.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            solarDialog.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.PickerDialogAnim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);
            }
        }


    }

    /**
     * Builds the two-column birthplace picker, where options1 indexes provinces and option2
     * indexes that province's city list. A selection shows "province city" in bornPlaceText and
     * copies the entry into bornData through updateCityItem. The initial selection is read from
     * selectedProvince and selectedCity at build time, which are 0 and 0 from the constructor;
     * later changes go through setSelectOptions in applyBornData.
     */
    public final void initCityPicker() {
        OnOptionsSelectListener listener = new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View view) {
                String tx = provinces.get(options1).getName()
                        + " "
                        + cities.get( options1).get(option2).getName()
                     ;


                bornPlaceText.setText(tx);
                updateCityItem(options1, option2, options3);
            }
        };


        OptionsPickerBuilder builder = new OptionsPickerBuilder(getContext(), listener);
        builder.setTitleText("出生地选择");
        builder.setContentTextSize(20);
        builder.setDividerColor(Color.LTGRAY);
        builder.setSelectOptions(selectedProvince, selectedCity);
        builder.setTitleBgColor(Color.DKGRAY);
        builder.setCancelColor(getResources().getColor(R.color.red_ui));
        builder.setSubmitColor(getResources().getColor(R.color.red_ui));
        builder.setTextColorCenter(Color.DKGRAY);

        builder.isRestoreItem(true);
        builder.isCenterLabel(false);
        builder.setLabels("", "", "");

        builder.setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int option1, int options2, int options3) {

            }
        });


        cityPicker = builder.build();

        // The lists must already be filled by getLocationData; if that table failed to load, they
        // are empty and the picker has nothing to offer.
        cityPicker.setPicker(provinces, cities);
    }

    /**
     * Runs the same duplicate check as addNewUser but shows no toast; returns false when
     * isUserExists reports a match, and inserts otherwise.
     */
    public boolean insertIfAbsent(Context context, BirthRecord record) {
        DatabaseHelper mDb = new DatabaseHelper(context);

        if (mDb.isUserExists(record)) {
            return false;
        }
        mDb.insertUser(record);
        return true;
    }

    /**
     * Refuses duplicates with a toast and returns false; otherwise inserts the record and returns
     * true, which lets submitRecord go on to saveRecord.
     */
    public boolean addNewUser(Context context, BirthRecord record) {
        Logger.logVerbose("添加新用户", record.toString());

        DatabaseHelper mDb = new DatabaseHelper(context);
        if (mDb.isUserExists(record)) {
            BaziUtil.showToast(context, "相同数据已经存在！");
            return false;
        }
        mDb.insertUser(record);
        return true;

    }

    /**
     * Checks the fields in order and stops at the first failure with a toast. The name must be 2
     * to 4 characters long, and the birth text must differ from the hint. A gender must be
     * checked, and when the birthplace flag is on (eventId 1) a place must have been picked, shown
     * by a non-empty title. For example, a 5-character name fails the length check before birth or
     * gender are looked at.
     */
    public boolean validateInput() {
        String usrname = nameInput.getText().toString();

        if (usrname.equals("")) {
            BaziUtil.showToast(context, "姓名不能为空");
            return false;
        } else if (usrname.length() < 2 || usrname.length() > 4) {
            BaziUtil.showToast(context, "允许的姓名长度2~4个字");
            return false;
        }
        Logger.logVerbose("pt_name11", nameInput.getText().toString() + "");

        String birth = birthText.getText().toString();
        if (birth.equals(birthHint)) {
            BaziUtil.showToast(context, "请选择出生时间");
            return false;
        }

        Logger.logVerbose("pt_name22", birthText.getText().toString() + "");
        String gender = "";
        int index = genderGroup.getChildCount();


        for (int i = 0; i < index; i++) {
            RadioButton rb = (RadioButton) genderGroup.getChildAt(i);

            if (rb.isChecked()) {
                gender = rb.getText().toString();
                break;
            }
        }
        Logger.logVerbose("pt_name33", gender + "==");
        if (gender.equals("")) {
            BaziUtil.showToast(context, "请选择性别");
            return false;
        }
        if (bornData != null && bornData.getEventId() == 1 && bornData.getTitle().equals("")) {
            BaziUtil.showToast(context, "请选择出生地");
            return false;
        }
        return true;

    }

    /**
     * Reads the fields, validates them and returns false on the first problem; otherwise it acts
     * on inputType and returns true. Types 0, 3, 4 and 5 build a BirthRecord carrying the gender
     * in calendarTime, genderCode as id and bornData's string form as solar time, then hand it to
     * submitRecord; type 4 also calls onSaved. Type 1 writes the mingzhu fields of the current
     * settings in memory and calls onSaved. Any other inputType returns true without saving
     * anything.
     */
    public boolean submit() throws ParseException {
        String usrname = this.nameInput.getText().toString();
        String birth = this.birthText.getText().toString();

        String gender = "";
        int index = genderGroup.getChildCount();


        for (int i = 0; i < index; i++) {
            RadioButton rb = (RadioButton) genderGroup.getChildAt(i);

            if (rb.isChecked()) {
                gender = rb.getText().toString();
                break;
            }
        }

        if (validateInput()) {
            if (inputType == 0) {
                BirthRecord item = new BirthRecord();
                item.setCalendarTime(gender);
                item.setBirthTime(birth);
                item.setName(usrname);
                item.setId(genderCode);
                if (bornData != null) item.setSolarTime(bornData.toString());
                submitRecord(item);

            } else if (inputType == 1) {
                //编辑命主信息
                Data myapp = (Data) context.getApplicationContext();
                myapp.getSettings().setMingzhuName(usrname);
                myapp.getSettings().setMingzhuBirthTime(birth);
                // Without bornData, the real birth time is set to an empty string, and the solar
                // time update receives null.
                if (bornData != null) {
                    myapp.getSettings().setMingzhuBirthTimeReal(bornData.toString());
                    myapp.getSettings().updateMingzhuSolarTime(birth, bornData);
                } else {
                    myapp.getSettings().setMingzhuBirthTimeReal("");
                    myapp.getSettings().updateMingzhuSolarTime(birth, bornData);
                }
                myapp.getSettings().setMingzhuGender(gender);
                if (callback != null) {
                    callback.onSaved();
                }


            } else if (inputType == 3) {
                BirthRecord item = new BirthRecord();
                item.setCalendarTime(gender);
                item.setBirthTime(birth);
                item.setName(usrname);
                item.setId(genderCode);
                if (bornData != null) item.setSolarTime(bornData.toString());
                submitRecord(item);
            } else if (inputType == 5) {
                BirthRecord item = new BirthRecord();
                item.setCalendarTime(gender);
                item.setBirthTime(birth);
                item.setName(usrname);
                item.setId(genderCode);


                if (bornData != null) {
                    item.setSolarTime(bornData.toString());
                    Logger.logVerbose("ssssss", "非官方个非官方个" + bornData.toString());
                }
                submitRecord(item);

            } else if (inputType == 4) {
                BirthRecord item = new BirthRecord();
                item.setCalendarTime(gender);
                item.setBirthTime(birth);
                item.setName(usrname);
                item.setId(genderCode);
                if (bornData != null) item.setSolarTime(bornData.toString());
                submitRecord(item);
                if (callback != null) {
                    callback.onSaved();
                }
            }

            return true;
        } else {

            return false;
        }
    }


}
