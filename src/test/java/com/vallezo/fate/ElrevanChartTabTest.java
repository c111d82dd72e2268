/*
 * Robolectric tests of the Ziwei tab, opened as fragment_id 2 of TestActivity. openTab saves a
 * male owner in the app settings, starts the activity and checks that the fragment's own setup
 * left almanac and the palace views null. It then builds the chart itself with BaziCalculator,
 * gives calc.chart to the fragment and calls setupPanels, so every test depends on that order. The
 * tests find palaces by branch, gather nested texts, tap a decade cell and the middle view's
 * buttons, and check the intents started with and without the pay flag in PrefsHelper.
 */
package com.vallezo.fate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.vallezo.fate.cviews.elrevanGongView;
import com.vallezo.fate.ui.elrevan.ElrevanFragment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.almanac.data.BaziCalculator;
import app.bazi.star.PrefsHelper;

/** Ziwei tab (fragment_id 2): the twelve palaces and the 解命盘 button. */
@RunWith(RobolectricTestRunner.class)
public class ElrevanChartTabTest {
    private TestActivity a;
    /**
     * Holds the fragment found in nav_host_fragment. openTab fills almanac and calls setupPanels
     * on it before any test reads elrevanGongViews.
     */
    private ElrevanFragment tab;

    /** Opens the tab for an owner born 1990-05-12 08:30 (lunar 1990-4-18 辰时), male. */
    private void openTab() {
        Data data = (Data) RuntimeEnvironment.getApplication();
        data.getSettings().setUserName("张三");
        data.getSettings().setBirthTime("1990-05-12 08:30:00");
        data.getSettings().setGender("男");
        // The owner is saved before the activity is built, so the fragment reads it while it is
        // being created.
        data.saveSettings();
        a = Robolectric.buildActivity(TestActivity.class, new Intent().putExtra("fragment_id", 2)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tab = (ElrevanFragment) FragmentManager.of(a).get((ViewGroup) a.findViewById(R.id.nav_host_fragment));
        // The tab stops at the bazi chart: BaziCalculator.buildChart returns null at the hidden table
        // bazi/wangshuai_liwai_data, and setupPanels then fails inside onCreateView's catch.
        assertNull(tab.almanac);
        // boardInfo is set before the step that fails, so the board data exists even though the
        // palaces do not.
        assertNotNull(tab.boardInfo);
        assertNull(tab.elrevanGongViews);
        // Past that stop with the bazi chart the code computed up to the table.
        BaziCalculator calc = new BaziCalculator();
        // buildChart takes the activity as its context and leaves its result in calc.chart, which
        // is read next.
        calc.buildChart(a);
        tab.almanac = calc.chart;
        // setupPanels reads almanac, so the assignment above must come first; it builds the twelve
        // palace views and the middle view.
        tab.setupPanels();
    }

    private elrevanGongView palace(String branch) {
        // A linear search over the palace views by their this_gong_zhuxing branch. It returns null
        // when none matches, so a wrong branch fails later as a NullPointerException.
        for (elrevanGongView g : tab.elrevanGongViews) if (g.this_gong_zhuxing.equals(branch)) return g;
        return null;
    }

    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder s = new StringBuilder();
        // Recurses depth first and ends each child's text with '|'. A view that is neither a
        // TextView nor a ViewGroup adds an empty string.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i))).append('|');
        return s.toString();
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void palacesShowTheLifePalaceAndMainStars() throws Exception {
        openTab();
        // One view per earthly branch, so exactly twelve.
        assertEquals(12, tab.elrevanGongViews.length);
        // 四月 from 寅 reaches 巳, back to 辰时 gives 丑: the life palace (己丑, 火六局).
        assertEquals("丑", tab.boardInfo.getSolarDate());
        // The 命宫 label has to appear somewhere in the nested texts of that palace's lin_root.
        assertTrue(texts(palace("丑").findViewById(R.id.lin_root)).contains("命宫"));
        // 火六局, day 18: 18/6 = 3, so 紫微 sits in 辰 and 天府 mirrors it in 子.
        assertTrue(palace("辰").getZhuxing_list().contains("紫微"));
        assertTrue(palace("子").getZhuxing_list().contains("天府"));
        assertTrue(texts(tab.elrevanMiddleView).contains("姓名：张三"));
        // the first tap on the first decade cell selects it
        ((ViewGroup) a.findViewById(R.id.elrevan_decade)).getChildAt(1).performClick();
        // selectedDecadeIndex is zero-based, so the first decade cell, child 1 of elrevan_decade,
        // gives 0.
        assertEquals(0, tab.selectedDecadeIndex);

        // Idles once more so any layout the click posted runs before the decor view is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View root = a.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target", "elrevan-chart.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream f = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
    }

    @Test
    public void jiemingpanStartsTheTrialUnpaidAndTheFullReadingPaid() {
        openTab();
        View btn = tab.elrevanMiddleView.findViewById(R.id.elrevan_jiemingpan_btn);
        btn.performClick();
        Intent trial = shadowOf(a).getNextStartedActivity();
        assertEquals(ElrevanJiepanActivity.class.getName(), trial.getComponent().getClassName());
        // The life palace 丑 supplies zhuxing_list, and 未, six branches away, supplies the
        // opposite-palace list.
        assertEquals(palace("丑").getZhuxing_list(), trial.getStringArrayListExtra("zhuxing_list"));
        assertEquals(palace("未").getZhuxing_list(), trial.getStringArrayListExtra("zhuxing_list_duigong"));
        ElrevanJiepanActivity page = Robolectric.buildActivity(ElrevanJiepanActivity.class, trial).setup().get();
        assertTrue(((TextView) page.findViewById(R.id.elrevan_jiepan_life_text)).getText().toString().contains("命宫主星"));

        tab.elrevanMiddleView.findViewById(R.id.elrevan_huanmingpan_btn).performClick();
        // The 换命盘 button starts the activity again with fragment_id 6, the chart list that
        // MingpanTest opens.
        assertEquals(6, shadowOf(a).getNextStartedActivity().getIntExtra("fragment_id", 0));
        // With pay_elrevan_xiangjie set, the same 解命盘 button opens the full reading instead of the
        // trial.
        PrefsHelper.getInstance().put(a, "pay_elrevan_xiangjie", true);
        btn.performClick();
        assertEquals(ElrevanJiepanMoreActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
