/*
 * Callback for a circular progress display: percentage text, current amount, maximum and active
 * state.
 */
package com.ralvodor.shefit.fragment.exercises.callbacks;

public interface CircleProgresCallback {
    void progressPercent(String percentage);
    void progress (int progressAmount);
    void maxSize (int max);
    void activeProgress(boolean isActive);
}
