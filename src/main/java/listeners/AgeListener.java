package listeners;

/** Told the age picked in AgePickerDialog. */
public interface AgeListener {

    void onAgeSelected(int age);
}
