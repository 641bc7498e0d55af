package dialogs;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import listeners.GenderListener;

/** A wheel of the genders the questionnaire knows; Done tells the listener the one shown. */
public class GenderPickerDialog {

    private static final List<String> GENDERS = Arrays.asList("Male", "Female", "Other");

    private final Context context;
    private final GenderListener listener;

    public GenderPickerDialog(Context context, GenderListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void showPicker() {
        AgePickerDialog.showWheel(context, "gender", GENDERS, listener::onGenderSelected);
    }
}
