/*
 * Callback that reports a click on a superset by its list position.
 */
package com.ralvodor.shefit.fragment.workouts.callbacks;

public interface ItemClickSupersetRealm {
    void onItemClickSupersetRealm(int position);
}
