/* Plain stand-in for the Kochava tracker SDK (com.kochava.tracker, not served by any registry): nothing leaves
 * the device. Each event the app sends is logged so its reports can be seen. */
package com.kochava.tracker.events;

import android.util.Log;

public class Events {
    private static final Events INSTANCE = new Events();

    public static Events getInstance() {
        return INSTANCE;
    }

    public void send(String eventName) {
        Log.d("Kochava", "event " + eventName);
    }
}
