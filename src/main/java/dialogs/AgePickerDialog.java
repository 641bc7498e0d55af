package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.ralvodor.shefit.R;

import java.util.ArrayList;

import app.helpers.LocalizedStrings;
import listeners.AgeListener;

/** A wheel of ages 10 to 99; Done tells the listener the age shown. */
public class AgePickerDialog {

    private final Context context;
    private final AgeListener listener;

    public AgePickerDialog(Context context, AgeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void showPicker() {
        ArrayList<Integer> ages = new ArrayList<>();
        for (int age = 10; age < 100; age++) ages.add(age);
        Dialog dialog = new Dialog(context, R.style.ActivityDialog);
        dialog.setContentView(R.layout.mass_profile);
        WheelPicker wheel = dialog.findViewById(R.id.whell1);
        wheel.setData(ages);
        dialog.findViewById(R.id.whell2).setVisibility(View.GONE);
        ((TextView) dialog.findViewById(R.id.titleMass)).setText(LocalizedStrings.get("age"));
        dialog.findViewById(R.id.btnDone).setOnClickListener(v -> {
            listener.onAgeSelected(ages.get(wheel.getCurrentItemPosition()));
            dialog.dismiss();
        });
        dialog.findViewById(R.id.btnCancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
