/*
 * Loads one home module's movies page by page into a list. Subclasses supply request, which asks
 * for a page, and items, which picks the movies out of the parsed response; this class owns
 * paging, parsing and the refresh and load-more gestures. The shared page counter is set to 1 by
 * refresh and retry, raised by load more and lowered again when a request fails. A success on page
 * 1 replaces dataList, while later pages append to it. The first load runs in onActivityCreated
 * when the forceLoad argument is set, and otherwise in lazyLoad once the view exists.
 */
package com.ralderio.veed.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralderio.veed.R;
import com.ralderio.veed.base.BaseFragment;
import com.ralderio.veed.core.json.JsonParser;
import com.ralderio.veed.data.bean.MovieListResponse;
import com.ralderio.veed.data.bean.MovieListResponse2;
import com.ralderio.veed.network.ResultCallback;
import com.ralderio.veed.ui.adapter.VerticalMovieAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A home tab that lists the movies of one kind of home module (stars, trailers, collections),
 * page by page, with refresh and load more.
 */
abstract class ModuleListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Argument keys written by withArgs and read back in onActivityCreated.
     */
    static final String ARG_FORCE_LOAD = "forceLoad";
    static final String ARG_TAB_NAME = "tabName";
    static final String ARG_TYPE = "type";
    /**
     * Subclasses size their requests with this; StarFragment asks for page 3 at offset (3 - 1) * 9
     * = 18.
     */
    static final int PAGE_SIZE = 9;

    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recyclerView;
    View ly_progress;
    Button btnRetry;
    /**
     * The one-based page that the next loadData asks for.
     */
    int page = 1;
    String tabName;
    String type;
    private boolean forceLoad;
    private boolean viewCreated;
    /**
     * Set by the first loadData so that lazyLoad does not start a second initial load.
     */
    private boolean load;
    /**
     * Holds every page loaded since the last page-1 success. The list itself is passed to show, so
     * the adapter receives the whole list each time.
     */
    private final List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> dataList = new ArrayList<>();
    private VerticalMovieAdapter adapter;

    /** Asks the backend for one page of this module. */
    abstract void request(int page, ResultCallback callback);

    /** The movies of one page. */
    abstract List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> items(MovieListResponse.DataBean data);

    /**
     * Returns the same fragment, so a factory can write return withArgs(new X(), ...).
     */
    static <T extends ModuleListFragment> T withArgs(T fragment, boolean forceLoad, String tabName, String type) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_FORCE_LOAD, forceLoad);
        args.putString(ARG_TAB_NAME, tabName);
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.q25should_sourly;
    }

    @Override
    protected void setViewText() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        smartRefreshLayout = view.findViewById(R.id.decJ);
        recyclerView = view.findViewById(R.id.diNd);
        ly_progress = view.findViewById(R.id.deBE);
        btnRetry = view.findViewById(R.id.dEub);
        // Arguments must come from withArgs; without them getArguments() returns null and these
        // reads throw.
        forceLoad = getArguments().getBoolean(ARG_FORCE_LOAD);
        tabName = getArguments().getString(ARG_TAB_NAME);
        type = getArguments().getString(ARG_TYPE);
        // Set before the forceLoad branch so that a later lazyLoad sees a ready view.
        viewCreated = true;
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new VerticalMovieAdapter(getActivity(), 0, tabName, type);
        recyclerView.setAdapter(adapter);
        // Retry restarts from page 1, even when the failed request was a later page.
        btnRetry.setOnClickListener(v -> {
            page = 1;
            loadData();
        });
        if (forceLoad) {
            loadData();
        }
    }

    @Override
    protected void lazyLoad() {
        // Does nothing until onActivityCreated has wired the views, and loads only once.
        if (viewCreated && !load) {
            loadData();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        loadData();
    }

    /** Shows the rows: titles, each opening its page. */
    void show(List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> items) {
        adapter.setDatas(items);
        adapter.notifyDataSetChanged();
    }

    private void loadData() {
        // Marked before the request, so a lazyLoad arriving while it runs does not start another.
        load = true;
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        request(page, new ResultCallback() {
            @Override
            public void onSuccess(int code, String body) {
                ly_progress.setVisibility(View.GONE);
                // Both are finished because either gesture may have started this request.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // A first page replaces the list; for example, a pull-to-refresh after three full
                // pages first drops those 27 rows.
                if (page == 1) {
                    dataList.clear();
                }
                MovieListResponse response = JsonParser.fromJson(body, MovieListResponse.class);
                // A null parse result or data block is treated like an empty page.
                List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> movies =
                        response == null || response.getData() == null ? null : items(response.getData());
                // An empty page stops further load more but still redraws, so a refresh that
                // returns nothing clears the list on screen.
                if (movies == null || movies.isEmpty()) {
                    smartRefreshLayout.setNoMoreData(true);
                } else {
                    dataList.addAll(movies);
                }
                show(dataList);
            }

            @Override
            public void onFailed(int code, String message) {
                ly_progress.setVisibility(View.GONE);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                btnRetry.setVisibility(View.VISIBLE);
                // For example, if page 3 fails, page drops to 2 and the next load more asks for 3
                // again; a failed page 1 stays at 1.
                page = Math.max(page - 1, 1); // the page that failed is asked again by the next load more
            }
        });
    }
}
