package com.ralderio.veed.util;

import android.os.SystemClock;

/**
 * Lets one tap through and drops the taps that follow it too closely.
 */
public class ClickGuard {

    private static final int MIN_INTERVAL_MS = 800;
    private static long lastClick;

    /** True when this tap follows the last one by less than intervalMs (the tap is dropped). */
    public static synchronized boolean isDoubleClick(int intervalMs) {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < intervalMs) {
            return true;
        }
        lastClick = now;
        return false;
    }

    public static boolean isFastClick() {
        return isDoubleClick(MIN_INTERVAL_MS);
    }

    public static boolean canClick() {
        return !isFastClick();
    }
}
