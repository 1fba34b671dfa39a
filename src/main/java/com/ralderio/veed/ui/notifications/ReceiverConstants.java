/*
 * Holds the action and state extra for the toggle broadcast handled by StateReceiver; STATE_ON is
 * the only state value that receiver reacts to.
 */
package com.ralderio.veed.ui.notifications;

import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.StoragePaths;

/**
 * package: com.ralderio.veed.ui.notifications
 */
public class ReceiverConstants {

    /**
     * The package name prefix keeps the action string tied to this app's package.
     */
    public static final String ACTION_TOGGLE = StoragePaths.packageName + StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String EXTRA_STATE = StringDecoder.decode(new byte[] {}, new byte[] {});

    public static final int STATE_ON = 1;
}
