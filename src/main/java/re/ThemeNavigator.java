package re;

/** Told when WorkoutPlanSeeder has refilled the week plan; the screen then goes on to the theme. */
public interface ThemeNavigator {

    void openThemeFragment(boolean success);
}
