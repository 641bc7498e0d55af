/*
 * Holds app-wide static flags and checks whether a TextToSpeech engine can speak English or the
 * device language. Both checks accept only a LANG_COUNTRY_AVAILABLE result; an exception leaves
 * the result at 0, which equals LANG_AVAILABLE, so they return false. The device-language check
 * also needs arrayLang, filled by initArrayLang, to contain the current system language, and that
 * map holds only English.
 */
package com.ralvodor.shefit.util;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.os.Build;
import android.speech.tts.TextToSpeech;

import java.util.HashMap;
import java.util.Locale;

public class Constant {

    public static boolean ads_published = true;
    public static boolean premium;
    public static boolean isBadInternet = false;

    public static boolean aviableEnglishTTS(TextToSpeech tts){

        boolean result = false;

        Locale usLocale = Locale.US;

        int langResultES = 0;

        try {
            langResultES = tts.isLanguageAvailable(usLocale);
        } catch (Exception ex) {}

        if (langResultES != TextToSpeech.LANG_AVAILABLE
                && langResultES == TextToSpeech.LANG_COUNTRY_AVAILABLE) {
            result = true;
        }

        return  result;
    }

    /**
     * initArrayLang must run first; with arrayLang still null, the map lookup throws outside the
     * try block.
     */
    public static boolean getLanguageTTSexist(TextToSpeech tts){

        boolean result = false;

        Locale usLocale = Locale.getDefault();

        int langResult = 0;
        try {
            langResult = tts.isLanguageAvailable(usLocale);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (langResult != TextToSpeech.LANG_AVAILABLE
                && langResult == TextToSpeech.LANG_COUNTRY_AVAILABLE) {

            // Reads the first system locale on API 24 and above and the single legacy locale below
            // it; both paths look up a bare language code such as "en".
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                if (arrayLang.get(Constant.getCurrentLocale().getLanguage()) != null) {

                    result = true;
                }

            } else {

                if (arrayLang.get(Constant.getCurrentLocale2().toString()) != null) {

                    result = true;
                }

            }

        }

        return  result;
    }

    public static HashMap<String, String> arrayLang;

    public  static void initArrayLang(){

        arrayLang =  new HashMap<>();

        arrayLang.put("en", "en");
    }

    @TargetApi(24)
    public static Locale getCurrentLocale(){
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    /**
     * Already returns only the language code, so toString on it is the same string.
     */
    public static String getCurrentLocale2(){
        return Resources.getSystem().getConfiguration().locale.getLanguage();
    }
}
