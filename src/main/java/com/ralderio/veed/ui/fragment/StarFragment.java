package com.ralderio.veed.ui.fragment;

import com.ralderio.veed.data.bean.MovieListResponse;
import com.ralderio.veed.data.bean.MovieListResponse2;
import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.network.ResultCallback;

import java.util.List;

/** The stars tab (明星): the stars of the given list type, page by page. */
public class StarFragment extends ModuleListFragment {

    public static StarFragment newInstance(boolean forceLoad, String tabName, String type) {
        return withArgs(new StarFragment(), forceLoad, tabName, type);
    }

    @Override
    void request(int page, ResultCallback callback) {
        ApiClient.postIntsText(page, PAGE_SIZE, type, (page - 1) * PAGE_SIZE, callback);
    }

    @Override
    List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> items(MovieListResponse.DataBean data) {
        return data.getStars_info();
    }
}
