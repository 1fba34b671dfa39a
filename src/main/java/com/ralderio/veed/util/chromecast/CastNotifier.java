/*
 * Posts and removes a single ongoing, low-importance notification; tapping it reopens the activity
 * that posted it. Both methods use the same fixed id, so showing again replaces the current
 * notification and hiding removes it.
 */
package com.ralderio.veed.util.chromecast;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.ralderio.veed.R;

/** The ongoing notification shown while a video plays on a TV; it brings the cast screen back. */
public class CastNotifier {

    private static final String CHANNEL_ID = "cast";
    private static final int NOTIFICATION_ID = 7301;

    public static void showNotification(Activity activity) {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8 and later show nothing without a channel. Creating a channel again with
            // the same id does not add a second one.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    activity.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        Intent intent = new Intent(activity, activity.getClass());
        // SINGLE_TOP reuses the activity when it is already on top instead of starting another
        // copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Android 12 and later require a mutability flag on a PendingIntent. Request code 0 with
        // the same intent reuses one PendingIntent across calls.
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(activity, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(activity.getString(R.string.app_name))
                .setContentIntent(pendingIntent)
                .setOngoing(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public static void hideNotification(Activity activity) {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTIFICATION_ID);
    }
}
