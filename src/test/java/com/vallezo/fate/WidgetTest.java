/*
 * Robolectric tests for the calendar home-screen widget. They cover the update broadcast that
 * fills the date, lunar date and day pillar; weather answers that change only the weather views;
 * the date tap that opens the app; the foreground service; and the settings screen, whose saved
 * theme is applied on the next options change. HostShadow replaces Robolectric's widget manager so
 * that updates sent by provider name and partial updates also reach the views that getViewFor
 * returns. Each test makes a widget on the host with createWidget, drives the provider directly
 * with intents, and reads the host's views.
 */
package com.vallezo.fate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import app.bazi.star.BaziTables;
import app.bazi.star.PrefsHelper;

import java.util.Calendar;
import org.json.JSONArray;
import org.json.JSONObject;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.HostShadow.class)
public class WidgetTest {
    /** A host that also applies provider-wide and partial updates (Robolectric's shadow only applies full updates by widget id). */
    @Implements(AppWidgetManager.class)
    public static class HostShadow extends ShadowAppWidgetManager {
        /**
         * An update sent by provider name goes to every widget id the host holds for that
         * provider.
         */
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(getAppWidgetIds(provider), views);
        }

        @Implementation
        protected void partiallyUpdateAppWidget(int[] appWidgetIds, RemoteViews views) {
            // A partial update is applied as a full one with recreation switched off for that
            // call, so existing views are changed in place and views it does not touch keep their
            // values; the caller's setting is restored afterwards.
            boolean recreate = getAlwaysRecreateViewsDuringUpdate();
            setAlwaysRecreateViewsDuringUpdate(false);
            updateAppWidget(appWidgetIds, views);
            setAlwaysRecreateViewsDuringUpdate(recreate);
        }
    }

    private final Data app = (Data) RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);
    private final ShadowAppWidgetManager host = Shadow.extract(manager);

    private TextView text(int widgetId, int viewId) {
        return host.getViewFor(widgetId).findViewById(viewId);
    }

    @Test
    public void updateBroadcastShowsTodaysDateLunarDateAndGanzhi() throws Exception {
        int id = host.createWidget(CalendarNormalWidget.class, R.layout.widget_calendar_w3);
        new CalendarNormalWidget().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        Calendar now = Calendar.getInstance();
        String day = text(id, R.id.widget_clock_day).getText().toString();
        // For 3 March, the text must start with 3月3日 / 周, followed by the weekday.
        assertTrue(day, day.startsWith((now.get(Calendar.MONTH) + 1) + "月" + now.get(Calendar.DAY_OF_MONTH) + "日 / 周"));
        long[] lunar = BaziTables.solarToLunar(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        // lunar[2] is passed to lunarDayName, and the text must end with 月 followed by that day
        // name.
        assertTrue(day, day.endsWith("月" + BaziTables.lunarDayName((int) lunar[2])));
        // day pillar by the sexagenary count: 1949-10-01 was a 甲子 day
        Calendar base = Calendar.getInstance();
        base.clear();
        // Month 9 is October, because Calendar months start at 0; clear() first makes the base
        // exactly midnight.
        base.set(1949, 9, 1);
        Calendar today = (Calendar) now.clone();
        today.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        // Whole days since the 甲子 base, modulo 60; adding 12 h before dividing rounds to the
        // nearest day, so a daylight-saving hour cannot drop a day. For example, 61 days after the
        // base gives n = 1, and 1 % 10 and 1 % 12 pick 乙丑.
        int n = (int) (((today.getTimeInMillis() - base.getTimeInMillis() + 43200_000L) / 86400_000L) % 60);
        String gz = text(id, R.id.widget_calendar_gz).getText().toString();
        assertTrue(gz, gz.endsWith(" " + "甲乙丙丁戊己庚辛壬癸".charAt(n % 10) + "子丑寅卯辰巳午未申酉戌亥".charAt(n % 12) + "日"));
        // a weather answer changes only the weather views, on a host that rebuilds the widget on full updates
        host.setAlwaysRecreateViewsDuringUpdate(true);
        CalendarNormalWidget weather = new CalendarNormalWidget();
        // This instance is used without onReceive, so its appContext is set directly.
        weather.appContext = app;
        JSONObject cast = new JSONObject().put("dayweather", "晴").put("nightweather", "晴").put("daytemp", "10").put("nighttemp", "1");
        weather.onJsonArray(new JSONArray().put(new JSONObject().put("city", "北京市").put("casts", new JSONArray().put(cast))));
        // City, a newline, then night~day temperatures: nighttemp 1 and daytemp 10 give 1~10℃.
        assertEquals("北京市\n1~10℃", text(id, R.id.weather_text).getText().toString());
        assertEquals(day, text(id, R.id.widget_clock_day).getText().toString());
        host.setAlwaysRecreateViewsDuringUpdate(false);
        // a tap on the date sends its broadcast (handed to the provider here: the host delivers it), which opens the app
        text(id, R.id.widget_clock_day).performClick();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        new CalendarNormalWidget().onReceive(app, sent.get(sent.size() - 1));
        assertEquals(TestActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // the widget keeps its service running in the foreground
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(CalendarWidgetService.class.getName(), service.getComponent().getClassName());
        CalendarWidgetService s = Robolectric.buildService(CalendarWidgetService.class, service).create().get();
        assertNotNull(shadowOf(s).getLastForegroundNotification());
        // the service's forecast shows the weather of the half of the day it is now
        cast.put("nightweather", "小雨");
        s.onJsonArray(new JSONArray().put(new JSONObject().put("city", "北京市").put("casts", new JSONArray().put(cast))));
        ImageView logo = host.getViewFor(id).findViewById(R.id.weather_logo);
        assertEquals(s.isNightTime() ? R.drawable.rain : R.drawable.fine, shadowOf(logo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void settingsSaveThemeAndTheNextUpdateAppliesIt() {
        int id = host.createWidget(CalendarNormalWidget.class, R.layout.widget_calendar_w3);
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // Started as a host starts a configuration screen, with the widget id in the intent.
        NormalWidgetSettingActivity s = Robolectric.buildActivity(NormalWidgetSettingActivity.class, configure).setup().get();
        s.findViewById(R.id.theme_light_bg).performClick();
        // Choosing the light theme turns the preview text black before anything is saved.
        assertEquals(Color.BLACK, ((TextView) s.findViewById(R.id.textView1)).getCurrentTextColor());
        s.findViewById(R.id.confirm_button).performClick();
        assertEquals("亮背景", PrefsHelper.getInstance().get(app, "widget_theme", ""));
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        // RESULT_OK with the same widget id tells the host that configuration finished for that
        // widget.
        assertEquals(id, shadowOf(s).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));

        // An options-changed broadcast with empty options serves as the next update and must
        // redraw with the saved theme.
        new CalendarNormalWidget().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id).putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, new Bundle()));
        assertEquals(Color.BLACK, text(id, R.id.widget_calendar_gz).getCurrentTextColor());
        assertEquals(Color.BLACK, text(id, R.id.widget_clock_day).getCurrentTextColor());
        // black text on the light background
        View root = host.getViewFor(id).findViewById(R.id.widget_calendar_d);
        // Alpha 0xCC is 204 of 255, so the background is about 80% opaque white.
        assertEquals(0xCCFFFFFF, ((GradientDrawable) root.getBackground()).getColor().getDefaultColor());
    }
}
