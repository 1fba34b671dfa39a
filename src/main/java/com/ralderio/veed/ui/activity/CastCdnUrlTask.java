/*
 * Holds the inputs of one cast-link lookup and, once a token arrives through onResult, sends the
 * request whose reply CastCdnUrlCallback handles. That callback reads these fields, so the same
 * urls list and callback travel through every step of the chain.
 */
package com.ralderio.veed.ui.activity;

import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.util.RingtoneFileUtils;

import java.util.List;

class CastCdnUrlTask implements RingtoneFileUtils.ResultCallback{
    final int index;
    final String id;
    final List urls;
    final long timestamp;
    final CastUrlActivity activity;
    final CastUrlActivity.UrlListCallback callback;

    CastCdnUrlTask(
            CastUrlActivity activity, String id,
            long timestamp, List urls, int index, CastUrlActivity.UrlListCallback callback) {
        this.activity = activity;
        this.id = id;
        this.timestamp = timestamp;
        this.urls = urls;
        this.index = index;
        this.callback = callback;
    }

    @Override
    public void onResult(String token) {
        // The timestamp goes out as its decimal string, and the token is passed through unchanged.
        ApiClient.fetchCastLink(id, timestamp + "", token, new CastCdnUrlCallback(this));
    }
}
