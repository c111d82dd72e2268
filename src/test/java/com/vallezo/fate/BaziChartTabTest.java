/*
 * Robolectric tests for the bazi tab, opened in TestActivity with fragment_id 1. They fill the
 * birth form through its picker dialog and save it, then reload the stored profile to prove what
 * was written. They also check that the form refuses bad entries one at a time and saves nothing.
 * The pages reached from the tab are checked when an owner is set but BaziCalculator.buildChart
 * returns null partway. State passes between steps through the Data application's settings and its
 * cached almanac.
 */
package com.vallezo.fate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.style.ClickableSpan;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.vallezo.fate.cviews.BaziInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.almanac.data.BaziCalculator;
import app.almanac.data.UserProfile;

/** Bazi tab (fragment_id 1): the birth form, what it saves, and the tab's pages. */
@RunWith(RobolectricTestRunner.class)
public class BaziChartTabTest {
    private TestActivity openTab() {
        // setup() runs the activity through create, start and resume, so the tab for fragment_id 1
        // is in place before the test looks up its views.
        return Robolectric.buildActivity(TestActivity.class, new Intent().putExtra("fragment_id", 1)).setup().get();
    }

    private static void idle() {
        // Runs the tasks posted to the main looper, so work queued by the save click finishes
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks 1990-05-12 08:30 on the birth-time wheels and confirms, as a user does. */
    private static void pickBirth(BaziInputView form) {
        form.birthText.performClick();
        // Wheel values are offsets: the year wheel counts from 1901 (1990 − 1901 = 89), and month
        // and day start at 0, so 4 and 11 give 05-12; hour 8 and minute 30 are literal.
        Dialog d = ShadowDialog.getLatestDialog();
        ((NumberPicker) d.findViewById(R.id.year)).setValue(1990 - 1901);
        ((NumberPicker) d.findViewById(R.id.month)).setValue(4);
        ((NumberPicker) d.findViewById(R.id.day)).setValue(11);
        ((NumberPicker) d.findViewById(R.id.hour)).setValue(8);
        ((NumberPicker) d.findViewById(R.id.min)).setValue(30);
        // Submitting writes the wheels back to the form, which getBirth then returns with ":00"
        // seconds.
        d.findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void birthFormSavesTheOwnerAndTheTabStopsAtTheStrengthTable() throws Exception {
        TestActivity a = openTab();
        BaziInputView form = a.findViewById(R.id.bazi_input_view);
        ((EditText) form.findViewById(R.id.userName)).setText("张三");
        ((RadioButton) form.genderGroup.getChildAt(0)).setChecked(true);
        pickBirth(form);
        assertEquals("1990-05-12 08:30:00", form.getBirth());
        // the picker reopens on the chosen time
        form.birthText.performClick();
        // Submitting the reopened picker unchanged gives back the same time, so the wheels were
        // preset to it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        assertEquals("1990-05-12 08:30:00", form.getBirth());
        form.findViewById(R.id.btn_confirm_user_input).performClick();
        // The save is finished only after the looper runs.
        idle();

        UserProfile saved = new UserProfile();
        // A fresh UserProfile reads the stored values, which shows they were saved and are not
        // just held in the form.
        saved.loadProfile(a);
        assertEquals("张三", saved.getUserName());
        assertEquals("1990-05-12 08:30:00", saved.getBirthTime());
        // The first radio child stands for "男".
        assertEquals("男", saved.getGender());
        // The tab now inflates the chart layout, but BaziCalculator.buildChart returns null at the
        // hidden table bazi/wangshuai_liwai_data, so the chart stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.contentScroll).getVisibility());
        // No chart was cached in Data, since the build did not finish.
        assertNull(((Data) a.getApplication()).getAlmanac());
        // What the code computes before that table: the four pillars, the luck pillars, the ages.
        BaziCalculator calc = new BaziCalculator();
        // buildChart returns null, but calc.chart keeps the fields set before it stopped.
        assertNull(calc.buildChart(a));
        assertArrayEquals(new String[]{"庚午", "辛巳", "丁丑", "甲辰"}, calc.chart.getPillars());
        assertEquals("男", calc.chart.getGender());
        // The first luck pillar is the pair after the month pillar 辛巳, as luck runs forward here.
        assertEquals("壬午", calc.chart.getDaYunPillars()[0]);
        // 25 days forward to 芒种 (yang year, male): luck starts at 8.
        assertEquals(8, calc.chart.getDaYunAges()[0]);
        // The page buttons of the tab.
        a.findViewById(R.id.dayunButton).performClick();
        assertEquals(BaziDayunJianpiActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.myAction4).performClick();
        assertEquals(BaziShenshaActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.thinkFuture).performClick();
        // thinkFuture moves the nav host to another destination instead of starting an activity.
        assertEquals(R.id.navigation_divine, Navigation.findNavController(a, R.id.nav_host_fragment).getCurrentDestinationId());
    }

    @Test
    public void wrongEntriesAreRefusedAndNothingIsSaved() {
        TestActivity a = openTab();
        // The birthplace list is the hidden table bazi/zhentaiyang: the form says so and goes on.
        assertEquals("获取真太阳时异常", ShadowToast.getTextOfLatestToast());
        BaziInputView form = a.findViewById(R.id.bazi_input_view);
        // Each click reports only the first rule still broken, so the checks run in this order:
        // name, name length, birth time, gender, birthplace.
        View save = form.findViewById(R.id.btn_confirm_user_input);
        save.performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.userName)).setText("张");
        save.performClick();
        // One character is below the two-to-four range.
        assertEquals("允许的姓名长度2~4个字", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.userName)).setText("张三");
        save.performClick();
        assertEquals("请选择出生时间", ShadowToast.getTextOfLatestToast());
        pickBirth(form);
        save.performClick();
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        ((RadioButton) form.genderGroup.getChildAt(1)).setChecked(true);
        form.bornCheckBox.performClick();
        save.performClick();
        // After bornCheckBox is clicked, the next refusal asks for a birthplace.
        assertEquals("请选择出生地", ShadowToast.getTextOfLatestToast());
        UserProfile saved = new UserProfile();
        saved.loadProfile(a);
        // An empty birth time in the profile shows that no refused click saved anything.
        assertEquals("", saved.getBirthTime());
        // The form is still shown, so the tab did not move on.
        assertNotNull(a.findViewById(R.id.bazi_input_view));
    }

    @Test
    public void pagesOpenWithAnOwnerAndShowWhatTheyComputeBeforeTheirTables() throws Exception {
        BaziWangshuaiShiyiActivity shiyi = Robolectric.setupActivity(BaziWangshuaiShiyiActivity.class);
        TextView article = shiyi.findViewById(R.id.article);
        Spanned text = (Spanned) article.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The first ClickableSpan covers exactly the bracketed sentence.
        assertEquals("（点此了解八字旺衰的判定方法）", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(article);
        Intent next = shadowOf(shiyi).getNextStartedActivity();
        assertEquals(7, next.getIntExtra("fragment_id", 0));
        // The link opens fragment_id 7 with a url ending in the article's key.
        assertTrue(next.getStringExtra("url").endsWith("5f7d6ab973ba477ca527cf2d"));

        // Owner set, no chart cached: the pages ask BaziCalculator, which stops at the strength table.
        Data data = (Data) shiyi.getApplication();
        // Settings are written straight to Data, with no chart cached.
        data.getSettings().setUserName("张三");
        data.getSettings().setBirthTime("1990-05-12 08:30:00");
        data.getSettings().setGender("男");
        Robolectric.setupActivity(BaziDayunJianpiActivity.class);
        assertEquals("请完善命主信息", ShadowToast.getTextOfLatestToast());
        BaziJiepanActivity jiepan = Robolectric.setupActivity(BaziJiepanActivity.class);
        assertEquals("请完善命主信息", ShadowToast.getTextOfLatestToast());
        // The jiepan page shows its message view as well as the toast.
        assertEquals(View.VISIBLE, jiepan.findViewById(R.id.message).getVisibility());

        // With the chart the code computes up to that table in the cache, the pages go on to their
        // own tables: shensha without bazi/shensha_jieshi_data, luck without bazi/dayun_data_new.
        BaziCalculator calc = new BaziCalculator();
        // The null result is ignored; only the partly built calc.chart is cached through
        // setAlmanac.
        calc.buildChart(shiyi);
        data.setAlmanac(calc.chart);
        BaziShenshaActivity shensha = Robolectric.setupActivity(BaziShenshaActivity.class);
        assertEquals("自身情况、幼少年时期及祖辈父母的一些特质", ((TextView) shensha.findViewById(R.id.shensha0_label)).getText().toString());
        // The label still comes from the page, while the value falls back to "数据有误".
        assertEquals("数据有误", ((TextView) shensha.findViewById(R.id.shensha0)).getText().toString());
        BaziDayunJianpiActivity dayun = Robolectric.setupActivity(BaziDayunJianpiActivity.class);
        // The luck page shows "未到起运年" for this owner.
        assertEquals("未到起运年", ((TextView) dayun.findViewById(R.id.txtCareerSummary)).getText().toString());
    }
}
