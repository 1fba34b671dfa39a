/*
 * Builds and posts the app's custom push notification for a PlayRecord, and cancels it again.
 * showPushNotification first loads the poster asynchronously; both success and failure lead to
 * showNotification. showNotification fills a RemoteViews layout, attaches a PendingIntent that
 * opens PlayerActivity with the record's path and rate, creates the channel on Android O and
 * later, and posts under PRIMARY_ID. The helper is a lazily created singleton whose static
 * appContext comes from the first getInstance call.
 */
package com.ralderio.veed.ui.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.ralderio.veed.R;
import com.ralderio.veed.data.bean.PlayRecord;
import com.ralderio.veed.ui.activity.PlayerActivity;
import com.ralderio.veed.util.DateUtils;
import com.ralderio.veed.util.ImageLoader;
import com.ralderio.veed.util.PrefKeys;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.AppContext;

public class NotificationHelper {
    /**
     * Static but assigned in the constructor, so it keeps the context given to the first
     * getInstance call.
     */
    private static Context appContext;
    private static NotificationHelper instance;

    private NotificationHelper(Context context) {
        appContext = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        legacyBuilder = new Notification.Builder(context);
    }

    private static int LEGACY_ID = 321;
    /**
     * Every push is posted under this id, so a new push replaces the one shown and
     * cancelNotification removes it.
     */
    private int PRIMARY_ID = 123;

    Notification.Builder legacyBuilder;
    NotificationManager notificationManager;

    /**
     * Called from the image callbacks. bitmap is null after a failed load, and the image view then
     * keeps its layout default.
     */
    private void showNotification(Bitmap bitmap, PlayRecord msg, NotificationCompat.Builder builder) {
        RemoteViews expandedView = new RemoteViews(appContext.getPackageName(), R.layout.t19quote_weakens);
        if (null != bitmap) {
            expandedView.setImageViewBitmap(R.id.dIhG, bitmap);
        }

        // TaskStackBuilder adds PlayerActivity's declared parent stack, so pressing Back after the
        // tap returns into the app.
        Intent detailIntent = new Intent(appContext, PlayerActivity.class);
        detailIntent.putExtra(PrefKeys.KEY_PUSH_TYPE, NotificationConstants.TYPE_OPEN_DETAIL);
        detailIntent.putExtra(NotificationConstants.EXTRA_PATH, msg.getPath());
        detailIntent.putExtra(NotificationConstants.EXTRA_RATE, msg.rate);
        detailIntent.setAction(NotificationConstants.ACTION_NOTIFICATION);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(appContext);
        stackBuilder.addNextIntentWithParentStack(detailIntent);
        PendingIntent detailPi;
        // From Android 12 (S) a PendingIntent must state its mutability, so FLAG_IMMUTABLE is
        // added there. UPDATE_CURRENT makes the newest extras replace the older ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            detailPi = stackBuilder.getPendingIntent(NotificationConstants.REQUEST_CODE, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            detailPi = stackBuilder.getPendingIntent(NotificationConstants.REQUEST_CODE, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        expandedView.setOnClickPendingIntent(R.id.dHBy, detailPi);

        String actionText = StringDecoder.getInstance().getText(1331);
        expandedView.setTextViewText(R.id.dNpR, actionText);
        StringBuilder sb = new StringBuilder();
        sb.append("<").append(msg.title).append(">");
        String desText;
        // Example: title "Foo" gives "<Foo>". With videofrom 2, eName "E1" and sName "S1", the
        // text becomes "<Foo>E1 S1"; any other videofrom keeps "<Foo>".
        if (msg.videofrom == 2) {
            desText = sb.toString() + msg.eName + " " + msg.sName;
        } else {
            desText = sb.toString();
        }
        expandedView.setTextViewText(R.id.dNoZ, desText);

        StringBuilder sb3 = new StringBuilder();
        // Footer text: the app name, a space, then the current time formatted by DateUtils.
        sb3.append(AppContext.getString(R.string.app_name)).append(" ");
        sb3.append(DateUtils.formatDefaultLocale(System.currentTimeMillis()));
        expandedView.setTextViewText(R.id.dNOH, sb3.toString());

        // DecoratedCustomViewStyle keeps the system header around the custom RemoteViews, and
        // auto-cancel removes the notification when it is tapped.
        builder.setContent(expandedView)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setPriority(Notification.PRIORITY_MAX)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setContentTitle(AppContext.getString(R.string.app_name))
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.z6publish_rects);
        // The channel id and name are both the app name, matching the id given to the builder in
        // showPushNotification. Creating a channel that already exists does not change its
        // importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    AppContext.getString(R.string.app_name) + "",
                    AppContext.getString(R.string.app_name) + "",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setLockscreenVisibility(4);
            builder.setChannelId(AppContext.getString(R.string.app_name));
            notificationManager.createNotificationChannel(channel);
        }
        Notification notification = builder.build();
        notificationManager.notify(PRIMARY_ID, notification);
    }

    /**
     * Only the first call's context is stored; contexts passed in later calls are ignored.
     */
    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Removes only the PRIMARY_ID notification; any exception is printed and swallowed.
     */
    public void cancelNotification() {
        try {
            if (null != notificationManager) {
                notificationManager.cancel(PRIMARY_ID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every notification the app has posted, not only the push.
     */
    public void cancelAllNotifications() {
        try {
            if (null != notificationManager) {
                notificationManager.cancelAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示通知栏
     *
     * @param msg
     */
    public void showPushNotification(PlayRecord msg) {
        // Without a stored context nothing is built or shown.
        if (null == appContext) {
            return;
        }

        // Created before the image load and captured by both callbacks, so whichever callback runs
        // completes this builder.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(appContext, AppContext.getString(R.string.app_name));

        // The notification is posted only after ImageLoader calls back; a failed load still posts
        // it, just without the poster.
        ImageLoader.load(appContext, msg.postUrl, new ImageLoader.ImageLoadCallback() {
            @Override
            public void onLoadSuccess(Bitmap bitmap) {
                showNotification(bitmap, msg, builder);
            }

            @Override
            public void onLoadFailed() {
                showNotification(null, msg, builder);
            }
        });
    }
}
