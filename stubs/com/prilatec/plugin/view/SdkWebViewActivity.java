// Stand-in for the ad plugin's web page: plain, shows no ad; closing it lets the views open it again.
package com.prilatec.plugin.view;

import android.app.Activity;

import sdk.plugin.core.util.SdkState;

public class SdkWebViewActivity extends Activity {
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkState.webViewOpened = false;
    }
}
