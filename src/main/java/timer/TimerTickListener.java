/*
 * Callback interface that is handed a time and an amountExercise on each tick.
 */
package timer;

public interface TimerTickListener {
    public void onTick(long time, int amountExercise);
}
