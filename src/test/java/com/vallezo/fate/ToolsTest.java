/*
 * Tests the tools tab and the day-selection screens, feeding made-up JSON tables into public
 * fields in place of the bundled data. It covers the tab's entry clicks, AlmanacDayList filtering,
 * ZeriActivity with and without an owner chart, and CeHaomaActivity's number reading. dayGanzhi
 * computes each day's stem and branch independently, so the expected lists are derived from the
 * calendar rather than fixed dates. Results are read back from RecyclerView children and started
 * intents.
 */
package com.vallezo.fate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.almanac.data.CalendarEntry;
import app.almanac.day.AlmanacDayList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    private final Data app = (Data) RuntimeEnvironment.getApplication();
    /**
     * A position n in the sixty-day cycle maps to STEMS[n % 10] followed by BRANCHES[n % 12].
     */
    private static final String STEMS = "甲乙丙丁戊己庚辛壬癸", BRANCHES = "子丑寅卯辰巳午未申酉戌亥";

    /**
     * Returns the next intent the activity started, or null once none are left.
     */
    private static Intent next(android.app.Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void toolsTabEntriesStartTheirScreens() {
        TestActivity a = Robolectric.buildActivity(TestActivity.class).setup().get();
        a.navController.navigate(R.id.navigation_almanac);
        shadowOf(Looper.getMainLooper()).idle();
        // Drains the intents started during setup, so each later call sees only the intent from
        // its own click.
        while (next(a) != null) { }
        ReminderTest.shot(a, "screen-tools");
        int[] entries = {R.id.bazijiexi_layout, R.id.ziweidoushu_layout, R.id.fatihaoma_layout, R.id.bazizeri_layout};
        Class<?>[] targets = {BaziJIeshaoActivity.class, ElrevanJieshaoActivity.class, CeHaomaActivity.class, ZeriActivity.class};
        // The expected "from" extra: "tools" for the first two entries, and absent for the others.
        String[] from = {"tools", "tools", null, null};
        for (int i = 0; i < 4; i++) {
            a.findViewById(entries[i]).performClick();
            Intent started = next(a);
            assertEquals(targets[i].getName(), started.getComponent().getClassName());
            assertEquals(from[i], started.getStringExtra("from"));
        }
        a.findViewById(R.id.service_desc_view6).performClick();
        assertEquals("即将上市，敬请期待", ShadowToast.getTextOfLatestToast());
        // This entry only shows a toast and starts nothing.
        assertNull(next(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.cyj_layout).getVisibility());
    }

    /** day ganzhi by the sexagenary count from 2000-01-01 (戊午, index 54) */
    private static String dayGanzhi(Calendar c) {
        // Both calendars are cleared to local midnight, and the day difference plus 54 is taken
        // mod 60. Adding 43,200,000 ms, half a day, before dividing rounds to the nearest day, so
        // a 23- or 25-hour daylight-saving day still counts as one. floorMod keeps earlier dates
        // in 0..59. Example: 2000-01-01 gives n=54, STEMS[4] 戊 and BRANCHES[6] 午; 2000-01-07 gives
        // 60 mod 60 = 0, 甲子.
        Calendar base = Calendar.getInstance(), day = Calendar.getInstance();
        base.clear();
        base.set(2000, 0, 1);
        day.clear();
        day.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        int n = (int) Math.floorMod((day.getTimeInMillis() - base.getTimeInMillis() + 43200_000L) / 86400_000L + 54, 60L);
        return "" + STEMS.charAt(n % 10) + BRANCHES.charAt(n % 12);
    }

    @Test
    public void dateSearchKeepsDaysListingTheCategoryAndOpensTheDay() throws Exception {
        // empty window first, so the constructor reads no day of the hidden hl/yiji table
        AlmanacDayList list = new AlmanacDayList(app, "嫁娶", "2030-01-02", "2030-01-01", false);
        // made-up table: every month, every day ganzhi; 甲 days list 嫁娶 under 宜, 乙 days only under 忌
        JSONObject table = new JSONObject();
        // Twelve months, each keyed by branch plus 月 and holding 60 rows of the form ganzhi, "",
        // "", yi, ji.
        for (int m = 0; m < 12; m++) {
            JSONArray rows = new JSONArray();
            for (int d = 0; d < 60; d++) {
                String gz = "" + STEMS.charAt(d % 10) + BRANCHES.charAt(d % 12);
                // Day rows other than 甲 carry 嫁娶 only inside the longer item 嫁娶出行. Since only 甲
                // days are expected, a day counts only when the category is a whole item, not a
                // substring.
                String yi = d % 10 == 0 ? "祭祀、嫁娶" : "祭祀、嫁娶出行";
                rows.put(new JSONArray().put(gz).put("").put("").put(yi).put(d % 10 == 1 ? "嫁娶" : "动土"));
            }
            table.put(BRANCHES.charAt(m) + "月", rows);
        }
        // Table and window are replaced in the fields before loadDays runs again, now over
        // 2030-03-01 to 2030-04-30.
        list.almanacJson = table;
        list.startDate = "2030-03-01";
        list.endDate = "2030-04-30";
        list.loadDays();
        List<String> expected = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2030, 2, 1);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        // c starts on 1 March 2030, so months 2 and 3, March and April, match the loaded window.
        while (c.get(Calendar.MONTH) < 4) {
            if (dayGanzhi(c).startsWith("甲")) expected.add(f.format(c.getTime()));
            c.add(Calendar.DATE, 1);
        }
        List<String> kept = new ArrayList<>();
        for (CalendarEntry e : list.getDayItems()) kept.add(e.getDateKey());
        assertEquals(expected, kept);
        assertEquals("吉", list.getDayItems().get(0).getLunarDate());
        // The entry's solar-term text holds that day's ganzhi followed by 日.
        assertTrue(list.getDayItems().get(0).getSolarTerm().contains(dayGanzhi(cal(expected.get(0))) + "日"));

        // a day row of the list screen opens that day's almanac
        HuangliZeriActivity h = Robolectric.buildActivity(HuangliZeriActivity.class).create().get();
        h.dataLoader = list;
        h.setupRecyclerView();
        RecyclerView rv = h.findViewById(R.id.huangli_zeri_rv);
        // The list has one child more than the kept days.
        assertEquals(expected.size() + 1, rv.getChildCount());
        rv.getChildAt(1).performClick();
        Intent day = next(h);
        assertEquals(HuangliDetailActivity.class.getName(), day.getComponent().getClassName());
        assertEquals(expected.get(1), day.getStringExtra("choose_date"));
    }

    private static Calendar cal(String date) throws Exception {
        Calendar c = Calendar.getInstance();
        c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
        return c;
    }

    @Test
    public void zeriWithoutOwnerLeadsToOwnerForm() {
        // No owner chart has been set, so the screen shows its empty text.
        ZeriActivity z = Robolectric.buildActivity(ZeriActivity.class).setup().get();
        TextView empty = z.findViewById(R.id.no_date_text_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        empty.performClick();
        Intent form = next(z);
        assertEquals(TestActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(5, form.getIntExtra("fragment_id", 0));
    }

    /**
     * A row whose first cell is followed by the given cells in order.
     */
    private static JSONArray row(String first, String... cells) {
        JSONArray r = new JSONArray().put(first);
        for (String c : cells) r.put(c);
        return r;
    }

    @Test
    public void zeriWithOwnerListsTheDaysOfTheChosenCategory() throws Exception {
        ZeriActivity z = Robolectric.buildActivity(ZeriActivity.class).setup().get();
        // owner 甲子 day; made-up selection table in place of the hidden bazi/zeri_data_new:
        // 职权 on 甲 days, and the owner's day branch 子 rules out 午 days
        app.almanac.data.AlmanacInfo owner = new app.almanac.data.AlmanacInfo();
        // Four pillars with 甲子 as the day pillar, so the day stem is 甲 and the day branch is 子.
        owner.setPillars(new String[]{"庚午", "戊寅", "甲子", "甲子"});
        owner.setGender("男");
        app.setMingzhuChart(owner);
        // Twelve empty cells stand for clash rows that rule out nothing.
        String[] none = new String[12];
        java.util.Arrays.fill(none, "");
        String[] dayClash = none.clone();
        // Cell 0 belongs to 子, index 0 in BRANCHES, and names 午 as the branch it rules out.
        dayClash[0] = "午";
        String[] stems = new String[10];
        java.util.Arrays.fill(stems, "");
        // Cell 0, for stem 甲, lists the six 甲 days.
        stems[0] = "甲子甲戌甲申甲午甲辰甲寅";
        // The 职权 row is "吉" and "~" followed by the ten stem cells; the other tables are empty or
        // rule nothing out.
        JSONObject table = new JSONObject().put("身弱择日", new JSONArray().put(row("职权", concat(new String[]{"吉", "~"}, stems))))
                .put("身强择日", new JSONArray()).put("年破", new JSONArray().put(row("", none)))
                .put("年支择日", new JSONArray().put(row("", none))).put("日支择日", new JSONArray().put(row("", dayClash)))
                .put("月破", new JSONArray().put(row("", none)));
        // The loader's data, owner and day stem are set directly, so applyOptions works on these
        // tables.
        z.dataLoader.data = table;
        z.dataLoader.almanacInfo = owner;
        z.dataLoader.dayStem = "甲";
        z.applyOptions("职权", false, false);
        List<String> expected = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        // The next 365 days from tomorrow: every 甲 day except 甲午, which the 子 clash rules out.
        for (int i = 1; i <= 365; i++) {
            c.add(Calendar.DATE, 1);
            String gz = dayGanzhi(c);
            if (gz.startsWith("甲") && !gz.equals("甲午")) expected.add(f.format(c.getTime()));
        }
        RecyclerView rv = z.findViewById(R.id.huangli_recycler_view);
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertEquals(expected.size() + 1, rv.getChildCount());
        // The range text ends with the category and the count, for example " 职权 有30条" when 30 days
        // are kept.
        assertTrue(((TextView) z.findViewById(R.id.date_range_text_view)).getText().toString().endsWith(" 职权 有" + expected.size() + "条"));
        rv.getChildAt(0).performClick();
        assertEquals(expected.get(0), next(z).getStringExtra("choose_date"));
    }

    /**
     * Returns a new array holding a's items followed by b's.
     */
    private static String[] concat(String[] a, String[] b) {
        String[] r = java.util.Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    @Test
    public void numberDivination() throws Exception {
        CeHaomaActivity c = Robolectric.buildActivity(CeHaomaActivity.class).setup().get();
        c.findViewById(R.id.cehaoma_search).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) c.findViewById(R.id.tv_result)).getText().toString());
        // more than 20 characters are cut to 20 with the code's message
        android.widget.EditText input = c.findViewById(R.id.cehaoma_number);
        // 25 digits, five over the 20-character limit.
        input.setText("1234567890123456789012345");
        assertEquals("超出字数限制", ShadowToast.getTextOfLatestToast());
        assertEquals("12345678901234567890", input.getText().toString());

        // made-up tables in the shape the code reads, for upper trigram 震四, lower 4, moving line 6
        JSONArray lines = new JSONArray();
        // Each 24x24 cell text names its own indices, so the asserted views show which cell the
        // code read, such as [20][10] for the upper left.
        for (int i = 0; i < 24; i++) {
            JSONArray texts = new JSONArray();
            for (int j = 0; j < 24; j++) texts.put("卦" + i + "-" + j);
            lines.put(texts);
        }
        JSONArray pairs = new JSONArray();
        for (int i = 0; i < 6; i++) {
            JSONArray p = new JSONArray();
            for (int j = 0; j < 16; j++) p.put("甲乙");
            pairs.put(p);
        }
        // The number and tables are set directly in the fields, bypassing the input check, before
        // calculateHaoma runs.
        c.haoma = "13800138000";
        c.haomaData = new JSONObject().put("震四", lines);
        c.dataBaziDuizhao = new JSONObject().put("震四", pairs);
        c.calculateHaoma();
        assertEquals("前：12，后：12 | 上挂：4，下挂：4，动爻：6", ((TextView) c.findViewById(R.id.tv_result)).getText().toString());
        assertEquals("卦20-10", ((TextView) c.findViewById(R.id.tv_upper_left)).getText().toString());
        assertEquals("卦23-11", ((TextView) c.findViewById(R.id.tv_bottom_right)).getText().toString());
        // no owner chart: the link to the owner form shows instead of the ten-god reading
        assertEquals(View.VISIBLE, c.findViewById(R.id.tv_gotest).getVisibility());
    }
}
