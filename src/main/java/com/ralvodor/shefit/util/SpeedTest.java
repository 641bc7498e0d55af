/*
 * Measures download speed by fetching a 1 MB file over FTP and reports through a callback whether
 * the connection is slow. initSpeed creates the socket, registers a listener and starts the
 * download. On completion, conversionSize is called while building a log message, and as a side
 * effect it stores the rate in megabits per second in the static networksSpeed, which the listener
 * compares next: a value of 1 or less reports true (slow), otherwise false. Any download error
 * reports true. Because networksSpeed is static, it is shared by every instance.
 */
package com.ralvodor.shefit.util;

import android.util.Log;

import com.ralvodor.shefit.callbacks.TestSpeedIsCompleted;

import fr.bmartel.speedtest.SpeedTestReport;
import fr.bmartel.speedtest.SpeedTestSocket;
import fr.bmartel.speedtest.inter.ISpeedTestListener;
import fr.bmartel.speedtest.model.SpeedTestError;

import java.text.DecimalFormat;

public class SpeedTest {
    private SpeedTestSocket speedTestSocket;

    private static double networksSpeed;

    private TestSpeedIsCompleted testSpeedIsCompleted;

    public SpeedTest(TestSpeedIsCompleted testSpeedIsCompleted) {
        this.testSpeedIsCompleted = testSpeedIsCompleted;
    }

    public SpeedTest() {

    }

    public void initSpeed() {

        speedTestSocket = new SpeedTestSocket();

        speedTestSocket.addSpeedTestListener(new ISpeedTestListener() {

            @Override
            public void onCompletion(SpeedTestReport report) {

                Log.e("SpTest","[COMPLETED] rate in octet/s : " + report.getTransferRateOctet());
                Log.e("SpTest","[COMPLETED] rate ==>   : " + conversionSize(report.getTransferRateBit().longValue()));
                Log.e("SpTest","[COMPLETED] size ==>   : " + report.getTransferRateBit().longValue());

                // This test depends on the conversionSize call two lines above having just updated
                // networksSpeed; for a rate of 0 or less it returns early and the previous value
                // stays.
                if(networksSpeed<=1){
                    testSpeedIsCompleted.testSpeedCompleted(true);
                }else{
                    testSpeedIsCompleted.testSpeedCompleted(false);
                }

            }

            @Override
            public void onError(SpeedTestError speedTestError, String errorMessage) {
                Log.e("SpTest","[ERROR] " + speedTestError + " : " + errorMessage);
                testSpeedIsCompleted.testSpeedCompleted(true);
            }

            @Override
            public void onProgress(float percent, SpeedTestReport report) {

            }
        });

        startTest();
    }


    private void startTest() {
        speedTestSocket.startDownload("ftp://speedtest.tele2.net/1MB.zip");
    }

    /**
     * Example: v = 2,097,152 gives networksSpeed = 2097152 / 1048576 = 2.0; digitGroups =
     * floor(6.32 / 3.01) = 2, so it returns "2 MB".
     */
    private static String conversionSize(long v) {
        if (v <= 0) return "0";
        double mod = 1024;
        double  digit = v;
        networksSpeed = (v/(Math.pow(mod, 2)));
        String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(digit) / Math.log10(mod));
        Log.e("SpTest","digit ---> "+networksSpeed);
        return new DecimalFormat("#,##0.#").format(digit / Math.pow(mod, digitGroups)) + " " + units[digitGroups];
    }
}
