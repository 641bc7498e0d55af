package presenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.DayItem;
import prefs.PreferenceStore;

/**
 * The seven weekdays, Monday first, marked chosen as "workout_days" lists them (Monday is 0, as
 * the week plan reads it; with nothing stored, the plan's own default).
 */
public class DaysPresenter {

    private static final String[] DAYS = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};

    private final DaysView view;
    private final PreferenceStore prefs;

    public DaysPresenter(DaysView view, PreferenceStore prefs) {
        this.view = view;
        this.prefs = prefs;
    }

    public void start() {
        String stored = prefs.getString("workout_days");
        List<String> chosen = Arrays.asList((stored != null ? stored : "1,3,5").split(","));
        ArrayList<DayItem> days = new ArrayList<>();
        for (int i = 0; i < DAYS.length; i++) {
            DayItem day = new DayItem();
            day.setName(DAYS[i]);
            day.setSelected(chosen.contains(String.valueOf(i)));
            days.add(day);
        }
        view.showDays(days);
    }
}
