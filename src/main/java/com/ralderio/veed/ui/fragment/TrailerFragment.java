/*
 * Trailer list tab built on ModuleListFragment: newInstance packs its arguments with an empty last
 * value, request asks ApiClient for one page, and items picks the movies out of each response.
 */
package com.ralderio.veed.ui.fragment;

import com.ralderio.veed.data.bean.MovieListResponse;
import com.ralderio.veed.data.bean.MovieListResponse2;
import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.network.ResultCallback;

import java.util.List;

/** The trailers tab (预告片): trailer movies, page by page. */
public class TrailerFragment extends ModuleListFragment {

    public static TrailerFragment newInstance(boolean forceLoad, String tabName) {
        return withArgs(new TrailerFragment(), forceLoad, tabName, "");
    }

    @Override
    void request(int page, ResultCallback callback) {
        // The offset counts items from the start, so page 1 begins at 0 and page 3 at 2 *
        // PAGE_SIZE.
        ApiClient.postIntsTextD(page, PAGE_SIZE, type, (page - 1) * PAGE_SIZE, callback);
    }

    @Override
    List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> items(MovieListResponse.DataBean data) {
        return data.getMovies_info();
    }
}
