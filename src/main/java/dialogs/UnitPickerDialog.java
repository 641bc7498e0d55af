package dialogs;

import android.content.Context;

import listeners.UnitListener;

/** The questionnaire's unit picker; the questionnaire never opens it. */
public class UnitPickerDialog {

    public UnitPickerDialog(Context context, UnitListener listener) {
    }
}
