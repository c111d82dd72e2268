// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): plain, records nothing remote.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onEvent(Context context, String event) { }

    public static void onEvent(Context context, String event, String tag) { }

    public static void onPageStart(String page) { }

    public static void onPageEnd(String page) { }
}
