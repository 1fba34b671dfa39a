/*
 * Handles the reply to one cast-link request and drives the chain that collects a link for an
 * episode and for the episodes after it. All state sits in the CastCdnUrlTask it was built with:
 * the shared url list, the current index, the activity whose nextEpisodes list is walked, and the
 * callback that gets the finished list. Each path either hands task.urls to that callback or asks
 * the activity for the next link.
 */
package com.ralderio.veed.ui.activity;

import android.text.TextUtils;

import com.ralderio.veed.data.bean.ShareLinkResponse;
import com.ralderio.veed.data.bean.EpisodesBean;
import com.ralderio.veed.network.ResultCallback;
import com.ralderio.veed.core.json.JsonParser;

class CastCdnUrlCallback implements ResultCallback {
    final CastCdnUrlTask task;

    CastCdnUrlCallback(CastCdnUrlTask task) {
        this.task = task;
    }

    @Override
    public void onFailed(int code, String msg) {
        // A failed request ends the chain with whatever links earlier steps already added.
        task.callback.onUrlsCollected(task.urls);
    }

    @Override
    public void onSuccess(int code, String content) {
        ShareLinkResponse model = JsonParser.fromJson(content, ShareLinkResponse.class);
        if (model == null
                || model.data == null) {
            task.callback.onUrlsCollected(task.urls);
            return;
        }
        String url = "";
        // The hd link wins over sd; if both are empty, an empty string is still appended.
        if (!TextUtils.isEmpty(model.data.hd.link)) {
            url = model.data.hd.link;
        } else if (!TextUtils.isEmpty(model.data.sd.link)) {
            url = model.data.sd.link;
        }
        task.urls.add(url);
        // Collects at most three links: this one plus up to two following episodes
        if (task.index == 2) {
            task.callback.onUrlsCollected(task.urls);
        } else if (task.index < 2 && task.activity.nextEpisodes.size() > task.index) {
            task.activity.getCastCdnUrl("" + ((EpisodesBean.MovieTVSeriesMyflixerDetailEPSBeanNew3) task.activity.nextEpisodes.get(task.index)).id,
                    task.urls, task.index + 1, task.callback);
        } else {
            task.callback.onUrlsCollected(task.urls);
        }
    }
}
