package app.helpers;

import android.view.HapticFeedbackConstants;
import android.view.View;

/**
 * The short tap feedback that the answer buttons give, enabled on the view first so that it plays
 * even where the view had haptics turned off.
 */
public final class HapticHelper {

    private HapticHelper() {
    }

    public static void perform(View view) {
        view.setHapticFeedbackEnabled(true);
        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
    }

    public static void performHaptic(View view) {
        perform(view);
    }

    public static void performFeedback(View view) {
        perform(view);
    }
}
