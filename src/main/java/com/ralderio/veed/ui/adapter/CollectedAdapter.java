/*
 * Supplies PosterAdapter with the title and cover of each saved PendingItem, opens an item's
 * detail page with the type given at construction, and removes an item through
 * MovieDownloadManager.savePendingItem.
 */
package com.ralderio.veed.ui.adapter;

import android.content.Context;

import com.ralderio.veed.data.bean.PendingItem;
import com.ralderio.veed.downservice.movieservice.MovieDownloadManager;
import com.ralderio.veed.util.ActivityLauncher;

import java.util.ArrayList;

/** The saved topics. */
public class CollectedAdapter extends PosterAdapter<PendingItem> {
    /**
     * Passed unchanged to openMovieDetail for every item.
     */
    private final String type;

    public CollectedAdapter(Context context, String type) {
        super(context);
        this.type = type;
    }

    /**
     * Keeps the caller's list itself rather than a copy, and makes no notify call.
     */
    public void setDatas(ArrayList<PendingItem> data) {
        datas = data;
    }

    @Override
    protected String titleOf(PendingItem item) {
        return item.title;
    }

    @Override
    protected String coverOf(PendingItem item) {
        return item.postUrl;
    }

    @Override
    protected void open(PendingItem item) {
        ActivityLauncher.openMovieDetail(context, item.movieId, type);
    }

    @Override
    protected void remove(PendingItem item) {
        MovieDownloadManager.getInstance().savePendingItem(item, true, false);
    }
}
