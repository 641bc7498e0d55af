/*
 * Stores and reads the app's reminder, inactivity, frequency, date and scale settings in the
 * default SharedPreferences. Every public method first calls initializeSharedPreferences, which
 * opens the preferences and one shared editor on first use, so methods can be called in any order
 * after construction. Times are read as "hour:minute" strings, frequency as a numeric string, the
 * date as epoch milliseconds and the scale as one semicolon-joined string. The key getters let
 * callers save under the same keys that fillDataWithSavedInformation later reads.
 */
package com.ralvodor.shefit.fragment.more.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import androidx.appcompat.widget.SwitchCompat;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

public class SharedPreferencesData {

    /**
     * Static, unlike the other keys, and used only by storeScaleData and retrieveScaleData.
     */
    private static final String SCALE_DATA_KEY = "scale_data_key";

    private final String FREQUENCY_KEY = "frequency_key";
    private final String DAILY_REMINDER_KEY = "reminder_key";
    private final String INACTIVITY_KEY = "inactivity_key";

    private final String DAILY_REMINDER_SWITCH_KEY = "daily_reminder_switch_key";
    private final String INACTIVITY_SWITCH_KEY = "inactivity_switch_key";

    private final String DATE_KEY = "date_key";

    /**
     * Null until the first initializeSharedPreferences call; that null check is what guards the
     * lazy setup.
     */
    private SharedPreferences sharedPreferences;
    private Context context;
    /**
     * A single editor reused by every write, and each write commits right after its put.
     */
    private SharedPreferences.Editor editor;

    public SharedPreferencesData(Context context) {
        this.context = context;

    }

    private void initializeSharedPreferences() {
        if (sharedPreferences == null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

            editor = sharedPreferences.edit();
        }
    }

    /**
     * Any key never written leaves that view's current text or checked state unchanged, because
     * the view's own value is passed as the default.
     */
    public void fillDataWithSavedInformation(TextView dailyReminder, TextView frequency, TextView inactivity,
                                             TextView inactivePeriod, SwitchCompat inactivitySwitch,
                                             SwitchCompat notificationSwitch) {
        initializeSharedPreferences();

        setNewDataToTextView(dailyReminder, DAILY_REMINDER_KEY);
        setNewDataToTextView(inactivity, INACTIVITY_KEY);
        setNewDataToTextView(frequency, FREQUENCY_KEY);
        setNewDataToTextView(inactivePeriod, FREQUENCY_KEY);

        setNewDataToSwitchCompat(inactivitySwitch, INACTIVITY_SWITCH_KEY);
        setNewDataToSwitchCompat(notificationSwitch, DAILY_REMINDER_SWITCH_KEY);

    }

    public void setNewDataToTextView(TextView textView, String key) {
        initializeSharedPreferences();

        String data = sharedPreferences.getString(key, textView.getText().toString());
        textView.setText(data);
    }

    private void setNewDataToSwitchCompat(SwitchCompat switchCompat, String key) {
        initializeSharedPreferences();

        switchCompat.setChecked(sharedPreferences.getBoolean(key, switchCompat.isChecked()));
    }


    public void saveDataAsKeyValueString(String key, String data) {
        initializeSharedPreferences();

        editor.putString(key, data);
        // commit writes synchronously, so the value is persisted by the time this method returns.
        editor.commit();
    }

    public void saveDataAsKeyValueBoolean(String key, boolean data) {
        initializeSharedPreferences();

        editor.putBoolean(key, data);
        editor.commit();
    }

    public int getHour(String key) {
        initializeSharedPreferences();

        // Expects "H:MM"; with nothing saved, the default "7:30" gives hour 7. A value with no
        // colon makes indexOf return -1 and substring throw StringIndexOutOfBoundsException, and a
        // non-numeric part throws NumberFormatException.
        String reminderValue = sharedPreferences.getString(key, "7:30");
        int timeSeparatorPosition = reminderValue.indexOf(":");

        int hour = Integer.parseInt(reminderValue.substring(0, timeSeparatorPosition));

        return hour;
    }

    public int getMinute(String key) {
        initializeSharedPreferences();

        String reminderValue = sharedPreferences.getString(key, "7:30");
        int timeSeparatorPosition = reminderValue.indexOf(":");

        // Takes everything after the first colon: "7:30" gives 30, and "21:05" gives 5 after
        // parsing.
        int minute = Integer.parseInt(reminderValue.substring(timeSeparatorPosition + 1));

        return minute;
    }

    public void setCurrentDate() {
        initializeSharedPreferences();

        // Epoch milliseconds at the time of the call, stored as a long under the private date key.
        long date = System.currentTimeMillis();
        editor.putLong(getDATE_KEY(), date);
        editor.commit();
    }

    public Long getLastDate() {
        initializeSharedPreferences();

        // Returns 0 when no date has ever been stored.
        Long lastDateSignInLong = sharedPreferences.getLong(getDATE_KEY(), 0);

        return lastDateSignInLong;
    }

    public int getFrequency() {
        initializeSharedPreferences();

        // Frequency is stored as a string and parsed here: the default "3" gives 3, and a
        // non-numeric saved string throws NumberFormatException.
        int frequency = Integer.parseInt(sharedPreferences.getString(getFREQUENCY_KEY(), "3"));

        return frequency;
    }

    public void storeScaleData(ArrayList<String> scaleArrayList) {
        initializeSharedPreferences();

        // For example, ["2", "0", "5"] becomes "2;0;5"; an element that itself contains ';' would
        // come back as two elements when read.
        String scaleDataString = TextUtils.join(";", scaleArrayList);

        editor.putString(SCALE_DATA_KEY, scaleDataString);
        editor.commit();

    }

    public ArrayList<String> retrieveScaleData(int scaleSize) {
        initializeSharedPreferences();

        StringBuilder stringBuilder = new StringBuilder();
        // Builds a default of scaleSize zeros, so 3 gives "0;0;0;". It is used only when nothing
        // has been stored, so a stored list keeps its own length whatever scaleSize is.
        for (int i = 0; i < scaleSize; i++) {
            stringBuilder.append("0;");
        }

        String scaleDataString = sharedPreferences.getString(SCALE_DATA_KEY, String.valueOf(stringBuilder));
        ArrayList<String> scaleArrayList = new ArrayList<>();

        if (scaleDataString != null && !scaleDataString.isEmpty()) {
            // split drops the trailing empty string, so "0;0;0;" yields three "0" entries. An
            // empty string, from scaleSize 0 or a stored empty list, skips this step and returns
            // an empty list.
            scaleArrayList = new ArrayList<>(Arrays.asList(scaleDataString.split(";")));
        }

        return scaleArrayList;
    }

    /**
     * Exposes the keys so callers write under the strings this class reads; the date key getter
     * stays private because only setCurrentDate and getLastDate use it.
     */
    public String getDAILY_REMINDER_KEY() {
        return DAILY_REMINDER_KEY;
    }

    public String getFREQUENCY_KEY() {
        return FREQUENCY_KEY;
    }

    public String getINACTIVITY_KEY() {
        return INACTIVITY_KEY;
    }

    public String getDAILY_REMINDER_SWITCH_KEY() {
        return DAILY_REMINDER_SWITCH_KEY;
    }

    public String getINACTIVITY_SWITCH_KEY() {
        return INACTIVITY_SWITCH_KEY;
    }

    private String getDATE_KEY() {
        return DATE_KEY;
    }
}
