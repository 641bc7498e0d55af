package listeners;

import app.model.Workout2;

/**
 * "Show exercises" on a level's card, with the title the list shows.
 */
public interface ExercisesListener {
    void onExercisesClick(Workout2 workout, String title);
}
