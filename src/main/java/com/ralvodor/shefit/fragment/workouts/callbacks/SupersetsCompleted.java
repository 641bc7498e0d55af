/*
 * Callback invoked with the whole list of Day2 supersets once receiving them has finished.
 */
package com.ralvodor.shefit.fragment.workouts.callbacks;

import app.model.Day2;

import java.util.List;

public interface SupersetsCompleted {
    public void isCompletedReceivingJson(List<Day2> listSupersets);
}
