/*
 * Builds the list of ages and shows it through showWheel, which GenderPickerDialog also uses for
 * its own list. Done hands the item under the wheel to the listener and closes the dialog; Cancel
 * only closes it.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.util.Consumer;

import com.aigestudio.wheelpicker.WheelPicker;
import com.ralvodor.shefit.R;

import java.util.ArrayList;
import java.util.List;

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
        // Ages 10 through 99 inclusive, 90 entries, so position 0 is age 10.
        for (int age = 10; age < 100; age++) ages.add(age);
        // The method reference unboxes each Integer into onAgeSelected's int.
        showWheel(context, "age", ages, listener::onAgeSelected);
    }

    /** One wheel of the items under the title that the key names; Done hands on the one shown. */
    static <T> void showWheel(Context context, String titleKey, List<T> items, Consumer<T> done) {
        Dialog dialog = new Dialog(context, R.style.ActivityDialog);
        dialog.setContentView(R.layout.mass_profile);
        WheelPicker wheel = dialog.findViewById(R.id.whell1);
        wheel.setData(items);
        // The shared layout has a second wheel; hiding it leaves a single column.
        dialog.findViewById(R.id.whell2).setVisibility(View.GONE);
        ((TextView) dialog.findViewById(R.id.titleMass)).setText(LocalizedStrings.get(titleKey));
        dialog.findViewById(R.id.btnDone).setOnClickListener(v -> {
            // The wheel's position indexes the same list it was given, e.g. position 8 gives age
            // 18.
            done.accept(items.get(wheel.getCurrentItemPosition()));
            dialog.dismiss();
        });
        dialog.findViewById(R.id.btnCancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
