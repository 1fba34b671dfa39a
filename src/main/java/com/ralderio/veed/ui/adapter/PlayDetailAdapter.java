/*
 * Flattens the feature movies of a list of tabs into one poster grid, and leaves the binding, tap
 * and long-press handling to PosterAdapter. A tap resumes playback from the saved play record, and
 * a long press deletes that title's play record. setDatas replaces the datas list that
 * PosterAdapter binds from but does not notify, so the caller refreshes the view afterwards.
 */
package com.ralderio.veed.ui.adapter;

import android.content.Context;

import com.ralderio.veed.data.bean.MovieListResponse2;
import com.ralderio.veed.data.bean.MovieTabBean;
import com.ralderio.veed.downservice.movieservice.MovieDownloadManager;
import com.ralderio.veed.util.ActivityLauncher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The titles of the tabs WatchedFilterFragment shows (watched ones already left out); a tap plays one from where it stopped. */
public class PlayDetailAdapter extends PosterAdapter<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> {
    /** ActivityLauncher's source for a play from this list. */
    private static final int SOURCE = 24;

    public PlayDetailAdapter(Context context) {
        super(context);
    }

    /**
     * Tabs keep their order, and each tab's featureData keeps its order inside it, so tabs with 2
     * and 3 movies give 5 posters. A null list leaves the grid empty.
     */
    public void setDatas(List<MovieTabBean> tabs) {
        List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> movies = new ArrayList<>();
        if (tabs != null) {
            for (MovieTabBean tab : tabs) {
                movies.addAll(tab.featureData);
            }
        }
        datas = movies;
    }

    @Override
    protected String titleOf(MovieListResponse2.DataBeanX.DataBean.Movies20Bean item) {
        return item.title;
    }

    @Override
    protected String coverOf(MovieListResponse2.DataBeanX.DataBean.Movies20Bean item) {
        return item.cover;
    }

    @Override
    protected void open(MovieListResponse2.DataBeanX.DataBean.Movies20Bean item) {
        // playProgress is divided by 1000 and truncated to an int before it goes to the player, so
        // 95500 becomes 95.
        long position = MovieDownloadManager.getInstance().findPlayRecord(item.id).playProgress;
        ActivityLauncher.startVideoPlayer(context, item.id, item.title, (int) (position / 1000), SOURCE, "", "", false, false);
    }

    @Override
    protected void remove(MovieListResponse2.DataBeanX.DataBean.Movies20Bean item) {
        // Deletes only the record found for this id, passed as a one-item list; PosterAdapter then
        // drops the item from datas and redraws.
        MovieDownloadManager.getInstance().deletePlayRecords(Collections.singletonList(MovieDownloadManager.getInstance().findPlayRecord(item.id)), true);
    }
}
