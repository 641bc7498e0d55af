/*
 * Callback that hands a single Meal result back to its caller.
 */
package app.listener;

import app.model.Meal;

public interface ResultListener {
    void onResult( Meal meal );
}
