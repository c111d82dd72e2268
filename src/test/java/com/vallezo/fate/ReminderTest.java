/*
 * Drives the reminder feature under Robolectric. NewRemindActivity saves reminders through
 * DatabaseHelper and schedules them with AlarmManager; RemindActivity lists, edits, deletes,
 * uploads and downloads them; AlarmReceiver rings ClockActivity and re-arms; BootReceiver
 * re-schedules stored reminders. Every test shares the application cast to Data and the shadow
 * alarm manager, and reads back through a fresh DatabaseHelper. The saveReminder helpers fill and
 * submit the editor, then idle the main looper so posted work has landed before the store or
 * alarms are checked. The sync test points the client at a local HTTP server through the
 * "fate.server" property, and tearDown clears it after each test.
 */
package com.vallezo.fate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.vallezo.fate.receivers.AlarmReceiver;
import com.vallezo.fate.receivers.BootReceiver;

import app.almanac.data.Reminder;
import app.bazi.star.DatabaseHelper;

import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    /**
     * The test application, cast to Data so tests can set token, mobile and chart state directly
     * rather than going through sign-in.
     */
    private final Data app = (Data) RuntimeEnvironment.getApplication();
    /**
     * Shadow of the app's AlarmManager; it records each alarm set, with its trigger time and
     * PendingIntent, so tests can read what the code scheduled.
     */
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

    /**
     * Runs after every test, so a server address set by the sync test never reaches a later test,
     * whose server would already be stopped.
     */
    @After
    public void tearDown() { System.clearProperty("fate.server"); }

    /**
     * Saves without picking a date, so the editor keeps whatever time it starts with.
     */
    private NewRemindActivity saveReminder(Intent intent, String title, int repeatButton) {
        return saveReminder(intent, title, repeatButton, null);
    }

    /**
     * Builds the editor from the given intent, which is a plain one for a new reminder or an edit
     * intent carrying "_id", then types the title and optionally picks a date. A repeatButton of 0
     * skips the repeat click and keeps the editor's default, and the save button is pressed last.
     */
    private NewRemindActivity saveReminder(Intent intent, String title, int repeatButton, Calendar when) {
        NewRemindActivity a = Robolectric.buildActivity(NewRemindActivity.class, intent).setup().get();
        ((EditText) a.findViewById(R.id.text_title)).setText(title);
        if (when != null) {
            // the date picker with the custom layout DayPickerBinder wires: lunar switch, then 完成
            a.findViewById(R.id.textView_date).performClick();
            // The click on the date field opens the picker dialog first; only then are the date
            // and the lunar switch set, and tv_finish must close the dialog.
            a.timePicker.setDate(when);
            a.timePicker.dialog.findViewById(R.id.cb_lunar).performClick();
            assertTrue(a.timePicker.isLunarCalendar());
            a.timePicker.dialog.findViewById(R.id.tv_finish).performClick();
            assertFalse(a.timePicker.dialog.isShowing());
        }
        if (repeatButton != 0) a.findViewById(repeatButton).performClick();
        a.findViewById(R.id.id_save_remind).performClick();
        // A save may raise a confirmation dialog, and the negative button is pressed when one
        // shows. The isShowing check matters because the latest dialog can be an older one that is
        // already closed.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        if (d != null && d.isShowing()) d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Saving posts its work to the main looper; without this idle the database and the alarm
        // manager could still be empty when the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * A new helper on each call, so the read sees what the activities wrote through their own
     * helpers.
     */
    private List<Reminder> stored() { return new DatabaseHelper(app).getAllReminders(); }

    private RecyclerView listOf(RemindActivity a) { return a.findViewById(R.id.lv_reminds); }

    /**
     * Confirms the latest dialog and then runs whatever its click handler posted, such as the
     * delete and the list refresh.
     */
    private void clickPositive() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** draws the activity's window into target/NAME.png */
    static void shot(android.app.Activity a, String name) {
        // Lays the decor view out at a fixed 720x1280 with EXACTLY specs, so the picture does not
        // depend on the emulated screen size. Real pixels need the NATIVE graphics mode that the
        // calling tests declare.
        android.view.View root = a.getWindow().getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(720, 1280, android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(b));
        // The target path is relative to the working directory; mkdirs creates it when it is
        // missing.
        new java.io.File("target").mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("target/" + name + ".png")) {
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            // Wrapped unchecked so that callers, including ToolsTest, need no throws clause.
            throw new RuntimeException(e);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void createListEditDelete() {
        // Tomorrow at 08:30:00.000; zeroing the seconds and milliseconds lets the stored calendar
        // be compared to the exact millisecond.
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DATE, 1);
        when.set(Calendar.HOUR_OF_DAY, 8);
        when.set(Calendar.MINUTE, 30);
        when.set(Calendar.SECOND, 0);
        when.set(Calendar.MILLISECOND, 0);
        NewRemindActivity a = saveReminder(new Intent(app, NewRemindActivity.class), "开会", R.id.id_remind_repeat_daily, when);
        List<Reminder> rs = stored();
        assertEquals(1, rs.size());
        Reminder r = rs.get(0);
        assertEquals("开会", r.getTitle());
        assertEquals(Reminder.REPEAT_DAILY, r.getRepeatType());
        // stored and scheduled for the picked time
        assertEquals(when.getTimeInMillis(), r.getCalendar().getTimeInMillis());
        // Compared in whole seconds, so the scheduled trigger may differ from the picked time by
        // less than a second and still pass.
        assertEquals(when.getTimeInMillis() / 1000, alarms.getNextScheduledAlarm().triggerAtTime / 1000);
        // Saving starts the list screen; its intent is reused below to build that screen.
        Intent list = shadowOf(a).getNextStartedActivity();
        assertEquals(RemindActivity.class.getName(), list.getComponent().getClassName());

        RemindActivity ra = Robolectric.buildActivity(RemindActivity.class, list).setup().get();
        assertEquals(1, listOf(ra).getChildCount());
        assertTrue(((TextView) listOf(ra).getChildAt(0).findViewById(R.id.tv_item_main)).getText().toString().equals("开会"));
        // The repeat column joins the repeat label with the HH:mm of the picked time, which is
        // 08:30 from the calendar set above.
        assertTrue(((TextView) listOf(ra).getChildAt(0).findViewById(R.id.tv_item_repeat)).getText().toString().equals("每日,08:30"));
        shot(ra, "screen-reminders");

        // edit: the row's edit button opens the editor on that reminder
        listOf(ra).getChildAt(0).findViewById(R.id.imgBtn_edit).performClick();
        Intent edit = shadowOf(ra).getNextStartedActivity();
        // The edit intent carries the reminder's event id under "_id". Saving on it updates that
        // record rather than inserting a new one, which the count of 1 below confirms.
        assertEquals(r.getEventId(), edit.getStringExtra("_id"));
        saveReminder(edit, "开周会", 0);
        assertEquals("开周会", new DatabaseHelper(app).getReminder(r.getEventId()).getTitle());
        assertEquals(1, stored().size());

        // delete: row, stored record and alarm go
        ra = Robolectric.buildActivity(RemindActivity.class).setup().get();
        // A freshly built list screen shows the stored state after the edit; the alarm set at
        // creation must still be listed before the delete.
        assertFalse(alarms.getScheduledAlarms().isEmpty());
        listOf(ra).getChildAt(0).findViewById(R.id.imgBtn_delete).performClick();
        // Delete asks first, and the positive button confirms it.
        clickPositive();
        assertEquals(0, listOf(ra).getChildCount());
        assertTrue(stored().isEmpty());
        // its PendingIntent is cancelled (the system then drops the alarm; the shadow keeps listing it)
        for (ShadowAlarmManager.ScheduledAlarm al2 : alarms.getScheduledAlarms()) assertTrue(shadowOf(al2.operation).isCanceled());
    }

    @Test
    public void emptyTitleIsRefused() {
        // Two spaces stand for a blank title: the refusal shows the check applies to the trimmed
        // text, not only to an empty string.
        saveReminder(new Intent(app, NewRemindActivity.class), "  ", 0);
        assertEquals("请输入提醒标题", ShadowToast.getTextOfLatestToast());
        assertTrue(stored().isEmpty());
        assertNull(alarms.getNextScheduledAlarm());
    }

    /**
     * Sends AlarmReceiver an intent shaped like a scheduled alarm: alarm id 7, the given repeat
     * type and remind_time, an empty advance and event id "x". onReceive is called directly, so
     * everything runs synchronously. The started ClockActivity intent is checked, and its
     * controller is returned so the test can drive the lifecycle.
     */
    private ActivityController<ClockActivity> fire(int repeat, long remindTime) {
        Intent i = new Intent(app, AlarmReceiver.class).putExtra("title", "吃药").putExtra("content", "饭后")
                .putExtra("alarmId", 7).putExtra("repeat", repeat).putExtra("remind_time", remindTime)
                .putExtra("remind_in_advance", "").putExtra("_id", "x");
        new AlarmReceiver().onReceive(app, i);
        Intent clock = shadowOf(app).getNextStartedActivity();
        assertEquals(ClockActivity.class.getName(), clock.getComponent().getClassName());
        assertEquals("饭后", clock.getStringExtra("content"));
        // not made visible: its bells swing forever, which a paused main looper would keep drawing
        return Robolectric.buildActivity(ClockActivity.class, clock).create().start().resume();
    }

    @Test
    public void alarmShowsClockPostsNotificationAndRearms() {
        // Serves as the remind_time, so for the monthly case below today's day of month matches.
        long now = System.currentTimeMillis();
        ActivityController<ClockActivity> ringing = fire(Reminder.REPEAT_DAILY, now);
        ClockActivity c = ringing.get();
        assertTrue(((TextView) c.findViewById(R.id.clock_title)).getText().toString().contains("吃药"));
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
        // daily: re-armed a day later under the same alarm id
        ShadowAlarmManager.ScheduledAlarm al = alarms.getNextScheduledAlarm();
        // A daily re-arm lands at now + 86,400,000 ms, which is one day. The 60,000 ms slack
        // covers the gap between this clock read and the receiver's own.
        assertTrue(Math.abs(al.triggerAtTime - now - 86400_000L) < 60_000L);
        // The re-armed intent still carries the original remind_time rather than the new trigger
        // time.
        assertEquals(now, shadowOf(al.operation).getSavedIntent().getLongExtra("remind_time", 0));
        // Request code 7 equals the alarmId extra, so the re-arm reuses that PendingIntent slot.
        assertEquals(7, shadowOf(al.operation).getRequestCode());
        // leaving by home silences it, and coming back rings again
        ShadowVibrator vibrator = shadowOf(c.getSystemService(Vibrator.class));
        assertTrue(vibrator.isVibrating());
        // Pausing and stopping act like leaving by the home button: vibration ends and the player
        // field is released to null.
        ringing.pause().stop();
        assertFalse(vibrator.isVibrating());
        assertNull(c.mediaPlayer);
        // Starting and resuming again must rebuild both the vibration and the player.
        ringing.start().resume();
        assertTrue(vibrator.isVibrating());
        assertNotNull(c.mediaPlayer);
        // Destroyed before the next fire, so this activity does not keep ringing alongside the
        // next one.
        ringing.pause().stop().destroy();

        // monthly on another day of the month: no ringing, still re-armed for the next day's check
        Calendar other = Calendar.getInstance();
        // Tomorrow always has a different day of month from today, either one more or 1 after a
        // month's end, so the monthly check cannot match.
        other.add(Calendar.DATE, 1);
        c = fire(Reminder.REPEAT_MONTHLY, other.getTimeInMillis()).get();
        // The activity finishes before building its views, which leaves titleView null.
        assertTrue(c.isFinishing());
        assertNull(c.titleView);
        al = alarms.getNextScheduledAlarm();
        assertEquals(other.getTimeInMillis(), shadowOf(al.operation).getSavedIntent().getLongExtra("remind_time", 0));
        // monthly on its day: rings
        c = fire(Reminder.REPEAT_MONTHLY, now).get();
        assertFalse(c.isFinishing());
        assertNotNull(c.titleView);
    }

    @Test
    public void bootRearmsStoredReminders() {
        // A stored reminder two days ahead with alarm id 3 and no repeat set, inserted directly
        // without the editor.
        Reminder r = new Reminder();
        r.setTitle("交房租");
        r.setEventId("b1");
        r.setAlarmId(3);
        Calendar t = Calendar.getInstance();
        t.add(Calendar.DATE, 2);
        r.setCalendar(t);
        new DatabaseHelper(app).insertReminder(r);
        // Called directly with the boot action; the receiver reads the stored reminders and
        // schedules them.
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowAlarmManager.ScheduledAlarm al = alarms.getNextScheduledAlarm();
        assertEquals(t.getTimeInMillis() / 1000, al.triggerAtTime / 1000);
        assertEquals("交房租", shadowOf(al.operation).getSavedIntent().getStringExtra("title"));
    }

    /** the sync runs on a worker thread and reports by a toast posted to the main thread */
    private void waitToast(String expected) throws InterruptedException {
        // Polls for up to 600 rounds of 100 ms, about 60 s, idling the main looper each round so
        // the worker's posted toast can run. The final assert reports the last toast if time runs
        // out.
        for (int i = 0; i < 600 && !expected.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void syncRoundTripsThroughServerAndNeedsPhone() throws Exception {
        // Saved with the editor's default date and no repeat, so there is one unsynced record to
        // upload.
        saveReminder(new Intent(app, NewRemindActivity.class), "体检", 0);
        // no signed-in user with a phone: the code asks to bind one (fragment_id 5)
        RemindActivity ra = Robolectric.buildActivity(RemindActivity.class).setup().get();
        ra.findViewById(R.id.img_menu_upload).performClick();
        // Confirms the prompt, which starts the binding screen checked below.
        clickPositive();
        Intent bind = shadowOf(ra).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(5, bind.getIntExtra("fragment_id", 0));

        // Port 0 lets the system pick a free port, which is read back from the server's address.
        HttpServer srv = server.ReplacementServer.start(0);
        try {
            // The client takes its base URL from this property, and tearDown clears it.
            System.setProperty("fate.server", "http://127.0.0.1:" + srv.getAddress().getPort());
            app.setToken("t1");
            app.setMobile("13800000000");
            ra.findViewById(R.id.img_menu_upload).performClick();
            waitToast("同步提醒成功");
            // A sync flag of 1 marks the record as uploaded, so the next upload finds nothing to
            // send.
            assertEquals(1, stored().get(0).getSyncFlag());
            // with nothing left to send, the buttons stay free
            ra.findViewById(R.id.img_menu_upload).performClick();
            waitToast("已经都保存了");
            ra.findViewById(R.id.img_menu_upload).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The third click must not show the in-progress message; if it did, the second, empty
            // sync would have left the busy state set.
            assertNotEquals(ra.getString(R.string.msg_is_sysncing), ShadowToast.getTextOfLatestToast());
            // The event id is kept so the record can be found again after it has been downloaded
            // from the server.
            String id = stored().get(0).getEventId();

            // Clearing the local store makes the server the only source of the row that the
            // download should bring back.
            new DatabaseHelper(app).clearReminders();
            ra = Robolectric.buildActivity(RemindActivity.class).setup().get();
            assertEquals(0, listOf(ra).getChildCount());
            ra.findViewById(R.id.img_menu_download).performClick();
            waitToast("下载数据成功");
            assertEquals(1, listOf(ra).getChildCount());
            assertEquals("体检", new DatabaseHelper(app).getReminder(id).getTitle());
        } finally {
            // Stops at once, and the finally block releases the port even when an assert fails.
            srv.stop(0);
        }
    }
}
