package listeners;

import app.model.Workout2;

/**
 * "Start workout" on a level's card.
 */
public interface StartListener {
    void onStartClick(Workout2 workout);
}
