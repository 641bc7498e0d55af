/*
 * Callback that hands the clicked superset, as a Day2 object, to the listener.
 */
package com.ralvodor.shefit.fragment.workouts.callbacks;

import app.model.Day2;

public interface ItemClickSupersetsJson {
    void onItemClick(Day2 supersets);
}
