package app.helpers;

import com.ralvodor.shefit.util.Translate;

/**
 * The screens' names for Translate's look-up of the stored translations: each returns the text of
 * a key in the language that Translate loaded, or "" when the key has none.
 */
public class LocalizedStrings extends Translate {

    public static String get(String key) {
        return getValue(key);
    }

    public static String getString(String key) {
        return getValue(key);
    }

    public static String translate(String key) {
        return getValue(key);
    }

    public static String localize(String key) {
        return getValue(key);
    }

    /** The ISO 639-1 code of the loaded language, "en" before any is loaded. */
    public static String getLanguage() {
        return language == null ? "en" : language;
    }

    public static String getLanguageCode() {
        return getLanguage();
    }
}
