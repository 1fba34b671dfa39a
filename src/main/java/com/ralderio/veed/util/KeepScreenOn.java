/*
 * Sets or clears the window flag that stops the screen from dimming and locking. Each enable needs
 * a matching disable, and the Activity must be non-null.
 */
package com.ralderio.veed.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Keeps the screen on while a video plays.
 */
public final class KeepScreenOn {

    private KeepScreenOn() {
    }

    public static void enable(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void disable(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
