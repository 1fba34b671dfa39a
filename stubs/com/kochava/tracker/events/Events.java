/* Plain stand-in for the Kochava tracker SDK (com.kochava.tracker, not served by any registry): nothing leaves
 * the device. Each event the app sends is recorded in memory (and logged) so its reports can be seen. */
package com.kochava.tracker.events;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Events {
    private static final Events INSTANCE = new Events();
    private final List<String> sent = new ArrayList<>();

    public static Events getInstance() {
        return INSTANCE;
    }

    public synchronized void send(String eventName) {
        sent.add(eventName);
        Log.d("Kochava", "event " + eventName);
    }

    /** The events sent so far, oldest first. */
    public synchronized List<String> getSentEvents() {
        return new ArrayList<>(sent);
    }
}
