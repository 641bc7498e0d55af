/*
 * Wraps Android's CountDownTimer and forwards each tick's remaining milliseconds, and the finish,
 * to listeners, tagged with the identifier given to setTickListener.
 */
package timer;

import android.os.CountDownTimer;

public class CountdownTimer {

    private CountDownTimer counter;
    TimerTickListener returnTime;
    TimerFinishListener onFinishListener;
    int identifier;

    public void setTickListener(TimerTickListener returnTime, int identifier) {
        this.returnTime = returnTime;
        this.identifier = identifier;
    }

    public void setFinishListener(TimerFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    /**
     * Both listeners must be set before start, because the callbacks call them without a null
     * check. Each start replaces counter, so cancel stops only the latest timer, and it throws if
     * start was never called.
     */
    public void start(long time) {
        // Ticks every 10 ms, so onTick is called very often and should be cheap.
        counter = new CountDownTimer(time, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                returnTime.onTick(millisUntilFinished, identifier);
            }

            @Override
            public void onFinish() {
                onFinishListener.onTimerFinished(identifier);
            }
        };

        counter.start();
    }

    public void cancel() {
        counter.cancel();
    }
}
