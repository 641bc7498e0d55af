package listeners;

/** Told when WorkoutPlanFiller has stored the week plan. */
public interface FillListener {

    void onFillFinished();
}
