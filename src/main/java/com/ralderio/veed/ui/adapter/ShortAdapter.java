/*
 * Shows saved short videos in PosterAdapter's grid, each with its title and its postUrl cover. A
 * tap opens the short-video screen for that movie. A long press toggles the item out of the
 * collection through MovieDownloadManager.
 */
package com.ralderio.veed.ui.adapter;

import android.content.Context;

import com.ralderio.veed.data.bean.CollectionItem;
import com.ralderio.veed.downservice.movieservice.MovieDownloadManager;
import com.ralderio.veed.util.ActivityLauncher;

import java.util.ArrayList;

/** The saved short videos; a tap plays them in the short-video player. */
public class ShortAdapter extends PosterAdapter<CollectionItem> {
    /** VideoPlayerActivity2's type for the saved short videos. */
    private static final int TYPE_COLLECTION = 1;

    public ShortAdapter(Context context) {
        super(context);
    }

    /**
     * Takes the caller's list as datas without notifying, so the caller refreshes the grid.
     */
    public void setData(ArrayList<CollectionItem> data) {
        datas = data;
    }

    @Override
    protected String titleOf(CollectionItem item) {
        return item.title;
    }

    @Override
    protected String coverOf(CollectionItem item) {
        return item.postUrl;
    }

    @Override
    protected void open(CollectionItem item) {
        // Passes 0 as the start index along with the movie id and TYPE_COLLECTION.
        ActivityLauncher.openMyActivity(context, item.movieId, 0, TYPE_COLLECTION);
    }

    @Override
    protected void remove(CollectionItem item) {
        MovieDownloadManager.getInstance().toggleCollection(item, true);
    }
}
