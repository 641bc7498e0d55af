/*
 * Writes log lines to Android's log under ImageLoader.TAG, with debug output off until
 * setDebugEnabled(true) and all output skipped while enabled is false.
 */
package app.imageutil;

import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class Logger {

    /**
     * volatile so a flag changed on one thread is seen by logging calls on others.
     */
    private static volatile boolean debugEnabled;
    private static volatile boolean enabled = true;

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void debug(String message, Object... args) {
        if (debugEnabled) {
            log(Log.DEBUG, null, message, args);
        }
    }

    public static void info(String message, Object... args) {
        log(Log.INFO, null, message, args);
    }

    public static void warn(String message, Object... args) {
        log(Log.WARN, null, message, args);
    }

    public static void logError(String message, Object... args) {
        log(Log.ERROR, null, message, args);
    }

    public static void logThrowable(Throwable t) {
        log(Log.ERROR, t, null);
    }

    private static void log(int priority, Throwable t, String message, Object... args) {
        if (!enabled) {
            return;
        }

        // Formats only when arguments are given, so a message holding % with no arguments is
        // printed as is.
        if (args.length > 0) {
            message = String.format(message, args);
        }

        if (t != null) {
            // logThrowable passes no message, so the throwable's own message is used, and the
            // stack trace is then appended after a newline.
            if (message == null) {
                message = t.getMessage();
            }
            message = String.format("%1$s\n%2$s", message, Log.getStackTraceString(t));
        }

        Log.println(priority, ImageLoader.TAG, message);
    }
}
