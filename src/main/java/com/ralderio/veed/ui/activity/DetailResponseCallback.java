/*
 * Handles the server's reply to a video-source request for the player activity, writing results
 * straight into that activity's fields through the shared UrlParseCallback. A failure, or a reply
 * with no usable link, hides the progress views and shows the retry button. A usable reply picks
 * an HD or SD link by account preference, records the chosen clarity and starts the player.
 * Failure and a started playback each report a counter triple through EventReporter.
 */
package com.ralderio.veed.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.ralderio.veed.core.billing.account.AccountManager;
import com.ralderio.veed.core.json.JsonParser;
import com.ralderio.veed.network.ResultCallback;
import com.ralderio.veed.data.bean.VideoSourceResponse;
import com.ralderio.veed.ui.dialogs.TimeErrorDialog;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.StringDecoder;

class DetailResponseCallback implements ResultCallback {
    final UrlParseCallback urlParseCallback;

    DetailResponseCallback(UrlParseCallback callback) {
        urlParseCallback = callback;
    }


    @Override
    public void onFailed(int code, String msg) {


        // Same three visibility changes as the empty-link branch of onSuccess, leaving the user a
        // retry button.
        urlParseCallback.activity.control_progress_bar.setVisibility(View.GONE);
        urlParseCallback.activity.tv_progress_message.setVisibility(View.GONE);
        urlParseCallback.activity.btn_retry.setVisibility(View.VISIBLE);

        // Failure reports (3, 4, 0), while a started playback reports (1, 4, 0).
        EventReporter.reportTripleCounts(3, 4, 0);


    }

    @Override
    public void onSuccess(int code, String responseInfo) {


        VideoSourceResponse sourceResponse = JsonParser.fromJson(responseInfo, VideoSourceResponse.class);
        String hd = null;
        String sd = null;

        // A link is read only when both data and its quality entry exist. The availability flag is
        // set only for a non-empty link and never cleared here, so it can stay true from an
        // earlier reply.
        if (sourceResponse.data != null && sourceResponse.data.hd != null) {
            hd = sourceResponse.data.hd.link;
            if (!TextUtils.isEmpty(hd)) {
                urlParseCallback.activity.isExistHdResources = true;
            }
        }

        if (sourceResponse.data != null && sourceResponse.data.sd != null) {
            sd = sourceResponse.data.sd.link;
            if (!TextUtils.isEmpty(sd)) {
                urlParseCallback.activity.isExistSdResources = true;
            }
        }

        // The HD/SD toggle is shown only when both qualities have had a link.
        if(urlParseCallback.activity.isExistHdResources && urlParseCallback.activity.isExistSdResources){
            urlParseCallback.activity.tv_hd_sd.setVisibility(View.VISIBLE);
        }

        String url = null;
        // HD preferred: take HD, else fall back to SD, with 2 marking HD and 1 marking SD. For
        // example, empty hd and non-empty sd give url = sd and state 1. If both are empty, url
        // stays null and the state keeps its previous value.
        if (AccountManager.getInstance().isHdPreferred()) {
            if (!TextUtils.isEmpty(hd)) {
                url = hd;
                urlParseCallback.activity.videoClarityState = 2;

            } else if (!TextUtils.isEmpty(sd)) {
                url = sd;
                urlParseCallback.activity.videoClarityState = 1;

            }
        } else if (!AccountManager.getInstance().isHdPreferred()) {
            // SD preferred: the mirror of the branch above, trying SD first.
            if (!TextUtils.isEmpty(sd)) {
                url = sd;
                urlParseCallback.activity.videoClarityState = 1;

            } else if (!TextUtils.isEmpty(hd)) {
                url = hd;
                urlParseCallback.activity.videoClarityState = 2;
            }
        }
        // A matching quality on the activity's videoSource overrides the state with 3 after the
        // link was picked, so url is unchanged. videoSource.data must be non-null here.
        if (TextUtils.equals(urlParseCallback.activity.videoSource.data.quality, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            urlParseCallback.activity.videoClarityState = 3;
        }

        urlParseCallback.activity.showClarity(urlParseCallback.activity.videoClarityState);

        // Only a non-empty link starts playback, with the video id carried by the callback.
        if (!TextUtils.isEmpty(url)) {
            urlParseCallback.activity.playUrlType = 10;
            urlParseCallback.activity.localParsingmSource = 8;
            urlParseCallback.activity.initPlayer(url, urlParseCallback.videoId);
            EventReporter.reportTripleCounts(1, 4, 0);


        } else {
            urlParseCallback.activity.control_progress_bar.setVisibility(View.GONE);
            urlParseCallback.activity.tv_progress_message.setVisibility(View.GONE);
            urlParseCallback.activity.btn_retry.setVisibility(View.VISIBLE);

            // The clock check needs data, since k5 is read from it as seconds and scaled to
            // milliseconds.
            if (sourceResponse.data != null) {
                long currentTimeMillis = System.currentTimeMillis();
                // The dialog appears when the device clock is more than one hour (3600000 ms)
                // ahead of this value or more than ten minutes (600000 ms) behind it. For example,
                // k5 = 1000 gives 1000000 ms, and a device time of 4700000 ms is 3700000 ms ahead,
                // so the dialog shows.
                long serverTimeMillis = sourceResponse.data.k5 * 1000L;


                // server time too far from the device clock
                if ((currentTimeMillis - serverTimeMillis) > 3600000 || serverTimeMillis > currentTimeMillis + 600000) {
                    new TimeErrorDialog(urlParseCallback.activity.context).show();
                }
            }
            return;
        }


    }
}
