/*
 * Counts app launches in the default shared preferences and decides whether a rate prompt may
 * show: at most once per distinct launch count, and only after at least one launch.
 */
package com.ralvodor.shefit.apprate.rateimplementation;

import android.content.Context;

public class RateInit {
    Context context;
    private static final String LAUNCH_COUNT = "launch_count_beauty";
    private static final String SHOWED_IN_LAUNCHED_COUNT = "is_launched_count";

    public RateInit(Context context) {
        this.context = context;
    }

    //increase the number of the launch
    public void appIsLaunched() {
        SharedPreferenceAd sharedPreferenceAd = new SharedPreferenceAd();
        // Reading first is required, because the read loads the preferences that the save below
        // depends on, and a fresh helper has none loaded.
        int intCount = sharedPreferenceAd.getSharedPreferences_int(context, LAUNCH_COUNT);
        intCount++;
        sharedPreferenceAd.saveSharedPreferences_int(LAUNCH_COUNT, intCount);
    }

    public boolean isValidShowRate() {
        SharedPreferenceAd sharedPreferenceAd = new SharedPreferenceAd();
        int initLaunchCount = sharedPreferenceAd.getSharedPreferences_int(context, LAUNCH_COUNT);
        int launchedCount = sharedPreferenceAd.getSharedPreferences_int(context, SHOWED_IN_LAUNCHED_COUNT);
        // Example: launch count 3 with last shown at 2 stores 3 and returns true; a second call
        // during the same launch sees 3 equal to 3 and returns false.
        if (initLaunchCount > 0 && initLaunchCount != launchedCount) {
            sharedPreferenceAd.saveSharedPreferences_int(SHOWED_IN_LAUNCHED_COUNT, initLaunchCount);
            return true;
        }
        return false;
    }




}
