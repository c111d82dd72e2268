/*
 * Shows an authentication result screen whose title and back target come from the launching
 * Intent. onCreate reads the extras "title", "class" and "fragment_id" into fields, and the
 * layout's buttons call backTo and tryAgain. backTo relaunches TestActivity when "class" names it,
 * passing fragment_id back if one was given. When no class was given it just finishes.
 */
package com.vallezo.fate;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import app.bazi.star.Logger;

public class ActivityAuthResult extends BaseActivity {

    /**
     * -1 means no fragment id was supplied; it is also the default passed to getIntExtra.
     */
    public int fragmentId = -1;

    public String backClassName;

    /**
     * The status bar turns green; from API 23 it also gets dark status icons and a white
     * navigation bar.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void setupStatusBar() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.top_bar_green));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setNavigationBarColor(0xFFFFFFFF);
        }
    }

    public void backTo(View v) {
        Logger.logVerbose("backClass", "" + backClassName);
        if (backClassName != null) {
            Intent i = new Intent();
            // Only "TestActivity" is handled; any other non-null name leaves this screen open and
            // does nothing.
            switch (backClassName) {
                case "TestActivity":
                    if(fragmentId!=-1) {
                        i.putExtra("fragment_id", fragmentId);
                    }
                    i.setClass(this, TestActivity.class);
                    startActivity(i);
                    break;
            }
        } else {
            finish();
        }
    }

    /**
     * Finishing returns to whichever screen started this one.
     */
    public void tryAgain(View v) {

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        setContentView(R.layout.activity_auth_result);

        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();

        Intent intent = getIntent();
        String title=intent.getStringExtra("title");
        backClassName=intent.getStringExtra("class");
        fragmentId=intent.getIntExtra("fragment_id",-1);
        // A missing or empty title keeps the layout's own text.
        if(!TextUtils.isEmpty(title)){
            TextView mTxtTitle = findViewById(R.id.txtTitle);
            mTxtTitle.setText(title);
        }
    }
}
