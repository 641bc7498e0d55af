package com.ralvodor.shefit;

import app.helpers.AppConstants;

import prefs.PreferenceStore;

/**
 * The app's look: the dark theme that SwitchThemeFragment stores under AppConstants.themeKey.
 */
public final class FeatureFlags {

    private FeatureFlags() {
    }

    public static boolean isFeatureEnabled(PreferenceStore prefs) {
        return prefs.getBoolean(AppConstants.themeKey, false);
    }
}
