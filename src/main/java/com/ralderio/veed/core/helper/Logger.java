/*
 * Writes debug, info and error messages to Android's log under the single tag veed, so one filter
 * shows all of them.
 */
package com.ralderio.veed.core.helper;

import android.util.Log;

/**
 * The app's log, under one tag.
 */
public class Logger {

    public static final String TAG = "veed";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
