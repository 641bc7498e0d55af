/*
 * Keeps a per-device count of workouts started and finished in the preference store, and logs each
 * start or finish as an analytics event that carries the new count.
 */
package analytics;

import org.json.JSONException;
import org.json.JSONObject;

import app.tracking.EventTracker;
import prefs.PreferenceStore;

/**
 * Counts the guided workouts started and finished on this device and reports each with its count.
 */
public final class AppTracker {

    private static final String KEY_STARTED = "workoutsStarted";
    private static final String KEY_FINISHED = "workoutsFinished";

    private AppTracker() {
    }

    public static void trackWorkoutStarted(PreferenceStore prefs) {
        track(prefs, KEY_STARTED, "[Workout] Started");
    }

    public static void trackWorkoutFinished(PreferenceStore prefs) {
        track(prefs, KEY_FINISHED, "[Workout] Finished");
    }

    private static void track(PreferenceStore prefs, String key, String event) {
        // Read, add one, write back. On a first call nothing is stored, so the count is 0 + 1 = 1,
        // and 1 is both stored and reported.
        int count = prefs.getInt(key, 0) + 1;
        prefs.putInt(key, count);
        JSONObject properties = new JSONObject();
        try {
            properties.put(key, count);
        } catch (JSONException ignored) {
        }
        // The property key is the same as the preference key, so the event shows the stored name
        // and value.
        EventTracker.getInstance().logEvent(event, properties);
    }
}
