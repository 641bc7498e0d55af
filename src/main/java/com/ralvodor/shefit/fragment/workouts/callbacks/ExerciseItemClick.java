package com.ralvodor.shefit.fragment.workouts.callbacks;

/**
 * Callback that receives the list position of the clicked exercise item.
 */
public interface ExerciseItemClick {
    void onItemClick(int positionItem);
}
