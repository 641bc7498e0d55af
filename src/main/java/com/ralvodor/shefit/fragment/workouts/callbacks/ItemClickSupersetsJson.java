package com.ralvodor.shefit.fragment.workouts.callbacks;

import com.ralvodor.shefit.json.model.Supersets;

/**
 * Callback for a superset click that passes the whole Supersets object.
 */
public interface ItemClickSupersetsJson {
    void onItemClick(Supersets supersets);
}
