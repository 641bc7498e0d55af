/*
 * Callback that receives an Exercise when an item is clicked.
 */
package com.ralvodor.shefit.fragment.exercises.callbacks;

import app.model.Exercise;

public interface ExerciseClicked {
    void itemClicked(Exercise exercise);
}
