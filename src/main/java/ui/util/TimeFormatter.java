package ui.util;

import java.util.concurrent.TimeUnit;

public class TimeFormatter {

    /**
     * For 125400 ms: 125 seconds minus 120 gives 5, printed as 05, while the second argument, 400
     * / 100 = 4, has no effect on the result.
     */
    public String formatDuration(long millis) {
        // only the first value is used by the format
        return String.format("%02d",
                (TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.
                                toMinutes(millis)
                        )
                ),
                (TimeUnit.MILLISECONDS.toMillis(millis) -
                        TimeUnit.SECONDS.toMillis(TimeUnit.MILLISECONDS.
                                toSeconds(millis)
                        )
                ) / 100
        );
    }
}
