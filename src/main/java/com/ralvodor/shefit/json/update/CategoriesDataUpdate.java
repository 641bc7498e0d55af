/*
 * Stores the context, action, JSON payload and timestamp given to its constructor; startUpdate has
 * an empty body, so calling it changes nothing.
 */
package com.ralvodor.shefit.json.update;

import android.content.Context;

public class CategoriesDataUpdate {

    private Context context;
    private String action;
    private String json;
    private String timestamp;

    public CategoriesDataUpdate(Context context, String action, String json, String timestamp) {
        this.context = context;
        this.action = action;
        this.json = json;
        this.timestamp = timestamp;
    }

    public void startUpdate() {
    }
}
