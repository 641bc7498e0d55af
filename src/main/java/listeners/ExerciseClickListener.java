package listeners;

import app.model.Exercise;

/**
 * A tap on an exercise in a list.
 */
public interface ExerciseClickListener {
    void onExerciseClick(Exercise exercise);
}
