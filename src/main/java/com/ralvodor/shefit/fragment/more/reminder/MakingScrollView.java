/*
 * Shows modal picker dialogs built on ScrollViewCustomized wheels and writes the choice to
 * SharedPreferencesData. setDaysScroll offers the numbers 1 to 15, preselects the one shown in
 * tvOne, and on OK stores it under key and refreshes both text views from storage. setTimeScroll
 * splits a view's "HH:mm" text across two wheels and stores the chosen time. When the switch is
 * on, it then schedules a daily or inactivity alarm through NotificationSpecialActions before
 * refreshing the view. Both dialogs close only through OK or Cancel, and Cancel stores nothing.
 */
package com.ralvodor.shefit.fragment.more.reminder;

import android.app.Dialog;
import android.content.Context;
import androidx.appcompat.widget.SwitchCompat;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvodor.shefit.R;
import com.ralvodor.shefit.fragment.more.service.SharedPreferencesData;

import java.util.ArrayList;
import java.util.List;

public class MakingScrollView {
    private Context context;
    private SharedPreferencesData sharedPreferencesData;
    private NotificationSpecialActions notificationSpecialActions;

    public MakingScrollView(Context context) {
        this.context = context;
    }

    public void setDaysScroll(TextView tvOne, TextView tvTwo, String key) {
        sharedPreferencesData = new SharedPreferencesData(context);
        // Stays 0 when tvOne's text matches no entry, so the wheel then starts on "1".
        int position = 0;

        List<String> days = new ArrayList<>();

        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_frequency);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        final ScrollViewCustomized scrollViewCustomized =
                dialog.findViewById(R.id.sv_c_days);

        final int itemsVisible = 1;

        scrollViewCustomized.setOffset(itemsVisible);

        final int daysOfWeek = 15;

        // Builds "1" through "15"; the match is a string comparison, so a text of "07" would not
        // match "7".
        for (int i = 0; i < daysOfWeek; i++) {
            days.add(i+1+"");

            if (days.get(i).equals(tvOne.getText().toString())) {
                position = i;
            }
        }

        scrollViewCustomized.setItems(days);
        scrollViewCustomized.setSelection(position);

        Button btnOk = dialog.findViewById(R.id.ok_exit);
        btnOk.setOnClickListener(v -> {
            dialog.dismiss();

            // Stores the wheel's selected string; both views then read back the same key, so they
            // end up showing identical text.
            sharedPreferencesData.saveDataAsKeyValueString(key, scrollViewCustomized.getSelectedItem());

            sharedPreferencesData.setNewDataToTextView(tvOne, key);
            sharedPreferencesData.setNewDataToTextView(tvTwo, key);
        });

        Button btnCancel = dialog.findViewById(R.id.cancel_exit);
        btnCancel.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    public void setTimeScroll(SwitchCompat switchCompat, TextView textView, String key, boolean dailyReminder) {
        sharedPreferencesData = new SharedPreferencesData(context);
        notificationSpecialActions = new NotificationSpecialActions(context, sharedPreferencesData);

        int positionHours = 0;
        int positionMinutes = 0;

        List<String> hours = new ArrayList<>();
        List<String> minutes = new ArrayList<>();

        // Must contain ':'; without it indexOf returns -1 and the substring call throws
        // StringIndexOutOfBoundsException before the dialog is shown.
        String time = textView.getText().toString();

        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_reminder);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        final ScrollViewCustomized hour =
                dialog.findViewById(R.id.sv_c_hours);
        final ScrollViewCustomized minutes1 =
                dialog.findViewById(R.id.sv_c_minutes);

        final int itemsVisible = 1;

        hour.setOffset(itemsVisible);
        minutes1.setOffset(itemsVisible);

        int index = time.indexOf(":");
        String hoursText = time.substring(0, index);
        String minutesText = time.substring(index + 1, time.length());

        final int hoursOfDay = 24;
        final int minutesOfHour = 60;

        for (int i = 0; i < hoursOfDay; i++) {
            // Zero-padding matches the stored "HH:mm" form, e.g. "09:30" splits into "09" and
            // "30", selecting hour index 9 and minute index 30, while an unpadded "9:30" leaves
            // the hour wheel at index 0.
            if (i < 10) {
                hours.add("0" + i);
            } else {
                hours.add(i + "");
            }

            if (hours.get(i).equals(hoursText)) {
                positionHours = i;
            }
        }

        for (int i = 0; i < minutesOfHour; i++) {
            if (i < 10) {
                minutes.add("0" + i);
            } else {
                minutes.add(i + "");
            }

            if (minutes.get(i).equals(minutesText)) {
                positionMinutes = i;
            }
        }

        hour.setItems(hours);
        minutes1.setItems(minutes);

        hour.setSelection(positionHours);
        minutes1.setSelection(positionMinutes);

        Button btnOk = dialog.findViewById(R.id.ok_exit);
        btnOk.setOnClickListener(v -> {
            dialog.dismiss();

            // Stored as zero-padded "HH:mm", e.g. "07:05", before the alarm reads it.
            sharedPreferencesData.saveDataAsKeyValueString(key, hour.getSelectedItem() + ":" + minutes1.getSelectedItem());

            // The time is saved whether or not the switch is on, but an alarm is scheduled only
            // when it is; the scheduler reads the time back through the same key, so saving must
            // come first.
            if (switchCompat.isChecked()) {
                if (dailyReminder) {
                    notificationSpecialActions.dailyReminderSpecialActions(key);
                } else {
                    notificationSpecialActions.inactivitySpecialActions(key);
                }
            } else {
                // Names the switch by its resource entry name, taken from its view id.
                Toast.makeText(context, "Isn't checked " + context.getResources().getResourceEntryName(switchCompat.getId()), Toast.LENGTH_SHORT).show();
            }

            // Refreshes the view from storage after saving.
            sharedPreferencesData.setNewDataToTextView(textView, key);
        });

        Button btnCancel = dialog.findViewById(R.id.cancel_exit);
        btnCancel.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }
}
