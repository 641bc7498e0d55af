/*
 * Global static holder for preference keys, subscription product ids and mutable app-wide flags,
 * plus text-to-speech and locale checks. The fields are plain public statics, so any code can
 * change them and every value is shared across the process. languageMap stays null until
 * initLanguageMap runs, and isDeviceLocaleSupported depends on it.
 */
package app.helpers;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.os.Build;
import android.speech.tts.TextToSpeech;

import java.util.HashMap;
import java.util.Locale;

public class AppConstants {
    
    public static String themeKey = "THEME_DARK";
    public static String onboardingVariantKey = "onBoardingVariant";
    public static HashMap< String, String > languageMap;
    public static boolean ttsEnabled = false;
    public static boolean notificationsEnabled = true;
    public static boolean flagUnused = false;
    public static boolean flagDefault = true;

    public static String accessTokenKey = "ACCESS_TOKEN";
    public static String refreshTokenKey = "REFRESH_TOKEN";

    public static String weeklySku = "com.ralvodor.shefit.weekly";
    public static String weeklyTrialSku = "com.ralvodor.shefit.weeklytrial";
    public static String monthlySku = "com.ralvodor.shefit.monthly";
    public static String yearlySku = "com.ralvodor.shefit.yearly";
    public static String threeMonthsSku = "com.ralvodor.shefit.3months";
    public static String threePlusThreeMonthsSku = "com.ralvodor.shefit.3plus3months";
    public static String oneTimeWeeklySku = "com.ralvodor.shefit.onetimeweekly";

    public static String runCountKey = "keyCountRun";
    public static String finishedWorkKey = "keyFinishedWork";

    public static int runCounter = 0;

    public static String uuidKey = "UUID";

    public static boolean trialFlag = false;

    /** Set once the user chose to keep the exercise videos: the players then prefer the downloaded files. */
    public static boolean offlineMode = false;
    public static boolean isTablet = false;

    public static boolean isUsLocaleAvailable(TextToSpeech tts) {
        // Stays 0 if the call throws; 0 is TextToSpeech.LANG_AVAILABLE, so the method then returns
        // false.
        int usLocaleAvailable = 0;
        try {
            usLocaleAvailable = tts.isLanguageAvailable( Locale.US );
        } catch ( Exception e ) {

        }
        // True only when the result is exactly LANG_COUNTRY_AVAILABLE; LANG_AVAILABLE or
        // LANG_COUNTRY_VAR_AVAILABLE give false.
        return usLocaleAvailable != TextToSpeech.LANG_AVAILABLE && usLocaleAvailable == TextToSpeech.LANG_COUNTRY_AVAILABLE;
    }

    /**
     * Configuration.getLocales needs API 24; older devices must use getSystemLanguage instead, as
     * isDeviceLocaleSupported does.
     */
    @TargetApi( Build.VERSION_CODES.N )
    public static Locale getSystemLocale() {
        // Resources.getSystem reflects the system configuration, not any locale override applied
        // to the app's own resources.
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    public static String getSystemLanguage() {
        return Resources.getSystem().getConfiguration().locale.getLanguage();
    }

    public static boolean isDeviceLocaleSupported(TextToSpeech tts) {
        Locale defaultLocale = Locale.getDefault();
        int deviceLocaleIsSupported = 0;
        try {
            deviceLocaleIsSupported = tts.isLanguageAvailable( defaultLocale );
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        // The speech check uses the process default locale, while the map lookup uses the system
        // language. For example, a system language of "en" passes once the engine reports country
        // availability, while "de" fails because the map holds only "en".
        if( deviceLocaleIsSupported != TextToSpeech.LANG_AVAILABLE && deviceLocaleIsSupported == TextToSpeech.LANG_COUNTRY_AVAILABLE ) {
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
                // Throws NullPointerException if initLanguageMap has not run, since languageMap is
                // null until then.
                return languageMap.get(getSystemLocale().getLanguage()) != null;
            } else {
                return languageMap.get(getSystemLanguage()) != null;
            }
        }
        return false;
    }

    public static void initLanguageMap() {
        // Replaces any earlier map on each call.
        languageMap = new HashMap<>();
        languageMap.put("en", "en");
    }

}
