/*
 * Tests the reminder settings reached through More, using Robolectric's shadow AlarmManager and
 * NotificationManager to see what the screen schedules and what the receivers post. start() walks
 * the menu to MoreSettingsReminderFr. The tests then flip switches or pick values in the picker
 * dialogs and check the stored preferences, the single alarm through onlyAlarm and its time
 * through assertAt. Receivers are run directly, by sending an alarm's PendingIntent or a
 * broadcast, and the main looper is idled so their work finishes before the asserts. The boot test
 * opens no screen and sets its preferences before sending the boot broadcast.
 */
package com.ralvodor.shefit;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.ralvodor.shefit.fragment.more.MoreFr;
import com.ralvodor.shefit.fragment.more.MoreSettingsFr;
import com.ralvodor.shefit.fragment.more.MoreSettingsReminderFr;
import com.ralvodor.shefit.fragment.more.reminder.DailyAlarmReceiver;
import com.ralvodor.shefit.fragment.more.reminder.InactivityAlarmReceiver;
import com.ralvodor.shefit.fragment.more.reminder.ScrollViewCustomized;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import app.settings.ReminderPrefs;

import static com.ralvodor.shefit.AppDriver.notifications;
import static com.ralvodor.shefit.AppDriver.prefs;
import static com.ralvodor.shefit.AppDriver.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reminders from More's settings: the times and the days without exercise picked and kept, the
 * switches arming and cancelling the alarms, the alarms' notices, and the boot that re-arms them.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    /**
     * Set by start(); the boot test does not use it.
     */
    private AppDriver app;

    /** The daily switch arms the alarm at the time shown, and its notice opens the app; off cancels it. */
    @Test
    public void dailySwitchArmsTheNoticeAndCancelsIt() throws Exception {
        start();
        app.view(R.id.sc_daily_reminder).performClick();
        assertTrue(prefs().getBoolean("daily_reminder_switch_key", false));
        // 07:30 is the time the screen shows before any time is picked.
        ScheduledAlarm alarm = onlyAlarm(DailyAlarmReceiver.class);
        assertAt(alarm, 7, 30);

        // Sending the alarm's PendingIntent by hand runs DailyAlarmReceiver as the alarm would,
        // and idling the main looper lets it post notice 1000.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification notice = shadowOf(notifications()).getNotification(1000);
        assertEquals("Daily Notification", shadowOf(notice).getContentTitle());
        assertNotNull(notifications().getNotificationChannel("notificationDailyId"));
        // The notice's content intent starts SplashScreen, the launcher screen.
        notice.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SplashScreen.class.getName(), started().getComponent().getClassName());

        app.view(R.id.sc_daily_reminder).performClick();
        assertFalse(prefs().getBoolean("daily_reminder_switch_key", true));
        // Switching off both clears the preference and leaves no alarm scheduled.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    /** A time picked while the switch is on is saved, shown, and moves the alarm to it. */
    @Test
    public void inactivityTimeAndDaysAreKeptAndTheAlarmMoves() throws Exception {
        start();
        // The switch goes on before the time is picked, so picking the time also reschedules the
        // alarm.
        app.view(R.id.sc_inactivity).performClick();
        app.view(R.id.tv_inactivity).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((ScrollViewCustomized) picker.findViewById(R.id.sv_c_hours)).setSelection(21);
        ((ScrollViewCustomized) picker.findViewById(R.id.sv_c_minutes)).setSelection(15);
        // Hour row 21 and minute row 15 give the saved 21:15, and the single alarm moves to that
        // time.
        picker.findViewById(R.id.ok_exit).performClick();
        assertEquals("21:15", prefs().getString("inactivity_key"));
        assertAt(onlyAlarm(InactivityAlarmReceiver.class), 21, 15);

        app.view(R.id.tv_frequency).performClick();
        Dialog days = ShadowDialog.getLatestDialog();
        ((ScrollViewCustomized) days.findViewById(R.id.sv_c_days)).setSelection(4);
        days.findViewById(R.id.ok_exit).performClick();
        // Row 4 of the days wheel gives a frequency of 5.
        assertEquals(5, new ReminderPrefs(RuntimeEnvironment.getApplication()).getFrequency());

        // The screen anew reads them back
        app.main().getSupportFragmentManager().popBackStack();
        // Waiting for the settings view ensures the reminder screen is gone, so openReminders
        // builds it anew from the stored values.
        app.waitFor(() -> app.fragment() instanceof MoreSettingsFr && app.fragment().getView() != null);
        openReminders();
        assertEquals("21:15", app.text(R.id.tv_inactivity));
        assertEquals("5", app.text(R.id.tv_frequency));
        // tv_inactivity_text repeats the day count, and the daily time, never changed here, keeps
        // its default.
        assertEquals("5", app.text(R.id.tv_inactivity_text));
        assertEquals("07:30", app.text(R.id.tv_daily_reminder));
    }

    /** The notice comes only once the days without exercise have passed since the app was last opened. */
    @Test
    public void inactivityNoticeCountsFromTheLastVisit() throws Exception {
        start();
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent(context, InactivityAlarmReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        // Right after the app was opened no days have passed, so the receiver posts nothing under
        // id 1.
        assertNull(shadowOf(notifications()).getNotification(1));

        prefs().putString("frequency_key", "5");
        // Moving the last-visit date back six days (6 × 86,400,000 ms) puts it past the five-day
        // frequency, so the second broadcast posts the notice.
        prefs().putLong("date_key", prefs().getLong("date_key", 0) - 6 * 86_400_000L);
        context.sendBroadcast(new Intent(context, InactivityAlarmReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Inactivity Notification", shadowOf(shadowOf(notifications()).getNotification(1)).getContentTitle());
        assertNotNull(notifications().getNotificationChannel("notificationInactivityId"));
    }

    /** After a boot the reminders that are switched on are armed again, at their saved times. */
    @Test
    public void bootRearmsWhatIsSwitchedOn() {
        prefs().putBoolean("daily_reminder_switch_key", true);
        prefs().putString("reminder_key", "06:45");
        // No activity is launched; the boot broadcast alone must re-arm the daily alarm from the
        // stored switch and time.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertAt(onlyAlarm(DailyAlarmReceiver.class), 6, 45);
    }

    /** The one alarm set, for that receiver, daily and immutable. */
    private static ScheduledAlarm onlyAlarm(Class<?> receiver) {
        List<ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        // Exactly one alarm must be scheduled, so a leftover or duplicate alarm fails the test.
        assertEquals(1, scheduled.size());
        ScheduledAlarm alarm = scheduled.get(0);
        // Compares the class that the PendingIntent's saved intent targets with the expected
        // receiver.
        assertEquals(receiver.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // 86,400,000 ms is one day, the repeat interval.
        assertEquals(86_400_000, alarm.interval);
        assertTrue(shadowOf(alarm.operation).isImmutable());
        return alarm;
    }

    /** Next at that time of day: within the coming 24 hours. */
    private static void assertAt(ScheduledAlarm alarm, int hour, int minute) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        // Calendar reads the trigger time in the default time zone, so the hour and minute are
        // compared as local time.
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, at.get(Calendar.MINUTE));
        // The trigger must lie strictly in the future and at most a day ahead; for example, a
        // 07:30 alarm set at 08:00 is for the next morning.
        long ahead = alarm.triggerAtTime - System.currentTimeMillis();
        assertTrue(ahead > 0 && ahead <= 86_400_000);
    }

    /** From the launcher to MainActivity, then More's settings and its reminders. */
    private void start() throws Exception {
        app = AppDriver.launchMain();
        ViewGroup menu = app.main().findViewById(R.id.menu_list);
        // More is the last menu entry, and its second list item opens the settings.
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        app.waitFor(() -> app.fragment() instanceof MoreFr && app.item(R.id.rv_more_main, 1) != null);
        app.item(R.id.rv_more_main, 1).performClick();
        app.waitFor(() -> app.fragment() instanceof MoreSettingsFr && app.fragment().getView() != null);
        openReminders();
    }

    private void openReminders() {
        app.view(R.id.card_view_reminder).performClick();
        app.waitFor(() -> app.fragment() instanceof MoreSettingsReminderFr && app.fragment().getView() != null);
    }

    private static ShadowAlarmManager alarms() {
        // The shadow of the application's AlarmManager, which records the alarms scheduled and
        // cancelled.
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }
}
