/*
 * Service that keeps a process alive for the calendar widget and has its own copy of the weather
 * path: requestWeather, then WeatherTask, onJsonArray, parseForecast and showWeather. showWeather
 * replaces the views of all CalendarNormalWidget instances. On API 26 and later onCreate posts a
 * minimum-importance notification and enters the foreground. onDestroy cancels the timer, leaves
 * the foreground and broadcasts CalendarServiceRestart, which CalendarNormalWidget.onReceive
 * answers by starting the service again. Preferences and views are reached through this service's
 * own Context, not a stored field.
 */
package com.vallezo.fate;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.IBinder;
import android.widget.RemoteViews;

import app.almanac.core.WeatherTask;
import app.almanac.callback.ResultCallback;
import app.bazi.star.Logger;
import app.bazi.star.PrefsHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarWidgetService extends Service implements ResultCallback {


    /**
     * Cancelled in onDestroy only when timerTask is non-null, so timer must be set whenever
     * timerTask is.
     */
    public Timer timer;
    public TimerTask timerTask;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service can only be started.
        return null;
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed, redelivering a null
     * intent. Each start does nothing further.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //用于返回 START_STICKY
        return START_STICKY;
    }

    /**
     * Same query and error handling as CalendarNormalWidget.requestWeather, with this service as
     * the callback.
     */
    public void requestWeather(String ad) {
        String url = null;
        try {
            url = Data.url("https://restapi.amap.com/v3/weather/weatherInfo?key=YOUR_AMAP_KEY&city=" + ad + "&extensions=all");
            WeatherTask mTask = new WeatherTask(url);
            // 设置回调
            mTask.setCallback(this);
            // 启动线程异步执行
            mTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same area-code handling as the widget's onError, with preferences read through the
     * application context.
     */
    @Override
    public void onError(String ad) {
        Logger.logVerbose("adcode", "" + ad);
        if (PrefsHelper.getInstance().get(getApplicationContext(), "adcode", "") == null) {
            //没有过值，则添加
            Logger.logVerbose("保存adcode:", "保存");
            PrefsHelper.getInstance().put(getApplicationContext(), "adcode", ad);
        } else {
            //获取旧值
            if (!PrefsHelper.getInstance().get(getApplicationContext(), "adcode", "").equals(ad)) {
                PrefsHelper.getInstance().put(getApplicationContext(), "adcode", ad);
                requestWeather(ad);
            }
            Logger.logVerbose("adcode:", "already has is:" + ad);
        }

        requestWeather(ad);
    }

    /**
     * Night is hours 0 to 5 and 18 to 23, the same rule as the widget uses.
     */
    public boolean isNightTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        Date curDate = new Date();//获取当前时间
        String strTime = sdf.format(curDate);
        int now_hour = Integer.parseInt(strTime);
        if ((now_hour >= 0 && now_hour < 6) || (now_hour >= 18 && now_hour < 24)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置显示天气
     */
    public final void showWeather(String weather, int image_id) {
        // The icon index follows parseForecast: 0 to 3 select sunny, cloud, overcast and rain, and
        // anything else shows unknown. Only sunny is tinted yellow.
        RemoteViews rv = new RemoteViews(this.getApplicationContext().getPackageName(),
                R.layout.widget_calendar_w3);
        rv.setTextViewText(R.id.weather_text, weather);
        int icon_id;
        int g_color = Color.WHITE;
        switch (image_id) {
            case 0://晴
                icon_id = R.drawable.fine;
                g_color = Color.YELLOW;
                break;
            case 1://多云
                icon_id = R.drawable.cloud;
                break;
            case 2://阴
                icon_id = R.drawable.overcast;
                break;
            case 3://雨
                icon_id = R.drawable.rain;
                break;
            default:
                //其他天气
                icon_id = R.drawable.unknown;
        }
        rv.setImageViewResource(R.id.weather_logo, icon_id);
        rv.setInt(R.id.weather_logo, "setColorFilter", g_color);

        rv.setImageViewResource(R.id.calendar_logo, R.mipmap.history);
        rv.setImageViewResource(R.id.gerenalmanc, R.mipmap.widget_calendar_logo);

        ComponentName cm = new ComponentName(this,
                CalendarNormalWidget.class);
        // A full update by ComponentName replaces the views of every instance, so this RemoteViews
        // carries no clock, date or ganzhi text, unlike the widget's partial update.
        AppWidgetManager.getInstance(this).updateAppWidget(cm, rv);

    }

    @Override
    public void onJsonArray(JSONArray ja) throws JSONException {

        Logger.logVerbose("forecasts", "" + ja);
        //解析预报天气
        parseForecast(ja);
    }

    /**
     * 解析预报数据
     */
    public void parseForecast(JSONArray forecasts) throws JSONException {
        // Only the first forecast entry and its first cast are read. A missing index throws
        // JSONException, and a missing field becomes "".
        JSONObject obj = forecasts.getJSONObject(0);
        String city = obj.optString("city");
        JSONArray cast = obj.getJSONArray("casts");
        JSONObject today = cast.getJSONObject(0);
        String weather = city + "\n" + today.optString("nighttemp") + "~" + today.optString("daytemp") + "℃";
        //判断时间；
        boolean isNight = isNightTime();
        String state;
        if (isNight) {
            state = today.optString("nightweather");
        } else {
            state = today.optString("dayweather");
        }

        /**
         * "Pcalendar_weather_WEATHERICON" => ["晴" => 0,"多云" => 1,"阴" => 2,"雨" => 3]
         */
        int statusIndex;
        // Exact string match to the icon index; unlisted or empty states give 999.
        switch (state) {
            case "晴":
            case "少云":
                statusIndex = 0;
                //fine
                break;
            case "晴间多云":
            case "多云":
                statusIndex = 1;
                //cloud
                break;
            case "阴":
                statusIndex = 2;
                //overcast
                break;
            //多一点情况
            case "小雨":
            case "中雨":
            case "大雨":
            case "暴雨":
            case "大暴雨":
            case "特大暴雨":
            case "雨":
            case "阵雨":
            case "强阵雨":
            case "雷阵雨":
            case "强雷阵雨":
            case "雷阵雨并伴有冰雹":
            case "极端降雨":
            case "小雨-中雨":
            case "中雨-大雨":
            case "大雨-暴雨":
            case "暴雨-大暴雨":
            case "大暴雨-特大暴雨":
            case "毛毛雨/细雨":
                statusIndex = 3;
                //rain
                break;
            default:
                //其他天气

                //unknown
                statusIndex = 999;
        }
        //直接执行
        showWeather(weather, statusIndex);
    }

    @Override
    public void onCreate() {
        // createNotificationChannel does nothing if "widget" already exists, so repeated creation
        // is fine. startForeground needs a non-zero id, here 1.
        super.onCreate();
        // Started through startForegroundService on API 26+, so it must enter the foreground.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            android.app.NotificationManager nm = getSystemService(android.app.NotificationManager.class);
            nm.createNotificationChannel(new android.app.NotificationChannel("widget", getString(R.string.app_name), android.app.NotificationManager.IMPORTANCE_MIN));
            startForeground(1, new android.app.Notification.Builder(this, "widget").setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(getString(R.string.app_name)).build());
        }
    }

    @Override
    public void onDestroy() {
        //定时器清零
        if (timerTask != null) {
            // Timers are cancelled first, then stopForeground(true) removes the notification
            // before the restart broadcast is sent.
            timerTask.cancel();
            timer.cancel();
        }
        stopForeground(true);
        Intent intent = new Intent("com.vallezo.fate.widget.CalendarServiceRestart");
        // Naming the package makes the broadcast explicit, so manifest receivers still get it
        // under the implicit-broadcast limits of API 26 and later.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        super.onDestroy();
    }
}
