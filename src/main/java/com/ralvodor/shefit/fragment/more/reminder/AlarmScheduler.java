/*
 * Arms and cancels two repeating alarms through AlarmManager: one delivers a broadcast to
 * DailyAlarmReceiver, the other to InactivityAlarmReceiver. Each schedule reads the saved hour and
 * minute for a preference key from ReminderPrefs and fires about once a day from the next
 * occurrence of that time. Scheduling and cancelling build their PendingIntents with the same
 * receiver class and request code 0, so they refer to the same alarm. Scheduling again therefore
 * replaces the earlier alarm, and cancelAlarm removes it.
 */
package com.ralvodor.shefit.fragment.more.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import app.settings.ReminderPrefs;

class AlarmScheduler {
    private Context context;
    private ReminderPrefs preferences;

    AlarmScheduler(Context context, ReminderPrefs preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    /**
     * Uses today's date with the saved hour and minute and repeats every 86,400,000 ms (24 h).
     * A time already past today starts tomorrow, as AlarmManager would fire it right away.
     */
    void scheduleDailyAlarm(String preferenceName) {
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY, preferences.getReminderHour(preferenceName));
        calendar.set(Calendar.MINUTE, preferences.getReminderMinute(preferenceName));
        // MILLISECOND keeps the current value, so the trigger time can fall up to a second after
        // the whole minute.
        calendar.set(Calendar.SECOND, 0);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) calendar.add(Calendar.DAY_OF_MONTH, 1);

        Intent intent = new Intent(context, DailyAlarmReceiver.class);

        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent. Android 12 and later require a
        // mutability flag such as FLAG_IMMUTABLE.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // With setInexactRepeating the system may batch deliveries, so each firing can drift from
        // the set time.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                86_400_000, pendingIntent);
    }

    /**
     * Uses the same timing as the daily alarm. For example, 08:30 saved at 09:00 gives a first
     * trigger tomorrow at 08:30 and then one every 24 h. Whether a notification is shown is
     * decided by InactivityAlarmReceiver.
     */
    void scheduleInactivityAlarm(String preferenceName){
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY, preferences.getReminderHour(preferenceName));
        calendar.set(Calendar.MINUTE, preferences.getReminderMinute(preferenceName));
        calendar.set(Calendar.SECOND, 0);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) calendar.add(Calendar.DAY_OF_MONTH, 1);

        Intent intent = new Intent(context, InactivityAlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                86_400_000, pendingIntent);
    }

    /** Cancels the daily or the inactivity alarm: the same receiver and request code as its schedule. */
    void cancelAlarm(boolean daily) {
        // The receiver class must match the one used when scheduling, or cancel finds no alarm to
        // remove.
        Intent intent = new Intent(context, daily ? DailyAlarmReceiver.class : InactivityAlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
    }
}
