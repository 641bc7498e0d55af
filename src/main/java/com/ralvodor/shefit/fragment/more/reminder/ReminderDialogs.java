/*
 * Builds the two picker dialogs of the reminder screen and applies their results. The frequency
 * dialog shows a wheel of 1 to 15 and saves the chosen value as a string. The time dialog shows
 * wheels of 00–23 and 00–59, preselected from the label's "HH:MM" text, and saves a string in that
 * same form. Both write to ReminderPrefs and refresh labels through loadText. A confirmed time
 * re-arms its alarm only while its switch is on, and switchReminder arms or cancels an alarm when
 * a switch changes. The OK callbacks read the preferences and alarmScheduler fields when they run,
 * so the matching show call must have set them first.
 */
package com.ralvodor.shefit.fragment.more.reminder;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.ralvodor.shefit.R;

import java.util.ArrayList;
import java.util.List;

import app.settings.ReminderPrefs;

public class ReminderDialogs {

    private Context context;

    private ReminderPrefs preferences;

    private AlarmScheduler alarmScheduler;

    public ReminderDialogs(Context context) {
        this.context = context;
    }

    public void showFrequencyDialog(TextView text, TextView inactiveText, String preferenceName) {
        preferences = new ReminderPrefs(context);
        List<String> list = new ArrayList<>();
        // If the label matches no value, this stays 0 and the wheel shows "1".
        int selected = 0;
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_frequency);

        // Both settings leave the OK and Cancel buttons as the only way to close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        ScrollViewCustomized sv_c_days = dialog.findViewById(R.id.sv_c_days);

        // The offset must be set before setItems, because setItems pads the list with that many
        // empty rows at each end.
        sv_c_days.setOffset(1);

        // For example, a label reading "7" matches the entry at i = 6, so the wheel opens on 7.
        for (int i = 0; i < 15; i++) {
            list.add((i + 1) + "");

            if(list.get(i).equals(text.getText().toString())){
                selected = i;
            }
        }

        sv_c_days.setItems(list);
        // The index counts only real items; the wheel adds the padding offset itself.
        sv_c_days.setSelection(selected);

        Button ok = dialog.findViewById(R.id.ok_exit);
        ok.setOnClickListener(view -> saveFrequency(dialog, preferenceName, sv_c_days, text, inactiveText, view));
        Button cancel = dialog.findViewById(R.id.cancel_exit);
        cancel.setOnClickListener(view -> dismissDialog(dialog, view));

        dialog.show();
    }

    public void showReminderTimeDialog(SwitchCompat switchCompat, TextView text, String preferenceName, boolean dailyReminder) {
        preferences = new ReminderPrefs(context);
        // The alarm scheduler shares the preferences created just above.
        alarmScheduler = new AlarmScheduler(context, preferences);
        List<String> listHours = new ArrayList<>();
        List<String> listMinutes = new ArrayList<>();

        int selectedHours = 0;
        int selectedMinutes = 0;

        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_reminder);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        ScrollViewCustomized sv_c_hours = dialog.findViewById(R.id.sv_c_hours);
        ScrollViewCustomized sv_c_minutes = dialog.findViewById(R.id.sv_c_minutes);

        sv_c_hours.setOffset(1);
        sv_c_minutes.setOffset(1);

        String timeToSet = text.getText().toString();

        // For "07:05" this gives "07" and "05". A label without ':' makes indexOf return -1, and
        // substring then throws.
        String selectedHoursText = timeToSet.substring(0, timeToSet.indexOf(":"));
        String selectedMinutesText = timeToSet.substring(timeToSet.indexOf(":") + 1, timeToSet.length());

        for (int i = 0; i < 24; i++) {
            if(i < 10){
                listHours.add("0" + i);
            }else{
                listHours.add(i + "");
            }

            // Entries are zero-padded, so only a two-digit hour such as "07" matches; "7" would
            // leave the selection at 0.
            if(listHours.get(i).equals(selectedHoursText)){
                selectedHours = i;
            }
        }

        sv_c_hours.setItems(listHours);

        for (int i = 0; i < 60; i++) {
            if(i < 10){
                listMinutes.add("0" + i);
            }else {
                listMinutes.add(i + "");
            }

            if(listMinutes.get(i).equals(selectedMinutesText)){
                selectedMinutes = i;
            }
        }

        sv_c_minutes.setItems(listMinutes);

        sv_c_hours.setSelection(selectedHours);
        sv_c_minutes.setSelection(selectedMinutes);

        Button ok = dialog.findViewById(R.id.ok_exit);
        ok.setOnClickListener(view -> confirmReminder(dialog, switchCompat, dailyReminder, preferenceName, sv_c_hours, sv_c_minutes, text, view));

        Button cancel = dialog.findViewById(R.id.cancel_exit);
        cancel.setOnClickListener(view -> cancelDialog(dialog, view));

        dialog.show();
    }

    private void saveFrequency(Dialog dialog, String preferenceName, ScrollViewCustomized sv_c_days, TextView text, TextView inactiveText, View view){
        dialog.dismiss();
        // getSelectedItem returns the padded-list entry at the wheel's selectedPosition, such as
        // "5".
        preferences.saveString(preferenceName, sv_c_days.getSelectedItem());
        preferences.loadText(text, preferenceName);
        // Both labels are loaded from the same key, so they show the same frequency.
        preferences.loadText(inactiveText, preferenceName);
    }

    private static void dismissDialog(Dialog dialog, View view){
        dialog.dismiss();
    }

    private void confirmReminder(Dialog dialog, SwitchCompat switchCompat, boolean dailyReminder, String preferenceName, ScrollViewCustomized sv_c_hours, ScrollViewCustomized sv_c_minutes, TextView text, View view){
        dialog.dismiss();
        // For example, "08" + ":" + "30" is saved as "08:30", the same form the dialog parses when
        // it opens.
        preferences.saveString(preferenceName, sv_c_hours.getSelectedItem() + ":" + sv_c_minutes.getSelectedItem());
        preferences.loadText(text, preferenceName);

        // Scheduling uses the same request code as before, so the alarm already set for this
        // switch is replaced at the new time.
        if(switchCompat.isChecked()){
            if(dailyReminder){
                alarmScheduler.scheduleDailyAlarm(preferenceName);
            }else{
                alarmScheduler.scheduleInactivityAlarm(preferenceName);
            }
        }else{
            // The toast shows the switch's resource entry name, for example sc_daily_reminder.
            Toast.makeText(context, "Isn't checked " + context.getResources().getResourceEntryName(switchCompat.getId()), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A switch turned on arms its alarm at the time saved under preferenceName; turned off, it
     * cancels that alarm.
     */
    public void switchReminder(String preferenceName, boolean dailyReminder, boolean isChecked) {
        // Each call builds a fresh scheduler and ReminderPrefs from the stored context.
        alarmScheduler = new AlarmScheduler(context, new ReminderPrefs(context));
        if (!isChecked) {
            alarmScheduler.cancelAlarm(dailyReminder);
        } else if (dailyReminder) {
            alarmScheduler.scheduleDailyAlarm(preferenceName);
        } else {
            alarmScheduler.scheduleInactivityAlarm(preferenceName);
        }
    }

    private static void cancelDialog(Dialog dialog, View view){
        dialog.dismiss();
    }
}
