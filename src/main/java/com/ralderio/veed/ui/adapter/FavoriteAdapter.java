package com.ralderio.veed.ui.adapter;

import android.content.Context;

import com.ralderio.veed.data.bean.MovieFavoriteBean;
import com.ralderio.veed.downservice.movieservice.MovieDownloadManager;
import com.ralderio.veed.util.ActivityLauncher;

import java.util.ArrayList;

/** The favourites. */
public class FavoriteAdapter extends PosterAdapter<MovieFavoriteBean> {

    public FavoriteAdapter(Context context) {
        super(context);
    }

    public void setData(ArrayList<MovieFavoriteBean> data) {
        datas = data;
    }

    @Override
    protected String titleOf(MovieFavoriteBean item) {
        return item.title;
    }

    @Override
    protected String coverOf(MovieFavoriteBean item) {
        return item.postUrl;
    }

    @Override
    protected void open(MovieFavoriteBean item) {
        ActivityLauncher.openMovieDetail(context, item.movieId, String.valueOf(item.videofrom));
    }

    @Override
    protected void remove(MovieFavoriteBean item) {
        MovieDownloadManager.getInstance().saveFavorite(item, true, false);
    }
}
