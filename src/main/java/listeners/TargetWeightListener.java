package listeners;

/** Marks the questionnaire that TargetWeightPickerDialog answers; it is told nothing yet. */
public interface TargetWeightListener {
}
