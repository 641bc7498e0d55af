package com.ralvodor.shefit.fragment.workouts.callbacks;

/**
 * Reports a time value together with a count of exercises.
 */
public interface ReturnTimeAmount {
    public void havingTime(long time, int amountExercise);
}
