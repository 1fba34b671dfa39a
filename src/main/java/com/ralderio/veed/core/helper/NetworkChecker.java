/*
 * Reports whether the active network is connected, using the application context held by App.
 */
package com.ralderio.veed.core.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralderio.veed.base.App;

/**
 * Whether the device has a connection.
 */
public class NetworkChecker {

    public static boolean isAvailable() {
        ConnectivityManager cm = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network counts as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
