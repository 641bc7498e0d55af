/*
 * Dismisses the held dialog and swallows any exception, including the one thrown when dialog is
 * null.
 */
package ui.util;

import android.app.Dialog;

public class DialogHelper {
    Dialog dialog;

    public void dismissDialog() {
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }
    }
}
