package com.ralvodor.shefit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsItsFirstScreen() throws Exception {
        AppDriver.server();
        AppDriver app = new AppDriver();
        app.launch();
        assertTrue(app.showing(SplashScreen.class));
        assertTrue(app.texts().contains("SheFit"));
    }
}
