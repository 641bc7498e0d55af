/*
 * Wraps the default SharedPreferences with typed getters and setters, plus alias names such as
 * getValue, put and getFlag that delegate to them. Each write opens its own editor and applies it,
 * so the value is visible to readers at once while the disk write happens in the background.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings store: the default SharedPreferences under the names the screens call.
 */
public class PreferenceStore {

    private final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        // Any other code that reads the default preferences for this context sees the same keys.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Null when nothing is stored under the key. */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public String getValue(String key) {
        return getString(key);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        // Like the other typed getters, this throws ClassCastException when the key holds a value
        // of another type.
        return preferences.getBoolean(key, defaultValue);
    }

    public boolean getFlag(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void reset(String key) {
        // After removal, getString returns null again and the other getters return their defaults.
        preferences.edit().remove(key).apply();
    }
}
