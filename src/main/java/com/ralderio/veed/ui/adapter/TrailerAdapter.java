/*
 * Shows the watch list in PosterAdapter's grid, each CollectedMovie with its title and its postUrl
 * cover. A tap opens the movie's detail page, passing videofrom as a string. A long press removes
 * the movie through MovieDownloadManager.saveLocalItem with the flags true and false.
 */
package com.ralderio.veed.ui.adapter;

import android.content.Context;

import com.ralderio.veed.data.bean.CollectedMovie;
import com.ralderio.veed.downservice.movieservice.MovieDownloadManager;
import com.ralderio.veed.util.ActivityLauncher;

import java.util.ArrayList;

/** The watch list ("remind me"). */
public class TrailerAdapter extends PosterAdapter<CollectedMovie> {

    public TrailerAdapter(Context context) {
        super(context);
    }

    /**
     * Takes the caller's list as datas without notifying, so the caller refreshes the grid.
     */
    public void setData(ArrayList<CollectedMovie> data) {
        datas = data;
    }

    @Override
    protected String titleOf(CollectedMovie item) {
        return item.title;
    }

    @Override
    protected String coverOf(CollectedMovie item) {
        return item.postUrl;
    }

    @Override
    protected void open(CollectedMovie item) {
        ActivityLauncher.openMovieDetail(context, item.movieId, String.valueOf(item.videofrom));
    }

    @Override
    protected void remove(CollectedMovie item) {
        MovieDownloadManager.getInstance().saveLocalItem(item, true, false);
    }
}
