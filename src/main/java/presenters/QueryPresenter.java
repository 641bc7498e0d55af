package presenters;

import java.util.ArrayList;

import models.MuscleTypeItem;
import prefs.PreferenceStore;

/**
 * The fitness goals, in the order of their levels 1 to 3 (the level is what "active_daily_workout"
 * stores and the plan chart reads); the stored one is marked chosen.
 */
public class QueryPresenter {

    private static final String[] GOALS = {"lose_weight", "daily_workout_get_fitter_and_tone_muscle", "increase_muscle_mass_and_size"};

    private final QueryContract view;
    private final PreferenceStore prefs;

    public QueryPresenter(QueryContract view, PreferenceStore prefs) {
        this.view = view;
        this.prefs = prefs;
    }

    public void loadQueries() {
        String chosen = prefs.getString("active_daily_workout");
        ArrayList<MuscleTypeItem> goals = new ArrayList<>();
        for (int i = 0; i < GOALS.length; i++) {
            goals.add(new MuscleTypeItem(GOALS[i], String.valueOf(i + 1).equals(chosen)));
        }
        view.setQueries(goals);
    }
}
