/*
 * Shows a home-screen calendar widget with the clock, the date with weekday and lunar month and
 * day, the ganzhi year, month and day, and overlays of weather and theme. refreshWidget builds the
 * whole layout for one id from a single Calendar reading, using BaziTables and Almanac for the
 * lunar and ganzhi text, and onUpdate runs it for each id. Every broadcast reaching onReceive
 * first starts CalendarWidgetService if it is not running, then opens TestActivity when the data
 * URI names a tappable view, then hands over to the base class. Weather goes from requestWeather
 * through the WeatherTask callbacks onJsonArray and parseForecast to showWeather, which merges
 * into all instances; showWeather and onError read the appContext field.
 */
package com.vallezo.fate;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;
import android.widget.Toast;

import app.almanac.core.WeatherTask;
import app.almanac.callback.ResultCallback;
import app.bazi.star.Almanac;
import app.bazi.star.BaziTables;
import app.bazi.star.Logger;
import app.bazi.star.PrefsHelper;
import app.almanac.core.util.ServiceUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarNormalWidget extends AppWidgetProvider implements ResultCallback {

    /**
     * Context read by onError and showWeather, because the ResultCallback methods are given no
     * Context of their own.
     */
    public Context appContext;

    /**
     * Uses a full updateAppWidget for this id, so this RemoteViews holds only the clock, date,
     * ganzhi and tap handlers. Weather text and theme colours come from the partial updates in
     * showWeather and applyTheme.
     */
    public static void refreshWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        //获取当前日期
        Calendar calendar = Calendar.getInstance();
        // All fields come from one Calendar snapshot, so the date, hour and minute shown agree
        // with each other.
        int nowYear = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH) + 1;// 0-11表示月份
        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);// 月份中的某一天

        int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
        int nowMinute = calendar.get(Calendar.MINUTE);
        int nowSecond = calendar.get(Calendar.SECOND);
        int firstDay = calendar.getFirstDayOfWeek();
        //设置每周从哪一天开始，国外的每周从周日开始，国内的每周从周一开始，
        int nowDate = calendar.get(Calendar.DAY_OF_WEEK);// 1 is Sunday
        // DAY_OF_WEEK is Sunday=1 in every locale, so it is always shifted to Monday=1 … Sunday=7.
        // For example, Sunday 1 becomes 0 and then 7, and Monday 2 becomes 1.
        nowDate -= 1;
        if (nowDate == 0) {
            nowDate = 7;
        }

        Logger.logVerbose("today", "" + nowYear + "-" + nowMonth + "-" + nowDay);
        // Index 1 of the result is used below as the lunar month and index 2 as the lunar day.
        long lunarDate[] = BaziTables.solarToLunar(nowYear, nowMonth, nowDay);

        //calculate
        Almanac alm = new Almanac();
        // getGanZhi also takes the hour. Only entries 0 to 2 are used, joined with the 年, 月 and 日
        // suffixes and separated by spaces.
        String[] ganzhi = alm.getGanZhi(nowYear, nowMonth, nowDay, nowHour);
        String gzString = ganzhi[0] + "年 " + ganzhi[1] + "月 " + ganzhi[2] + "日";

        // 获取一个appWidgetId相对应的RemoteViews
        RemoteViews rv = new RemoteViews(context.getPackageName(),
                R.layout.widget_calendar_w3);

        // 更新时间
        rv.setTextViewText(R.id.widget_clock_hour_minute, nowHour + ":" + String.format("%02d", nowMinute));
        // A lunar month value below 13 indexes monthNames directly. Any larger value falls back to
        // monthNames[1], and a negative value is not checked. Example: March 5 on a Wednesday
        // gives "3月5日 / " + weekName(3, "周") + " / " + lunar month + "月" + lunar day.
        rv.setTextViewText(R.id.widget_clock_day, nowMonth + "月" + nowDay + "日 / "
                + BaziTables.weekName(nowDate, "周") + " / "
                + (lunarDate[1] < 13 ? BaziTables.monthNames[(int)lunarDate[1]] : BaziTables.monthNames[1]) + "月" + BaziTables.lunarDayName((int)lunarDate[2]));
        rv.setTextViewText(R.id.widget_calendar_gz, gzString);
        // A tap sends the view's id back to onReceive as the data URI, which opens the app.
        for (int id : new int[]{R.id.widget_calendar_d, R.id.box_date, R.id.widget_calendar_detail, R.id.widget_calendar_gz, R.id.widget_clock_hour_minute, R.id.widget_clock_day}) {
            // The view id serves as both the data URI and the request code, which keeps the six
            // PendingIntents distinct. The explicit class means the broadcast is delivered to this
            // provider.
            Intent tap = new Intent("com.vallezo.fate.widget.UPDATE_ALL", Uri.parse("id:" + id), context, CalendarNormalWidget.class);
            // FLAG_IMMUTABLE is required for PendingIntents when targeting Android 12 and later.
            rv.setOnClickPendingIntent(id, PendingIntent.getBroadcast(context, id, tap, PendingIntent.FLAG_IMMUTABLE));
        }

        appWidgetManager.updateAppWidget(appWidgetId, rv);
    }

    // 需要重写的方法
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) { // appWidgetIds是AppWidget的ID数组
        // 利用for循环来主动更新所有Widget
        for (int i = 0; i < appWidgetIds.length; i++) {
            // Each id gets its own fresh RemoteViews. An empty array updates nothing.
            refreshWidget(context, appWidgetManager, appWidgetIds[i]);
        }
    }

    /**
     * Builds the forecast query for the area code ad and starts WeatherTask asynchronously with
     * this provider as the callback. Any exception while building or starting is printed and
     * swallowed, and in that case no callback arrives.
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

    @Override
    public void onError(String ad) {
        Context context = appContext;
        Logger.logVerbose("adcode", "" + ad);
        if (PrefsHelper.getInstance().get(context, "adcode", "") == null) {
            //没有过值，则添加
            Logger.logVerbose("保存adcode:", "保存");
            PrefsHelper.getInstance().put(context, "adcode", ad);
        } else {
            //获取旧值
            if (!PrefsHelper.getInstance().get(context, "adcode", "").equals(ad)) {
                PrefsHelper.getInstance().put(context, "adcode", ad);
                requestWeather(ad);
            }
            Logger.logVerbose("adcode:", "already has is:" + ad);
        }

        requestWeather(ad);
    }

    public final void showToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Hours 0 to 5 and 18 to 23 count as night, in the default time zone. For example, 05 is
     * night, 06 is day and 18 is night.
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
        // image_id uses parseForecast's index: 0 is sunny with a yellow tint, 1 to 3 are cloud,
        // overcast and rain, and any other value, such as 999, shows the unknown icon. Every icon
        // except sunny is tinted white.
        Context context = appContext;
        RemoteViews rv = new RemoteViews(context.getPackageName(),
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
        // Calls ImageView.setColorFilter(int) on the remote side to tint the chosen icon.
        rv.setInt(R.id.weather_logo, "setColorFilter", g_color);

        // Both logos are set again on each weather update, along with the weather views.
        rv.setImageViewResource(R.id.calendar_logo, R.mipmap.history);
        rv.setImageViewResource(R.id.gerenalmanc, R.mipmap.widget_calendar_logo);

        ComponentName cm = new ComponentName(context,
                CalendarNormalWidget.class);
        // Merges rv into every instance of this provider, not to one id.
        AppWidgetManager awm = AppWidgetManager.getInstance(context);
        awm.partiallyUpdateAppWidget(awm.getAppWidgetIds(cm), rv);

    }

    /**
     * WeatherTask calls this with the response array. A JSONException from parseForecast is passed
     * on to the caller.
     */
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
        // Only the first forecast entry and its first cast, taken as today, are read. A missing
        // index throws JSONException, while a missing string field becomes "" through optString.
        // Example text: city + "\n" + "18~27℃".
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
        // The match is exact, so "阵雨" gives 3, while any unlisted value or an empty string gives
        // 999 and the unknown icon. optString never returns null, so this switch cannot throw on a
        // missing field.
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

    @Override // AppWidget第一次创建时回调
    public void onEnabled(Context context) {
        // Runs when the first instance is added: it shows a toast and starts the service.
        Toast.makeText(context, "开始计数", Toast.LENGTH_SHORT).show();
        super.onEnabled(context);
        startWidgetService(context);
    }

    @Override // AppWidget最后一个实例被移除时回调
    public void onDisabled(Context context) {
        // 因为这是继承自AppWidgetProvider的子类，以下对应AppWidgetProvider直接用Context，不能用getContext();
        super.onDisabled(context);
        // After the base call, the only action is a toast.
        showToast(context, "销毁");
    }

    @Override// 每次接收时回调
    public void onReceive(Context context, Intent intent) {
        // intent中包含动作标识和附加信息，还有接收的广播
        //刷新view；
        RemoteViews rv = new RemoteViews(context.getPackageName(),
                R.layout.widget_calendar_w3);

        // startWidgetService skips the start when ServiceUtils reports the service as running, so
        // the repeated calls below start it at most once.
        String action = intent.getAction();
        Logger.logVerbose("ACTION", intent.getAction());
        //开启服务
        startWidgetService(context);

        // UPDATE_ALL is the action sent by the tap PendingIntents built in refreshWidget.
        if (action.equals("com.vallezo.fate.widget.UPDATE_ALL")) {
            // 恢复启动service
            startWidgetService(context);
        } else if (action
                .equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
            startWidgetService(context);
            // 应用ACTION_APPWIDGET_UPDATE在AppWidgetProvider子类刷新widget时会发送这个广播
            showToast(context, "ACTION_UPDATE");
        } else if (action.equals("com.vallezo.fate.widget.CalendarServiceRestart")) {
            // 恢复启动service
            startWidgetService(context);
            // CalendarServiceRestart is broadcast by CalendarWidgetService.onDestroy, so a
            // destroyed service is started again here.
            showToast(context, "ACTION_RESTART_SERVICE");
        } else if (action
                .equals(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED)) {

            // The saved widget_theme is applied again when the size or options change. An empty
            // value leaves the current colours as they are.
            String theme_color = (String) (PrefsHelper.getInstance().get(context, "widget_theme", ""));
            if (!"".equals(theme_color)) {
                this.applyTheme(context, intent, theme_color);
            }
            // 恢复启动service
            startWidgetService(context);
            showToast(context, "APPWIDGET_UPDATE_OPTIONS!!!!");
        } else if (action.equals("android.appwidget.action.APPWIDGET_DELETED")) {
            // 恢复启动service
            startWidgetService(context);
            showToast(context, "ACTION_DELETE");
        } else {
            // Any other action only shows its name in a toast.
            showToast(context, action);
        }

        Uri data = intent.getData();// 若为自定义的广播。
        // Stays -1 when there is no data URI, so no case below matches.
        int widgetId = -1;

        if (data != null) {
            // Reads the number after "id:". For example, "id:2131230901" gives 2131230901. A
            // non-numeric part would throw NumberFormatException.
            widgetId = Integer.parseInt(data.getSchemeSpecificPart());
        }
        Logger.logVerbose("resId", "" + data);
        // Taps on the date, clock and ganzhi views open TestActivity. FLAG_ACTIVITY_NEW_TASK is
        // required when starting an activity from a receiver's Context.
        switch (widgetId) {
            case R.id.widget_calendar_d:
            case R.id.box_date:
            case R.id.widget_calendar_detail:
            case R.id.widget_calendar_gz:
            case R.id.widget_clock_hour_minute:
            case R.id.widget_clock_day://打开app
                Intent nIntent = new Intent();
                ComponentName componentName = new ComponentName("com.vallezo.fate", "com.vallezo.fate.TestActivity");
                nIntent.setComponent(componentName);
                nIntent.putExtra("flag", "i am comming!");
                nIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(nIntent);
                break;
        }

        // 更新Widget
        ComponentName thisWidget = new ComponentName(context,
                CalendarNormalWidget.class);
        // 获取AppWidgetManager实例；
        AppWidgetManager appWidgetManager = AppWidgetManager
                .getInstance(context);

        // The bare layout is merged into all instances first, leaving their views as they are.
        // super.onReceive then dispatches onUpdate and the other callbacks.
        appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(thisWidget), rv);
        super.onReceive(context, intent);

    }

    /**
     * 开启服务
     */
    public final void startWidgetService(Context context) {
        // The class-name string must match CalendarWidgetService for the running check to work. On
        // API 26 and later the service is started in the foreground and must call startForeground,
        // which its onCreate does.
        Intent intent = new Intent(context, CalendarWidgetService.class);
        boolean isServiceRunning = ServiceUtils.isServiceRunning(context,
                "com.vallezo.fate.CalendarWidgetService");

        if (!isServiceRunning) {
            Logger.logVerbose("服务在不在运行", "服务在不在运行");
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //Android 8.0及以上  用这个方法开启服务
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        }
    }

    /**
     * 应用主题
     */
    public final void applyTheme(Context context, Intent intent, String config) {
        // "暗背景" selects the dark background drawable with white text on five views. Any other
        // value selects the light drawable with black text. The result is merged into every
        // instance, and the intent argument is not read.
        RemoteViews rv = new RemoteViews(context.getPackageName(),
                R.layout.widget_calendar_w3);

        if (config.equals("暗背景")) {
            //设置暗色的背景
            rv.setInt(R.id.widget_calendar_d, "setBackgroundResource", R.drawable.widget_dark_bg);
            rv.setTextColor(R.id.widget_clock_hour_minute, Color.WHITE);
            rv.setTextColor(R.id.weather_text, Color.WHITE);
            rv.setTextColor(R.id.widget_clock_day, Color.WHITE);
            rv.setTextColor(R.id.widget_calendar_gz, Color.WHITE);
            rv.setTextColor(R.id.widget_calendar_detail, Color.WHITE);

        } else {
            //设置畅亮背景
            rv.setInt(R.id.widget_calendar_d, "setBackgroundResource", R.drawable.widget_light_bg);
            rv.setTextColor(R.id.widget_clock_hour_minute, Color.BLACK);
            rv.setTextColor(R.id.weather_text, Color.BLACK);
            rv.setTextColor(R.id.widget_clock_day, Color.BLACK);
            rv.setTextColor(R.id.widget_calendar_gz, Color.BLACK);
            rv.setTextColor(R.id.widget_calendar_detail, Color.BLACK);
        }
        ComponentName cm = new ComponentName(context,
                CalendarNormalWidget.class);
        AppWidgetManager awm = AppWidgetManager.getInstance(context);
        awm.partiallyUpdateAppWidget(awm.getAppWidgetIds(cm), rv);

    }


}
