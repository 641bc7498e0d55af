package dialogs;

import android.content.Context;

import listeners.CurrentWeightListener;

/** The questionnaire's current weight picker; the questionnaire never opens it. */
public class CurrentWeightPickerDialog {

    public CurrentWeightPickerDialog(Context context, CurrentWeightListener listener) {
    }
}
