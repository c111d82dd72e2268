/*
 * Shows a screen with the app version, the package name, and the user id, mobile number and device
 * token held by the application object, with the action bar hidden.
 */
package com.vallezo.fate;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import almanac.BaziUtil;

public class AboutActivity extends BaseActivity {
    public final void showVersionInfo() {
        TextView txtVersion = findViewById(R.id.txtVersionInfo);
        // The cast requires the application class to be Data; any other class throws
        // ClassCastException.
        Data appData = (Data) getApplicationContext();
        String info = "";
        info += "版本号：" + BaziUtil.getVersionName(this) + "\n";
        info += "u_id：" + appData.getUuid() + "\n";
        info += "mobile：" + appData.getMobile() + "\n";
        info += "device token：" + appData.getDeviceToken() + "\n";
        info += "包名：" + BaziUtil.getAppPackageName(this) + "\n";
        txtVersion.setText(info);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        ActionBar actionBar = getSupportActionBar();
        // No null check here, so the theme has to supply an action bar.
        actionBar.hide();

        showVersionInfo();
    }
}
