package com.ralvodor.shefit.fragment.workouts;

import android.os.CountDownTimer;

import com.ralvodor.shefit.fragment.workouts.callbacks.OnFinishListener;
import com.ralvodor.shefit.fragment.workouts.callbacks.ReturnTimeAmount;

/**
 * Wraps a CountDownTimer and reports each tick and the finish, tagged with an identifier so one
 * listener can tell counters apart.
 */
public class Counter {

    private CountDownTimer counter;
    ReturnTimeAmount returnTime;
    OnFinishListener onFinishListener;
    int identifier;

    /**
     * Both listeners must be set before start(); otherwise the first tick or the finish
     * dereferences null.
     */
    public void setOnTickListener(ReturnTimeAmount returnTime, int identifier) {
        this.returnTime = returnTime;
        this.identifier = identifier;
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public void start(long time) {
        // Ticks every 10 ms, so havingTime is called very often and should be cheap.
        counter = new CountDownTimer(time, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                returnTime.havingTime(millisUntilFinished, identifier);
            }

            @Override
            public void onFinish() {
                onFinishListener.onFinish(identifier);
            }
        };

        counter.start();
    }

    /**
     * Only valid after start(); before that the timer is null.
     */
    public void stop() {
        counter.cancel();
    }
}
