package app.imageutil;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {

    public static boolean copyStream(InputStream is, OutputStream os, ContinueCheck continueCheck, int bufSize)
            throws IOException {
        int total, count;
        // available() is only an estimate. When it reports nothing, 500 KiB is passed to the check
        // as the total.
        total = is.available();
        if (total <= 0) {
            total = 500 * 1024;
        }

        byte[] bytes = new byte[bufSize];
        count = 0;
        // Checked before the first read, so a caller can cancel before any bytes are copied.
        if (shouldAbort(continueCheck, count, total)) return false;
        for (int read; (read = is.read(bytes, 0, bufSize)) != -1; ) {
            os.write(bytes, 0, read);
            count += read;
            if (shouldAbort(continueCheck, count, total)) return false;
        }
        // Flushed only after a full copy. The caller keeps ownership of both streams, which are
        // never closed here.
        os.flush();
        return true;
    }

    /**
     * Reads to the end and ignores read errors. The stream is always closed afterwards.
     */
    public static void drainStream(InputStream is) {
        byte[] bytes = new byte[32 * 1024];
        try {
            while ((is.read(bytes, 0, 32 * 1024)) != -1) ;
        } catch (IOException ignored) {
        } finally {
            closeQuietly(is);
        }
    }

    /**
     * Accepts null, and swallows any exception thrown by close.
     */
    public static void closeQuietly(Closeable is) {
        if (is != null) {
            try {
                is.close();
            } catch (Exception ignored) {
            }
        }
    }

    // Aborts only when the check declines and less than 75% has been copied.
    private static boolean shouldAbort(ContinueCheck continueCheck, int count, int total) {
        if (continueCheck != null) {
            return !continueCheck.shouldContinue(count, total) && (count * 100) / total < 75;
        }
        return false;
    }

    public interface ContinueCheck {
        /**
         * Determines if copying should go on.
         *
         * @param current bytes copied so far
         * @param total   total bytes count
         * @return true if copying should be continued, false otherwise
         */
        boolean shouldContinue(int current, int total);
    }
}
