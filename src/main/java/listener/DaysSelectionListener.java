package listener;

/** Told the chosen days: their positions joined by commas, their count, and the caller's mode. */
public interface DaysSelectionListener {

    void onDaysSelected(String value, int count, boolean mode);
}
