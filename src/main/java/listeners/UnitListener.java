package listeners;

/** Marks the questionnaire that UnitPickerDialog answers; it is told nothing yet. */
public interface UnitListener {
}
