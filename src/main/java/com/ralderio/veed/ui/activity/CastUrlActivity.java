/*
 * Collects cast links in a chain that starts in onCreate. getCastCdnUrl runs the signing script
 * stored in preferences and hands CastCdnUrlTask the id, the timestamp, the links gathered so far
 * and an index. The callback then opens CastDeviceActivity and finishes this screen. nextEpisodes
 * is filled from the intent before the first request starts, and it is package-visible.
 */
package com.ralderio.veed.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ralderio.veed.R;
import com.ralderio.veed.base.BaseActivity;
import com.ralderio.veed.data.bean.EpisodesBean;
import com.ralderio.veed.network.StringConstants;
import com.ralderio.veed.util.PreferenceUtils;
import com.ralderio.veed.util.RingtoneFileUtils;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.SystemInfoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The way from a player to the TV: asks the backend for the cast link of the current video and of up
 * to two following episodes (CastCdnUrlTask), then opens the cast screen with the current link and the
 * following ones, which the cast screen plays on when one ends.
 */
public class CastUrlActivity extends BaseActivity {

    private static final String EXTRA_MOVIE_ID = "cast_movie_id";
    private static final String EXTRA_MOVIE_NAME = "cast_movie_name";
    private static final String EXTRA_NEXT = "cast_next_episodes";
    public static final String EXTRA_NEXT_URLS = "cast_next_urls";

    /**
     * Stays empty when the caller passed no following episodes.
     */
    List nextEpisodes = new ArrayList();
    private String movieId;
    private String movieName;

    public static void startActivity(Context context, String movieId, String movieName,
                                     ArrayList<EpisodesBean.MovieTVSeriesMyflixerDetailEPSBeanNew3> nextEpisodes) {
        Intent intent = new Intent(context, CastUrlActivity.class);
        intent.putExtra(EXTRA_MOVIE_ID, movieId);
        intent.putExtra(EXTRA_MOVIE_NAME, movieName);
        intent.putExtra(EXTRA_NEXT, nextEpisodes);
        // Starting an activity from a context that is not an Activity needs a new task, so the
        // flag is added only in that case.
        if (!(context instanceof android.app.Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        movieId = getIntent().getStringExtra(EXTRA_MOVIE_ID);
        movieName = getIntent().getStringExtra(EXTRA_MOVIE_NAME);
        // The list went in as an ArrayList, which is Serializable, so it comes back through
        // getSerializableExtra. It is null when the extra was never set.
        List next = (List) getIntent().getSerializableExtra(EXTRA_NEXT);
        if (next != null) {
            nextEpisodes.addAll(next);
        }
        // The chain starts at index 0 with an empty list, and the links are gathered into that
        // list.
        getCastCdnUrl(movieId, new ArrayList(), 0, new UrlListCallback() {
            @Override
            public void onUrlsCollected(List urls) {
                // With no links, the cast screen is not opened and this screen just closes.
                if (!urls.isEmpty()) {
                    // the cast screen reads its three extras under the same hidden key: the link goes last
                    Intent intent = new Intent(CastUrlActivity.this, CastDeviceActivity.class);
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), movieName);
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), movieId);
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), (String) urls.get(0));
                    // Every link after the first goes under EXTRA_NEXT_URLS. With a single link
                    // this is an empty list, because subList(1, 1) is empty.
                    intent.putStringArrayListExtra(EXTRA_NEXT_URLS, new ArrayList<String>(urls.subList(1, urls.size())));
                    startActivity(intent);
                }
                // finish runs whether or not a link came back, so this screen does not stay behind
                // the cast screen once the callback runs.
                finish();
            }
        });
    }

    void getCastCdnUrl(String id, List urls, int index, UrlListCallback callback) {
        // The time is in seconds, and the same value goes both into the script's input and into
        // the task.
        long timestamp = System.currentTimeMillis() / 1000;
        String script = PreferenceUtils.get(this, StringConstants.KEY_SIGN_SCRIPT, "");
        // The script gets one argument: the Android ID with the timestamp appended. For example,
        // ID abc at time 1000 gives abc1000.
        RingtoneFileUtils.invokeScript(getApplicationContext(), script,
                new Object[]{SystemInfoUtils.getAndroidId(this) + timestamp},
                new CastCdnUrlTask(this, id, timestamp, urls, index, callback));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.t25refresh_common;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {
    }

    /**
     * Receives the collected links in order, with the current video's link read as the first one.
     */
    public interface UrlListCallback {
        void onUrlsCollected(List urls);
    }
}
