/*
 * Binds favourite entries into the poster grid from PosterAdapter, supplying each entry's title,
 * cover address, what a tap opens and how a removal is saved.
 */
package com.ralderio.veed.ui.adapter;

import android.content.Context;

import com.ralderio.veed.data.bean.MovieFavoriteBean;
import com.ralderio.veed.downservice.movieservice.DownloadManager2;
import com.ralderio.veed.downservice.movieservice.MovieDownloadManager;
import com.ralderio.veed.util.ActivityLauncher;

import java.util.ArrayList;

/** The favourites. */
public class FavoriteAdapter extends PosterAdapter<MovieFavoriteBean> {

    public FavoriteAdapter(Context context) {
        super(context);
    }

    /**
     * Stores the caller's list itself, not a copy, and does not notify the list; later edits to
     * that list show up on the next redraw.
     */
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
        // a show (videofrom 2) opens its show page, by the id as the code's getRealId reads it
        if (item.videofrom == 2) {
            ActivityLauncher.startTvShowDetail(context, DownloadManager2.getInstance().getRealId(item.movieId), "", "", 2, 2, item.title, 3, "", "", false);
        } else {
            // Every videofrom other than 2 opens the movie page with the id unchanged.
            ActivityLauncher.startMovieDetail(context, item.movieId, item.title, 1, 2, "", "", false);
        }
    }

    @Override
    protected void remove(MovieFavoriteBean item) {
        MovieDownloadManager.getInstance().saveFavorite(item, true, false);
    }
}
