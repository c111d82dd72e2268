package com.vallezo.fate;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.UUID;

import app.almanac.adapter.LoadingStatusViewBuilder;
import app.almanac.data.AlmanacInfo;
import app.almanac.data.BaziChart;
import app.almanac.data.UserProfile;
import app.support.view.state.StateManager;

/**
 * The application: session state shared by the screens (the signed-in user, the owner's profile and the
 * charts computed from it, the almanac of the chosen day).
 */
public class Data extends Application {
    private static final String PREFS = "app_data";

    private UserProfile settings;
    /** chart of the birth data last laid out ("paipan") */
    private AlmanacInfo almanac;
    /** chart of the owner ("mingzhu") */
    private AlmanacInfo mingzhu;
    /** ziwei chart cache */
    private BaziChart ziweiChart;
    /** text that the chart calculation writes along the way */
    private String chartLog = "";
    /** the almanac of the chosen day, read under both accessor pairs */
    private JSONObject dayInfo;
    private JSONArray menuItems;
    private int level;

    @Override
    public void onCreate() {
        super.onCreate();
        StateManager.initDefault(new LoadingStatusViewBuilder());
        settings = new UserProfile();
        settings.loadProfile(this);
    }

    private SharedPreferences prefs() {
        return getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private String pref(String key) {
        return prefs().getString(key, "");
    }

    private void putPref(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public UserProfile getSettings() {
        return settings;
    }

    public void setSettings(UserProfile settings) {
        this.settings = settings;
    }

    public void saveSettings() {
        settings.saveUserInfo(this);
    }

    public AlmanacInfo getAlmanac() {
        return almanac;
    }

    public void setAlmanac(AlmanacInfo almanac) {
        this.almanac = almanac;
    }

    public AlmanacInfo getMingzhuChart() {
        return mingzhu;
    }

    public void setMingzhuChart(AlmanacInfo chart) {
        mingzhu = chart;
    }

    public BaziChart getZiweiChart() {
        return ziweiChart;
    }

    public void setZiweiChart(BaziChart chart) {
        this.ziweiChart = chart;
    }

    public String getChartLog() {
        return chartLog;
    }

    public void setChartLog(String chartLog) {
        this.chartLog = chartLog;
    }

    public JSONObject getDayInfo() {
        return dayInfo;
    }

    public void setDayInfo(JSONObject dayInfo) {
        this.dayInfo = dayInfo;
    }

    public JSONObject getUserInfo() {
        return dayInfo;
    }

    public void setUserInfo(JSONObject userInfo) {
        this.dayInfo = userInfo;
    }

    public JSONArray getMenuItems() {
        return menuItems;
    }

    public void setMenuItems(JSONArray menuItems) {
        this.menuItems = menuItems;
    }

    /** whether the owner's birth data is complete */
    public boolean hasUserInfo() {
        return settings.getMingzhuBirthTime() != null && !settings.getMingzhuBirthTime().equals("")
                && settings.getMingzhuGender() != null && !settings.getMingzhuGender().equals("");
    }

    /** the signed-in account's name */
    public String getUserName() {
        return pref("userName");
    }

    public void setUserName(String userName) {
        putPref("userName", userName);
    }

    /** this installation's id, made once */
    public String getUuid() {
        String uuid = pref("uuid");
        if (uuid.equals("")) {
            uuid = UUID.randomUUID().toString();
            putPref("uuid", uuid);
        }
        return uuid;
    }

    public String getMobile() {
        return pref("mobile");
    }

    public void setMobile(String mobile) {
        putPref("mobile", mobile);
    }

    public String getToken() {
        return pref("token");
    }

    public void setToken(String token) {
        putPref("token", token);
    }

    public String getRoles() {
        return pref("roles");
    }

    public void setRoles(String roles) {
        putPref("roles", roles);
    }

    public String getDeviceToken() {
        return pref("deviceToken");
    }

    public void setDeviceToken(String deviceToken) {
        putPref("deviceToken", deviceToken);
    }

    /** the distribution channel named in the manifest */
    public String getChannel() {
        try {
            return getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** where the sign-in was asked from */
    public void setLevel(int level) {
        this.level = level;
    }

    /** the user's answer to the privacy terms */
    public void onConsentChanged(boolean agreed) {
        prefs().edit().putBoolean("consent", agreed).apply();
    }

    public int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /** the screen height, which picks the light or dark backgrounds */
    public float getThemePoint() {
        return getScreenHeight();
    }

    /** The one server setting: with the system property fate.server (e.g. http://127.0.0.1:8080) set, the code's
     *  server hosts are pointed at that base URL (the replacement server in stubs/); unset, URLs stay as they are. */
    public static String url(String u) {
        String base = System.getProperty("fate.server", "");
        if (base.isEmpty() || u == null) return u;
        for (String host : new String[]{"https://api.calendar-app.example", "https://www.mingpan-cloud.example",
                "https://update-server.example", "https://restapi.amap.com"}) {
            if (u.startsWith(host)) return base + u.substring(host.length());
        }
        return u;
    }

    /** where the sign-in was asked from: the fragment_id the result page returns to */
    public int getLevel() {
        return level;
    }
}
