package com.ralvodor.shefit.fragment.workouts.callbacks;

/**
 * Callback that is notified with an int id when something finishes.
 */
public interface OnFinishListener {
    public void onFinish(int id);
}
