/*
 * Wraps the app's default SharedPreferences for int, String and boolean values, with missing keys
 * reading as 0, an empty string or false. Any getter loads the preferences object from its Context
 * on first use. Any saver creates the editor from that object on first use, so on a new instance a
 * getter must run before the first save, or sharedPreferences is still null. Each save calls
 * apply(), which writes in the background.
 */
package com.ralvodor.shefit.apprate.rateimplementation;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreferenceAd {

    /**
     * Null until a getter receives a Context; after that, every getter and saver on this instance
     * shares it.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Reused across saves once created; each put is followed by apply(), so no change is left
     * pending between calls.
     */
    private SharedPreferences.Editor editor;

    //save 'int' value to shared preferences
    public void saveSharedPreferences_int(String key, int value) {
        if (editor == null) {
            editor = sharedPreferences.edit();
        }
        editor.putInt(key, value);
        editor.apply();
    }

    //get 'int' value from shared preferences
    public int getSharedPreferences_int(Context context, String key) {
        if (sharedPreferences == null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return sharedPreferences.getInt(key, 0);
    }
    //save 'int' value to shared preferences
    public void saveSharedPreferencesAmount_int(int value) {
        if (editor == null) {
            editor = sharedPreferences.edit();
        }
        editor.putInt("amountDownloader", value);
        editor.apply();
    }
    //get 'int' value from shared preferences
    public int getSharedPreferencesAmount_int(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return sharedPreferences.getInt("amountDownloader", 0);
    }

    //get 'String' value from shared preferences
    public String getSharedPreferences_string(Context context, String key) {
        if (sharedPreferences == null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return sharedPreferences.getString(key, "");
    }

    //save 'String' value to shared preferences
    public void saveSharedPreferences_string(String key, String value, Context context) {
        if (editor == null) {
            editor = sharedPreferences.edit();
        }
        editor.putString(key, value);
        editor.apply();
    }

    //save 'Boolean' value to shared preferences
    public void saveSharedPreferencesBoolean(String key, boolean value) {
        if (editor == null) {
            editor = sharedPreferences.edit();
        }
        editor.putBoolean(key, value);
        editor.apply();
    }

    //get 'Boolean' value from shared preferences
    public boolean getSharedPreferencesBoolean(Context context, String key) {
        if (sharedPreferences == null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return sharedPreferences.getBoolean(key, false);
    }
}
