/*
 * Robolectric tests of the calendar home fragment hosted in TestActivity, run on native graphics
 * so views really draw. Each test builds the activity through start() and reads TextViews by id,
 * checking the solar date, the day ganzhi against dayGanzhi, the lunar date, the week and the
 * festival. The tests drive the month view, the date picker and the today button, and follow the
 * intents they start to the festival and almanac screens. Weather is fed twice: once through a
 * local ReplacementServer chosen by the fate.server property, and once directly into onJsonArray.
 * The first test also saves a screenshot to target/screen-calendar.png.
 */
package com.vallezo.fate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.necer.calendar.Miui10Calendar;
import com.necer.enumeration.DateChangeBehavior;
import com.sun.net.httpserver.HttpServer;
import com.vallezo.fate.ui.calendar.CalendarFragment;

import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalendarHomeTest {
    /**
     * Replaced by each start() call, so text() and the findViewById calls always read the activity
     * built last.
     */
    private TestActivity a;

    /**
     * Assumes the id belongs to a TextView in the current activity; any other view type makes the
     * cast throw.
     */
    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private CalendarFragment start() {
        // setup() runs the activity through create, start and resume. Idling the main looper then
        // runs the fragment's posted work before any view is read.
        a = Robolectric.buildActivity(TestActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is taken from the nav_host_fragment container, so the cast holds only while
        // the home destination is the one shown there.
        return (CalendarFragment) FragmentManager.of(a).get((ViewGroup) a.findViewById(R.id.nav_host_fragment));
    }

    /** day ganzhi by the sexagenary count from 2000-01-01 (戊午, index 54) */
    private static String dayGanzhi(LocalDate d) {
        // The day count from 2000-01-01 is shifted by 54 so that day lands on index 54. floorMod
        // keeps the result in 0..59 for earlier days too: 1999-12-31 gives -1 + 54 = 53.
        int n = (int) Math.floorMod(d.toEpochDay() - LocalDate.of(2000, 1, 1).toEpochDay() + 54, 60L);
        // One index drives both cycles, the stem by n % 10 and the branch by n % 12. For
        // 2024-02-10 the count is 8806 days, so n = 8860 mod 60 = 40, which gives stem 0 (甲) and
        // branch 4 (辰).
        return "" + "甲乙丙丁戊己庚辛壬癸".charAt(n % 10) + "子丑寅卯辰巳午未申酉戌亥".charAt(n % 12);
    }

    @Test
    @Config(qualifiers = "w411dp-h1500dp")
    public void calendarShowsTheChosenDayAndFollowsTapsAndThePicker() throws Exception {
        // The window qualifier on this test sets the 411 by 1500 dp size that the screenshot at
        // the end captures.
        CalendarFragment f = start();
        LocalDate today = LocalDate.now();
        // The solar date is shown with dots, so 2024-02-10 reads as 2024.02.10.
        assertEquals(today.toString().replace("-", "."), text(R.id.solar_date_text));
        // For today the ganzhi line has a trailing hour part after "日 " that ends in 时. After a
        // tap on another day the line ends at 日, so the hour part appears only for today.
        assertTrue(text(R.id.gan_zhi_date).contains(dayGanzhi(today) + "日 "));
        assertTrue(text(R.id.gan_zhi_date).endsWith("时"));
        assertTrue(text(R.id.week).contains("周 星期"));
        // today_text is empty while today is shown and becomes 今 once another day is chosen;
        // tapping it returns to today.
        assertEquals("", text(R.id.today_text));

        // a tap on another day goes through the calendar's listener
        LocalDate other = today.plusDays(today.getDayOfMonth() < 20 ? 3 : -3);
        ((Miui10Calendar) a.findViewById(R.id.calendar)).month.select(other, DateChangeBehavior.CLICK);
        // The other day is three days forward before the 20th and three days back from it on, so
        // it stays in the same month: day 19 gives 22 and day 31 gives 28.
        assertTrue(text(R.id.gan_zhi_date).endsWith(dayGanzhi(other) + "日"));
        assertEquals("今", text(R.id.today_text));

        // the picker jumps to a day of another year: 2024-02-10, the Spring Festival
        a.findViewById(R.id.solar_date_text).performClick();
        Calendar c = Calendar.getInstance();
        // Calendar months are zero-based, so 1 here is February.
        c.set(2024, 1, 10, 0, 0, 0);
        f.pickerDialog.setDate(c);
        // Confirms the picker through the finish button inside its custom view, which is what
        // applies the date to the fragment.
        f.pickerDialog.custom.findViewById(R.id.tv_finish).performClick();
        assertEquals("2024.02.10", text(R.id.solar_date_text));
        assertEquals("甲辰龙年 丙寅月 " + dayGanzhi(LocalDate.of(2024, 2, 10)) + "日", text(R.id.gan_zhi_date));
        assertEquals("正月初一", text(R.id.lunar_date));
        assertTrue(text(R.id.week).startsWith("第6周 星期六"));
        assertEquals("春节", text(R.id.festival).trim());
        a.findViewById(R.id.festival).performClick();
        // A tap on the festival text starts the festival screen and carries the chosen day as the
        // serializable calendarDate extra.
        Intent festival = shadowOf(a).getNextStartedActivity();
        assertEquals(HuangliJieriActivity.class.getName(), festival.getComponent().getClassName());
        assertEquals("2024-02-10", ((ext.lunar.model.CalendarDate) festival.getSerializableExtra("calendarDate")).date.toString());

        a.findViewById(R.id.today_text).performClick();
        assertEquals(today.toString().replace("-", "."), text(R.id.solar_date_text));

        View root = a.getWindow().getDecorView();
        // Draws the whole decor view at its laid-out size into an ARGB bitmap, which native
        // graphics mode makes a real render.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // mkdirs creates the output folder when it is missing and is harmless when it already
        // exists.
        new java.io.File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screen-calendar.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void theAlmanacBlockOpensTheChosenDay() {
        CalendarFragment f = start();
        a.findViewById(R.id.solar_date_text).performClick();
        Calendar c = Calendar.getInstance();
        c.set(2027, 8, 15, 0, 0, 0);
        f.pickerDialog.setDate(c);
        f.pickerDialog.custom.findViewById(R.id.tv_finish).performClick();
        a.findViewById(R.id.huangli_percent_block).performClick();
        HuangliDetailActivity h = Robolectric.buildActivity(HuangliDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("2027.09.15", ((TextView) h.findViewById(R.id.gregorian_date)).getText().toString());
        assertEquals("农历八月十五", ((TextView) h.findViewById(R.id.lunar_date)).getText().toString());
        assertTrue(((TextView) h.findViewById(R.id.ganzhi_weekday)).getText().toString().startsWith("丁未羊年 己酉月 丁酉日"));
        h.findViewById(R.id.tommerrow_btn).performClick();
        assertEquals("2027.09.16", ((TextView) h.findViewById(R.id.gregorian_date)).getText().toString());
    }

    @Test
    public void withACurrentPersonWhoseChartCannotBeBuiltThePersonalBlocksShowTheirEmptyState() throws Exception {
        start();
        // The application object doubles as the settings store. saveUserInfo writes the current
        // person so that the next start() reads it.
        Data app = (Data) a.getApplication();
        app.getSettings().setUserName("林晓月");
        app.getSettings().setGender("女");
        app.getSettings().setBirthTime("1992-03-08 14:00:00");
        app.getSettings().saveUserInfo(app);
        // A second start() builds a fresh activity and fragment that pick up the saved person,
        // while the first one still had none.
        start();
        assertEquals(View.VISIBLE, a.findViewById(R.id.shensha_view).findViewById(R.id.detail_link).getVisibility());
        View yixiang = a.findViewById(R.id.yixiang_view);
        // Tapping items two and three switches the yixiang block between its pages. The detail
        // link has to stay visible after those taps as well.
        yixiang.findViewById(R.id.item2).performClick();
        yixiang.findViewById(R.id.item3).performClick();
        assertEquals(View.VISIBLE, yixiang.findViewById(R.id.detail_link).getVisibility());
    }

    @Test
    public void withoutOwnerTheHintLeadsToSettingsAndBadKeyWeatherStaysEmpty() throws Exception {
        CalendarFragment f = start();
        // Without an owner the switch_info hint is shown, and tapping it starts
        // PersonalInfoActivity.
        assertEquals(View.VISIBLE, a.findViewById(R.id.switch_info).getVisibility());
        assertTrue(text(R.id.relation).startsWith("今日与您的属相："));
        assertEquals(View.VISIBLE, a.findViewById(R.id.shensha_view).findViewById(R.id.detail_link).getVisibility());
        // Drains the intents queued while the page was built, so the next check sees only the one
        // started by the click.
        while (shadowOf(a).getNextStartedActivity() != null) { }
        a.findViewById(R.id.switch_info).performClick();
        assertEquals("com.vallezo.fate.wode.PersonalInfoActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // buttons and targets are parallel arrays: entry i must start targets[i], and the loop
        // bound 3 matches their length.
        int[] buttons = {R.id.huangli_percent_block, R.id.huangli_zeri, R.id.add_tip_image_view};
        Class<?>[] targets = {HuangliDetailActivity.class, HuangliZeriFenleiActivity.class, RemindActivity.class};
        for (int i = 0; i < 3; i++) {
            a.findViewById(buttons[i]).performClick();
            assertEquals(targets[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        // the chart pages need the owner's chart
        a.findViewById(R.id.bazi_dayunpiduan).performClick();
        // The chart entry refuses without an owner: it shows a toast and starts nothing.
        assertEquals("请完善命主信息", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        HttpServer server = ReplacementServer.start(0);
        // Port 0 lets the system pick a free port, and the fate.server property points the
        // fragment's requests at it.
        System.setProperty("fate.server", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            f.requestWeather("110000");
            // The request answers off the main thread, so the test sleeps and then idles the
            // looper to run the callbacks it posted. The finally block clears the property and
            // stops the server even when an assertion fails.
            Thread.sleep(1500);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("", text(R.id.weather));
        } finally {
            System.clearProperty("fate.server");
            server.stop(0);
        }

        // a forecast answer: city and the night~day temperatures, the icon level by the weather word
        JSONObject cast = new JSONObject().put("dayweather", "小雨").put("nightweather", "小雨").put("daytemp", "10").put("nighttemp", "1");
        f.onJsonArray(new JSONArray().put(new JSONObject().put("city", "北京市").put("casts", new JSONArray().put(cast))));
        // The text puts the city on one line and nighttemp before daytemp below it, so 1 and 10
        // give 1~10℃.
        assertEquals("北京市\n1~10℃", text(R.id.weather));
        // 小雨 for both halves of the day gives drawable level 3.
        assertEquals(3, ((ImageView) a.findViewById(R.id.weather_image)).getDrawable().getLevel());
        // the icon follows the half of the day it is now
        cast.put("dayweather", "晴");
        f.onJsonArray(new JSONArray().put(new JSONObject().put("city", "北京市").put("casts", new JSONArray().put(cast))));
        // With dayweather set to 晴 the level is 0 only by day, because at night the icon still
        // follows nightweather 小雨 and stays at 3.
        assertEquals(f.isNightTime() ? 3 : 0, ((ImageView) a.findViewById(R.id.weather_image)).getDrawable().getLevel());
    }
}
