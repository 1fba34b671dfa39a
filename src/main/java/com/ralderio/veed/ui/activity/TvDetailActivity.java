package com.ralderio.veed.ui.activity;

import android.content.Context;

import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.ui.fragment.MovieDetailFragment;
import com.ralderio.veed.util.ActivityLauncher;

/**
 * A TV show's detail page: the show's detail comes from the series detail request and shows its
 * info and cast (MovieDetailFragment); cast, sources and sections work as on a movie's page. It plays
 * as a list's show does, and downloads through the show's seasons (SeasonHostActivity).
 */
public class TvDetailActivity extends MovieDetailActivity {

    public static void startMyActivity(Context context, String movieId, String title, int source) {
        context.startActivity(detailIntent(context, TvDetailActivity.class, movieId, title, source + ""));
    }

    @Override
    protected void request() {
        ApiClient.postDetail(movieId, "", "", detailCallback);
    }

    @Override
    protected void play() {
        ActivityLauncher.playAndExit(this, movieId, "", "", source(), 2, title, 2, "", "", false);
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
