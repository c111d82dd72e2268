/*
 * Shows the name, solar date and description of one festival chosen in HuangliJieriAllActivity,
 * read from the "calendarDate" and "holidayName" intent extras on each resume.
 */
package com.vallezo.fate;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import com.vallezo.fate.cviews.TitleView;

import ext.lunar.model.CalendarDate;
import ext.lunar.util.DisplayUtils;

public class HuangliJieriDetailActivity extends BaseActivity {
    public TitleView titleView;
    public TextView titleText;
    public TextView dateText;
    public TextView holidayText;

    public CalendarDate calendarData;
    public String holidayName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huangli_jieri_detail);
        getSupportActionBar().hide();
    }

    @Override
    public void onResume() {
        super.onResume();
        Intent intent = getIntent();
        try {
            // Both extras are read as Serializable and cast. A failure in either is printed and
            // leaves that field at its earlier value, and initViews still runs.
            calendarData = (CalendarDate)intent.getSerializableExtra("calendarDate");
            holidayName = (String)intent.getSerializableExtra("holidayName");
        } catch (Exception e) {
            e.printStackTrace();
        }
        initViews();
    }

    public final void initViews(){
        titleText = findViewById(R.id.holiday_name);
        dateText = findViewById(R.id.date);
        holidayText = findViewById(R.id.holiday);
        // Text is set only when a date arrived and the name is non-empty. Otherwise the layout's
        // own text stays, while the title bar is still configured. The name also serves as the key
        // for DisplayUtils.getFestivalDescription.
        if(calendarData!=null && !holidayName.equals("")){
            Typeface font = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.fontawesome_file_url));
            titleText.setTypeface(font);
            titleText.setText(holidayName);
            dateText.setText(calendarData.date.toString());
            holidayText.setText(DisplayUtils.getFestivalDescription(holidayName));
        }
        titleView = (TitleView)findViewById(R.id.title_view);
        titleView.setLeftIconType(2);
    }
}
