/*
 * Every public method here forwards to hideKeyboard, so a change there changes every caller at
 * once. Only adjustContainer fixes the focus flag, always to true; the others pass the caller's
 * flag through unchanged. The class holds no state, and its private constructor keeps it from
 * being instantiated.
 */
package utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The screens' one view helper, called under several names as (context, view, true) when a screen
 * opens or is left: it hides the soft keyboard from the view's window and, when asked, takes the
 * focus off the view.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static void hideKeyboard(Context context, View view, boolean clearFocus) {
        // getSystemService may return null, for instance when the context offers no input service.
        // In that case the hide step is skipped, but the focus step below still runs.
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // The keyboard is hidden for the window that the view's token names, and flag 0 asks
            // for no special hiding condition.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // This runs whether or not the manager was found, so focus is cleared even when no
        // keyboard request could be made.
        if (clearFocus) {
            view.clearFocus();
        }
    }

    public static void hideSoftKeyboard(Context context, View view, boolean clearFocus) {
        hideKeyboard(context, view, clearFocus);
    }

    public static void setupView(Context context, View view, boolean clearFocus) {
        hideKeyboard(context, view, clearFocus);
    }

    public static void applyOverlay(Context context, View view, boolean clearFocus) {
        hideKeyboard(context, view, clearFocus);
    }

    public static void adjustContainer(Context context, View view) {
        // This is the only variant without a flag, and it always clears focus.
        hideKeyboard(context, view, true);
    }

    public static void performFeedback(Context context, View view, boolean clearFocus) {
        hideKeyboard(context, view, clearFocus);
    }

    public static void animateView(Context context, View view, boolean clearFocus) {
        hideKeyboard(context, view, clearFocus);
    }

    public static void animateIn(Context context, View view, boolean clearFocus) {
        hideKeyboard(context, view, clearFocus);
    }

    public static void applyPadding(Context context, View view, boolean clearFocus) {
        hideKeyboard(context, view, clearFocus);
    }

    public static void applyInsets(Context context, View view, boolean clearFocus) {
        hideKeyboard(context, view, clearFocus);
    }

    public static void applyStyle(Context context, View view, boolean clearFocus) {
        hideKeyboard(context, view, clearFocus);
    }

    public static void runLayoutAnimation(Context context, View view, boolean clearFocus) {
        hideKeyboard(context, view, clearFocus);
    }
}
