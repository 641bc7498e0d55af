package dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Tells the user that the device has lost its connection, over the screen that found it.
 */
public class ErrorDialog {

    private final Activity activity;

    public ErrorDialog(Context context, Activity activity, Fragment screen) {
        this.activity = activity;
    }

    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity, android.R.style.Theme_Material_Dialog_Alert)
                .setTitle("Error")
                .setMessage("Connection Error")
                .setPositiveButton(android.R.string.ok, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }
}
