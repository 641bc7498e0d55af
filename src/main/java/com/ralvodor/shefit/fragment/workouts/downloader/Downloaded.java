/*
 * Callback reporting whether a download succeeded; MainPlayer implements it and logs success.
 */
package com.ralvodor.shefit.fragment.workouts.downloader;

public interface Downloaded {
    public void isSuccess(boolean isSuccess);
}
