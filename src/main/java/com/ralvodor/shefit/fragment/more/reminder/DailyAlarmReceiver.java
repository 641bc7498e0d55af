/*
 * Posts the daily reminder notification every time the daily alarm broadcast arrives, with no
 * condition. A tap on the notification opens SplashScreen with FLAG_ACTIVITY_CLEAR_TOP, and
 * auto-cancel then removes the notification. From API 26 the channel is created on each delivery.
 * Creating a channel that already exists leaves it unchanged, so repeating the call does no harm.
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

public class DailyAlarmReceiver extends BroadcastReceiver {
    public DailyAlarmReceiver() {
    }

    /**
     * Serves as the notification id. Posting again with an id that is still shown replaces that
     * notification instead of adding a new one.
     */
    int notificationId = 1000;

    @Override
    public void onReceive(Context context, Intent intent) {

        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent repeating_intent = new Intent(context, SplashScreen.class);
        repeating_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent;

        // FLAG_IMMUTABLE exists from API 23, so older versions fall back to FLAG_UPDATE_CURRENT.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(context, 0, repeating_intent, PendingIntent.FLAG_IMMUTABLE);
        }else{
            pendingIntent = PendingIntent.getActivity(context, 0, repeating_intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The channel id must match the channel created below. The vibrate pattern is a 1 s wait,
        // then 1 s on, 1 s off, 1 s on, 1 s off. From API 26, sound and vibration follow the
        // channel settings instead of these builder values.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat
                .Builder(context, "notificationDailyId")
                .setSmallIcon(R.drawable.ic_instagram)
                .setContentTitle("Daily Notification")
                .setContentText("Did't you forget to exercise today?")
                .setSound(soundUri)
                .setAutoCancel(true)
                .setWhen(when)
                .setContentIntent(pendingIntent)
                .setVibrate(new long[] { 1000, 1000, 1000, 1000, 1000});

        if (notificationManager != null) {
            // From API 26 a notification shows only on a channel that exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel("notificationDailyId", "Daily Notification", NotificationManager.IMPORTANCE_DEFAULT));
            }
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
        notificationId++;
    }
}
