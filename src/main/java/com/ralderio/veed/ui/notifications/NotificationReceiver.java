/*
 * Handles ACTION_NOTIFICATION broadcasts and routes on the EXTRA_TYPE integer. Tab types are
 * re-posted on RxBus, and the cancel type removes the push. The auto-play, player and detail types
 * open a screen chosen by login state, then collapse the status bar. Other actions and unlisted
 * types do nothing.
 */
package com.ralderio.veed.ui.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.ralderio.veed.core.billing.account.AccountManager;
import com.ralderio.veed.ui.activity.MtDetailActivity;
import com.ralderio.veed.ui.activity.PlayerActivity;
import com.ralderio.veed.util.ActivityLauncher;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.core.user.UserSession;
import com.ralderio.veed.util.PrefKeys;
import com.ralderio.veed.util.PreferenceUtils;
import com.ralderio.veed.util.RxBus;
import com.ralderio.veed.util.StringDecoder;

import java.lang.reflect.Method;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the package-prefixed notification action is handled; any other action passes
        // through untouched.
        if (intent.getAction().equals(NotificationConstants.ACTION_NOTIFICATION)) {
            // A missing type reads as 0, which matches no case.
            int type = intent.getIntExtra(NotificationConstants.EXTRA_TYPE, 0);
            intent.getBooleanExtra(NotificationConstants.EXTRA_FLAG, false);
            intent.getStringExtra(NotificationConstants.EXTRA_ID);
            intent.getStringExtra(NotificationConstants.EXTRA_NAME);
            intent.getStringExtra(NotificationConstants.EXTRA_URL);
            // path and rate are used only by the event report in the detail case.
            String path = intent.getStringExtra(NotificationConstants.EXTRA_PATH);
            String rate = intent.getStringExtra(NotificationConstants.EXTRA_RATE);

            switch (type) {
                case NotificationConstants.TYPE_TAB_1:
                    // The tab is sent as a bare Integer event, so subscribers must match on these
                    // values.
                    RxBus.getInstance().post(1);
                    break;
                case NotificationConstants.TYPE_TAB_2:
                    RxBus.getInstance().post(2);
                    break;
                case NotificationConstants.TYPE_TAB_3:
                    RxBus.getInstance().post(3);
                    break;
                case NotificationConstants.TYPE_CANCEL_ONE:
                    NotificationHelper.getInstance(context).cancelNotification();
                    break;
                case NotificationConstants.TYPE_AUTO_PLAY:
                    // Logged-in users go straight to PlayerActivity. FLAG_ACTIVITY_NEW_TASK is
                    // required because a receiver's context is not an activity.
                    if (UserSession.isLoggedIn()) {
                        Intent newStartIntent = new Intent(context, PlayerActivity.class);
                        newStartIntent.putExtra(PrefKeys.KEY_START_TYPE, NotificationConstants.TYPE_AUTO_PLAY);
                        newStartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(newStartIntent);
                    } else {
                        // The stored auto-play preference defaults to false and is copied into
                        // AccountManager. The category screen opens only when that flag is then
                        // true.
                        boolean autoPlay = (boolean) PreferenceUtils.get(context, PrefKeys.KEY_AUTO_PLAY, false);
                        AccountManager.getInstance().setAutoPlay(autoPlay);
                        if (AccountManager.getInstance().isAutoPlay()) {
                            ActivityLauncher.openCategory(context, NotificationConstants.TYPE_PROMPT);
                        }
                    }
                    // Runs in both branches, so the shade closes after the tap whatever happened
                    // above.
                    collapseStatusBar(context);
                    break;
                case NotificationConstants.TYPE_OPEN_PLAYER:
                    if (UserSession.isLoggedIn()) {
                        Intent newStartIntent = new Intent(context, PlayerActivity.class);
                        newStartIntent.putExtra(PrefKeys.KEY_START_TYPE, NotificationConstants.TYPE_OPEN_PLAYER);
                        newStartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(newStartIntent);
                    } else {
                        // Logged-out users get the settings task instead of the player.
                        ActivityLauncher.openSettingsTask(context);
                    }
                    collapseStatusBar(context);
                    break;
                case NotificationConstants.TYPE_OPEN_DETAIL:
                    // Reported before the login check, so every tap is counted. An empty or
                    // missing rate is reported as "4".
                    EventReporter.reportFiveTextsAlt(path, "", "", "1", TextUtils.isEmpty(rate) ? "4" : rate);
                    if (UserSession.isLoggedIn()) {
                        Intent detail = new Intent(context, MtDetailActivity.class);
                        detail.putExtra(PrefKeys.KEY_PUSH_TYPE, NotificationConstants.TYPE_OPEN_DETAIL);
                        detail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(detail);
                    } else {
                        // Logged-out users are sent to the main screen with type 3 instead of the
                        // detail activity.
                        ActivityLauncher.openMainWithType(context, 3);
                    }
                    collapseStatusBar(context);
                    // Unlike TYPE_CANCEL_ONE, this clears all of the app's notifications.
                    NotificationHelper.getInstance(context).cancelAllNotifications();
                    break;
            }
        }
    }

    /**
     * Collapses the status bar through reflection.
     *
     * @param context
     */
    private void collapseStatusBar(Context context) {
        // StatusBarManager is reached through reflection on the named system service. A missing
        // service returns early, and any other failure is printed and ignored, so the caller never
        // sees an error.
        try {
            Object statusBarService = context.getSystemService(StringDecoder.decode(new byte[] {}, new byte[] {}));
            if (null == statusBarService) {
                return;
            }
            Class<?> statusBarManager = Class.forName("android.app.StatusBarManager");

            Method collapse;
            // A different decoded method name is looked up for API 16 (Jelly Bean) and older than
            // for newer versions.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                collapse = statusBarManager.getMethod(StringDecoder.decode(new byte[] {}, new byte[] {}));
            } else {
                collapse = statusBarManager.getMethod(StringDecoder.decode(new byte[] {}, new byte[] {}));
            }

            // Made accessible before the call so the lookup result can be invoked on the service
            // object.
            collapse.setAccessible(true);
            collapse.invoke(statusBarService);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
