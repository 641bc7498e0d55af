package repository;

import com.google.gson.Gson;

import data.UserProfile;
import prefs.PreferenceStore;

/**
 * Keeps the user's profile on the device, as JSON under one setting (the content server has no
 * profile to send it to).
 */
public class ProfileRepository {

    public static final String KEY_PROFILE = "profile";

    private final PreferenceStore prefs;

    public ProfileRepository(PreferenceStore prefs) {
        this.prefs = prefs;
    }

    public void save(UserProfile profile) {
        prefs.putString(KEY_PROFILE, new Gson().toJson(profile));
    }

    public void saveProfile(UserProfile profile) {
        save(profile);
    }
}
