/*
 * Robolectric tests of the paid readings. Paid state is switched by WxPayHelper.setPaidForTest,
 * which the @After method resets. Intros are opened through the intent the tools tab starts,
 * filled, confirmed after the agreement box is ticked, and shown the unpaid order before a refresh
 * opens the reading once paid. The reading screens are opened through open, which returns the
 * exception thrown during setup. where turns that exception into its root cause and the first app
 * stack frame, and the tests check which method the run stopped in.
 */
package com.vallezo.fate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.vallezo.fate.cviews.BaziInputView;

import app.almanac.data.UserProfile;
import app.bazi.star.PrefsHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import pay.WxPayHelper;

@RunWith(RobolectricTestRunner.class)
public class PaidReadingTest {
    private final Data app = (Data) RuntimeEnvironment.getApplication();

    @After
    public void unpaid() { WxPayHelper.setPaidForTest(false); }

    /**
     * Saves the same person as both the current user and the owner (mingzhu), since the readings
     * read one or the other.
     */
    private void owner() {
        UserProfile s = app.getSettings();
        s.setUserName("张小花");
        s.setBirthTime("1990-05-12 08:00:00");
        s.setGender("女");
        s.setMingzhuName("张小花");
        s.setMingzhuBirthTime("1990-05-12 08:00:00");
        s.setMingzhuGender("女");
        s.saveUserInfo(app);
        s.saveMingzhuInfo(app);
    }

    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    private static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    private static Intent next(Activity a) { return shadowOf(a).getNextStartedActivity(); }

    /** opens a screen; a crash on the way (a hidden table read as null) is returned, not thrown */
    static <T extends Activity> RuntimeException open(ActivityController<T> c) {
        try {
            // setup runs create, start and resume. A RuntimeException at any step is caught, so
            // the controller still holds the partly built activity for inspection.
            c.setup();
            return null;
        } catch (RuntimeException e) {
            return e;
        }
    }

    private static void fill(BaziInputView in) {
        in.nameInput.setText("张小花");
        in.birthText.setText("1990-05-12 08:00:00");
        ((RadioButton) in.genderGroup.getChildAt(1)).setChecked(true);
    }

    /** the intent the tools tab starts for one of its entries */
    private static Intent fromTools(int entry) {
        TestActivity t = Robolectric.buildActivity(TestActivity.class).setup().get();
        // Switches the tools tab to the almanac destination, and idling lets the fragment lay out
        // its entries.
        t.navController.navigate(R.id.navigation_almanac);
        idle();
        // Drains the intents started so far, so that next returns only the one the entry's click
        // starts.
        while (next(t) != null) { }
        t.findViewById(entry).performClick();
        return next(t);
    }

    @Test
    public void baziIntroPaysThroughTheStandInAndOpensTheReadingOnlyWhenPaid() {
        BaziJIeshaoActivity b = Robolectric.buildActivity(BaziJIeshaoActivity.class, fromTools(R.id.bazijiexi_layout)).setup().get();
        assertEquals(View.VISIBLE, b.inputView.getVisibility());
        fill(b.inputView);
        b.findViewById(R.id.next).performClick();
        // Without the agreement ticked, next only shows please_read_first.
        assertEquals(app.getString(R.string.please_read_first), ShadowToast.getTextOfLatestToast());
        b.findViewById(R.id.agreement).performClick();
        b.findViewById(R.id.next).performClick();
        idle();
        // While unpaid, the payment panel replaces the content view, the message starts with 订单未支付
        // and the refresh button shows.
        assertEquals(View.VISIBLE, b.findViewById(R.id.payment_activity).getVisibility());
        assertEquals(View.GONE, b.findViewById(R.id.content_view).getVisibility());
        assertTrue(text(b, R.id.message).startsWith("订单未支付"));
        assertEquals(View.VISIBLE, b.findViewById(R.id.refresh).getVisibility());
        assertEquals(app.getString(R.string.order_status_error), ShadowToast.getTextOfLatestToast());
        assertNull(next(b));
        // The unpaid attempt leaves pay_bazi_xiangjie false in PrefsHelper.
        assertEquals(Boolean.FALSE, PrefsHelper.getInstance().get(app, "pay_bazi_xiangjie", Boolean.FALSE));
        b.findViewById(R.id.feedback).performClick();
        assertEquals(AboutActivity.class.getName(), next(b).getComponent().getClassName());

        WxPayHelper.setPaidForTest(true);
        // With the flag on, refresh reports 已完成支付 and starts the full reading.
        b.findViewById(R.id.refresh).performClick();
        idle();
        assertEquals("已完成支付", text(b, R.id.message));
        assertEquals(BaziJiepanMoreActivity.class.getName(), next(b).getComponent().getClassName());
    }

    @Test
    public void elrevanIntroPaysThroughTheStandInAndOpensTheReadingOnlyWhenPaid() {
        ElrevanJieshaoActivity e = Robolectric.buildActivity(ElrevanJieshaoActivity.class, fromTools(R.id.ziweidoushu_layout)).setup().get();
        assertEquals(View.VISIBLE, e.baziInputView.getVisibility());
        fill(e.baziInputView);
        e.findViewById(R.id.btnPay).performClick();
        // The Ziwei intro refuses btnPay with the R.string.agreement toast until the box is
        // ticked.
        assertEquals(app.getString(R.string.agreement), ShadowToast.getTextOfLatestToast());
        e.findViewById(R.id.agreement).performClick();
        e.findViewById(R.id.btnPay).performClick();
        idle();
        assertEquals(View.VISIBLE, e.findViewById(R.id.tissue).getVisibility());
        assertTrue(text(e, R.id.payresp).startsWith("订单未支付"));
        assertNull(next(e));
        WxPayHelper.setPaidForTest(true);
        e.findViewById(R.id.btnRefresh).performClick();
        idle();
        assertEquals(ElrevanJiepanMoreActivity.class.getName(), next(e).getComponent().getClassName());
    }

    @Test
    public void baziReadingsStopAtTheChartBuildWhichReadsAHiddenTable() {
        owner();
        WxPayHelper.setPaidForTest(true);
        // The single-topic class is a subclass of BaziJiepanMoreActivity, so both run through the
        // same loadChart path.
        for (Class<? extends BaziJiepanMoreActivity> k : java.util.List.of(BaziJiepanMoreActivity.class, BaziJiepanMoreDanxiangActivity.class)) {
            ActivityController<? extends BaziJiepanMoreActivity> c = Robolectric.buildActivity(k,
                    new Intent(app, k).putExtra("pay_type", "pay_bazi_danxiang_caifu"));
            RuntimeException stop = open(c);
            // BaziCalculator.buildChart reads bazi/wangshuai_liwai_data (not shipped), answers null, and loadChart stops on it
            assertTrue(where(stop), stop instanceof NullPointerException && where(stop).contains("BaziJiepanMoreActivity.loadChart"));
            // The failed load leaves baziInfo null and the jump button hidden.
            assertNull(c.get().baziInfo);
            assertEquals(View.GONE, c.get().jumpButton.getVisibility());
        }
    }

    @Test
    public void elrevanReadingsBuildTheChartAndStopAtThePalaceTables() {
        owner();
        WxPayHelper.setPaidForTest(true);
        for (Class<? extends ElrevanJiepanMoreActivity> k : java.util.List.of(ElrevanJiepanMoreActivity.class, ElrevanJiepanMoreDanxiangActivity.class)) {
            ActivityController<? extends ElrevanJiepanMoreActivity> c = Robolectric.buildActivity(k,
                    new Intent(app, k).putExtra("pay_type", "pay_bziwei_danxiang_ming"));
            // The pay_type extra selects which single reading opens; the same extra goes to both
            // classes in the loop.
            RuntimeException stop = open(c);
            // The Ziwei chart is built and kept on the application, and the header is filled from
            // the owner's name, before the palace step stops.
            assertNotNull(app.getZiweiChart());
            assertEquals("您张小花的紫微十二宫详解", c.get().headerView.getText().toString());
            // the palace readings come from elrevan/zw_lm_gong_* (not shipped): Palace.getMainStar stops on them
            assertTrue(where(stop), where(stop).contains("Palace.getMainStar"));
        }
    }

    @Test
    public void samplesAndIntroVariantsShowTheirTextsAndSingleReadingsStopAtTheirTables() {
        owner();
        FanliBaziActivity f = Robolectric.buildActivity(FanliBaziActivity.class).setup().get();
        assertTrue(text(f, R.id.txt_12).startsWith("*注释："));
        BaziJieshaoDayunActivity d = Robolectric.buildActivity(BaziJieshaoDayunActivity.class).setup().get();
        assertTrue(text(d, R.id.tv_desc).contains("八字十年大运精批"));
        ElrevanJieshaoDayunActivity z = Robolectric.buildActivity(ElrevanJieshaoDayunActivity.class).setup().get();
        assertTrue(text(z, R.id.param_desc1).startsWith("事业、职场的变化趋势"));
        // xx/xx and hl/zejitongzhi, bazi/rizhucaiyuan, bazi/rizhuyinyuan are not shipped
        assertTrue(where(open(Robolectric.buildActivity(XingxiuActivity.class))).contains("XingxiuActivity.computeMansion"));
        assertTrue(where(open(Robolectric.buildActivity(BaziRizhuCaiyuanActivity.class))).contains("BaziRizhuCaiyuanActivity.loadDataFile"));
        assertTrue(where(open(Robolectric.buildActivity(BaziRizhuYinyuanActivity.class))).contains("BaziRizhuYinyuanActivity.loadDataFile"));
    }

    static String where(Throwable t) {
        // Returning "no stop" rather than null gives the assertion message something to show when
        // a screen opened without an exception.
        if (t == null) return "no stop";
        while (t.getCause() != null) t = t.getCause();
        // Walks to the root cause and reports it together with its first frame in a com.vallezo,
        // app. or almanac class. When there is no such frame, only the exception is returned.
        for (StackTraceElement e : t.getStackTrace()) if (e.getClassName().startsWith("com.vallezo") || e.getClassName().startsWith("app.") || e.getClassName().startsWith("almanac")) return t + " " + e;
        return t.toString();
    }
}
