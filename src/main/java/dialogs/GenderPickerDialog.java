package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.ralvodor.shefit.R;

import java.util.Arrays;
import java.util.List;

import app.helpers.LocalizedStrings;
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
        Dialog dialog = new Dialog(context, R.style.ActivityDialog);
        dialog.setContentView(R.layout.mass_profile);
        WheelPicker wheel = dialog.findViewById(R.id.whell1);
        wheel.setData(GENDERS);
        dialog.findViewById(R.id.whell2).setVisibility(View.GONE);
        ((TextView) dialog.findViewById(R.id.titleMass)).setText(LocalizedStrings.get("gender"));
        dialog.findViewById(R.id.btnDone).setOnClickListener(v -> {
            listener.onGenderSelected(GENDERS.get(wheel.getCurrentItemPosition()));
            dialog.dismiss();
        });
        dialog.findViewById(R.id.btnCancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
