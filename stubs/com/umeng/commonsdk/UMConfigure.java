/* Plain stand-in for the Umeng analytics SDK (com.umeng, not served by any registry): nothing leaves the
 * device. init records that analytics were switched on, in memory, for MobclickAgent to see. */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static volatile boolean initialized;

    public static void init(Context context, int deviceType, String pushSecret) {
        initialized = true;
        Log.d("UMConfigure", "analytics on, device type " + deviceType);
    }

    public static boolean isInit() {
        return initialized;
    }
}
