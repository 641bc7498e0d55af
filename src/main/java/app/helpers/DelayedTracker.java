/*
 * Posts analytics events with small staggered delays on the calling thread's Looper, so events
 * requested together are spaced out rather than sent at once. Exceptions from logging an event are
 * swallowed; putIntAndSend catches only JSONException.
 */
package app.helpers;

import android.os.Handler;

import app.tracking.EventTracker;

import org.json.JSONException;
import org.json.JSONObject;

public class DelayedTracker {

    private static long lastDelay = 0L;

    private static long nextDelay() {
        // Delays step by 10 ms and wrap: 10, 20, … 200, 210, then the next call resets to 0 and
        // returns 10. The counter is shared by all callers without locking.
        if ( lastDelay > 200L ) lastDelay = 0L;
        return lastDelay += 10L;
    }

    private static void trackEvent(String name) {
        try {
            EventTracker.getInstance().logEvent(name);
        } catch ( Exception ignored ) {
        }
    }

    private static void trackEventWithData(String name, JSONObject data) {
        try {
            EventTracker.getInstance().logEvent(name, data);
        } catch ( Exception ignored ) {
        }
    }

    private static void putIntAndSend(final JSONObject data, String name, int value) {
        try {
            data.put( name, value );
            // Sends the whole data object after adding this one key.
            EventTracker.getInstance().sendProperties(data);
        } catch ( JSONException e ) {
            e.printStackTrace();
        }
    }

    public static void postEvent(final String eventName) {
        // The no-argument Handler binds to the current thread's Looper, so these methods must be
        // called from a thread that has one, such as the main thread.
        new Handler().postDelayed( new Runnable() {
            @Override
            public void run() {
                trackEvent( eventName );
            }
        }, nextDelay() );
    }

    public static void postEventWithData(final String eventName, final JSONObject data) {
        new Handler().postDelayed( new Runnable() {
            @Override
            public void run() {
                trackEventWithData( eventName, data );
            }
        }, nextDelay() );
    }

    public static void postIntEvent(final String eventName, final int value) {
        // Created empty here and filled only when the runnable runs, so the sent properties hold
        // just this one key.
        final JSONObject data = new JSONObject();
        new Handler().postDelayed( new Runnable() {
            @Override
            public void run() {
                putIntAndSend( data, eventName, value );
            }
        }, nextDelay() );
    }
}
