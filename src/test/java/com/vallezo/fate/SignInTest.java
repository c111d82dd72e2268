/*
 * Tests SMS sign-in and sign-out against the Data app's stored token, mobile and roles.
 * ActivityYunpianSMSVerification fetches an app id, requests a code, rejects a wrong one, and on
 * the issued one stores token and mobile and hands over to ActivityAuthResult. That screen returns
 * to TestActivity at the fragment_id matching the level set beforehand. The await helper polls a
 * condition while idling the main looper, since the login work finishes off the main thread and
 * reports back through it.
 */
package com.vallezo.fate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.vallezo.fate.cviews.LoginRegView;
import com.welronia.yp.onelogin.ActivityYunpianSMSVerification;
import com.welronia.yp.onelogin.QPOneLogin;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import sdk.core.internal.impl.ApiClient;
import sdk.core.internal.impl.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private final Data app = (Data) RuntimeEnvironment.getApplication();

    /**
     * Polls for up to 2000 rounds of 10 ms, about 20 s, and asserts the condition at the end so a
     * timeout fails the test.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void smsSignInAcceptsOnlyTheIssuedCodeAndReturnsToTheAskingPage() throws Exception {
        // Clearing the singleton makes the activity build a fresh one for this test.
        QPOneLogin.instance = null;
        app.setLevel(6);
        ActivityYunpianSMSVerification a = Robolectric.buildActivity(ActivityYunpianSMSVerification.class).setup().get();
        // The code request depends on the app id that the activity fetches after it starts.
        await(() -> !PrefsHelper.getInstance(app).getAppId().isEmpty());
        a.phoneEdit.setText("13800138000");
        assertTrue(a.codeTextView.isEnabled());
        a.codeTextView.performClick();
        await(() -> a.cid != null);
        // The code the test client issued for this number.
        String code = ApiClient.smsFor("13800138000");

        // A wrong code that can never equal the issued one: 111111 when the issued code is 000000,
        // otherwise 000000.
        a.codeEdit.setText(code.equals("000000") ? "111111" : "000000");
        a.confirmButton.performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", app.getToken());
        assertFalse(a.isFinishing());

        a.codeEdit.setText(code);
        a.confirmButton.performClick();
        await(() -> !app.getToken().isEmpty());
        assertEquals("13800138000", app.getMobile());
        assertTrue(a.isFinishing());
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityAuthResult.class.getName(), result.getComponent().getClassName());
        ActivityAuthResult r = Robolectric.buildActivity(ActivityAuthResult.class, result).setup().get();
        // Called with a null view; the return needs no clicked view.
        r.backTo(null);
        Intent back = shadowOf(r).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(6, back.getIntExtra("fragment_id", 0));
    }

    @Test
    public void logoutClearsTokenMobileAndRoles() {
        app.setToken("t1");
        app.setMobile("13800138000");
        app.setRoles("admin");
        // Built with null attributes; with a token already set it starts with the login button
        // hidden.
        LoginRegView v = new LoginRegView(app, null);
        assertEquals(View.GONE, v.loginButton.getVisibility());
        v.logoutButton.performClick();
        assertEquals("", app.getToken() + app.getMobile() + app.getRoles());
        assertEquals(View.VISIBLE, v.loginButton.getVisibility());
        assertEquals(View.GONE, v.logoutButton.getVisibility());
    }
}
