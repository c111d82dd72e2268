/*
 * Runs a phone-and-SMS-code sign-in screen. Tapping the get-code text starts a once-a-second
 * countdown on it and hands the phone number to QPOneLogin through a FetchTokenCallback; a
 * successful reply's cid is stored, and confirm later passes that cid and the typed code through a
 * VerifyTokenCallback. Every result and the back-press cancel are relayed to QPOneLogin's
 * smsCallback, and lifecycle events go to its smsLifecycleCallback. The text watchers, the
 * countdown and the helpers share secondsLeft and cid, and secondsLeft equal to 60 is what marks
 * the get-code text as idle.
 */
package com.welronia.yp.onelogin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welronia.yp.onelogin.callback.QPResultCallback;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for logging in with a phone number and an SMS verification code.
 */
public class ActivityYunpianSMSVerification extends Activity {
    /**
     * One tick per run: it shows secondsLeft in the waiting text and keeps the get-code text
     * disabled, then reposts itself after 1000 ms. Starting from 60, it shows 60 down to 0, 61
     * ticks in all, before it restores the idle state.
     */
    public final class CountDownTask implements Runnable {
        @Override
        public final void run() {
            String waitingText = getResources().getString(R.string
                    .qp_get_verification_count_down);
            codeTextView.setText(String.format(Locale.getDefault(),
                    waitingText, secondsLeft));
            resetGetCodeButton();
            // On the tick that displayed 0, resetting to 60 lets enableGetCodeButton pass its idle
            // check, and the task stops reposting.
            if (secondsLeft == 0) {
                secondsLeft = 60;
                codeTextView.setText(R.string.qp_get_verification);
                enableGetCodeButton();
            } else {
                --secondsLeft;
                codeTextView.postDelayed(this, 1000);
            }
        }
    }

    /**
     * Rechecks both buttons on every phone edit, because the confirm button depends on the phone
     * as well as on the code.
     */
    private final class PhoneTextWatcher implements TextWatcher {

        @Override
        public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public final void afterTextChanged(Editable editable) {
            updateConfirmButton();
            // While a countdown runs, enableGetCodeButton does nothing, so editing the phone
            // cannot re-enable the get-code text early.
            if (isPhoneInputValid(editable)) {
                enableGetCodeButton();
            } else {
                resetGetCodeButton();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yp_activity_sms_veryfication);

        findViewById(R.id.qp_back_iv).setOnClickListener(v -> onBackPressed());

        // Drops the translucent status bar and paints it white; on API 23 and above, the
        // light-status-bar flag makes its icons dark so they stay visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.qp_white_color));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        // Opened as the app's sign-in screen (no SDK caller): init the SDK and keep the result in Data.
        if (QPOneLogin.getInstance().smsCallback == null) {
            QPOneLogin.getInstance().init(this, getPackageName(), new com.vallezo.fate.SignInCallback(this));
            QPOneLogin.getInstance().smsCallback = new com.vallezo.fate.SignInCallback(this);
        }
        // May be null, which is why every lifecycle override checks it before forwarding.
        lifecycleCallbacks = QPOneLogin.getInstance().smsLifecycleCallback;
        this.phoneEdit = (EditText) findViewById(R.id.qp_phone_et);
        codeEdit = (EditText) findViewById(R.id.qp_code_et);
        confirmButton = (Button) findViewById(R.id.qp_confirm_btn);
        codeTextView = (TextView) findViewById(R.id.qp_get_code_tv);

        // Keeps the confirm button visible above the soft keyboard on every layout pass.
        final View rootView = findViewById(R.id.root);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r will be populated with the coordinates of the area that is still visible.
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int rootHeight = getWindow().getDecorView().getHeight();
                // The height hidden below the visible frame, e.g. by the soft keyboard
                int heightDiff = rootHeight - r.bottom;

                // The space below the confirm button
                int bottomToTop = rootHeight - confirmButton.getBottom();
                int delta = heightDiff - bottomToTop;
                // if the confirm button is hidden, scroll the root view so it sits 35 dp above the hidden area
                if (delta > 0) {
                    // Example: with rootHeight 2000, r.bottom 1200 and a button bottom of 1500,
                    // heightDiff is 800, bottomToTop is 500 and delta is 300; at density 3, 35 dp
                    // rounds to 105, so the view scrolls up by 405.
                    int shiftUp = delta + (int) (getResources()
                            .getDisplayMetrics().density * 35f + 0.5f);
                    rootView.scrollTo(0, shiftUp);
                } else {
                    rootView.scrollTo(0, 0);
                }
            }
        });

        // The get-code text starts disabled until the phone watcher sees a valid number.
        disableGetCodeButton();
        confirmButton.setOnClickListener(new ConfirmClickListener());
        phoneEdit.addTextChangedListener(new PhoneTextWatcher());
        codeEdit.addTextChangedListener(new CodeTextWatcher());
        codeTextView.setOnClickListener(new GetCodeClickListener());

        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.onActivityCreated(this, savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending tick stops the countdown from reposting itself after the screen is
        // gone.
        if (codeTextView != null && countDownTask != null) {
            codeTextView.removeCallbacks(countDownTask);
        }

        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.onActivityDestroyed(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.onActivityStarted(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.onActivityStopped(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.onActivityResumed(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.onActivityPaused(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * Only this overload forwards to the lifecycle callbacks; the PersistableBundle overload just
     * calls super.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.onActivitySaveInstanceState(this, outState);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a gesture is checked, and super still gets every event, so the touch
        // reaches its target as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (codeEdit != null && phoneEdit != null) {
                hideKeyboardIfOutside(ev, codeEdit);
                hideKeyboardIfOutside(ev, phoneEdit);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Builds the field's bounds from its position in the window and compares them with the event
     * coordinates. The comparisons are strict, so a touch exactly on an edge counts as outside and
     * clears focus and hides the keyboard.
     */
    public final void hideKeyboardIfOutside(MotionEvent ev, EditText view) {
        int[] location = {0, 0};
        view.getLocationInWindow(location);
        int x = location[0], y = location[1];
        int bottom = y + view.getHeight();
        int right = x + view.getWidth();

        if (!(ev.getX() > x && ev.getX() < right
                && ev.getY() > y && ev.getY() < bottom)) {
            view.clearFocus();

            InputMethodManager imm = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Calls super first, then reports a cancel with status 1001 to smsCallback; the JSONException
     * from building the object is swallowed.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", 1001);
            jsonObject.put("msg", "User cancels login");
            QPOneLogin.getInstance().smsCallback.onFail(jsonObject.toString());
        } catch (JSONException ignored) {
        }
    }

    /**
     * Closes the screen only on success; on failure the error is relayed and the user stays here
     * to retry.
     */
    private final class ConfirmResultCallback implements QPResultCallback {

        @Override
        public final void onSuccess(String status) {
            QPOneLogin.getInstance().smsCallback.onSuccess(status);
            finish();
        }

        @Override
        public final void onFail(String error) {
            QPOneLogin.getInstance().smsCallback.onFail(error);
        }

    }

    private final class ConfirmClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
            QPOneLogin instance = QPOneLogin.getInstance();
            // cid is null until a code request has succeeded, and it is passed along as it is.
            instance.ensureInitialized(new VerifyTokenCallback(instance, cid, codeEdit.getText().toString(),
                    new ConfirmResultCallback()));
        }
    }

    /**
     * Parses the success reply for its cid before relaying the raw result. If the reply is not
     * valid JSON, the success turns into an onFail that carries the exception text.
     */
    private final class GetCodeResultCallback implements QPResultCallback {
        @Override
        public final void onSuccess(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // optString yields an empty string, not null, when the reply has no cid.
                cid = jsonObject.optString("cid");
                QPOneLogin.getInstance().smsCallback.onSuccess(result);
            } catch (JSONException e) {
                e.printStackTrace();
                QPOneLogin.getInstance().smsCallback.onFail(e.toString());
            }
        }

        @Override
        public final void onFail(String error) {
            QPOneLogin.getInstance().smsCallback.onFail(error);
        }
    }

    /**
     * Disables the text and starts the countdown before the request is sent, so a second tap
     * cannot start a parallel countdown.
     */
    private final class GetCodeClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
            // One task is created lazily and reused, which lets onDestroy remove it by reference.
            if (countDownTask == null) {
                countDownTask = new CountDownTask();
            }
            resetGetCodeButton();
            codeTextView.post(countDownTask);
            QPOneLogin instance = QPOneLogin.getInstance();
            instance.ensureInitialized(new FetchTokenCallback(instance, phoneEdit.getText().toString(),
                    new GetCodeResultCallback()));
        }
    }

    private final class CodeTextWatcher implements TextWatcher {

        @Override
        public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public final void afterTextChanged(Editable editable) {
            updateConfirmButton();
        }
    }

    public final void disableGetCodeButton() {
        codeTextView.setTextColor(getResources().getColor(R.color.qp_text_inactive_color));
        codeTextView.setEnabled(false);
    }

    /**
     * Enabled only when the phone is valid and the code has at least 4 characters; the background
     * drawable changes with the enabled state.
     */
    private void updateConfirmButton() {
        // if phone number is valid
        boolean readyToEnable = isValidPhone(phoneEdit.getText());
        if (readyToEnable) {
            // and if verification code has at least 4 digits
            Editable code = codeEdit.getText();
            readyToEnable = !TextUtils.isEmpty(code) && code.toString().length() >= 4;
        }

        if (readyToEnable) {
            confirmButton.setEnabled(true);
            confirmButton.setBackgroundResource(R.drawable.qp_confirm_active_bg);
        } else {
            confirmButton.setEnabled(false);
            confirmButton.setBackgroundResource(R.drawable.qp_confirm_in_active_bg);
        }
    }

    public static boolean isPhoneInputValid(Editable editable) {
        return isValidPhone(editable);
    }

    /**
     * Checks only that the length is exactly 11, not which characters are used; null or empty text
     * is invalid.
     */
    public static boolean isValidPhone(Editable editable) {
        if (TextUtils.isEmpty(editable)) {
            return false;
        } else {
            String phone = editable.toString();
            return phone.length() == 11;
        }
    }

    /**
     * Both conditions are needed: the countdown must be idle (60) and the phone must be valid.
     */
    private void enableGetCodeButton() {
        if (secondsLeft == 60 && isValidPhone(phoneEdit.getText())) {
            codeTextView.setEnabled(true);
            codeTextView.setText(R.string.qp_get_verification);
            codeTextView.setTextColor(getResources().getColor(R.color.qp_text_active_color));
        }
    }

    private void resetGetCodeButton() {
        disableGetCodeButton();
    }

    public EditText phoneEdit;
    public EditText codeEdit;
    public Button confirmButton;
    public TextView codeTextView;
    public CountDownTask countDownTask;
    /**
     * Set from each successful code request, and replaced by the next one.
     */
    public String cid;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    /**
     * 60 means idle; any other value means a countdown is in progress.
     */
    public int secondsLeft = 60;

}
