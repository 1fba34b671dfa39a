/*
 * Provides a list fragment that requests each page through postIntsTextC and takes that page's
 * shows from getTvshow_info.
 */
package com.ralderio.veed.ui.fragment;

import com.ralderio.veed.data.bean.MovieListResponse;
import com.ralderio.veed.data.bean.MovieListResponse2;
import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.network.ResultCallback;

import java.util.List;

/** The collections tab (合集): the shows of the collections, page by page. */
public class ChannelFragment extends ModuleListFragment {

    public static ChannelFragment newInstance(boolean forceLoad, String tabName) {
        return withArgs(new ChannelFragment(), forceLoad, tabName, "");
    }

    @Override
    void request(int page, ResultCallback callback) {
        // Page numbers start at 1, so page 1 asks from offset 0; for example, with a page size of
        // 20, page 3 asks from offset 40.
        ApiClient.postIntsTextC(page, PAGE_SIZE, type, (page - 1) * PAGE_SIZE, callback);
    }

    @Override
    List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> items(MovieListResponse.DataBean data) {
        return data.getTvshow_info();
    }
}
