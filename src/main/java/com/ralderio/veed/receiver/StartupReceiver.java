/*
 * Handles an incoming broadcast by posting EVENT_STARTUP on the app's RxBus and then initialising
 * NetworkUtils with the receiving context.
 */
package com.ralderio.veed.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralderio.veed.util.NetworkUtils;
import com.ralderio.veed.network.StringConstants;
import com.ralderio.veed.util.RxBus;

public class StartupReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The event is posted before NetworkUtils.init, so a subscriber that reacts at once runs
        // before this receiver has initialised NetworkUtils.
        RxBus.getInstance().post(StringConstants.EVENT_STARTUP);
        NetworkUtils.init(context);
    }
}
