package com.ralvodor.shefit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: `mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false` runs it
 * under Robolectric with the content server from stubs/, launcher activity first, and prints what
 * the screen shows once it has settled.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        AppDriver.server();
        AppDriver app = new AppDriver();
        app.launch();
        app.settle(Long.getLong("settle", 8000));
        System.out.println(app.screen());
    }
}
