package dialogs;

import android.content.Context;

import listeners.TargetWeightListener;

/** The questionnaire's target weight picker; the questionnaire never opens it. */
public class TargetWeightPickerDialog {

    public TargetWeightPickerDialog(Context context, TargetWeightListener listener) {
    }
}
