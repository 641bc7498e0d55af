/*
 * Receives JSON record arrays as they are loaded, appended or updated, plus refresh start and
 * finish signals.
 */
package app.callback;

import org.json.JSONArray;

public interface JsonRecordsCallback {
        void onRecordsLoaded(JSONArray records);

        void onRecordsAppended(JSONArray records);

        void onRecordsUpdated(JSONArray records);

        void onRefreshStarted();

        void onRefreshFinished();
}
