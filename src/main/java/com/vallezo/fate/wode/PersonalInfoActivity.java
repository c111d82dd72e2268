/*
 * Screen for entering one person's name, gender and birth time, kept in the application's Data
 * settings under the mingzhu fields. onCreate builds one date picker chosen by calendarType, then
 * initViews fills the form from the stored settings and wires the buttons. Tapping the birth-time
 * text opens that picker preloaded from the text, and confirming writes the choice back into the
 * same text. Save-style buttons call submit, which validates, stores the values, builds a chart
 * and refreshes PersonalInfoView; openFeatureByTag then copies the person into the user fields and
 * starts TestActivity or ZeriActivity.
 */
package com.vallezo.fate.wode;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.vallezo.fate.BaseActivity;
import com.vallezo.fate.Data;
import com.vallezo.fate.R;
import com.vallezo.fate.TestActivity;
import com.vallezo.fate.ZeriActivity;
import com.vallezo.fate.cviews.PersonalInfoView;

import app.almanac.data.AlmanacInfo;
import app.almanac.data.BaziCalculator;
import app.bazi.star.Logger;
import app.bazi.star.PrefsHelper;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PersonalInfoActivity extends BaseActivity {
    public TimePickerView solarPicker;
    public TimePickerView lunarPicker;
    public String logTag = "PersonalInfoActivity";
    /**
     * Tag of the feature to open after saving, read from the from_id extra in onResume; it is null
     * when the extra is absent.
     */
    public String fromId = "";
    /**
     * The shown text is the only store of the chosen birth time: the pickers write it, and submit
     * and the click parser read it back.
     */
    public TextView birthTimeView;
    public Button saveButton;
    public Button elrevanButton;
    public Button baziButton;
    public Button calendarButton;
    public Button shareButton;
    public Button payButton;
    public Button resetButton;
    public EditText nameEdit;
    public RadioGroup genderGroup;
    public PersonalInfoView personalInfoView;
    /**
     * Any value other than "阳历" selects the lunar picker, so with this initial value onCreate
     * builds only lunarPicker, and the birth-time click, which tests the same value, shows that
     * one.
     */
    public String calendarType = "阴历";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        getHelper().init();
        if (calendarType.equals("阳历")) {
            try {
                initSolarPicker();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            try {
                initLunarPicker();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Views are bound after the picker exists, so any birth-time tap finds its picker already
        // built.
        initViews();

    }

    @Override
    public void onResume() {
        // Reread on every resume, so the save button uses the from_id of the activity's current
        // intent.
        fromId = getIntent().getStringExtra("from_id");
        super.onResume();
    }

    /**
     * Builds solarPicker as a full-width bottom dialog showing year, month, day and hour, preset
     * to today at 00:00:00 and limited to 1901-04-01 through today (Calendar months are 0-based,
     * so 3 means April). Confirming writes the date to birthTimeView as "yyyy-MM-dd HH:mm:ss".
     */
    public final void initSolarPicker() throws ParseException {
        Calendar selectedDate = Calendar.getInstance();
        Calendar currentDate = Calendar.getInstance();
        int currentYear = currentDate.get(Calendar.YEAR);
        int currentMonth = currentDate.get(Calendar.MONTH); // Calendar.MONTH 从 0 开始（0-11）
        int currentDay = currentDate.get(Calendar.DAY_OF_MONTH);

        selectedDate.set(currentYear, currentMonth, currentDay, 0, 0, 0);
        Calendar startDate = Calendar.getInstance();
        startDate.set(1901, 3, 1, 0, 0, 0);
        Calendar endDate = Calendar.getInstance();
        endDate.set(currentYear, currentMonth, currentDay, 0, 0, 0);

        TimePickerBuilder builder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // 日期格式为年月日时分秒
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String formattedDate = dateFormat.format(date);
                birthTimeView.setText(formattedDate);
            }
        });
        // The change listener only logs each wheel movement; birthTimeView changes only in the
        // select callback above.
        builder = builder.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                Logger.logVerbose("pvTime", "onTimeSelectChanged");
            }
        });
        // Flags follow year, month, day, hour, minute, second, so the minute and second wheels are
        // hidden.
        builder.setType(new boolean[]{true, true, true, true, false, false});
        builder.setCancelText("取消");
        builder.setSubmitText("确认");
        builder.setTitleText("出生时间");

        builder.setDate(selectedDate);
        // The end of the range is today, so a future birth date cannot be picked.
        builder.setRangeDate(startDate, endDate);
        builder.isDialog(true);
        builder.addOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消按钮被点击时的处理
            }
        });

        solarPicker = builder.build();

        // 调整Dialog属性
        Dialog mDialog = solarPicker.getDialog();
        if (mDialog != null) {
            // Stretches the picker's container to full width, pinned to the bottom with no side
            // margins; applied only when the picker has a dialog.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM
            );

            params.leftMargin = 0;
            params.rightMargin = 0;
            solarPicker.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.PickerScaleAnim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);//设置背景变暗程度
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes the activity directly instead of calling super.onBackPressed.
        finish();
    }


    /**
     * Builds lunarPicker from the pickerview_custom_lunar layout, with labelled, non-cyclic
     * year-to-hour wheels and a range from 1901-02-01 (month index 1) to today. Confirming keeps
     * only the hour and appends ":00:00": an hour-9 pick on 1985-03-12 gives "1985-03-12
     * 09:00:00". This keeps the "date time" shape that the birth-time click parser splits.
     */
    public final void initLunarPicker() throws ParseException {
        Calendar selectedDate = Calendar.getInstance();
        Calendar currentDate = Calendar.getInstance();
        int currentYear = currentDate.get(Calendar.YEAR);
        int currentMonth = currentDate.get(Calendar.MONTH); // Calendar.MONTH 从 0 开始（0-11）
        int currentDay = currentDate.get(Calendar.DAY_OF_MONTH);

        // This five-argument set zeroes only hour and minute; the seconds keep their current
        // value, and no wheel shows them.
        selectedDate.set(currentYear, currentMonth, currentDay, 0, 0);

        Calendar startDate = Calendar.getInstance();
        startDate.set(1901, 1, 1, 0, 0);
        Calendar endDate = Calendar.getInstance();
        endDate.set(currentYear, currentMonth, currentDay, 0, 0);
        TimePickerBuilder builder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // 修改日期格式为"年-月-日 时"
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH");
                String formattedDate = dateFormat.format(date);
                birthTimeView.setText(formattedDate + ":00:00");
            }
        });

        builder.setRangeDate(startDate, endDate);
        // The layout's confirm, close and lunar check box get their handlers only through this
        // customizer, which runs when the layout is inflated.
        builder.setLayoutRes(R.layout.pickerview_custom_lunar, new PickerViewCustomizer(this));
        builder.setType(new boolean[]{true, true, true, true, false, false}); // 显示年、月、日、时
        builder.setLabel("年", "月", "日", "时", "分", "秒");
        builder.isCyclic(false);
        builder.setDate(selectedDate);

        lunarPicker = builder.build();
    }


    /**
     * Binds the form, fills it from the mingzhu settings and attaches every click handler. It
     * casts the application object to Data and each child of the gender group to RadioButton, so
     * both must hold for this method to run.
     */
    public void initViews() {
        personalInfoView = findViewById(R.id.personalInfoViewPager);
        // Hidden at first and made visible below only when a birth time is stored.
        personalInfoView.setVisibility(View.GONE);

        genderGroup = findViewById(R.id.gender);
        nameEdit = findViewById(R.id.et_name);
        saveButton = findViewById(R.id.baocun);
        elrevanButton = findViewById(R.id.elrevan);
        baziButton = findViewById(R.id.bazi);
        birthTimeView = findViewById(R.id.tv_birth);
        calendarButton = findViewById(R.id.rili);
        shareButton = findViewById(R.id.fenxiang);
        payButton = findViewById(R.id.fufeikaiguan);
        resetButton = findViewById(R.id.chonzhishebei);

        // The share and reset handlers below capture this same data reference.
        Data data = (Data) getApplicationContext();
        if (data.getSettings().getMingzhuName() != null) {
            nameEdit.setText(data.getSettings().getMingzhuName());
        }

        // A null or empty stored birth time shows the any_time string and keeps the info view
        // hidden.
        if (data.getSettings().getMingzhuBirthTime() == null || data.getSettings().getMingzhuBirthTime().equals("")) {
            birthTimeView.setText(R.string.any_time);
            personalInfoView.setVisibility(View.GONE);
        } else {
            birthTimeView.setText(data.getSettings().getMingzhuBirthTime());
            personalInfoView.setVisibility(View.VISIBLE);
        }

        // Checks the first radio button whose label equals the stored gender; if no label matches,
        // the group is left unchanged.
        if (data.getSettings().getMingzhuGender() != null) {
            int childCount = genderGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                RadioButton button = (RadioButton) genderGroup.getChildAt(i);
                if (button.getText().toString().equals(data.getSettings().getMingzhuGender())) {
                    button.toggle();
                    break;
                }
            }
        }

        // Saving opens a feature only when the screen was started with a non-empty from_id;
        // otherwise it just stores the values.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (submit()) {
                    if (fromId != null && !fromId.equals("")) {
                        openFeatureByTag(fromId);
                    }
                }
            }
        });

        // Like elrevan below, this opens its page only when submit's validation passes.
        baziButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (submit()) {
                   openFeatureByTag("bazi");
                }
            }
        });

        elrevanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (submit()) {
                    openFeatureByTag("elrevan");
                }
            }
        });

        // Clears the stored person first, so openFeatureByTag finds null fields, leaves the user
        // fields as they were, and then opens the calendar page.
        calendarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSavedInfo();
                openFeatureByTag("rili");
            }
        });

        // Only clears the token held by Data; nothing else happens on this button.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.setToken("");
            }
        });

        // Overwrites the pay_elrevan_xiangjie preference with false.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsHelper.getInstance().put(getApplication(), "pay_elrevan_xiangjie", Boolean.FALSE);
            }
        });

        // Clears only the device token in Data; the stored person is not touched.
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.setDeviceToken("");
            }
        });

        birthTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // This listener is set only on tv_birth, so the id check passes for every call
                // made through it.
                if (v.getId() == R.id.tv_birth) {
                    Calendar cal = Calendar.getInstance();
                    int currentYear = cal.get(Calendar.YEAR);
                    int currentMonth = cal.get(Calendar.MONTH);
                    int currentDay = cal.get(Calendar.DAY_OF_MONTH);  // 获取当前日期

                    // Concatenating with "" turns the CharSequence into a String, so dateString is
                    // never null here.
                    String dateString = "" + birthTimeView.getText();

                    // Any text other than empty or the placeholder is parsed as "yyyy-MM-dd
                    // HH:mm…": it needs a space before the time, three dash-separated numbers and
                    // at least hour and minute. For example, "2023-08-23 11:33:56" gives year
                    // 2023, month 7 (0-based), day 23, hour 11 and minute 33, and the cal.set
                    // below forces the seconds to 0.
                    if (dateString != null && !dateString.equals("") && !dateString.equals("----/--/--")) {
                        String[] parts = dateString.split(" ");  // 用空格分割

                        String datePart = parts[0];  // "2023-08-23"部分
                        String hourPart = parts[1].split(":")[0];  // "11:33:56"中的"11"部分

                        String[] dateParts = datePart.split("-");  // 用"-"分割日期部分

                        int year = Integer.parseInt(dateParts[0]);  // 2023
                        int month = Integer.parseInt(dateParts[1]) - 1;  // 调整月份
                        int day = Integer.parseInt(dateParts[2]);  // 23

                        int hour = Integer.parseInt(hourPart);  // 11

                        // 设置日期和时间
                        cal.set(year, month, day, hour, Integer.parseInt(parts[1].split(":")[1]), 0);
                    } else {
                        // 尚未选择出生时间时，默认为当前日期零点
                        cal.set(currentYear, currentMonth, currentDay, 0, 0, 0);
                    }

                    // Tests the same calendarType as onCreate, because only the picker for that
                    // branch was built.
                    if (calendarType.equals("阳历")) {
                        solarPicker.setDate(cal);
                        solarPicker.show(v);
                    } else {
                        lunarPicker.setDate(cal);
                        lunarPicker.show(v);
                    }
                }
            }
        });
    }

    /**
     * First copies the stored person into the user fields, with user id 99999, and saves them, but
     * only when name, gender and birth time are all non-null. Any exception in that step is logged
     * and the screen still opens. The tag then picks the target; a tag not listed in the switch
     * opens nothing.
     */
    public final void openFeatureByTag(String tag) {
        try {
            Data data = (Data) getApplicationContext();
            if (data.getSettings().getMingzhuName() != null && data.getSettings().getMingzhuGender() != null && data.getSettings().getMingzhuBirthTime() != null) {
                data.getSettings().setUserName(data.getSettings().getMingzhuName());
                data.getSettings().setGender(data.getSettings().getMingzhuGender());
                data.getSettings().setBirthTime(data.getSettings().getMingzhuBirthTime());
                data.getSettings().setUserId(99999);
                data.getSettings().saveUserInfo(this);
            }
        } catch (Exception e) {
            Logger.logVerbose(logTag, e.getMessage());
        }

        switch (tag) {
            // fragment_id picks the page in TestActivity: 0 for rili, 1 for bazi, 2 for elrevan.
            case "rili":
                Intent intent2 = new Intent(this, TestActivity.class);
                intent2.putExtra("fragment_id", 0);
                startActivity(intent2);
                break;
            case "bazi":
                Intent intent1 = new Intent(this, TestActivity.class);
                intent1.putExtra("fragment_id", 1);
                startActivity(intent1);
                break;
            case "elrevan":
                Intent intent3 = new Intent(this, TestActivity.class);
                intent3.putExtra("fragment_id", 2);
                startActivity(intent3);
                break;
            case "zeri":
                Intent intent = new Intent(PersonalInfoActivity.this, ZeriActivity.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * Uses the decor view's window token rather than one field's token to hide the soft keyboard.
     */
    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
    }


    /**
     * Reads the name, the birth text and the checked gender, then validates, stores and refreshes
     * the info view, returning true only when validation passes. A chart build that fails inside
     * saveInfo shows its own toast, but submit still returns true, so callers go on to open their
     * feature.
     */
    public final boolean submit() {
        String name = nameEdit.getText().toString();
        String birth = birthTimeView.getText().toString();
        String gender = "";
        for (int i = 0, count = genderGroup.getChildCount(); i < count; i++) {
            RadioButton genderButton = (RadioButton) genderGroup.getChildAt(i);
            if (genderButton.isChecked()) {
                gender = genderButton.getText().toString();
                break;
            }
        }
        // validateInput reads the same views again on its own instead of using these locals.
        if (validateInput()) {
            saveInfo(name, birth, gender);
            dismissPicker();
            return true;
        }
        return false;
    }

    /**
     * Checks name, then birth time, then gender, and shows a toast only for the first failure.
     */
    public final boolean validateInput() {
        String name = nameEdit.getText().toString();

        if (name.equals("")) {
            Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (name.length() < 2 || name.length() > 4) {
            Toast.makeText(this, "允许的姓名长度2~4个字", Toast.LENGTH_SHORT).show();
            return false;
        }

        String birth = birthTimeView.getText().toString();
        // Only this exact placeholder fails; any other text, including the any_time string, passes
        // this check.
        if (birth.equals("----/--/--")) {
            Toast.makeText(this, "请选择出生时间", Toast.LENGTH_SHORT).show();
            return false;
        }

        String gender = "";
        for (int i = 0, count = genderGroup.getChildCount(); i < count; i++) {
            RadioButton genderButton = (RadioButton) genderGroup.getChildAt(i);
            if (genderButton.isChecked()) {
                gender = genderButton.getText().toString();
                break;
            }
        }
        if (gender.equals("")) {
            Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Stores and persists the three values first, then builds the chart for "mingzhu", so the
     * chart builder runs only after the new values are saved.
     */
    public final void saveInfo(String name, String birth, String gender) {
        hideKeyboard();
        Data data = (Data) getApplicationContext();
        data.getSettings().setMingzhuName(name);
        data.getSettings().setMingzhuBirthTime(birth);
        data.getSettings().setMingzhuGender(gender);
        data.getSettings().saveMingzhuInfo(this);
        // If building fails, the settings stay saved, the previous chart in Data is kept, and a
        // failure toast shows.
        BaziCalculator baziCalculatorMingzhu = new BaziCalculator("mingzhu");
        try {
            AlmanacInfo currentCalendar = baziCalculatorMingzhu.buildChart(this);
            data.setMingzhuChart(currentCalendar);
            Logger.logVerbose(logTag, "命主：" + currentCalendar.getName());
            Toast.makeText(this, "保存成功！", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, "保存失败！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only asks personalInfoView to refresh; no picker is closed here.
     */
    public final void dismissPicker() {
        personalInfoView.updateInfo();
    }

    /**
     * Nulls the three stored fields and the chart in memory, then clears the persisted copy; the
     * form views keep their current text.
     */
    public final void clearSavedInfo() {
        Data data = (Data) getApplicationContext();
        data.getSettings().setMingzhuName(null);
        data.getSettings().setMingzhuBirthTime(null);
        data.getSettings().setMingzhuGender(null);
        data.setMingzhuChart(null);
        data.getSettings().clearMingzhuInfo(this);
        Toast.makeText(this, "删除命主信息成功！", Toast.LENGTH_SHORT).show();
    }
}
