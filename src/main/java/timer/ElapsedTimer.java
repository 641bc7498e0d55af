package timer;

import java.util.Date;

/**
 * Measures how long ago a moment was.
 */
public class ElapsedTimer {

    /** Milliseconds from the given moment until now. */
    public long elapsedSince(Date start) {
        return System.currentTimeMillis() - start.getTime();
    }
}
