/*
 * Builds a list of every festival in the current calendar year whose type matches the one passed
 * in the launching intent, sorted by date, and opens a detail screen for a tapped row. Each
 * onResume reads the type, sets the title, and rebuilds the RecyclerView and adapter from scratch:
 * initViews calls setupRecyclerView, which calls getHolidayList, which walks each day returned by
 * getDateRange and converts it with LunarUtils. The tapped row's stored date string and festival
 * name are sent to HuangliJieriDetailActivity under the keys that activity reads.
 */
package com.vallezo.fate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import almanac.DateUtils;
import app.almanac.adapter.MultiTypeListAdapter;
import app.almanac.data.LunarDay;
import app.bazi.star.Logger;
import ext.lunar.model.CalendarDate;
import ext.lunar.model.Festival;
import ext.lunar.util.DisplayUtils;
import ext.lunar.util.LunarUtils;

import kit.time.date.SimpleDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class HuangliJieriAllActivity extends BaseActivity {
    public TextView titleView;
    /**
     * Filter for getHolidayList and key for the title. Values above 20 must match a festival's
     * type exactly. Any other value, including the default -1 when the extra is missing, keeps
     * every festival whose type is 20 or less.
     */
    public int festivalType;
    public RecyclerView recyclerView;
    public MultiTypeListAdapter adapter;

    public RecyclerView.LayoutManager layoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huangli_jieri_all);
        getSupportActionBar().hide();
    }

    @Override
    public void onResume() {
        Intent intent =getIntent();
        // Read on every resume, so the intent's type is applied each time the screen comes back.
        // The extra key is spelled "festvial_type", and senders must use that spelling.
        festivalType = intent.getIntExtra("festvial_type", -1);
        Logger.logVerbose("festvialType", festivalType+"");
        try {
            initViews();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        super.onResume();
    }


    public final void initViews() throws ParseException {
        titleView = findViewById(R.id.title);
        String tipStr = "";
        // Types 0 to 4 share one title. An unknown type such as -1 falls to the default title,
        // while getHolidayList still lists types up to 20 for it.
        switch (festivalType){
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                tipStr = "全部公历节日";
                break;
            case 21:
                tipStr = "全部节气";
                break;
            case 22:
                tipStr = "全部农历节日";
                break;
            case 23:
                tipStr = "全部佛教节日";
                break;
            case 24:
                tipStr = "全部道教节日";
                break;
            default:
                tipStr = "全部节日";
        }
        titleView.setText(tipStr);
        recyclerView = findViewById(R.id.huangli_jieri_all_rv);
        setupRecyclerView();
    }

    public final void setupRecyclerView() throws ParseException {
        layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setHasFixedSize(true);

        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // holidays is captured by the click listener below, so a row position indexes the same
        // list that the adapter shows.
        final List<LunarDay> holidays = getHolidayList();
        adapter = new MultiTypeListAdapter(holidays, this);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiTypeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Logger.logVerbose("点击----", position+"");
                Logger.logVerbose("点击----", holidays.get(position).getLunarDay());
                // getLunarDay holds the solar date string set from calendarDate.date in
                // getHolidayList. It is parsed back into a SimpleDate and converted again to build
                // the CalendarDate extra. getGanzhi holds the festival name, which the detail
                // screen uses both as its title and as the key for its description.
                SimpleDate nowDate = new SimpleDate(holidays.get(position).getLunarDay());
                CalendarDate chooseCalendarDate = LunarUtils.toCalendarDate(nowDate);
                Intent intent = new Intent(getBaseContext(), HuangliJieriDetailActivity.class);
                intent.putExtra("calendarDate", chooseCalendarDate);
                intent.putExtra("holidayName", holidays.get(position).getGanzhi());
                startActivity(intent);
            }
        });

    }

    /**
     * 获取今年的节日数据
     * @return 节日列表
     * @throws ParseException
     */
    public List<LunarDay> getHolidayList() throws ParseException {
        List<LunarDay> holidays = new ArrayList<>();
        //获取今天的日期
        String nowDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        //获取今年的年份
        String nowYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        //获取今年的日期列表
        List<String> dateList = getDateRange(nowYear+"-01-01", nowYear+"-12-31");
        for (int i = 0; i < dateList.size(); i++) {
            SimpleDate d = new SimpleDate(dateList.get(i));
            CalendarDate calendarDate = LunarUtils.toCalendarDate(d);
            ArrayList<Festival> temps = calendarDate.festivals;
            // One date can carry several festivals, so this inner loop may add more than one row
            // per date, each as its own LunarDay.
            for (int j = 0; j < temps.size(); j++) {
                LunarDay day = new LunarDay();
                Festival tem = temps.get(j);
                // Both branches fill the row the same way and differ only in the filter: an exact
                // type match above 20, or any type up to 20 otherwise.
                if(festivalType>20){
                    if(tem.type==festivalType) {
                        day.clearMarker(tem.type);
                        day.setGanzhi(DisplayUtils.getFestivalName(tem.id));
                        day.setWeekday(d.getWeekday());
                        day.setLunarMonth(calendarDate.lunar.month+calendarDate.lunar.day);
                        day.setLunarDay(calendarDate.date.toString());
                        day.setDateFromString(dateList.get(i));
                        // A positive count is labelled as days remaining, so 3 gives "距今还有3天". A
                        // negative count is labelled as days passed, so -2 gives "已经过去2天". Zero
                        // gives "今天".
                        long days = DateUtils.daysBetween(nowDate, dateList.get(i));
                        if(days>0L){
                            day.setFestival("距今还有"+days+"天");
                        }else if(days<0L){
                            day.setFestival("已经过去"+Math.abs(days)+"天");
                        }else{
                            day.setFestival("今天");
                        }

                        holidays.add(day);
                    }
                }else{
                    if(tem.type<=20) {
                        day.clearMarker(tem.type);
                        day.setGanzhi(DisplayUtils.getFestivalName(tem.id));
                        day.setWeekday(d.getWeekday());
                        day.setLunarMonth(calendarDate.lunar.month+calendarDate.lunar.day);
                        day.setLunarDay(calendarDate.date.toString());
                        day.setDateFromString(dateList.get(i));
                        long days = DateUtils.daysBetween(nowDate, dateList.get(i));
                        if(days>0L){
                            day.setFestival("距今还有"+days+"天");
                        }else if(days<0L){
                            day.setFestival("已经过去"+Math.abs(days)+"天");
                        }else{
                            day.setFestival("今天");
                        }

                        holidays.add(day);
                    }
                }
            }
        }

        // Sorting ascending by getTimeMillis sets the final order, so the descending order from
        // getDateRange does not survive. Rows with equal times keep their relative order because
        // Collections.sort is stable.
        Collections.sort(holidays, dateComparator);

        return holidays;
    }

    /**
     * 按排序值升序排列
     */
    public Comparator<LunarDay> dateComparator = new Comparator<LunarDay>() {

        @Override
        public int compare(LunarDay o1, LunarDay o2) {
            if (o1.getTimeMillis() > o2.getTimeMillis()) {
                return 1;
            } else if (o1.getTimeMillis() < o2.getTimeMillis()) {
                return -1;
            }
            return 0;
        }

    };

    /**
     * 获取日期范围间隔的日期
     * @param startTime 开始日期
     * @param endTime 最终日期
     * @return 日期列表（倒序）
     */
    public final List<String> getDateRange(String startTime, String endTime) {

        List<String> dateList = new ArrayList<String>();

        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date date0=sdf.parse(startTime);
            Date date1=sdf.parse(endTime);
            Calendar calendar0 = Calendar.getInstance();
            calendar0.setTime(date0);

            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(date1);

            // Both ends are inclusive, because the loop runs while calendar0 is before or equal to
            // calendar1. A January 1 to December 31 range therefore gives 365 strings, or 366 in a
            // leap year. Both dates are parsed before the loop, so if either fails to parse, the
            // exception is printed and an empty list is returned.
            while (calendar0.before(calendar1) || calendar0.equals(calendar1)) {
                Date date = calendar0.getTime();
                String d = sdf.format(date);
                dateList.add(d);
                calendar0.add(Calendar.DAY_OF_YEAR, 1);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Reversal leaves the list newest first, as the Javadoc says. getHolidayList re-sorts it
        // anyway.
        Collections.reverse(dateList);

        return dateList;

    }
}
