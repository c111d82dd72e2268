/*
 * Robolectric tests of the chart list, opened as fragment_id 6 of TestActivity and backed by
 * DatabaseHelper. submit fills the BaziInputView and confirms it, and the records are then checked
 * both in the RecyclerView rows and in the database. The tests cover editing, deleting behind a
 * confirm dialog, opening a reading as the current person, and a pick mode set by the from extra.
 * Cloud sync first requires sign-in. It then round-trips through a local ReplacementServer, chosen
 * by the fate.server property, whose token signIn obtains from ApiClient by SMS.
 */
package com.vallezo.fate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.vallezo.fate.cviews.BaziInputView;
import com.welronia.yp.onelogin.ActivityYunpianSMSVerification;

import app.almanac.data.BirthRecord;
import app.bazi.star.DatabaseHelper;
import sdk.core.internal.impl.ApiClient;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MingpanTest {
    /**
     * A single application instance shared by the helpers, holding the settings, the token and the
     * mobile number that the tests change.
     */
    private final Data app = (Data) RuntimeEnvironment.getApplication();

    @After
    public void tearDown() { System.clearProperty("fate.server"); }

    private TestActivity open() {
        return Robolectric.buildActivity(TestActivity.class, new Intent(app, TestActivity.class).putExtra("fragment_id", 6)).setup().get();
    }

    /**
     * Opens a new helper for each call, so every check reads the database as it stands at that
     * moment.
     */
    private List<BirthRecord> stored() { return new DatabaseHelper(app).getAllUsers(); }

    private static RecyclerView list(TestActivity a) { return a.findViewById(R.id.mingpan_recycler_view); }

    /** fills the chart form (the input panel, which the fragment checks and stores) and confirms */
    private static void submit(TestActivity a, String name, String birth) {
        BaziInputView in = a.findViewById(R.id.bazi_view);
        in.nameInput.setText(name);
        in.birthText.setText(birth);
        ((RadioButton) in.genderGroup.getChildAt(1)).setChecked(true);
        // The gender group's child 1 is stored as 女, and the test reads it back through
        // getCalendarTime.
        in.primaryButton.performClick();
    }

    /** signs in by SMS as the sign-in screen does, for a fresh installation */
    private void signIn(String phone) throws Exception {
        // fetchToken returns a cid in its data. verifyToken exchanges that cid and the code from
        // smsFor for a token, which is stored together with the number.
        String cid = ((JSONObject) ApiClient.fetchToken(app.getPackageName(), "id", phone, 0).data).getString("cid");
        app.setToken(((JSONObject) ApiClient.verifyToken(cid, ApiClient.smsFor(phone)).data).getString("token"));
        app.setMobile(phone);
    }

    private static void clickPositive() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click may post work, such as a list refresh after a delete, that only runs once the
        // main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void rowClick(TestActivity a, int row, int button) {
        // Rows are addressed by the RecyclerView's child position, which matches record order only
        // while every row is laid out.
        list(a).getChildAt(row).findViewById(button).performClick();
    }

    @Test
    public void addEditDeleteAndOpenAReading() {
        TestActivity a = open();
        a.findViewById(R.id.btn_add_mingpan).performClick();
        submit(a, "张小花", "1990-05-12 08:00:00");
        assertEquals(1, list(a).getChildCount());
        assertEquals("张小花", stored().get(0).getName());
        // The gender is read back through getCalendarTime, the accessor that returns it.
        assertEquals("女", stored().get(0).getCalendarTime());

        rowClick(a, 0, R.id.imgBtn_edit);
        // Editing a row loads its name back into the form, and the next submit updates that record
        // instead of adding a new one.
        assertEquals("张小花", ((BaziInputView) a.findViewById(R.id.bazi_view)).nameInput.getText().toString());
        submit(a, "李小花", "1991-06-01 10:00:00");
        assertEquals("李小花", stored().get(0).getName());
        assertEquals("1991-06-01 10:00:00", stored().get(0).getBirthTime());
        assertTrue(((TextView) list(a).getChildAt(0).findViewById(R.id.tv_item_name)).getText().toString().startsWith("李小花"));

        // the bazi reading of a row: the record becomes the current person and the intro opens
        rowClick(a, 0, R.id.btn_view_bazi_mingpan);
        // Opening a reading copies the record's name and birth time into the current person
        // settings.
        assertEquals("李小花", app.getSettings().getUserName());
        assertEquals("1991-06-01 10:00:00", app.getSettings().getBirthTime());
        assertEquals(BaziJIeshaoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        rowClick(a, 0, R.id.imgBtn_delete);
        clickPositive();
        assertEquals(0, list(a).getChildCount());
        assertTrue(stored().isEmpty());
    }

    @Test
    public void pickModeOpensTheAskingScreenWithTheTappedRecord() {
        TestActivity a = open();
        a.findViewById(R.id.btn_add_mingpan).performClick();
        submit(a, "张小花", "1990-05-12 08:00:00");
        // The from extra switches the list to pick mode. There a tap on a row's edit button makes
        // the record current and starts BaziJIeshaoActivity marked as coming from MingpanFragment.
        a = Robolectric.buildActivity(TestActivity.class, new Intent(app, TestActivity.class).putExtra("fragment_id", 6)
                .putExtra("from", "BaziJIeshaoActivity")).setup().get();
        rowClick(a, 0, R.id.imgBtn_edit);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(BaziJIeshaoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("MingpanFragment", started.getStringExtra("from"));
        assertEquals("张小花", app.getSettings().getUserName());
    }

    @Test
    public void cloudSyncNeedsSignInThenRoundTripsThroughTheServer() throws Exception {
        TestActivity a = open();
        a.findViewById(R.id.btn_add_mingpan).performClick();
        submit(a, "王小明", "1985-01-02 03:00:00");
        // Without a token, confirming the save dialog starts the SMS sign-in screen instead of
        // syncing.
        a.findViewById(R.id.btn_save_mingpan).performClick();
        clickPositive();
        assertEquals(ActivityYunpianSMSVerification.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // the header's 登录 leads to the same sign-in screen
        a.findViewById(R.id.im_btn_header_login).performClick();
        // The header's 登录 leads to the same sign-in screen.
        assertEquals(ActivityYunpianSMSVerification.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        HttpServer srv = server.ReplacementServer.start(0);
        try {
            System.setProperty("fate.server", "http://127.0.0.1:" + srv.getAddress().getPort());
            signIn("13800000000");
            // A fresh activity is opened after sign-in so that the fragment reads the new token.
            a = open();
            a.findViewById(R.id.btn_save_mingpan).performClick();
            SignInTest.await(() -> "同步命盘成功".equals(ShadowToast.getTextOfLatestToast()));
            // After a sync the record's note holds the cloud id, and a later download restores
            // that same id.
            String cloudId = stored().get(0).getNote();
            assertFalse(cloudId.isEmpty());

            new DatabaseHelper(app).clearUsers();
            a = open();
            assertEquals(0, list(a).getChildCount());
            a.findViewById(R.id.btn_load_mingpan).performClick();
            SignInTest.await(() -> "下载数据成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(1, list(a).getChildCount());
            assertEquals("王小明", stored().get(0).getName());
            assertEquals(cloudId, stored().get(0).getNote());

            // another installation (new data, new uuid) signed in with the same number gets the charts back
            new DatabaseHelper(app).clearUsers();
            // Clearing the app_data preferences makes the app behave as a new installation, which
            // then needs a new sign-in.
            app.getSharedPreferences("app_data", 0).edit().clear().commit();
            signIn("13800000000");
            TestActivity other = open();
            other.findViewById(R.id.btn_load_mingpan).performClick();
            // Waits for the row itself rather than the toast, since the toast may still show the
            // earlier download message.
            SignInTest.await(() -> list(other).getChildCount() == 1);
            assertEquals("王小明", stored().get(0).getName());
        } finally {
            srv.stop(0);
        }
    }
}
