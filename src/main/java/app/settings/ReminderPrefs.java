/*
 * Reads and writes reminder and scale settings in the app's default SharedPreferences. Every
 * accessor first calls initPrefs, which opens the preferences and one shared editor lazily, so any
 * method can be called first. The load methods copy stored values into the given views and fall
 * back to what each view already shows. Each save method commits synchronously before it returns.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import java.util.ArrayList;
import java.util.Arrays;

public class ReminderPrefs {

    private Context context;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private final String frequencyKey = "frequency_key";
    private final String reminderKey = "reminder_key";
    private final String inactivityKey = "inactivity_key";
    private final String dailyReminderSwitchKey = "daily_reminder_switch_key";
    private final String inactivitySwitchKey = "inactivity_switch_key";
    private final String dateKey = "date_key";
    private final String afterUpdateKey = "after_update_key";

    public ReminderPrefs(Context context) {
        this.context = context;
    }

    private String getDateKey() {
        return dateKey;
    }

    /**
     * The editor is created once and reused by every save method.
     */
    private void initPrefs() {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
            editor = prefs.edit();
        }
    }

    private void loadSwitch(SwitchCompat switchCompat, String key) {
        initPrefs();
        // When the key is absent, the switch keeps its current checked state instead of being
        // reset.
        switchCompat.setChecked(prefs.getBoolean(key, switchCompat.isChecked()));
    }

    public void loadSettings(TextView reminderTV, TextView frequencyTV, TextView inactivityTV,
                             TextView scaleTV, SwitchCompat inactivitySwitch, SwitchCompat dailyReminderSwitch) {
        initPrefs();

        loadText(reminderTV, reminderKey);
        loadText(inactivityTV, inactivityKey);
        loadText(frequencyTV, frequencyKey);
        // The scale label is filled from the same key as the frequency label, so both show the
        // same stored string.
        loadText(scaleTV, frequencyKey);
        loadSwitch(inactivitySwitch, inactivitySwitchKey);
        loadSwitch(dailyReminderSwitch, dailyReminderSwitchKey);
    }

    public String getReminderKey() {
        return reminderKey;
    }

    public String getDailyReminderSwitchKey() {
        return dailyReminderSwitchKey;
    }

    public String getFrequencyKey() {
        return frequencyKey;
    }

    public int getFrequency() {
        initPrefs();
        // The frequency is stored as a string; it defaults to "3", and a non-numeric stored value
        // makes parseInt throw NumberFormatException.
        return Integer.parseInt(prefs.getString(getFrequencyKey(), "3"));
    }

    public int getReminderHour(String key) {
        initPrefs();
        String reminder_time = prefs.getString(key, "7:30");
        // Takes the digits before the colon, so the default "7:30" gives indexOf 1, substring "7",
        // hour 7; a value with no colon gives substring(0, -1) and throws.
        return Integer.parseInt(reminder_time.substring(0, reminder_time.indexOf(":")));
    }

    public String getInactivityKey() {
        return inactivityKey;
    }

    public String getInactivitySwitchKey() {
        return inactivitySwitchKey;
    }

    public Long getLastDate() {
        initPrefs();
        // Returns 0 until saveDate has stored a time.
        return prefs.getLong(getDateKey(), 0);
    }

    public int getReminderMinute(String key) {
        initPrefs();
        String reminder_time = prefs.getString(key, "7:30");
        // Takes everything after the colon, so "7:30" gives "30" and minute 30; with no colon
        // indexOf is -1, and the whole string is parsed.
        return Integer.parseInt(reminder_time.substring((reminder_time.indexOf(":") + 1)));
    }

    public boolean isAfterUpdate() {
        initPrefs();
        return prefs.getBoolean(afterUpdateKey, false);
    }

    public ArrayList<String> getScaleData(int defaultDataSize) {
        initPrefs();
        StringBuilder defaultBuilder = new StringBuilder();
        // The default holds one "0;" per expected entry, for example size 3 gives "0;0;0;".
        for (int i = 0; i < defaultDataSize; i++) {
            defaultBuilder.append("0;");
        }
        String dataStr = prefs.getString("scale_data_key", defaultBuilder.toString());

        ArrayList<String> data = new ArrayList<>();

        if (dataStr != null && !dataStr.isEmpty()) {
            // split drops trailing empty strings, so "0;0;0;" becomes three "0" entries; a default
            // size of 0 gives an empty string and an empty list.
            data = new ArrayList<>(Arrays.asList(dataStr.split(";")));
        }

        return data;
    }

    public void saveBoolean(String key, boolean value) {
        initPrefs();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void saveString(String key, String value) {
        initPrefs();
        editor.putString(key, value);
        editor.commit();
    }

    public void markAfterUpdate() {
        initPrefs();
        editor.putBoolean(afterUpdateKey, true);
        editor.commit();
    }

    public void saveDate() {
        initPrefs();
        // Stores the current wall-clock time in epoch milliseconds.
        Long date = System.currentTimeMillis();
        editor.putLong(getDateKey(), date);
        editor.commit();
    }

    public void loadText(TextView textView, String key) {
        initPrefs();
        // A missing key keeps the view's current text.
        textView.setText(prefs.getString(key, textView.getText().toString()));
    }
}
