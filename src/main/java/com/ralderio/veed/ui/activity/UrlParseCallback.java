/*
 * Takes a parse result for one video and posts it, with the video id and stored time, to the
 * server, handing the reply to a DetailResponseCallback that shares this activity.
 */
package com.ralderio.veed.ui.activity;

import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.util.RingtoneFileUtils;

class UrlParseCallback implements RingtoneFileUtils.ResultCallback {
    final VideoPlayerActivity activity;
    final String videoId;
    final long time;

    UrlParseCallback(VideoPlayerActivity videoPlayerActivity, String id, long time) {

        activity = videoPlayerActivity;
        this.videoId = id;
        this.time = time;

    }

    @Override
    public void onResult(String result) {
        // The long time is sent as its decimal string.
        ApiClient.postOptionalPair(videoId, "" + time, result, new DetailResponseCallback(this));
    }
}
