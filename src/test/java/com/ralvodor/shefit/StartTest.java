package com.ralvodor.shefit;

import com.ralvodor.shefit.fragment.userProfile.switchTraining.HomeOrGymFragment;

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

    /** The phone turned while the first start fills the database: the first question still comes. */
    @Test
    public void aTurnDuringTheFirstStartStillReachesTheFirstQuestion() throws Exception {
        AppDriver.server();
        AppDriver app = new AppDriver();
        app.launch();
        app.recreate();
        app.waitFor(() -> app.fragment() instanceof HomeOrGymFragment);
    }

    /** A first start without a network ends on the splash with a message instead of waiting for ever. */
    @Test
    public void aFirstStartOfflineSaysThereIsNoConnection() {
        AppDriver.offline();
        AppDriver app = new AppDriver();
        app.launch();
        app.waitFor(() -> app.texts().contains("No internet connection"));
    }
}
