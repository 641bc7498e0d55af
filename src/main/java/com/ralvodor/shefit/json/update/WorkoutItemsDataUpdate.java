/*
 * Keeps the context, action, notice JSON and timestamp it is built with, but startUpdate has an
 * empty body, so calling it leaves the database unchanged.
 */
package com.ralvodor.shefit.json.update;

import android.content.Context;

public class WorkoutItemsDataUpdate {

    private Context context;
    private String json;
    private String timestamp;
    private String action;

    public WorkoutItemsDataUpdate(Context context, String action, String json, String timestamp) {
        this.context = context;
        this.action = action;
        this.json = json;
        this.timestamp = timestamp;
    }

    public void startUpdate() {
    }
}
