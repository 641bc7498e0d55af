/*
 * Forwards a click to onDebouncedClick only when more than 600 ms of uptime have passed since the
 * last forwarded click.
 */
package ui.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Debounced Click Listener to avoid multiple clicks
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    private long lastClickTime;

    public abstract void onDebouncedClick(View view);

    @Override
    public final void onClick(View view) {
        long currentTime = SystemClock.uptimeMillis();
        long elapsedTime = currentTime;
        // For example, clicks at 1000 and 1500 ms forward only the first one.
        if (elapsedTime - lastClickTime <= 600) return;
        lastClickTime = currentTime;
        onDebouncedClick(view);
    }
}
