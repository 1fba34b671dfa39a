package com.ralderio.veed.util;

import com.ralderio.veed.base.App;

/**
 * The channel the app was installed from, as saved on the first start.
 */
public class ChannelHelper {

    public static String getSavedCode() {
        return PreferenceUtils.getString2(App.getContext(), PrefKeys.CHANNEL_ID, "");
    }
}
