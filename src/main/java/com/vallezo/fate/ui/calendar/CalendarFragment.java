/*
 * Drives the calendar screen. onCreateView binds the views and buttons, builds the picker, hands
 * holiday and workday lists to the painter, registers the date-change listener and starts location
 * lookup. Each date change fills baziRepository and the application's day info, then loadBazi
 * refreshes the chart views and bindDayInfo fills the pillars, lunar date, week, suit and avoid
 * texts, relations and reminder tip. A location fix goes through handleLocation and requestRegeo
 * to onError, which stores the city code and calls requestWeather, whose forecast reaches
 * updateWeather through onJsonArray. onResume replays chart views and the reminder and
 * re-registers location updates; onPause removes them.
 */
package com.vallezo.fate.ui.calendar;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.vallezo.fate.BaziDayunJianpiActivity;
import com.vallezo.fate.BaziJiepanActivity;
import com.vallezo.fate.BaziShenshaActivity;
import com.vallezo.fate.Data;
import com.vallezo.fate.HuangliDetailActivity;
import com.vallezo.fate.HuangliJieriActivity;
import com.vallezo.fate.HuangliZeriFenleiActivity;
import com.vallezo.fate.R;
import com.vallezo.fate.RemindActivity;
import com.vallezo.fate.RemindDetailActivity;
import com.vallezo.fate.TestActivity;
import com.vallezo.fate.cviews.CeHaomaView;
import com.vallezo.fate.cviews.PersonalShenshaView;
import com.vallezo.fate.cviews.PersonalYixiangView;
import com.vallezo.fate.receivers.BootReceiver;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.Miui10Calendar;
import com.necer.entity.CalendarDate;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.InnerPainter;
import com.necer.utils.CalendarUtil;
import com.umeng.analytics.MobclickAgent;
import net.nightwhistler.htmlspanner.HtmlSpanner;

import almanac.BaziUtil;
import almanac.DateUtils;
import app.almanac.core.RegeoTask;
import app.almanac.core.WeatherTask;
import app.almanac.callback.ResultCallback;
import app.almanac.data.AlmanacInfo;
import app.almanac.data.BaziCalculator;
import app.almanac.data.GanZhiInfo;
import app.almanac.data.Reminder;
import app.almanac.data.UserProfile;
import bazi.fortune.LiuriShenshaReader;
import app.ui.almanac.AlmanacViewModel;
import app.bazi.star.Almanac;
import app.bazi.star.BaziTables;
import app.bazi.star.Logger;
import app.almanac.core.util.LunarDateParser;
import app.bazi.star.PrefsHelper;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.joda.time.LocalDate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calendar home page. Shows the selected day's almanac data, relations with the stored chart,
 * reminders and local weather. RegeoTask and WeatherTask report back through the ResultCallback
 * methods onError (the city code) and onJsonArray (the forecasts).
 */
public class CalendarFragment extends Fragment implements ResultCallback {
    public String logTag = "CalendarFragment";
    public TextView solarDateText;
    public Miui10Calendar calendarView;
    public TextView ganZhiDateText;
    /**
     * Shared spanner used for the placeholder relation text when no chart is stored; bindDayInfo
     * builds fresh spanners for its other HTML.
     */
    public HtmlSpanner htmlFormatter = new HtmlSpanner();
    public TextView festivalText;
    public TextView suitText;
    public TextView avoidText;
    public TextView weekText;
    public TextView relationText;
    public PersonalShenshaView shenshaView;
    public PersonalYixiangView yixiangView;
    public TextView lunarDateText;
    /**
     * Day info for the selected date. It is replaced only in onCalendarChange and then read by
     * loadBazi and onResume for the day pillar and GregorianDateTime, so it stays null until the
     * first date change reaches that branch.
     */
    public GanZhiInfo baziRepository;
    /**
     * Holds the last BaziCalculator that loadBazi created when the application had no stored
     * chart.
     */
    public BaziCalculator mingzhuLoader;
    public NestedScrollView scrollView;
    public ImageButton huangliButton;
    /**
     * Provider chosen by startLocation: "gps" when enabled, else "network". It stays null when
     * neither is enabled, which keeps onResume from registering updates.
     */
    public String locationProvider;
    public LocationManager locationManager;
    /**
     * Chart of the stored person, or null when gender or birth time is missing or no chart could
     * be built. onResume uses it to decide whether to rebind the chart views.
     */
    public AlmanacInfo baziData;
    public TextView weatherText;
    /**
     * Last object passed to bindRemind. onResume replays it so the reminder tip is rebuilt each time the
     * page comes back; it stays null until bindRemind has run once.
     */
    public JSONObject cachedObject;
    public TextView todayText;
    public Typeface typeface;
    /**
     * Built once by initPicker during onCreateView. The picker layout listeners reach it through
     * PickerLayoutListener.fragment.
     */
    public TimePickerView pickerDialog;
    public ImageView weatherIcon;
    public WeatherTask weatherTask;
    /**
     * Set in onActivityCreated; onCalendarChange calls formatTerms on it for the festival text.
     */
    public AlmanacViewModel viewModel;
    public View rootView;

    /**
     * Each fix from the registered provider is logged and passed to handleLocation, which starts a
     * reverse-geocode request. The status and provider callbacks do nothing.
     */
    public LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Logger.logVerbose("位置变化", "维度：" + location.getLatitude() + "\n" + "经度：" + location.getLongitude());
            handleLocation(location);
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {}

        @Override
        public void onProviderEnabled(String s) {}

        @Override
        public void onProviderDisabled(String s) {}
    };

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainCalendar");
        Logger.logVerbose(this.logTag, "onResume日历");
        // Chart views are rebound only when a chart exists, using the day info of the currently
        // selected date. Errors from bindData or loadDate are printed and do not stop the rest of
        // onResume.
        if (this.baziData != null) {
            try {
                this.shenshaView.bindData();
                this.yixiangView.loadDate(this.baziRepository.getJson().getString("GregorianDateTime"));
            } catch (JSONException | ParseException e) {
                e.printStackTrace();
            }
        }

        // Replays the reminder tip from the last day info given to bindRemind, so the tip reflects
        // the reminder list as it stands when the page returns.
        if (this.cachedObject != null) {
            this.bindRemind(this.cachedObject);
        }

        // Registers updates again only when startLocation found a provider and a location
        // permission is granted. The 3000 ms and 100 m limits match startLocation, and onPause
        // removes the same listener.
        if (this.locationManager != null && this.locationProvider != null
                && (ContextCompat.checkSelfPermission(this.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this.getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            this.locationManager.requestLocationUpdates(this.locationProvider, 3000L, 100.0f, this.locationListener);
        }
    }

    /**
     * Night is hour 0 to 5 or 18 to 23 of the device clock. For example, 17 gives false and 18
     * gives true.
     */
    public boolean isNightTime() {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        int hour = Integer.parseInt(sdf.format(new Date()));
        return (hour >= 0 && hour < 6) || (hour >= 18 && hour < 24);
    }

    /**
     * Opens a chart feature by id once a chart exists. When name, birth time and gender are set,
     * they are copied into the mingzhu fields with main id 99999 and saved; any exception there is
     * only logged. An id outside the five cases starts nothing after the chart is stored. A null
     * chart shows a toast instead.
     */
    public final void openFunction(String id) {
        Data app = (Data)this.getContext().getApplicationContext();
        try {
            // Copying only runs when all three fields are non-null. A failure anywhere in the copy
            // or save is caught below, so the chart lookup still runs.
            if (app.getSettings().getUserName() != null && app.getSettings().getBirthTime() != null
                    && app.getSettings().getGender() != null) {
                app.getSettings().setMingzhuName(app.getSettings().getUserName());
                app.getSettings().setMingzhuBirthTime(app.getSettings().getBirthTime());
                app.getSettings().setMingzhuGender(app.getSettings().getGender());
                app.getSettings().setMingzhuBirthTimeReal(app.getSettings().getBirthTimeReal());
                app.getSettings().setMainId(99999);
                app.getSettings().saveMingzhuInfo(this.getContext());
            }
        }
        catch (Exception e) {
            Logger.logVerbose(this.logTag, e.getMessage());
        }
        // Prefers the chart stored on the application and builds one only when none is stored. The
        // result is stored back so later openFunction and bindDayInfo calls reuse it.
        this.baziData = app.getMingzhuChart();
        if (this.baziData == null) {
            BaziCalculator calculatorTemp = new BaziCalculator("mingzhu");
            this.baziData = calculatorTemp.buildChart(this.getContext());
        }
        if (this.baziData != null) {
            app.setMingzhuChart(this.baziData);
            Intent intent;
            // bazi and elrevan open the same TestActivity and differ only in the fragment_id
            // extra, 1 or 2.
            switch (id) {
                case "bazi": {
                    intent = new Intent(this.getContext(), TestActivity.class);
                    intent.putExtra("fragment_id", 1);
                    this.startActivity(intent);
                    break;
                }
                case "elrevan": {
                    intent = new Intent(this.getContext(), TestActivity.class);
                    intent.putExtra("fragment_id", 2);
                    this.startActivity(intent);
                    break;
                }
                case "dayun": {
                    intent = new Intent();
                    intent.setClass(this.getActivity(), BaziDayunJianpiActivity.class);
                    this.startActivity(intent);
                    break;
                }
                // This case starts the activity through the Context, while the other cases call
                // the fragment's startActivity.
                case "yuenianyun": {
                    intent = new Intent(this.getContext(), BaziJiepanActivity.class);
                    this.getContext().startActivity(intent);
                    break;
                }
                case "shensha": {
                    intent = new Intent(this.getContext(), BaziShenshaActivity.class);
                    intent.putExtra("fragment_id", 0);
                    this.startActivity(intent);
                    break;
                }
            }
        } else {
            BaziUtil.showToast(this.getContext(), "请完善命主信息");
        }
    }

    public final void hideKeyboard() {
        // The cast below requires the fragment's getContext() result to be an Activity.
        InputMethodManager imm = (InputMethodManager)this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(((Activity)this.getContext()).getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Sets baziData for the selected day and rebinds the chart views. baziRepository must already
     * hold that day, as onCalendarChange ensures by filling it just before the call; otherwise
     * reading its JSON fails.
     */
    public final void loadBazi() {
        Data app = (Data)getContext().getApplicationContext();
        // A missing or empty gender or birth time clears baziData even if the application still
        // holds a chart.
        if (app.getSettings().getGender() == null || app.getSettings().getGender().equals("")
                || app.getSettings().getBirthTime() == null || app.getSettings().getBirthTime().equals("")) {
            this.baziData = null;
        } else {
            if (app.getMingzhuChart() != null) {
                this.baziData = app.getMingzhuChart();
            } else {
                this.mingzhuLoader = new BaziCalculator("mingzhu");
                this.baziData = this.mingzhuLoader.buildChart(this.getActivity());
            }
        }
        try {
            if (this.baziData != null) {
                String tianganDizhiDate = this.baziRepository.getJson().getString("TianGanDiZhiDay");
                LiuriShenshaReader Liuri = new LiuriShenshaReader(this.getContext(), this.baziData, tianganDizhiDate);
                this.shenshaView.bindData();
                this.yixiangView.loadDate(this.baziRepository.getJson().getString("GregorianDateTime"));
            } else {
                Logger.logVerbose(this.logTag, "命主八字数据不存在");
            }
        } catch (JSONException | ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds pickerDialog with year, month and day wheels only, preset to today and limited to the
     * range below. Selecting a date writes it to solarDateText and jumps the calendar there.
     */
    public final void initPicker() throws ParseException {
        Calendar today = Calendar.getInstance();
        // Clears hour and minute so the preset is today at midnight; seconds keep their current
        // value.
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0, 0);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 here is February and the range starts on
        // 1901-02-01.
        startDate.set(1901, 1, 1, 0, 0);
        Calendar endDate = Calendar.getInstance();
        // Month 11 is December, so the last selectable day is 2049-12-31.
        endDate.set(2049, 11, 31, 0, 0);
        TimePickerBuilder pvCustomTime = new TimePickerBuilder(this.getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                @SuppressLint("SimpleDateFormat")
                SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd");
                String selectedTime = formate.format(date);
                solarDateText.setText(selectedTime);
                calendarView.jumpDate(selectedTime.replace(".", "-"));
            }
        });
        pvCustomTime.setRangeDate(startDate, endDate);
        // PickerLayoutListener wires the confirm, cancel and lunar switch controls of this custom
        // layout.
        pvCustomTime.setLayoutRes(R.layout.picker_time_chooser, new PickerLayoutListener(this));
        // The six flags are year, month, day, hour, minute and second. Only the date wheels are
        // shown, although all six labels are set.
        pvCustomTime.setType(new boolean[]{true, true, true, false, false, false});
        pvCustomTime.setLabel("年", "月", "日", "时", "分", "秒");
        pvCustomTime.isCyclic(false);
        pvCustomTime.setDate(today);
        this.pickerDialog = pvCustomTime.build();
    }

    /**
     * Shows the return-to-today marker when the given yyyy-MM-dd date differs from today. It never
     * clears the text itself; the today button's click does that.
     */
    public final void updateTodayButton(String currentDate) {
        String todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (!currentDate.equals(todayDate)) {
            this.todayText.setText("今");
        }
    }

    public final void bindCalendarDate(final CalendarDate calendarData) throws ParseException, JSONException {

    }

    /**
     * Only logs and forwards to requestRegeo. Both the last known fix from startLocation and live
     * updates arrive here.
     */
    public final void handleLocation(Location location) {
        Logger.logVerbose("经纬度", "维度：" + location.getLatitude() + "\n" + "经度：" + location.getLongitude());
        requestRegeo(location);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Data app = (Data)this.getContext().getApplicationContext();
        UserProfile userProfile = new UserProfile();
        userProfile.loadProfile(this.getActivity());

        this.rootView = inflater.inflate(R.layout.home_calendar, container, false);

        LinearLayout linearView = rootView.findViewById(R.id.calendar_swipe_view);
        linearView.getLayoutParams();
        // A screen height above 2200 gets the white card background; anything else gets the indigo
        // one.
        if (app.getScreenHeight() > 2200){
            linearView.setBackground(getResources().getDrawable(R.drawable.white_card_bg));
        }else{
            linearView.setBackground(getResources().getDrawable(R.drawable.indigo_card_bg));
        }

        // The font loaded here is reused for the lunar date in bindDayInfo. onCalendarChange
        // reloads it on each date change.
        typeface = Typeface.createFromAsset(this.getContext().getAssets(), this.getResources().getString(R.string.ttf_name));
        lunarDateText = rootView.findViewById(R.id.lunar_date);
        solarDateText = rootView.findViewById(R.id.solar_date_text);
        // The picker must exist before the solarDateText click handler below can show it. A
        // ParseException is only printed and leaves pickerDialog null.
        try{
            initPicker();
        }catch (ParseException e){
            e.printStackTrace();
        }
        // Opens the picker at the date currently shown, parsed in the year.month.day form that
        // onCalendarChange writes.
        solarDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dateStart = "" + solarDateText.getText();
                SimpleDateFormat sdf;
                Calendar calendar;
                calendar = Calendar.getInstance();
                try {
                    // If the text does not parse, the exception is printed and the picker opens at
                    // the current date instead.
                    sdf = new SimpleDateFormat("yyyy.MM.dd");
                    calendar.setTime(sdf.parse(dateStart));
                }catch (ParseException e){
                    e.printStackTrace();
                }
                // Clears the time part, including seconds, before presetting the picker.
                calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
                pickerDialog.setDate(calendar);
                pickerDialog.show(v);
                hideKeyboard();
            }
        });
        ganZhiDateText = rootView.findViewById(R.id.gan_zhi_date);
        weekText = rootView.findViewById(R.id.week);
        suitText = rootView.findViewById(R.id.suit);
        avoidText = rootView.findViewById(R.id.avoid);
        festivalText = rootView.findViewById(R.id.festival);
        weatherText = rootView.findViewById(R.id.weather);
        weatherIcon = rootView.findViewById(R.id.weather_image);
        calendarView = rootView.findViewById(R.id.calendar);
        shenshaView = rootView.findViewById(R.id.shensha_view);
        yixiangView = rootView.findViewById(R.id.yixiang_view);
        relationText = rootView.findViewById(R.id.relation);
        CeHaomaView cehaoma = rootView.findViewById(R.id.cehaoma);

        scrollView = rootView.findViewById(R.id.scroll_view);
        ImageButton baziZeri = rootView.findViewById(R.id.bazi_zeri);
        ImageButton baziPaipan = rootView.findViewById(R.id.bazi_paipan);
        ImageButton elrevanJingpan = rootView.findViewById(R.id.elrevan_jingpan);
        ImageButton zhouyiCehao = rootView.findViewById(R.id.zhouyi_cehao);
        ImageButton elrevanJieming = rootView.findViewById(R.id.elrevan_jieming);
        ImageButton baziDayun = rootView.findViewById(R.id.bazi_dayunpiduan);
        ImageButton baziYuenianyun = rootView.findViewById(R.id.bazi_yuenianyun);
        ImageButton baziShengxiao = rootView.findViewById(R.id.bazi_shensha);

        // The four scroll buttons move to their block's top offset plus 2000 and record an
        // analytics event. elrevanJingpan scrolls to the same block as baziPaipan.
        baziZeri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View targetView = rootView.findViewById(R.id.bazi_zeri_block);
                scrollView.smoothScrollTo(0, 2000 + targetView.getTop());
                BaziUtil.trackEvent(getContext(), "click_bazizeri_in_calendar", "");
            }
        });

        baziPaipan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View targetView = rootView.findViewById(R.id.bazi_paipan_block);
                scrollView.smoothScrollTo(0, 2000 + targetView.getTop());
                BaziUtil.trackEvent(getContext(), "click_bazipaipan_in_calendar", "");
            }
        });

        elrevanJingpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View targetView = rootView.findViewById(R.id.bazi_paipan_block);
                scrollView.smoothScrollTo(0, 2000 + targetView.getTop());
                BaziUtil.trackEvent(getContext(), "click_ziweijingpan_in_calendar", "");
            }
        });

        zhouyiCehao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View targetView = rootView.findViewById(R.id.zhouyi_cehao_block);
                scrollView.smoothScrollTo(0, 2000 + targetView.getTop());
                BaziUtil.trackEvent(getContext(), "click_zhouyicehao_in_calendar", "");
            }
        });

        // These four buttons go through openFunction, which needs a stored or buildable chart and
        // otherwise shows a toast.
        elrevanJieming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFunction("elrevan");
                BaziUtil.trackEvent(getContext(), "click_ziweijieming_in_calendar", "");
            }
        });

        baziShengxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFunction("shensha");
                BaziUtil.trackEvent(getContext(), "click_bazishensha_in_calendar", "");
            }
        });

        baziDayun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFunction("dayun");
                BaziUtil.trackEvent(getContext(), "click_dayunpiduan_in_calendar", "");
            }
        });

        baziYuenianyun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFunction("yuenianyun");
                BaziUtil.trackEvent(getContext(), "click_yuenianyun_in_calendar", "");
            }
        });

        // Starts empty. updateTodayButton fills it when another day is selected, and a click
        // returns to today and clears it again.
        todayText = rootView.findViewById(R.id.today_text);
        todayText.setText("");
        todayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.toToday();
                todayText.setText("");
            }
        });

        // Holiday and workday date strings from BaziTables feed the painter. A JSONException keeps
        // the empty map, so the painter gets two empty lists. A null map skips the painter call, a
        // missing key gives an empty list, and an unreadable entry is skipped.
        InnerPainter calendarPainter = this.calendarView.getCalendarPainter();
        HashMap holidayMap = new HashMap();
        try {
            holidayMap = BaziTables.loadHolidayMap(this.getContext());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (holidayMap != null) {
            List holidayList = new ArrayList();
            if (holidayMap.get("holiday") != null) {
                for (int i = 0; i < ((JSONArray)holidayMap.get("holiday")).length(); ++i) {
                    try {
                        holidayList.add(((JSONArray)holidayMap.get("holiday")).getString(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            List workdayList = new ArrayList();
            if (holidayMap.get("workday") != null) {
                for (int i = 0; i < ((JSONArray)holidayMap.get("workday")).length(); ++i) {
                    try {
                        workdayList.add(((JSONArray)holidayMap.get("workday")).getString(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            calendarPainter.setLegalHolidayList(holidayList, workdayList);
        }
        // Runs for each date the calendar moves to and refreshes every date-dependent part of the
        // page.
        this.calendarView.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, final int curMonth, int nextOrPreYear, LocalDate date, DateChangeBehavior event) {
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_calendar_date);
                drawable.setBounds(-10, 6, 48, 65);
                solarDateText.setCompoundDrawables(drawable, null, null, null);
                typeface = Typeface.createFromAsset(getContext().getAssets(), getResources().getString(R.string.ttf_name));
                solarDateText.setTypeface(typeface);
                // Shows the date with dots, the form the solarDateText click handler parses back.
                final String dateText = DateUtils.replaceRegex("" + date, "-", ".");
                solarDateText.setText(dateText);
                updateTodayButton("" + date);
                Data app = (Data)getActivity().getApplicationContext();
                try {
                    JSONObject dayInfoObj;
                    if (app.getDayInfo() != null && app.getDayInfo().getString("GregorianDateTime").equals(date)) {
                        dayInfoObj = app.getDayInfo();
                    } else {
                        // A fresh GanZhiInfo for the date replaces baziRepository and the
                        // application's day info before loadBazi runs, because loadBazi reads the
                        // day pillar and date from baziRepository.
                        baziRepository = new GanZhiInfo();
                        baziRepository.populate("" + date);
                        dayInfoObj = baziRepository.getJson();
                        app.setDayInfo(dayInfoObj);
                        loadBazi();
                    }
                    // bindDayInfo errors are caught on their own so the festival part below still
                    // runs.
                    try {
                        bindDayInfo(dayInfoObj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                catch (JSONException | ParseException e) {
                    e.printStackTrace();
                }
                try {
                    // The term text decides the festival block. An empty term hides it; otherwise
                    // the block is shown and a click opens the festival page with this
                    // CalendarDate.
                    final CalendarDate calendarData = CalendarUtil.getCalendarDate(date);
                    String term = viewModel.formatTerms(calendarData);
                    festivalText.setText(DateUtils.truncateWithSuffix(term, 13, ">"));
                    LinearLayout festivalBlock = rootView.findViewById(R.id.festival_block);
                    if (!term.equals("")) {
                        festivalBlock.setVisibility(View.VISIBLE);
                        festivalText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), HuangliJieriActivity.class);
                                intent.putExtra("calendarDate", calendarData);
                                startActivity(intent);
                                BaziUtil.trackEvent(getActivity(), "click_jieri_in_calendar", "");
                            }
                        });
                    } else {
                        festivalBlock.setVisibility(View.GONE);
                    }
                }
                catch (CursorIndexOutOfBoundsException e) {
                    e.printStackTrace();
                    // A cursor index error is printed and thrown again with a fixed message, so
                    // the listener stops before bindCalendarDate.
                    throw new CursorIndexOutOfBoundsException("CursorIndexOutOfBoundsException");
                }

                try {
                    bindCalendarDate(CalendarUtil.getCalendarDate(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        huangliButton = rootView.findViewById(R.id.huangli_zeri);
        huangliButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HuangliZeriFenleiActivity.class);
                startActivity(intent);
                BaziUtil.trackEvent(getActivity(), "click_huanglizeri_in_calendar", "");
            }
        });
        LinearLayout huangliPercent = rootView.findViewById(R.id.huangli_percent_block);
        huangliPercent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HuangliDetailActivity.class);
                startActivity(intent);
                BaziUtil.trackEvent(getActivity(), "click_huanglixiangqing_in_calendar", "");
            }
        });

        TextView switchInfo = rootView.findViewById(R.id.switch_info);
        // The settings link is shown only while the application has no user info.
        if (app.hasUserInfo()){
            switchInfo.setVisibility(View.GONE);
        }else{
            switchInfo.setVisibility(View.VISIBLE);
            switchInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigation.findNavController(rootView).navigate(R.id.action_setting);
                }
            });
        }

        ImageView addRemind = rootView.findViewById(R.id.add_tip_image_view);
        addRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RemindActivity.class);
                startActivity(intent);
                BaziUtil.trackEvent(getActivity(), "click_tianjiatixing_in_calendar", "");
            }
        });
        // Location lookup starts once per view creation; later registrations happen in onResume.
        startLocation();
        return rootView;
    }

    /**
     * viewModel is created here, after onCreateView. onCalendarChange depends on it for the term
     * text, and the text observer does nothing.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(AlmanacViewModel.class);
        viewModel.getText().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
            }
        });
    }

    /**
     * Reads the first element of the weather array and its first forecast. The text is the city, a
     * line break, then the night and day temperatures; for example, nighttemp 12 and daytemp 20
     * give 12~20℃. The icon follows the night or day weather depending on isNightTime. optString
     * gives empty for a missing field, which falls to level 999. A missing first element or casts
     * array throws JSONException.
     */
    @SuppressLint({"ResourceAsColor"})
    public void updateWeather(JSONArray lives) throws JSONException {
        Logger.logError("天气:", "" + lives);
        JSONObject liveObj = lives.getJSONObject(0);
        String city = liveObj.optString("city");
        JSONArray casts = liveObj.getJSONArray("casts");
        JSONObject castObj = casts.getJSONObject(0);
        String weatherInfo = city + "\n" + castObj.optString("nighttemp") + "~" + castObj.optString("daytemp") + "℃";
        weatherText.setText(weatherInfo);
        String weather;
        if (isNightTime()) {
            weather = castObj.optString("nightweather");
        } else {
            weather = castObj.optString("dayweather");
        }
        // icon levels: 0 clear, 1 cloudy, 2 overcast, 3 rain, 999 anything else
        switch (weather) {
            case "晴":
            case "少云":
                this.weatherIcon.getDrawable().setLevel(0);
                break;
            case "多云":
            case "晴间多云":
                this.weatherIcon.getDrawable().setLevel(1);
                break;
            case "阴":
                this.weatherIcon.getDrawable().setLevel(2);
                break;
            case "小雨":
            case "中雨":
            case "大雨":
            case "阵雨":
            case "雷阵雨":
            case "雷阵雨并伴有冰雹":
            case "暴雨":
            case "大暴雨":
            case "特大暴雨":
            case "强阵雨":
            case "强雷阵雨":
            case "极端降雨":
            case "毛毛雨/细雨":
            case "雨":
            case "小雨-中雨":
            case "中雨-大雨":
            case "大雨-暴雨":
            case "暴雨-大暴雨":
            case "大暴雨-特大暴雨":
            case "雨夹雪":
                this.weatherIcon.getDrawable().setLevel(3);
                break;
            default:
                this.weatherIcon.getDrawable().setLevel(999);
        }
    }

    /**
     * Fills the page for one day's info. bindRemind runs first so the reminder tip follows the
     * same date. For the current day the real time is used, and its hour pillar is appended to the
     * ganZhiDateText line. Other days use midnight of the parsed date and show no hour. The
     * relation text comes from the stored chart, or from a placeholder that opens settings when
     * there is none.
     */
    public final void bindDayInfo(JSONObject obj) throws Exception {
        bindRemind(obj);
        Almanac almanac = new Almanac();
        String string;
        SimpleDateFormat simpleDateFormat;
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        string = obj.getString("GregorianDateTime");
        Date date = simpleDateFormat.parse(string);
        Calendar calendar = Calendar.getInstance();
        Date dateToday = new Date();
        boolean today = false;
        // Dates are compared as yyyy-MM-dd strings, so any time of the current day counts as
        // today.
        if (simpleDateFormat.format(dateToday).equals(simpleDateFormat.format(date))) {
            calendar.setTime(dateToday);
            today = true;
        } else {
            calendar.setTime(date);
        }
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so 1 is added before the almanac calls. For example,
        // March has MONTH 2 and becomes month 3.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so this gives 0 for Sunday through
        // 6 for Saturday.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        String ming = almanac.getHourPillar(year, month, day, hour);
        String[] siZhu = almanac.getFourPillars(year, month, day, hour);
        Logger.logVerbose("四柱：：", Arrays.toString(siZhu));
        // siZhu[0] is placed before the lunar year field, followed by the month and day pillars
        // from the day info.
        String showTianGanDiZhi = siZhu[0] + obj.getString("LYear") + "年 " + obj.getString("TianGanDiZhiMonth") + "月 " + obj.getString("TianGanDiZhiDay") + "日";
        if (today) {
            showTianGanDiZhi = showTianGanDiZhi + " " + ming + "时";
        }
        this.ganZhiDateText.setText(showTianGanDiZhi);
        // When index 6 of the lunar info equals 1, the leap marker is added before the lunar month
        // name.
        String leapStr = BaziTables.getLunarInfo(year, month, day)[6] == 1 ? "闰" : "";
        int[] lunarMonth = LunarDateParser.parseLunarDate(string);
        BaziTables.lunarDayName(lunarMonth[1]);
        // The lunar day name comes from the second element of parseLunarDate's result for the
        // Gregorian date string.
        this.lunarDateText.setText(leapStr + obj.getString("LMonth") + BaziTables.lunarDayName(lunarMonth[1]));
        this.lunarDateText.setTypeface(this.typeface);
        HtmlSpanner p = new HtmlSpanner();
        String weekName = BaziTables.getWeekdayName(dayOfWeek, "星期");

        // Two bold lines, each colored from resources: the week of year with the weekday name,
        // then the constellation for the month and day.
        Spannable sp = p.fromHtml("<span style='font-weight:bold;color:" + BaziUtil.colorToHex(R.color.text_primary_dark,
                this.getContext()) + "'>第" + weekOfYear + "周 " + weekName + "</span><br><span style='font-weight:bold;color:" + BaziUtil.colorToHex(R.color.calendar_constellation_text, this.getContext()) + "'>" + DateUtils.getConstellation(month, day) + "</span>");
        this.weekText.setText((CharSequence)sp);
        JSONArray yijiArray = AlmanacViewModel.getDailyYiji(this.getContext(), obj.getString("TianGanDiZhiMonth"), obj.getString("TianGanDiZhiDay"));
        // Elements 1 and 2 fill the full yi and ji texts, and elements 3 and 4 the shortened suit
        // and avoid texts. A null array leaves the previous day's texts in place.
        if (yijiArray != null) {
            TextView yiText = this.rootView.findViewById(R.id.yi_text);
            yiText.setText(yijiArray.optString(1));
            TextView jiText = this.rootView.findViewById(R.id.ji_text);
            jiText.setText(yijiArray.optString(2));
            this.suitText.setText(DateUtils.truncateWithSuffix(yijiArray.optString(3), 6, ">"));
            this.avoidText.setText(DateUtils.truncateWithSuffix(yijiArray.optString(4), 6, ">"));
        }
        Data app = (Data)this.getContext().getApplicationContext();
        AlmanacInfo mingzhuInfo = app.getMingzhuChart();

        Logger.logVerbose("命主八字数据", mingzhuInfo != null ? mingzhuInfo.getSummary() : "没有数据");

        // Each non-empty relation string from getYiji for the chart's pillars and the day pillar
        // becomes one colored span ending in <br>; empty strings are skipped.
        if (mingzhuInfo != null) {
            String[] chong_he = AlmanacViewModel.getYiji(this.getContext(), mingzhuInfo.getPillars(), obj.getString("TianGanDiZhiDay"));
            Logger.logVerbose("chong_he个数", "" + chong_he.length);
            String yijiText = "";
            for (int i = 0; i < chong_he.length; ++i) {
                if (!chong_he[i].equals("")) {
                    // clashes, punishments and harms are shown in a different color
                    if (!chong_he[i].contains("相冲") && !chong_he[i].contains("相刑") && !chong_he[i].contains("相害")) {
                        String colorHe = BaziUtil.colorToHex(R.color.accent_he, this.getContext());
                        String he = "<span style='color:" + colorHe + "'>" + chong_he[i] + "</span><br>";
                        yijiText = yijiText + he;
                        continue;
                    }
                    String colorChong = BaziUtil.colorToHex(R.color.text_chong, this.getContext());
                    String chong = "<span style='color:" + colorChong + "'>" + chong_he[i] + "</span><br>";
                    yijiText = yijiText + chong;
                    continue;
                }
            }
            // Splitting drops the trailing empty piece, so rejoining removes the final <br>. For
            // example, A<br>B<br> becomes A and B joined by one <br>. An all-empty relation list
            // gives an empty string and the hint text.
            String[] list = yijiText.split("<br>");
            String texts = "";
            for (int i = 0; i < list.length; ++i) {
                texts += list[i];
                if (i != list.length - 1)
                    texts += "<br>";
            }
            if (!texts.equals("")) {
                Spannable spanned = new HtmlSpanner().fromHtml(texts);
                this.relationText.setText(spanned);
            } else {
                this.relationText.setText(this.getResources().getString(R.string.no_chong_he_hint));
            }
        } else {
            // Without a chart, a two-line placeholder is shown and clicking the relation text
            // opens settings.
            String missingText = "<span style='color:" + BaziUtil.colorToHex(R.color.text_chong, this.getContext()) + "'>今日与您的属相：</span><br><span style='color:" + BaziUtil.colorToHex(R.color.calendar_rizhi_text, this.getContext()) + "'>今日与您的日支：</span>";
            this.relationText.setText(this.htmlFormatter.fromHtml(missingText));
            this.relationText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    Navigation.findNavController(rootView).navigate(R.id.action_setting);
                }
            });
        }
        // onCalendarChange writes the term text into festivalText after this method returns, so
        // this label is replaced there.
        this.festivalText.setText("阳历节日：");
    }

    public final void bindRemind(JSONObject obj) {
        // Cached before the null check, so a null is also replayed by onResume. The tip is hidden first
        // and shown again only if a reminder exists.
        cachedObject = obj;
        final LinearLayout remindTipBlock = rootView.findViewById(R.id.remind_tip_block);
        final TextView remindText = rootView.findViewById(R.id.remind_text);
        remindTipBlock.setVisibility(View.GONE);

        ImageView closeRemind = rootView.findViewById(R.id.close_remind);
        closeRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remindTipBlock.setVisibility(View.GONE);
            }
        });

        if (obj == null) {
            return;
        }

        try {
            // Only the first reminder for the date is shown. The read button appears only when its
            // note is non-empty, and it opens the detail page with that title and note.
            final List<Reminder> tempList = BootReceiver.filterAlarmsForDate(this.getContext(), obj.getString("GregorianDateTime"));
            if (tempList.size() > 0) {
                long now = System.currentTimeMillis();
                if (tempList.size() > 0) {
                    long next = tempList.get(0).getCalendar().getTimeInMillis();
                    remindText.setText(tempList.get(0).getTitle());
                    remindTipBlock.setVisibility(View.VISIBLE);
                    if (!tempList.get(0).getNote().equals("")) {
                        final ImageButton readRemind = rootView.findViewById(R.id.read_remind);
                        readRemind.setVisibility(View.VISIBLE);
                        readRemind.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), RemindDetailActivity.class);
                                intent.putExtra("title", tempList.get(0).getTitle());
                                intent.putExtra("content", tempList.get(0).getNote());
                                startActivity(intent);
                            }
                        });
                    } else {
                        final ImageButton readRemind = rootView.findViewById(R.id.read_remind);
                        readRemind.setVisibility(View.GONE);
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the city code from the reverse-geocode task. A code different from the stored one
     * is saved and weather is requested for it. The request at the end runs in every case, so
     * weather is fetched even when the code is unchanged.
     */
    @Override
    public void onError(final String adcode) {
        Logger.logVerbose("api返回城市码", adcode);
        Object oldAdcode = PrefsHelper.getInstance().get(this.getActivity(), "adcode", "");
        if (oldAdcode == null) {
            PrefsHelper.getInstance().put(this.getActivity(), "adcode", adcode);
        } else {
            if (!PrefsHelper.getInstance().get(this.getActivity(), "adcode", "").equals(adcode)) {
                PrefsHelper.getInstance().put(this.getActivity(), "adcode", adcode);
                this.requestWeather(adcode);
            }
            Logger.logVerbose("adcode:", "already has is:" + adcode);
        }
        this.requestWeather(adcode);
    }

    @Override
    public void onJsonArray(final JSONArray eleven) throws JSONException {
        updateWeather(eleven);
    }

    /**
     * Picks gps over network among enabled providers and returns without location work when
     * neither is enabled. With permission, the last known fix is used, falling back to the network
     * provider's fix; either fix goes to handleLocation. Without permission, fine location is
     * requested with request code 10 and the method returns before registering updates, leaving
     * onResume to register them once permission exists. Otherwise updates are requested at most
     * every 3000 ms and 100 m.
     */
    public final void startLocation() {
        this.locationManager = (LocationManager)this.getActivity().getSystemService(Context.LOCATION_SERVICE);
        List providerList = this.locationManager.getProviders(true);
        if (providerList.contains("gps")) {
            Logger.logVerbose("GetPosition", "GPS");
            this.locationProvider = "gps";
        } else if (providerList.contains("network")) {
            Logger.logVerbose("GetPosition", "Network");
            this.locationProvider = "network";
        } else {
            Logger.logVerbose("lbs", "\u6ca1\u6709\u53ef\u7528\u7684\u4f4d\u7f6e\u63d0\u4f9b\u5668");
            return;
        }

        if (ContextCompat.checkSelfPermission(this.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this.getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Location location = this.locationManager.getLastKnownLocation(this.locationProvider);
            if (location != null) {
                this.handleLocation(location);
            } else {
                Logger.logVerbose("LBS", "\u6ca1\u6709\u83b7\u5f97\u5230\u4f4d\u7f6e");
                // Switching the provider here also makes the registration below and in onResume
                // use network.
                this.locationProvider = "network";
                location = this.locationManager.getLastKnownLocation("network");
                if (location != null) {
                    this.handleLocation(location);
                }
            }
        } else {
            ActivityCompat.requestPermissions(this.getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 10);
            Logger.logVerbose("LBS", "\u6ca1\u6709\u6743\u9650");
            return;
        }
        this.locationManager.requestLocationUpdates(this.locationProvider, 3000L, 100.0f, this.locationListener);
    }

    /**
     * The location parameter is longitude first, then latitude. The result arrives through
     * onError.
     */
    public final void requestRegeo(Location location) {
        // Any exception while building or starting the task is only printed, so neither a city
        // code nor weather follows.
        try {
            DecimalFormat df = new DecimalFormat("#.00000");
            double lon = location.getLongitude();
            String longitude = df.format(lon);
            double lat = location.getLatitude();
            String latitude = df.format(lat);
            String api = Data.url("https://restapi.amap.com/v3/geocode/regeo?key=YOUR_AMAP_KEY&location=" + Double.toString(lon) + "," + Double.toString(lat));
            Logger.logVerbose("api_url:", "" + api);
            RegeoTask regeoTask = new RegeoTask(api);
            regeoTask.setCallback(this);
            regeoTask.execute(new Void[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void requestWeather(final String adcode) {
        try {
            String api = Data.url("https://restapi.amap.com/v3/weather/weatherInfo?key=YOUR_AMAP_KEY&city=" + adcode + "&extensions=all");
            // The task is kept in weatherTask and reports through onJsonArray to updateWeather;
            // failures are only printed.
            this.weatherTask = new WeatherTask(api);
            this.weatherTask.setCallback(this);
            this.weatherTask.execute(new Void[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the "MainCalendar" page timing started in onResume.
        MobclickAgent.onPageEnd("MainCalendar");
        // Stops location updates while paused. onResume registers them again under the same
        // conditions.
        if (this.locationManager != null) {
            this.locationManager.removeUpdates(this.locationListener);
        }
    }

}
