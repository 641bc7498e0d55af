/*
 * Handles each inactivity alarm broadcast. It reads the last saved timestamp and the frequency in
 * days from ReminderPrefs. It posts a notification only when the time since that timestamp exceeds
 * the frequency span less one minute, and otherwise ignores the broadcast. The notification opens
 * SplashScreen on tap, like the daily one, but uses its own channel.
 */
package com.ralvodor.shefit.fragment.more.reminder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.ralvodor.shefit.R;
import com.ralvodor.shefit.SplashScreen;

import app.settings.ReminderPrefs;

public class InactivityAlarmReceiver extends BroadcastReceiver {

    /**
     * Serves as the notification id. An id that is still shown is replaced, not duplicated.
     */
    int notificationId = 1;

    ReminderPrefs preferences;

    public InactivityAlarmReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A fresh ReminderPrefs is built from the context of each delivery.
        preferences = new ReminderPrefs(context);

        long when = System.currentTimeMillis();
        // The difference is in milliseconds, because it is compared with a span in milliseconds
        // below.
        long difference = when - preferences.getLastDate();

        // For a frequency of 3: 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms, less 60,000, gives
        // 259,140,000 ms, so any gap longer than that notifies. With picker values from 1 to 15,
        // the largest product, 1,296,000,000, stays below 2^31 even in int arithmetic.
        if(difference > preferences.getFrequency() * 24 * 60 * 60 * 1_000 - 60_000){
            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent repeating_intent = new Intent(context, SplashScreen.class);
            repeating_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent;

            // FLAG_IMMUTABLE exists from API 23. Older versions use FLAG_UPDATE_CURRENT.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingIntent = PendingIntent.getActivity(context, 0, repeating_intent, PendingIntent.FLAG_IMMUTABLE);
            }else{
                pendingIntent = PendingIntent.getActivity(context, 0, repeating_intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat
                    .Builder(context, "notificationInactivityId")
                    .setSmallIcon(R.drawable.ic_instagram)
                    .setContentTitle("Inactivity Notification")
                    .setContentText("You haven't exercised a few days!")
                    .setSound(soundUri)
                    .setAutoCancel(true)
                    .setWhen(when)
                    .setContentIntent(pendingIntent)
                    .setVibrate(new long[] { 1000, 1000, 1000, 1000, 1000});

            if (notificationManager != null) {
                // From API 26 a notification shows only on a channel that exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationManager.createNotificationChannel(new NotificationChannel("notificationInactivityId", "Inactivity Notification", NotificationManager.IMPORTANCE_DEFAULT));
                }
                notificationManager.notify(notificationId, notificationBuilder.build());
            }

            notificationId++;
        }
    }
}
