package com.ralderio.veed.ui.fragment;

import com.ralderio.veed.data.bean.MovieListResponse;
import com.ralderio.veed.data.bean.MovieListResponse2;
import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.network.ResultCallback;
import com.ralderio.veed.ui.adapter.ArtistAdapter;
import com.ralderio.veed.util.CollectionUtils;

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

    /** The stars' rows show their names; a tap opens the star's page, as the feed's star rows do. */
    @Override
    void show(List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> items) {
        if (!(recyclerView.getAdapter() instanceof ArtistAdapter)) {
            recyclerView.setAdapter(new ArtistAdapter(getActivity(), tabName));
        }
        ArtistAdapter stars = (ArtistAdapter) recyclerView.getAdapter();
        stars.setDatas(CollectionUtils.toMovieItems(items), tabName, type, "", "6", "");
        stars.notifyDataSetChanged();
    }

    @Override
    List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> items(MovieListResponse.DataBean data) {
        return data.getStars_info();
    }
}
