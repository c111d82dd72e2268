/*
 * Lists the festivals of one day as cards: the calendarDate extra holds a CalendarDate whose
 * festivals were worked out when it was built, and each becomes a HuangliJieriView with its name,
 * dates, a fixed link text, a description and its type.
 */
package com.vallezo.fate;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.vallezo.fate.cviews.HuangliJieriView;
import com.vallezo.fate.cviews.TitleView;

import ext.lunar.model.CalendarDate;
import ext.lunar.model.Festival;
import ext.lunar.util.DisplayUtils;

/** The calendar's festival line opens this with the chosen day ("calendarDate"): one HuangliJieriView card per festival. */
public class HuangliJieriActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huangli_jieri);
        getSupportActionBar().hide();
        ((TitleView) findViewById(R.id.title_view)).setLeftIconType(2);
        // The extra must be present and a CalendarDate, otherwise the loop below throws.
        CalendarDate day = (CalendarDate) getIntent().getSerializableExtra("calendarDate");
        LinearLayout list = findViewById(R.id.jieri_container);
        for (Festival f : day.festivals) {
            String name = DisplayUtils.getFestivalName(f.id);
            // The description is looked up by name rather than by f.id, so two festivals sharing a
            // name would show the first one's text.
            list.addView(new HuangliJieriView(this, name, day.date + "  农历" + day.lunar.month + day.lunar.day,
                    "查看全部 ›", DisplayUtils.getFestivalDescription(name), f.type));
        }
    }
}
