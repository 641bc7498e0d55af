/*
 * Callback reporting a completed speed test with a boolean start flag.
 */
package com.ralvodor.shefit.callbacks;

public interface TestSpeedIsCompleted {
    void testSpeedCompleted(boolean start);
}
