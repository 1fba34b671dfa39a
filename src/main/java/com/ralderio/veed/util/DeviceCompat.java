/*
 * Checks the API level for view methods that only some Android versions have.
 */
package com.ralderio.veed.util;

import android.os.Build;

public class DeviceCompat {

    /** GridView.getVerticalSpacing() exists from API 16. */
    public static boolean supportsGridSpacing() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
