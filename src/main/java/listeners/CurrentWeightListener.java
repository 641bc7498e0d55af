package listeners;

/** Marks the questionnaire that CurrentWeightPickerDialog answers; it is told nothing yet. */
public interface CurrentWeightListener {
}
