/*
 * One fragment class that runs in two modes, chosen by the newInstance used to build it. The url
 * form posts list requests and groups each page of results into type-7 card blocks in
 * MovieListAdapter2, with a type-2 row after the first block. The chart form sets chartMode and
 * shows Movies20Bean rows in VerticalMovieAdapter, first from a list handed in and afterwards from
 * getCategoryMovies. Both modes share page, page_size, the load, viewCreated and forceLoad flags
 * and the refresh layout: refresh sets page to 1, load-more raises it, and a failed request rolls
 * it back. onActivityCreated builds the adapter and backing list that the callbacks fill, so it
 * must run before any load.
 */
package com.ralderio.veed.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ralderio.veed.R;
import com.ralderio.veed.network.ResultCallback;
import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.core.json.JsonParser;
import com.ralderio.veed.base.BaseFragment;
import com.ralderio.veed.data.bean.MovieOrTVScreenResponse;
import com.ralderio.veed.data.bean.MovieListItem;
import com.ralderio.veed.data.bean.ChannelBean;
import com.ralderio.veed.data.bean.SearchMovieDetailResponse;
import com.ralderio.veed.data.bean.CategoryMovieResponse;
import com.ralderio.veed.data.bean.MovieListResponse2;
import com.ralderio.veed.data.event.RemoveItemEvent2;
import com.ralderio.veed.ui.adapter.MovieListAdapter2;
import com.ralderio.veed.ui.adapter.VerticalMovieAdapter;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.network.StringConstants;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.RxBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.functions.Action1;

/**
 * A list page of a tab (newInstance(url, ...)) or of a chart or board (newInstance(chartName, ...)).
 */
public class MovieListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.ddgg)
    LinearLayout ll_filter;
    @BindView(R.id.decJ)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.diNd)
    RecyclerView rcyv;
    @BindView(R.id.deBE)
    View ly_progress;
    @BindView(R.id.dEub)
    Button btnRetry;
    @BindView(R.id.dApA)
    View ly_no_data;
    @BindView(R.id.dcqN)
    TextView tvProgress;

    private boolean load = false;
    private boolean viewCreated = false;
    private boolean forceLoad;
    private String urlPath;
    /**
     * 1-based page number sent with each request; page 1 replaces the shown list and higher pages
     * append to it.
     */
    private int page = 1;
    private int page_size = 30;

    /**
     * Url-mode rows, created in initView; the adapter is given this same list, so changes show
     * after a notify.
     */
    private List<MovieListItem> dataList;
    private MovieListAdapter2 mVerAdapter;
    private String tabName;
    private ArrayList<ChannelBean.Params> mParams;

    private ArrayList<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> mListData;
    private VerticalMovieAdapter mChartAdapter;
    /**
     * Chart-mode rows, created in initChartView and handed to mChartAdapter on each load.
     */
    private List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> chartList;
    private String chartName;
    private int fromType;
    private String category;
    private String subCategory;
    /**
     * Set only by the chart newInstance and not stored in the arguments; it picks the layout, the
     * view setup and the load path in every callback.
     */
    private boolean chartMode;

    /**
     * Passing false also marks the layout as having no more data, which stops further load-more;
     * the null check covers callbacks that arrive after the views are unbound.
     */
    private void finishLoadMore(boolean isSuccess) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            if (!isSuccess) {
                smartRefreshLayout.setNoMoreData(true);
            }
        }
    }

    private void finishRefresh() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * Sets up url mode: refresh and load-more both call back into this fragment, and the filter
     * row is hidden.
     */
    private void initView() {
        dataList = new ArrayList<>();
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        rcyv.setLayoutManager(new LinearLayoutManager(getContext()));
        mVerAdapter = new MovieListAdapter2(getActivity(),"1",tabName);
        mVerAdapter.setDatas(dataList);
        rcyv.setAdapter(mVerAdapter);
        ll_filter.setVisibility(View.GONE);
    }

    @OnClick({R.id.dEub})
    public void retryClick() {
        // Clearing mListData makes loadData ask the network instead of adding the handed-in list
        // again.
        if (chartMode) {
            mListData = null;
            page = 1;
            loadData();
            return;
        }
        page = 1;
        loadData(true);
    }

    /**
     * isReport is true for the first load and for retry, and false for refresh and load-more, so
     * only the former send timing events.
     */
    private void loadData(boolean isReport) {

        load = true;
        forceLoad = false;
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        long startTime = System.currentTimeMillis();

        // The request carries urlPath, the optional filter params and the current page and page
        // size; page is read again in the callbacks.
        ApiClient.postListParamsB(urlPath, mParams,page, page_size,new ResultCallback() {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                long endTime = System.currentTimeMillis();
                long timeCost = endTime - startTime;
                ly_progress.setVisibility(View.GONE);
                finishRefresh();
                finishLoadMore(true);
                // The list is cleared before parsing, so a page-1 reply that cannot be parsed
                // still empties it.
                if (page == 1) {
                    dataList.clear();
                }
                MovieOrTVScreenResponse bean = JsonParser.fromJson(responseString, MovieOrTVScreenResponse.class);

                if (bean != null && bean.data != null) {
                    if (isReport){
                        // Event codes as sent here: "1" for a parsed reply, "3" for an unparsed
                        // one, "2" for errorType -2 and "4" with the message for any other
                        // failure, each with the elapsed milliseconds.
                        EventReporter.reportFourTextsAlt("1", "", tabName, timeCost+"");
                    }
                    List<SearchMovieDetailResponse.SearchMovieDetailBean2> searchMovieDetailBean2s = bean.data.minfo;
                    if (searchMovieDetailBean2s != null && searchMovieDetailBean2s.size() > 0) {
                        ly_no_data.setVisibility(View.GONE);
                        setDataNotify(bean.data.minfo);
                    } else {
                        // An empty page marks no more data; ly_no_data is left as it was.
                        finishLoadMore(false);
                    }

                }else {
                    if (isReport){
                        EventReporter.reportFourTextsAlt("3", "", tabName, timeCost+"");
                    }
                }
            }

            @Override
            public void onFailed(int errorType, String errorMsg) {
                if (isReport) {
                    long endTime = System.currentTimeMillis();
                    long tCost = endTime - startTime;
                    if (errorType == -2) {
                        EventReporter.reportFourTextsAlt("2", "", tabName, tCost + "");
                    } else {
                        EventReporter.reportFourTextsAlt("4", errorMsg, tabName, tCost + "");
                    }
                }

                finishRefresh();
                finishLoadMore(true);
                // Example: load-more moves page from 2 to 3 and fails, page goes back to 2, and
                // the next load-more asks for page 3 again.
                if (page > 1) {
                    page--;
                }
                if (btnRetry != null) {
                    btnRetry.setVisibility(View.VISIBLE);
                }
                if (ly_progress != null) {
                    ly_progress.setVisibility(View.GONE);
                }

                System.out.println();
            }
        });
    }

    /**
     * Url-mode factory; chartMode keeps its default false.
     */
    public static MovieListFragment newInstance(String urlPath, boolean forceLoad, String tabName, ArrayList<ChannelBean.Params> mParams){
        Bundle args = new Bundle();
        args.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}),forceLoad);
        args.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),urlPath);
        args.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),tabName);
        args.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}),mParams);
        MovieListFragment fragment = new MovieListFragment();
        fragment.setArguments(args);
        fragment.urlPath = urlPath;
        fragment.forceLoad = forceLoad;
        fragment.tabName = tabName;
        fragment.mParams = mParams;
        return fragment;
    }
    public static MovieListFragment newInstance(String urlPath, boolean forceLoad, String tabName) {
        // Same as the four-argument form with no filter params.
        return newInstance(urlPath, forceLoad, tabName, null);
    }

    /**
     * Example for page 1: 10 items give [block of the first 6, type-2 row, block of the other 4];
     * exactly 6 give an empty third block; 4 give [block of 4, type-2 row]. Later pages append to
     * the third block when there are exactly 3 rows, otherwise they add a new block, so after 4
     * items on page 1 the page 2 items become a third row and page 3 items are then appended to
     * it.
     */
    private void setDataNotify(List<SearchMovieDetailResponse.SearchMovieDetailBean2> datas) {
        if (datas != null) {
            if (page == 1) {
                if (datas.size() >= 6){
                    //添加data数据。
                    MovieListItem secondType = new MovieListItem();
                    secondType.type = 7;
                    secondType.SearchData = new ArrayList<>();
                    secondType.SearchData.addAll(datas.subList(0,6));
                    dataList.add(secondType);
                    MovieListItem adType = new MovieListItem();
                    adType.type = 2;
                    dataList.add(adType);
                    //添加卡片数据
                    MovieListItem secondType2 = new MovieListItem();
                    secondType2.type = 7;
                    secondType2.SearchData = new ArrayList<>();
                    secondType2.SearchData.addAll(datas.subList(6,datas.size()));
                    dataList.add(secondType2);
                }else {
                    MovieListItem secondType = new MovieListItem();
                    secondType.type = 7;
                    secondType.SearchData = new ArrayList<>();
                    secondType.SearchData.addAll(datas);
                    dataList.add(secondType);
                    MovieListItem adType = new MovieListItem();
                    adType.type = 2;
                    dataList.add(adType);
                }

            } else {
                if (dataList.size() == 3){
                    //需要拿到数据更新数据内容。
                    dataList.get(2).SearchData.addAll(datas);
                }else {
                    MovieListItem secondType = new MovieListItem();
                    secondType.type = 7;
                    secondType.SearchData = new ArrayList<>();
                    secondType.SearchData.addAll(datas);
                    dataList.add(secondType);
                }

            }
        }

        // The whole list is rebound and redrawn, even when datas was null.
        mVerAdapter.setDatas(dataList);
        mVerAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        // chartMode must already be set when the view is created, which only the chart newInstance
        // does.
        if (chartMode) {
            return R.layout.c17quote_image;
        }
        return R.layout.c13officers_retry;
    }

    @Override
    protected void setViewText() {

    }

    /**
     * Loads only after onActivityCreated has built the views and only if no load has started yet.
     */
    @Override
    protected void lazyLoad() {
        if (chartMode) {
            if (viewCreated) {
                if (!load) {
                    loadData();
                }
            }
            return;
        }
        if (viewCreated && !load){
            loadData(true);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (chartMode) {
            viewCreated = true;
            if (getArguments()!=null){
                // the argument names are hidden strings that may stand for one key: newInstance keeps the values,
                // and an argument replaces one only when it has the expected type
                Object listData = getArguments().getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}));
                mListData = listData instanceof ArrayList ? (ArrayList<MovieListResponse2.DataBeanX.DataBean.Movies20Bean>) listData : mListData;
                forceLoad = getArguments().getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), forceLoad);
                category = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}), category);
                subCategory = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}), subCategory);
                chartName = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}), chartName);
                fromType = getArguments().getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), fromType);
            }
            // Must come before loadData, which fills chartList and mChartAdapter.
            initChartView();
            if (forceLoad){
                loadData();
            }
            return;
        }
        // Only url mode registers; the check prevents a second registration when the view is
        // created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            forceLoad = getArguments().getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), forceLoad);
            urlPath = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}), urlPath);
            tabName = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}), tabName);
            Object params = getArguments().getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}));
            mParams = params instanceof ArrayList ? (ArrayList<ChannelBean.Params>) params : mParams;
        }
        viewCreated = true;
        initView();
        if(forceLoad){
            loadData(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters on every view teardown, including the chart branch that never registered.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(String event) {
        if (getParentFragment().getUserVisibleHint() && getUserVisibleHint()) {
            if (TextUtils.equals(event, StringConstants.EVENT_SCROLL_TOP_REFRESH)) {
                if (rcyv != null){
                    rcyv.scrollToPosition(0);
                    smartRefreshLayout.autoRefresh();
                }

            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Clearing mListData makes the next page come from the network.
        if (chartMode) {
            mListData = null;
            page++;
            loadData();
            return;
        }
        page++;
        loadData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (chartMode) {
            mListData = null;
            page = 1;
            loadData();
            return;
        }
        page = 1;
        loadData(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //处于可见状态，刷新广告
            if (mVerAdapter != null && mVerAdapter.adView != null) {
                mVerAdapter.startADRefresh();
            }

        } else {
            if (mVerAdapter != null) {
                mVerAdapter.destroyAd();
            }
        }
    }

    @Override
    protected Subscription subscribeEvents() {
        // Handled on the main thread; null objects and all other event types are ignored, and a
        // RemoveItemEvent2 removes the row at its position only when that position is within
        // dataList.
        return RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object obj) {
                if (obj == null) {
                    return;
                }
                if (obj instanceof RemoveItemEvent2) {
                    RemoveItemEvent2 removeEvent = (RemoveItemEvent2) obj;
                    if (dataList != null && dataList.size() > removeEvent.position)
                        dataList.remove(removeEvent.position);
                }
            }
        }).subscribe(RxBus.getSubscriber());
    }

    /**
     * Chart-mode factory; a null listData means the first page comes from getCategoryMovies.
     */
    public static MovieListFragment newInstance(String chartName, String category, String subCategory, boolean forceLoad, ArrayList<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> listData, int fromType) {
        MovieListFragment fragment = new MovieListFragment();
        Bundle args = new Bundle();
        args.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), forceLoad);
        args.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), listData);
        args.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), subCategory);
        args.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), category);
        args.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), chartName);
        args.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), fromType);
        fragment.setArguments(args);
        fragment.chartMode = true;
        fragment.chartName = chartName;
        fragment.category = category;
        fragment.subCategory = subCategory;
        fragment.forceLoad = forceLoad;
        fragment.mListData = listData;
        fragment.fromType = fromType;
        return fragment;
    }

    /**
     * Adapter data is set only on the first dealWithData call or successful reply.
     */
    private void initChartView() {
        chartList = new ArrayList<>();
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rcyv.setLayoutManager(layoutManager);
        mChartAdapter = new VerticalMovieAdapter(getActivity(), fromType, chartName, subCategory);
        rcyv.setAdapter(mChartAdapter);
    }

    /**
     * Appends to chartList without clearing it.
     */
    private void dealWithData(ArrayList<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> mListData) {
        chartList.addAll(mListData);
        mChartAdapter.setDatas(chartList);
        mChartAdapter.notifyDataSetChanged();
    }

    /**
     * The handed-in list stands in for the first request; it stays set, so retry, refresh and
     * load-more clear it before calling here to avoid adding it twice.
     */
    private void loadData() {
        load = true;
        forceLoad = false;
        if (mListData != null) {
            dealWithData(mListData);
            return;
        }
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        ApiClient.getCategoryMovies(category, subCategory, page, page_size, new ResultCallback() {
            @Override
            public void onSuccess(int code, String bodyString) {
                // Page 1 replaces the list, higher pages append.
                if (page == 1) {
                    chartList.clear();
                }
                finishRefresh();
                finishLoadMore(true);
                ly_progress.setVisibility(View.GONE);
                CategoryMovieResponse listResponse = JsonParser.fromJson(bodyString, CategoryMovieResponse.class);
                // An empty or unparsed reply leaves the list as it was and does not mark no more
                // data.
                if (listResponse != null && listResponse.getData() != null && listResponse.getData().size() > 0) {
                    chartList.addAll(listResponse.getData());
                    mChartAdapter.setDatas(chartList);
                    mChartAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int code, String bodyString) {
                ly_progress.setVisibility(View.GONE);
                finishRefresh();
                finishLoadMore(true);
                // Same rollback as in url mode, so a failed load-more is asked again next time.
                if (page > 1) {
                    page--;
                }
                if (btnRetry != null) {
                    btnRetry.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
