/*
 * Posts a reminder notification that opens the splash screen when tapped. On API 26 and above it
 * first creates a high-importance channel with the default notification sound and vibration. Every
 * call uses the same notification id, so a new message replaces the one already shown.
 */
package app.helpers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.ralvodor.shefit.R;
import com.ralvodor.shefit.SplashScreen;

public class NotificationHelper {

    private Context context;
    private String channelId = "SHEFIT_REMINDER_CHANNEL_ID";
    private int notificationId = 123;

    public NotificationHelper( Context context ) {
        this.context = context;
    }


    public void showNotification( String message ) {
        Log.e( "TestEvent", "Send Push Notification" );
        Uri uri = Settings.System.DEFAULT_NOTIFICATION_URI;
        Intent intent = new Intent( context, SplashScreen.class );
        PendingIntent pendingIntent = null;
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            // The current time cast to int is the request code, so successive calls normally get
            // separate PendingIntents. FLAG_IMMUTABLE exists only from API 23, hence the version
            // branch.
            pendingIntent = PendingIntent.getActivity(
                    context,
                    (int) System.currentTimeMillis(),
                    intent,
                    PendingIntent.FLAG_IMMUTABLE );

        } else {
            pendingIntent = PendingIntent.getActivity(
                    context,
                    (int) System.currentTimeMillis(),
                    intent,
                    0 );
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService( Context.NOTIFICATION_SERVICE );

        // Below API 26 the sound set on the builder applies; from API 26 the channel's settings
        // govern sound and importance.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder( context, channelId )
                .setSound( uri )
                .setSmallIcon( R.mipmap.ic_she_fit )
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setChannelId(channelId);


        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {

            // Recreating a channel id that already exists does not change its sound or vibration,
            // so edits to these settings do not reach a channel already created on the device.
            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    "FEMALE_SAMPLECO",
                    NotificationManager.IMPORTANCE_HIGH );
            channel.setSound( uri, new AudioAttributes.Builder().
                    setContentType( AudioAttributes.CONTENT_TYPE_SONIFICATION ).
                    setUsage( AudioAttributes.USAGE_ALARM ).
                    build() );
            channel.enableVibration( true );
            notificationManager.createNotificationChannel(channel);

        }
        notificationManager.notify( notificationId, notificationBuilder.build() );
    }

}
