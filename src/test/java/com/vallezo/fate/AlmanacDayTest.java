/*
 * Robolectric tests that start the festival, day-almanac and article screens with the extras other
 * screens send, then check the text they show and the intents their clicks start. The festival
 * test goes from one day's card, to the full list of each festival type, to a lunar festival's
 * detail page. The day test steps forward and back and survives a stop and restart of the
 * activity.
 */
package com.vallezo.fate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.fate.cviews.HuangliJieriView;

import app.almanac.core.data.ArticleData;
import app.almanac.data.LunarDay;
import calendar.data.CalendarData;
import ext.lunar.model.CalendarDate;
import ext.lunar.model.Festival;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AlmanacDayTest {
    /**
     * Casts without checking, so id must name a TextView.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void festivalScreensShowTheDayTheTypeAndOneFestival() {
        // the calendar's festival line sends the chosen day
        HuangliJieriActivity day = Robolectric.buildActivity(HuangliJieriActivity.class,
                new Intent().putExtra("calendarDate", new CalendarData("2024-02-10"))).setup().get();
        // Reads the card at child index 1 of the container, so the test depends on that layout
        // order.
        HuangliJieriView card = (HuangliJieriView) ((LinearLayout) day.findViewById(R.id.jieri_container)).getChildAt(1);
        assertEquals("春节", card.titleView.getText().toString());
        assertTrue(card.descView.getText().toString().contains("农历正月初一"));
        card.detailView.performClick();
        Intent all = shadowOf(day).getNextStartedActivity();
        // The extra key is spelled "festvial_type" as the screens use it; 22 is the type the
        // lunar-festival list below is opened with.
        assertEquals(22, all.getIntExtra("festvial_type", -1));

        // Titles and types pair by index: 0 is Gregorian festivals, 21 solar terms, 22 lunar
        // festivals.
        String[] titles = {"全部公历节日", "全部节气", "全部农历节日"};
        int[] types = {0, 21, 22};
        for (int t = 0; t < 3; t++) {
            HuangliJieriAllActivity list = Robolectric.buildActivity(HuangliJieriAllActivity.class,
                    new Intent().putExtra("festvial_type", types[t])).setup().get();
            assertEquals(titles[t], text(list, R.id.title));
            List<LunarDay> rows = list.adapter.items;
            // The solar-term list must hold at least 24 rows; the other two at least 10.
            assertTrue(rows.size() >= (t == 1 ? 24 : 10));
            for (int i = 0; i < rows.size(); i++) {
                // Each row's date string is parsed again as CalendarData, and one of that day's
                // festivals must have the list's type.
                CalendarDate d = new CalendarData(rows.get(i).getLunarDay());
                boolean found = false;
                for (Festival f : d.festivals) found |= f.type == types[t];
                assertTrue(found);
                // Rows must be in non-decreasing time order.
                if (i > 0) assertTrue(rows.get(i - 1).getTimeMillis() <= rows.get(i).getTimeMillis());
            }
            // Only the lunar list is taken on to the detail page, by clicking its first row.
            if (t == 2) {
                RecyclerView rv = list.findViewById(R.id.huangli_jieri_all_rv);
                rv.getChildAt(0).performClick();
                Intent detail = shadowOf(list).getNextStartedActivity();
                HuangliJieriDetailActivity d = Robolectric.buildActivity(HuangliJieriDetailActivity.class, detail).setup().get();
                assertEquals(rows.get(0).getGanzhi(), text(d, R.id.holiday_name));
                assertEquals(rows.get(0).getLunarDay(), text(d, R.id.date));
                // The description must begin with the row's name followed by "：每年农历".
                assertTrue(text(d, R.id.holiday).startsWith(rows.get(0).getGanzhi() + "：每年农历"));
            }
        }
    }

    @Test
    public void dayAlmanacShowsTheChosenDayAndStepsToTheNext() {
        ActivityController<HuangliDetailActivity> c = Robolectric.buildActivity(HuangliDetailActivity.class,
                new Intent().putExtra("choose_date", "2024-02-10")).setup();
        HuangliDetailActivity h = c.get();
        assertEquals("2024.02.10", text(h, R.id.gregorian_date));
        assertEquals("农历正月初一", text(h, R.id.lunar_date));
        // Year, month and day stem-branches, then the weekday, for 2024-02-10.
        assertEquals("甲辰龙年 丙寅月 甲辰日星期六", text(h, R.id.ganzhi_weekday));
        // no owner chart: the tip leads to the owner page (fragment_id 5)
        assertEquals("<点击完善信息查询您的当日宜忌>", text(h, R.id.day_tip_text));
        h.findViewById(R.id.day_tip_text).performClick();
        assertEquals(5, shadowOf(h).getNextStartedActivity().getIntExtra("fragment_id", -1));
        // One step forward moves to 2024-02-11 and updates all three date lines.
        h.findViewById(R.id.tommerrow_btn).performClick();
        assertEquals("2024.02.11", text(h, R.id.gregorian_date));
        assertEquals("农历正月初二", text(h, R.id.lunar_date));
        assertEquals("甲辰龙年 丙寅月 乙巳日星期日", text(h, R.id.ganzhi_weekday));
        // leaving the screen and coming back keeps the day stepped to
        c.pause().stop().restart().start().resume();
        assertEquals("2024.02.11", text(h, R.id.gregorian_date));
        h.findViewById(R.id.yesterday_btn).performClick();
        // Two steps back from 02-11 reach 02-09, the last day of the previous lunar year.
        h.findViewById(R.id.yesterday_btn).performClick();
        assertEquals("农历腊月三十", text(h, R.id.lunar_date));
    }

    @Test
    public void articleScreenReadsTheArticleDataItIsSent() {
        // The whole ArticleData travels under the "data" extra, and the title view shows its first
        // argument.
        ArticleDetialActivity a = Robolectric.buildActivity(ArticleDetialActivity.class,
                new Intent().putExtra("data", new ArticleData("《书》", "正文", "", ""))).setup().get();
        assertEquals("《书》", text(a, R.id.txtVideoTitle));
        assertEquals(android.view.View.GONE, a.findViewById(R.id.txtVideoCopyright).getVisibility());
    }
}
