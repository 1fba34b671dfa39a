/*
 * Listens for ACTION_TOGGLE broadcasts and calls EventReporter.notifyStop when the state extra
 * equals STATE_ON. Any other state, including a missing extra read as 0, is ignored.
 */
package com.ralderio.veed.ui.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralderio.veed.util.EventReporter;

public class StateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ReceiverConstants.ACTION_TOGGLE)) {
            if (intent.getIntExtra(ReceiverConstants.EXTRA_STATE, 0) == ReceiverConstants.STATE_ON) {
                EventReporter.notifyStop();
            }
        }
    }
}
