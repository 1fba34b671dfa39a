/*
 * Holds the keys and codes shared by the app's notification intents. These are two
 * package-prefixed action strings, the extra keys, the PendingIntent request code, and the type
 * values that NotificationReceiver switches on.
 */
package com.ralderio.veed.ui.notifications;

import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.StoragePaths;

/**
 * package: com.ralderio.veed.ui.notifications
 */
public class NotificationConstants {

    /**
     * Used by NotificationHelper for the detail PendingIntent. Together with FLAG_UPDATE_CURRENT,
     * a newer intent with this code overwrites the extras of the older one.
     */
    public static final int REQUEST_CODE = 100;

    /**
     * The tab types are re-posted to RxBus by NotificationReceiver as the same integers 1, 2 and
     * 3.
     */
    public static final int TYPE_TAB_1 = 1;
    public static final int TYPE_TAB_2 = 2;
    public static final int TYPE_TAB_3 = 3;
    public static final int TYPE_CANCEL_ONE = 4;
    /**
     * Not a receiver case; NotificationReceiver passes it to ActivityLauncher.openCategory when
     * auto-play is on.
     */
    public static final int TYPE_PROMPT = 6;
    public static final int TYPE_AUTO_PLAY = 1001;
    public static final int TYPE_OPEN_PLAYER = 1002;
    /**
     * NotificationReceiver has no case for 1003 to 1005, so broadcasts with these types change
     * nothing there.
     */
    public static final int TYPE_CUSTOM_1003 = 1003;
    public static final int TYPE_CUSTOM_1004 = 1004;
    public static final int TYPE_CUSTOM_1005 = 1005;
    public static final int TYPE_OPEN_DETAIL = 1006;

    /**
     * Built at class load by appending a decoded suffix to StoragePaths.packageName; receivers
     * compare incoming actions against the full string.
     */
    public static final String ACTION_NOTIFICATION = StoragePaths.packageName + StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String ACTION_SECONDARY = StoragePaths.packageName + StringDecoder.decode(new byte[] {}, new byte[] {});

    /**
     * Intent extra keys. The sender and the receiver must use these same constants for the values
     * to be found.
     */
    public static final String EXTRA_TYPE = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String EXTRA_FLAG = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String EXTRA_ID = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String EXTRA_NAME = StringDecoder.decode(new byte[] {}, new byte[] {});

    public static final String EXTRA_URL = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String EXTRA_TITLE = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String EXTRA_PATH = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String EXTRA_RATE = StringDecoder.decode(new byte[] {}, new byte[] {});
}
