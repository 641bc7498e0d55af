package app.tracking;

import android.util.Log;

import org.json.JSONObject;

/**
 * The analytics client that DelayedTracker posts to. There is no analytics server here: each event
 * and property set is written to the log.
 */
public final class EventTracker {

    private static final String TAG = "EventTracker";
    private static final EventTracker INSTANCE = new EventTracker();

    private EventTracker() {
    }

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void logEvent(String name) {
        Log.i(TAG, name);
    }

    public void logEvent(String name, JSONObject properties) {
        Log.i(TAG, name + " " + properties);
    }

    public void sendProperties(JSONObject properties) {
        Log.i(TAG, "properties " + properties);
    }
}
