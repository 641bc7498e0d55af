/*
 * Reads both switch states from the default SharedPreferences, with off as the default, and asks
 * AlarmScheduler to arm each enabled alarm at its saved time. The action of the incoming intent is
 * not checked.
 */
package com.ralvodor.shefit.fragment.more.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.settings.ReminderPrefs;

/**
 * Re-schedules the daily and inactivity reminders that are switched on.
 */
public class BootReceiver extends BroadcastReceiver {
    public BootReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ReminderPrefs preferences = new ReminderPrefs(context);
        SharedPreferences pref = PreferenceManager.
                getDefaultSharedPreferences(context);

        String timeDaily = preferences.getReminderKey();
        String timeInactivity = preferences.getInactivityKey();

        // The keys are read from the default SharedPreferences file, so the switch states must be
        // saved there to be seen here. A missing key counts as off.
        boolean daily = pref.getBoolean(preferences.getDailyReminderSwitchKey(), false);
        boolean inactivity = pref.getBoolean(preferences.getInactivitySwitchKey(), false);

        // The scheduler shares this ReminderPrefs instance to read the saved hour and minute.
        AlarmScheduler alarmScheduler = new AlarmScheduler(context, preferences);

        if(daily){
            alarmScheduler.scheduleDailyAlarm(timeDaily);
        }

        if(inactivity){
            alarmScheduler.scheduleInactivityAlarm(timeInactivity);
        }
    }
}
