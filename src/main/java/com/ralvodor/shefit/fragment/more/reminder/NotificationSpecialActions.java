/*
 * Turns a time stored under a preferences key into a repeating daily alarm that wakes the device.
 * Each method reads the stored hour and minute, moves the first trigger to the next occurrence of
 * that time, and registers a broadcast PendingIntent with AlarmManager.
 * dailyReminderSpecialActions targets DailyAlarmReceiver and inactivitySpecialActions targets
 * InactivityAlarmReceiver.
 */
package com.ralvodor.shefit.fragment.more.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ralvodor.shefit.fragment.more.service.SharedPreferencesData;

import java.util.Calendar;

class NotificationSpecialActions {
    private Context context;
    private SharedPreferencesData sharedPreferencesData;

    NotificationSpecialActions(Context context, SharedPreferencesData sharedPreferencesData) {
        this.context = context;
        this.sharedPreferencesData = sharedPreferencesData;
    }

    void dailyReminderSpecialActions(String key) {
        // Starts from today's date and the current milliseconds; only hour, minute and second are
        // replaced, and a time already past today moves to the next day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, sharedPreferencesData.getHour(key));
        calendar.set(Calendar.MINUTE, sharedPreferencesData.getMinute(key));
        calendar.set(Calendar.SECOND, 0);
        // For example, at 18:00 a stored 07:05 gives today at 07:05:00, which is earlier than now,
        // so the first alarm fires tomorrow at 07:05.
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        Intent alarmIntent = new Intent(context, DailyAlarmReceiver.class);
        // FLAG_UPDATE_CURRENT reuses any matching PendingIntent, so scheduling again for this
        // receiver replaces the earlier alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device; the inexact variant lets the
        // system shift delivery to batch alarms, then repeat about every INTERVAL_DAY.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    void inactivitySpecialActions(String key) {
        // Same trigger computation as the daily reminder, so a time already past today starts
        // tomorrow.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, sharedPreferencesData.getHour(key));
        calendar.set(Calendar.MINUTE, sharedPreferencesData.getMinute(key));
        calendar.set(Calendar.SECOND, 0);
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // Only the receiver class differs from dailyReminderSpecialActions.
        Intent alarmIntent = new Intent(context, InactivityAlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}
