/*
 * Callback interface that is handed an integer id when a timer finishes.
 */
package timer;

public interface TimerFinishListener {
    public void onTimerFinished(int id);
}
