package com.ralderio.veed.ui.activity;

import android.content.Context;

import com.ralderio.veed.core.json.JsonParser;
import com.ralderio.veed.core.net.ApiRequests;
import com.ralderio.veed.data.bean.EpisodeListResponse;
import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.network.ResultCallback;
import com.ralderio.veed.ui.fragment.MovieDetailFragment;
import com.ralderio.veed.util.ActivityLauncher;

import java.util.ArrayList;

/**
 * A TV show's detail page: the show's detail comes from the series detail request and shows its
 * info and cast (MovieDetailFragment); cast, sources and sections work as on a movie's page. It plays
 * as a list's show does, casts its episodes to a TV, and downloads through the show's seasons (SeasonHostActivity).
 */
public class TvDetailActivity extends MovieDetailActivity {

    private static final String EXTRA_SEASON = "detail_season";
    private static final String EXTRA_EPISODE = "detail_episode";

    public static void startMyActivity(Context context, String movieId, String title, int source) {
        startMyActivity(context, movieId, title, source, "", "");
    }

    /** The show's page; its Play plays the given season's episode (the home guide's), else the first episode. */
    public static void startMyActivity(Context context, String movieId, String title, int source, String seasonId, String episodeId) {
        context.startActivity(detailIntent(context, TvDetailActivity.class, movieId, title, source + "")
                .putExtra(EXTRA_SEASON, seasonId).putExtra(EXTRA_EPISODE, episodeId));
    }

    @Override
    protected void request() {
        ApiClient.postDetail(movieId, "", "", detailCallback);
    }

    @Override
    protected void play() {
        ActivityLauncher.playAndExit(this, movieId, getIntent().getStringExtra(EXTRA_SEASON),
                getIntent().getStringExtra(EXTRA_EPISODE), source(), 2, title, 2, "", "", false);
    }

    /** Casts the first season's first episode; the episodes after it go with it, for the TV to go on to. */
    @Override
    protected void cast() {
        if (castInfo == null || castInfo.data == null || castInfo.data.ssn_list == null || castInfo.data.ssn_list.isEmpty()) {
            super.cast();
            return;
        }
        ApiRequests.loadEpisodes(castInfo.data.ssn_list.get(0).id + "", new ResultCallback() {
            @Override
            public void onSuccess(int code, String result) {
                EpisodeListResponse episodes = JsonParser.fromJson(result, EpisodeListResponse.class);
                if (episodes == null || episodes.data == null || episodes.data.eps_list == null || episodes.data.eps_list.isEmpty()) {
                    onFailed(code, result);
                    return;
                }
                ArrayList<EpisodeListResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3> next = new ArrayList<>(episodes.data.eps_list);
                CastUrlActivity.startActivity(TvDetailActivity.this, next.remove(0).id + "", title, next);
            }

            @Override
            public void onFailed(int code, String msg) {
                TvDetailActivity.super.cast();
            }
        });
    }

    @Override
    protected void download() {
        if (castInfo != null && castInfo.data != null) {
            SeasonHostActivity.startMyActivity(this, movieId, castInfo, source());
        }
    }

    @Override
    protected void showDetail() {
        if (castInfo == null || castInfo.data == null) {
            return;
        }
        MovieDetailFragment fragment = MovieDetailFragment.newInstance(castInfo);
        fragment.setOnHeaderClickListener(cast -> ActivityLauncher.openStarDetail(this, cast.id, cast.name, cast.cover));
        setFragment(fragment, com.ralderio.veed.R.id.detail_container);
    }
}
