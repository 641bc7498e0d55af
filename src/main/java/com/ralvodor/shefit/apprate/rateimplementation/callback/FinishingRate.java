/*
 * Callback invoked to signal that the rating flow has finished.
 */
package com.ralvodor.shefit.apprate.rateimplementation.callback;

public interface FinishingRate {
    void finishRate();
}
