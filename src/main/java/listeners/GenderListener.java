package listeners;

/** Told the gender picked in GenderPickerDialog: "Male", "Female" or "Other". */
public interface GenderListener {

    void onGenderSelected(String gender);
}
