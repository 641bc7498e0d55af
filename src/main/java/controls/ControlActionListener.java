package controls;

/**
 * Moves a guided workout on from the phase that has ended.
 */
public interface ControlActionListener {
    void onControlAction(int phase);
}
