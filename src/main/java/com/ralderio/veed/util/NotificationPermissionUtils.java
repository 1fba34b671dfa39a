/*
 * Tells whether the app may show notifications and whether a network is available.
 */
package com.ralderio.veed.util;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.ralderio.veed.core.helper.NetworkChecker;

public class NotificationPermissionUtils {

    /** Whether the user lets the app show notifications. */
    public static boolean isOpAllowed(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * The context is ignored; the answer comes from NetworkChecker alone.
     */
    public static boolean isNetworkAvailable(Context context) {
        return NetworkChecker.isAvailable();
    }
}
