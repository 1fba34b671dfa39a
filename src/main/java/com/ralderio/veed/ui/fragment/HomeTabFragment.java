/*
 * Shows one tab of a paged feed in a two-column staggered list, with inline video playback and
 * per-row "more" loading. Each list load (first show, forced, pull-to-refresh, load-more, retry)
 * goes through loadData, which runs a stored script to get a token. TokenCallback then posts the
 * request, and ListCallback parses the reply and hands it to dealWithData, which flattens each
 * section into ListItem rows in dataList and notifies HomeAdapter. page, dataList, pagesize,
 * tabUrl, mParams and the bound views are package-visible fields that those two callback classes
 * read and change directly. The ExoPlayer is shared with the adapter: it is rebuilt when the tab
 * becomes visible or resumes, released on pause, stop and hide once the first data has been shown,
 * and always released on destroy.
 */
package com.ralderio.veed.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ralderio.veed.R;
import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.network.ResultCallback;
import com.ralderio.veed.core.json.JsonParser;
import com.ralderio.veed.base.App;
import com.ralderio.veed.data.bean.ListItem;
import com.ralderio.veed.data.bean.ChannelBean;
import com.ralderio.veed.data.bean.MovieListResponse;
import com.ralderio.veed.data.bean.MovieListResponse2;
import com.ralderio.veed.data.event.PositionEvent;
import com.ralderio.veed.data.event.AdEvent;
import com.ralderio.veed.base.BaseFragment;
import com.ralderio.veed.ui.adapter.HomeAdapter;
import com.ralderio.veed.ui.widget.CustomRecyclerView;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.CollectionUtils;
import com.ralderio.veed.network.StringConstants;
import com.ralderio.veed.util.RxBus;
import com.ralderio.veed.util.PreferenceUtils;
import com.ralderio.veed.util.RingtoneFileUtils;
import com.ralderio.veed.util.AppContext;
import com.ralderio.veed.util.SystemInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.functions.Action1;

/**
 * The fragment is its own pull-to-refresh, load-more and "more" click listener; initview registers
 * it with the refresh layout and the adapter.
 */
public class HomeTabFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, HomeAdapter.OnMoreClickListener {
    // the fragment's own argument keys, which a page restored after a turn reads back (the hidden ones all collide)
    static final String ARG_FORCE_LOAD = "forceLoad";
    static final String ARG_TAB_NAME = "tabName";
    static final String ARG_TAB_URL = "tabUrl";
    static final String ARG_BG_COLOR = "bgColor";
    /**
     * Sent as the page size of every list request by TokenCallback.
     */
    int pagesize = 30;
    /**
     * Created in initview, so no load may run before it. ListCallback clears it for page 1,
     * dealWithData appends to it, the adapter receives it in setDataNotify, and RxBus events
     * remove rows from it.
     */
    List<ListItem> dataList;
    Unbinder unBind;
    String tabUrl;
    String tabName;
    /**
     * Set on the first loadData and never cleared, so lazyLoad starts at most one load.
     */
    private boolean load = false;
    /**
     * Set in onActivityCreated; lazyLoad does nothing before it is set.
     */
    private boolean viewCreated = false;
    /**
     * Read from the arguments, and cleared by loadData once a load starts.
     */
    private boolean forceLoad;
    /**
     * 页数
     */
    int page = 1;
    /**
     * Parsed with Color.parseColor, so a non-empty value that is not a valid colour string throws
     * IllegalArgumentException.
     */
    private String mBgColor;
    /**
     * Handed to the adapter; releasePlayer sets it to null and the visibility and resume paths
     * replace it with a new instance.
     */
    private ExoPlayer mExoPlayer;

    @BindView(R.id.decJ)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.dEub)
    Button btnRetry;
    @BindView(R.id.deBE)
    View ly_progress;
    @BindView(R.id.djmL)
    RelativeLayout rootView;
    /**
     * Decides whether the next header row gets type -3 (first header of a page-1 load) or 3; only
     * page-1 loads reset it.
     */
    private boolean firstTitle = true;
    /**
     * Stays true until setDataNotify first runs, and until then pause, stop and hide leave the
     * player alone.
     */
    private boolean isFirstShow = true;
    private HomeAdapter homeAdapter;
    @BindView(R.id.diNd)
    CustomRecyclerView recyclerView;

    /**
     * Passed unchanged to postWithParams by TokenCallback; it is only set when the arguments hold
     * an ArrayList.
     */
    ArrayList<ChannelBean.Params> mParams;

    @Override
    public void setViewText() {

    }

    /**
     * Appends one response page to dataList and then notifies the adapter. On page 1, ListCallback
     * has already cleared the list. Example: page 1, three sections of data_type "1" and no
     * shortcut give -3, 0, 3, 0, 2, 3, 0. Here each header is followed by its content row, and the
     * type 2 row comes after the second section.
     */
    final void dealWithData(MovieListResponse2 baseBean) {
        // Only the first page resets the header flag and may add the shortcut row, which then
        // starts the freshly cleared list.
        if (page == 1) {
            firstTitle = true;
            if (baseBean.getShortcut() != null && baseBean.getShortcut().size() > 0) {
                //说明有smallTag
                ListItem item = new ListItem();
                item.type = 11;
                item.smallTagsData = baseBean.getShortcut();
                dataList.add(item);
            }
        }

        // Each section is handled in response order; the index i is also used below to place the
        // page-1 type 2 row.
        for (int i = 0; i < baseBean.getData().size(); i++) {
            MovieListResponse2.DataBeanX section = baseBean.getData().get(i);
            // Sections whose secname matches the decoded constant become a single type 4 banner
            // row and get no header or content row.
            if (TextUtils.equals(section.getSecname(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                ListItem item = new ListItem();
                item.type = 4;
                item.videoType = section.getInfo_type();
                item.data_type = section.getData_type();
                item.secname = section.getSecname();
                item.secdisplayname = section.getName();
                item.bannerData = section.getData();
                // Index 0 puts the banner above everything already in dataList, including the
                // shortcut row and, on later pages, rows from earlier pages.
                dataList.add(0, item);
            } else {
                //偏好开关打开时跳过data_type为4的区块
                if (PreferenceUtils.getBoolean2(mActivity, StringConstants.KEY_HIDE_TYPE_4, false) && TextUtils.equals(section.getData_type(), "4")) {
                    // continue also skips the page-1 type 2 check at the end of this iteration.
                    continue;
                }
                // Only data_type "1" to "11" produce rows; any other value adds nothing but still
                // counts toward the type 2 placement below.
                if (TextUtils.equals("1", section.getData_type()) || TextUtils.equals("2", section.getData_type()) || TextUtils.equals("3", section.getData_type()) || TextUtils.equals("4", section.getData_type()) || TextUtils.equals("5", section.getData_type()) || TextUtils.equals("6", section.getData_type()) || TextUtils.equals("7", section.getData_type()) || TextUtils.equals("8", section.getData_type()) || TextUtils.equals("9", section.getData_type()) || TextUtils.equals("10", section.getData_type()) || TextUtils.equals("11", section.getData_type())) {

                    if (TextUtils.equals("7", section.getData_type()) || TextUtils.equals("9", section.getData_type()) || TextUtils.equals("10", section.getData_type()) || TextUtils.equals("11", section.getData_type())) {
                        //这些类型不添加标题项
                    } else {
                        // The header row carries the section's ids, names and open mode so a click
                        // on its "more" link can be handled.
                        ListItem item = new ListItem();
                        if (firstTitle) {
                            firstTitle = false;
                            item.type = -3;
                        } else {
                            item.type = 3;
                        }
                        item.mlist_id = section.getPlaylist_key();
                        item.videoType = section.getInfo_type();
                        item.data_type = section.getData_type();
                        item.secdisplayname = section.getName();
                        item.secname = section.getSecname();
                        item.open_mode = section.getOpen_mode();
                        // moreTitle is only filled when seeall is "1"; otherwise it keeps the
                        // ListItem default.
                        if (TextUtils.equals("1", section.getSeeall())) {
                            item.moreTitle = section.getSeeall_value();
                        }
                        dataList.add(item);
                    }

                    // Each listed data_type gets one content row of type 0, whether or not a
                    // header row was added.
                    ListItem item = new ListItem();
                    item.type = 0;
                    item.total = section.getTotal();
                    item.cover = section.getCover();
                    item.link1 = section.getLink1();
                    item.link2 = section.getLink2();
                    item.subtitle = section.getSubtitle();
                    item.open_mode = section.getOpen_mode();
                    item.mlist_id = section.getPlaylist_key();
                    item.secdisplayname = section.getName();
                    item.secname = section.getSecname();
                    item.videoType = section.getInfo_type();
                    if (TextUtils.equals("1", section.getSeeall())) {
                        item.moreTitle = section.getSeeall_value();
                    }
                    item.display_type = section.getDisplay_type();
                    item.data_type = section.getData_type();
                    // featureData comes from the first data element, preferring tvshow_info over
                    // movies_20, and filter_no records how many entries it started with.
                    // data_charts is used only when data is null or empty.
                    if (section.getData() != null && section.getData().size() > 0) {
                        // 还有data数据
                        if (section.getData().get(0).getTvshow_info() != null && section.getData().get(0).getTvshow_info().size() > 0) {
                            // 说明有data.tvshow_info
                            item.featureData = section.getData().get(0).getTvshow_info();
                            item.filter_no = section.getData().get(0).getTvshow_info().size();
                        } else if (section.getData().get(0).getMovies_20() != null && section.getData().get(0).getMovies_20().size() > 0) {
                            item.featureData = section.getData().get(0).getMovies_20();
                            item.filter_no = section.getData().get(0).getMovies_20().size();
                        }
                    } else if (section.getData_charts() != null && section.getData_charts().size() > 0) {
                        // 说明data_charts中有主数据，那么赋值给featureChartsData。
                        item.featureChartsData = section.getData_charts();
                    }
                    // For data_type 5, 9 and 11, bannerData holds the whole data list and
                    // filter_no is overwritten. Example: three data elements whose first has 20
                    // movies_20 give filter_no 20 first, then 3.
                    if (TextUtils.equals(section.getData_type(), "5") || TextUtils.equals(section.getData_type(), "9") || TextUtils.equals(section.getData_type(), "11")) {
                        item.bannerData = section.getData();
                        if (item.bannerData != null) {
                            item.filter_no = item.bannerData.size();
                        }
                    }
                    // moreflag is copied as given; onClick sets it to "0" once a row has no more
                    // entries.
                    item.moreflag = section.getMoreflag();
                    dataList.add(item);
                }
                // On page 1 a type 2 row follows the second section when there are two or more
                // sections, or the only section when there is one; banner and hidden sections
                // never get one.
                if (page == 1) {
                    if (baseBean.getData().size() >= 2 && i == 1) {
                        ListItem item = new ListItem();
                        item.type = 2;
                        dataList.add(item);
                    } else if (baseBean.getData().size() < 2) {
                        if (baseBean.getData().size() - 1 == i) {
                            ListItem item = new ListItem();
                            item.type = 2;
                            dataList.add(item);
                        }
                    }
                }
            }
        }
        setDataNotify();
    }

    /**
     * The null check skips the call when the layout is not bound. isSuccess false also sets
     * no-more-data, which stops further load-more requests.
     */
    final void finishLoadMore(boolean isSuccess) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            if (!isSuccess) {
                smartRefreshLayout.setNoMoreData(true);
            }
        }
    }

    final void finishRefresh() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }

    }

    /**
     * Builds a new player on each call with adaptive track selection; decoder fallback lets it try
     * another decoder when the first fails to initialise.
     */
    private ExoPlayer getExoPlayer() {
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(mActivity, trackSelectionFactory);
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(mActivity.getApplicationContext())
                .setEnableDecoderFallback(true);
        return new ExoPlayer.Builder(mActivity, renderersFactory).setTrackSelector(trackSelector).build();
    }

    /**
     * Called from onActivityCreated after ButterKnife has bound the views in onCreateView; it
     * creates dataList, the player and the adapter.
     */
    private void initview() {
        //传入了背景色时设置背景色
        if (!TextUtils.isEmpty(mBgColor))
            rootView.setBackgroundColor(Color.parseColor(mBgColor));

        dataList = new ArrayList<>();
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        // 优化项，使用此的前提要是item的改变不能改变RecyclerView的size，默认都是false
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Keeps up to 300 off-screen item views attached without rebinding them.
        recyclerView.setItemViewCacheSize(300);
        // A pool of its own, not shared with any other RecyclerView.
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // 注意:后面的参数是ViewType,设置的参数必须跟getItemViewType(int position)的参数一致。
        recycledViewPool.setMaxRecycledViews(101, 5);
        recyclerView.setRecycledViewPool(recycledViewPool);
        // Two vertical columns; items of different heights fill whichever column is shorter.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mExoPlayer = getExoPlayer();
        // The adapter gets the tab's background colour as an int, or white when none was passed.
        homeAdapter = new HomeAdapter(mActivity, 0, tabName, TextUtils.isEmpty(mBgColor) ? Color.WHITE : Color.parseColor(mBgColor), 5);
        homeAdapter.setOnMoreClick(this);
        // The adapter uses the same player this fragment later releases and replaces.
        homeAdapter.setExoPlayer(mExoPlayer);
        recyclerView.setAdapter(homeAdapter);
    }

    /**
     * Callers set page first; this only starts a request for the current page. report is true for
     * the first, forced and retry loads and false for refresh and load-more, and ListCallback
     * reports events only when it is true.
     */
    private void loadData(boolean report) {
        load = true;
        forceLoad = false;
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        // start times the whole request for the reported cost, and nowSeconds is also sent with
        // the request as the timestamp.
        final long start = System.currentTimeMillis();
        final long nowSeconds = System.currentTimeMillis() / 1000;
        // The script's only argument is the Android ID followed directly by the seconds digits.
        final String code =  SystemInfoUtils.getAndroidId(App.getInstance()) + nowSeconds;
        // An empty string is passed when no script has been stored.
        String text = PreferenceUtils.get(mActivity, StringConstants.KEY_SCRIPT, "");
        RingtoneFileUtils.invokeScript(AppContext.getAppContext(), text, new Object[]{code},
                new TokenCallback(this,nowSeconds,start,report));
    }


    /**
     * Each value is stored twice: under a key from StringDecoder.decode and under the plain ARG_
     * constant. params is stored only under the decoded key, so no constant fallback exists for
     * it.
     */
    public static HomeTabFragment newInstance(String url, boolean forceLoad, String name, ArrayList<ChannelBean.Params> params, String bgColor) {
        Bundle args = new Bundle();
        args.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), forceLoad);
        args.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), name);
        args.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), url);
        args.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), bgColor);
        args.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), params);
        HomeTabFragment fragment = new HomeTabFragment();
        args.putBoolean(ARG_FORCE_LOAD, forceLoad);
        args.putString(ARG_TAB_NAME, name);
        args.putString(ARG_TAB_URL, url);
        args.putString(ARG_BG_COLOR, bgColor);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The player is stopped and detached from the adapter before it is released; once mExoPlayer
     * is null, further calls do nothing.
     */
    private void releasePlayer() {
        if (mExoPlayer != null) {
            mExoPlayer.stop();
            homeAdapter.removePlayer();
            mExoPlayer.release();
            mExoPlayer = null;
        }
    }

    /**
     * Gives the adapter the list, scrolls it by one pixel and redraws everything; clearing
     * isFirstShow allows the lifecycle methods to release the player from then on.
     */
    private void setDataNotify() {
        homeAdapter.setDatas(dataList);
        recyclerView.scrollBy(0, 1);
        homeAdapter.notifyDataSetChanged();
        isFirstShow = false;
    }

    /**
     * Runs the first load with reporting once the view exists; the load flag makes every later
     * call do nothing.
     */
    @Override
    protected void lazyLoad() {
        if (viewCreated && !load) {
            loadData(true);
        }
    }

    /**
     * Reads the arguments, builds the list and then loads at once if forceLoad is set; otherwise
     * the first load waits for lazyLoad.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if the same subscriber is registered twice, and this method runs again
        // after onDestroyView unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        viewCreated = true;
        if (getArguments() != null) {
            // Each value is read under the decoded key first, with the ARG_ constant's value as
            // the default when that key is absent.
            forceLoad = getArguments().getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), getArguments().getBoolean(ARG_FORCE_LOAD));
            tabName = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}), getArguments().getString(ARG_TAB_NAME));
            tabUrl = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}), getArguments().getString(ARG_TAB_URL));
            mBgColor = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}), getArguments().getString(ARG_BG_COLOR));
            Object params = getArguments().getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}));
            mParams = params instanceof ArrayList ? (ArrayList<ChannelBean.Params>) params : mParams;
        }
        initview();
        if (forceLoad) {
            loadData(true);
        }
    }

    /**
     * Handles a row's "more" click by fetching the next page of that row's entries. The first
     * branch whose test on videoType (and, in the second branch, mlist_id "1") matches runs. On
     * success item.page goes up, the results are appended, and moreflag becomes "0" when nothing
     * came back or the total is reached. Example: featureData 11, nine more arrive, total 20, so
     * 20 equals 20 and moreflag becomes "0".
     */
    @Override
    public void onClick(ListItem item, int position) {
        if (TextUtils.equals(item.videoType, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            ApiClient.postIntsText(item.page, 9, item.mlist_id, item.filter_no, new ResultCallback() {
                @Override
                public void onFailed(int code, String errMessage) {
                    // On failure the row is only redrawn; item.page and its data stay as they
                    // were.
                    if (homeAdapter != null)
                        homeAdapter.notifyItemChanged(position);
                }

                @Override
                public void onSuccess(int code, String response) {
                    MovieListResponse baseBean = JsonParser.parse(response, MovieListResponse.class);
                    if (baseBean != null && baseBean.getData() != null) {
                        item.page++;
                        List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> dataFeatures = baseBean.getData().getStars_info();
                        if (dataFeatures.size() == 0) {
                            item.moreflag = "0";
                            homeAdapter.notifyItemChanged(position);
                            return;
                        }
                        // This branch appends stars_info to bannerData, converted with
                        // CollectionUtils.toList, and checks the total against bannerData; the
                        // other branches use featureData.
                        item.bannerData.addAll(CollectionUtils.toList(dataFeatures));
                        if (baseBean.getData().getTotal() == item.bannerData.size()) {
                            item.moreflag = "0";
                        }
                        homeAdapter.notifyItemChanged(position);
                    }
                }
            });
        } else if (TextUtils.equals(item.videoType, StringDecoder.decode(new byte[]{}, new byte[]{})) && TextUtils.equals(item.mlist_id, "1")) {
            ApiClient.postIntsTextB(item.page, 9, item.mlist_id, item.filter_no, new ResultCallback() {
                @Override
                public void onFailed(int code, String errMessage) {
                    if (homeAdapter != null)
                        homeAdapter.notifyItemChanged(position);
                }

                @Override
                public void onSuccess(int code, String response) {
                    MovieListResponse baseBean = JsonParser.parse(response, MovieListResponse.class);
                    if (baseBean != null && baseBean.getData() != null) {
                        item.page++;
                        List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> dataFeatures = baseBean.getData().getMovies_info();
                        if (dataFeatures.size() == 0) {
                            item.moreflag = "0";
                            homeAdapter.notifyItemChanged(position);
                            return;
                        }
                        item.featureData.addAll(dataFeatures);
                        if (baseBean.getData().getTotal() == item.featureData.size()) {
                            item.moreflag = "0";
                        }
                        homeAdapter.notifyItemChanged(position);
                    }
                }
            });
        } else if (TextUtils.equals(item.videoType, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            ApiClient.postIntFields(item.page, 9, item.mlist_id, item.filter_no, new ResultCallback() {
                @Override
                public void onFailed(int code, String errMessage) {
                    if (homeAdapter != null)
                        homeAdapter.notifyItemChanged(position);
                }

                @Override
                public void onSuccess(int code, String response) {
                    MovieListResponse baseBean = JsonParser.parse(response, MovieListResponse.class);
                    if (baseBean != null && baseBean.getData() != null) {
                        item.page++;
                        List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> dataFeatures = baseBean.getData().getMovies_info();
                        if (dataFeatures.size() == 0) {
                            item.moreflag = "0";
                            homeAdapter.notifyItemChanged(position);
                            return;
                        }
                        item.featureData.addAll(dataFeatures);
                        if (baseBean.getData().getTotal() == item.featureData.size()) {
                            item.moreflag = "0";
                        }
                        homeAdapter.notifyItemChanged(position);
                    }
                }
            });
        } else if (TextUtils.equals(item.videoType, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // This branch asks for 4 entries per request instead of 9.
            ApiClient.postIntsTextD(item.page, 4, item.mlist_id, item.filter_no, new ResultCallback() {
                @Override
                public void onFailed(int code, String errMessage) {
                    if (homeAdapter != null)
                        homeAdapter.notifyItemChanged(position);
                }

                @Override
                public void onSuccess(int code, String response) {
                    MovieListResponse baseBean = JsonParser.parse(response, MovieListResponse.class);
                    if (baseBean != null && baseBean.getData() != null) {
                        item.page++;
                        List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> dataFeatures = baseBean.getData().getMovies_info();
                        if (dataFeatures.size() == 0) {
                            item.moreflag = "0";
                            homeAdapter.notifyItemChanged(position);
                            return;
                        }
                        item.featureData.addAll(dataFeatures);
                        if (baseBean.getData().getTotal() == item.featureData.size()) {
                            item.moreflag = "0";
                        }
                        homeAdapter.notifyItemChanged(position);
                    }
                }
            });
        } else if (TextUtils.equals(item.videoType, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // This branch reads tvshow_info instead of movies_info.
            ApiClient.postIntsTextC(item.page, 9, item.mlist_id, item.filter_no, new ResultCallback() {
                @Override
                public void onFailed(int code, String errMessage) {
                    if (homeAdapter != null)
                        homeAdapter.notifyItemChanged(position);
                }

                @Override
                public void onSuccess(int code, String response) {
                    MovieListResponse baseBean = JsonParser.parse(response, MovieListResponse.class);
                    if (baseBean != null && baseBean.getData() != null) {
                        item.page++;
                        List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> dataFeatures = baseBean.getData().getTvshow_info();
                        if (dataFeatures.size() == 0) {
                            item.moreflag = "0";
                            homeAdapter.notifyItemChanged(position);
                            return;
                        }
                        item.featureData.addAll(dataFeatures);
                        if (baseBean.getData().getTotal() == item.featureData.size()) {
                            item.moreflag = "0";
                        }
                        homeAdapter.notifyItemChanged(position);
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v8full_insets, container, false);
        unBind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    /**
     * Unregistering here pairs with the registration in onActivityCreated, which runs again when
     * the view is recreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Acts only when both this tab and its parent fragment are visible. The scroll-top message
     * jumps to the first row and starts an automatic refresh, which calls onRefresh and reloads
     * from page 1.
     */
    @Subscribe
    public void onEvent(String message) {
        if (getParentFragment().getUserVisibleHint() && getUserVisibleHint()) {
            if (TextUtils.equals(message, StringConstants.EVENT_SCROLL_TOP)) {
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                    smartRefreshLayout.autoRefresh();
                }
            }
        }
    }

    /**
     * page is advanced before the request, so TokenCallback sends the next page number.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        loadData(false);
    }

    /**
     * Before the first data is shown the player is kept.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!isFirstShow) {
            releasePlayer();
        }
    }

    /**
     * page 1 makes ListCallback clear dataList before the new rows are added.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        page = 1;
        loadData(false);
    }

    /**
     * Replaces the player with a fresh one and restarts playback, but only for the visible tab and
     * only once the adapter exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            if (homeAdapter != null) {
                releasePlayer();
                mExoPlayer = getExoPlayer();
                homeAdapter.setExoPlayer(mExoPlayer);
                homeAdapter.goPlayer();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!isFirstShow) {
            releasePlayer();
        }
    }

    /**
     * Starts over from page 1 with event reporting, like the first load.
     */
    @OnClick(R.id.dEub)
    public void retryClick() {
        page = 1;
        loadData(true);
    }



    /**
     * May be called before the view exists, so homeAdapter is null-checked. Becoming visible
     * rebuilds the player after the first data and restarts the ad refresh when an ad view exists;
     * becoming hidden releases the player and destroys the ad.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!isFirstShow && homeAdapter != null) {
                releasePlayer();
                mExoPlayer = getExoPlayer();
                homeAdapter.setExoPlayer(mExoPlayer);
                homeAdapter.goPlayer();
            }
            if (homeAdapter != null && (homeAdapter.adView != null)) {
                homeAdapter.startADRefresh();
            }
        } else {
            if (!isFirstShow) {
                releasePlayer();
            }
            if (homeAdapter != null) {
                homeAdapter.destroyAd();
            }
        }
    }

    /**
     * Listens on the RxBus on the main thread and acts only while this tab is visible.
     */
    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getDefault()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (event == null) {
                            return;
                        }
                        if (getUserVisibleHint()) {
                            //在此监听订阅事件
                            if (event instanceof PositionEvent) {
                                PositionEvent positionEvent = (PositionEvent) event;
                                // Removes the row at the position and then the row that moved into
                                // its place when one exists. Example: size 5, position 3 removes
                                // index 3, then size 4 > 3 removes the new index 3.
                                if (dataList != null && dataList.size() > positionEvent.position) {
                                    dataList.remove(positionEvent.position);
                                    if (dataList.size() > positionEvent.position)
                                        dataList.remove(positionEvent.position);
                                }
                            } else if (TextUtils.equals(event.toString(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                if (homeAdapter != null)
                                    homeAdapter.notifyDataSetChanged();
                            } else if (event instanceof AdEvent) {
                                AdEvent adEvent = (AdEvent) event;
                                // Only ad location 5 removes a row; other locations are ignored.
                                switch (adEvent.adLocation) {
                                    case 5:
                                        if (dataList != null && dataList.size() > adEvent.position) {
                                            dataList.remove(adEvent.position);
                                        }
                                        break;
                                    default:
                                        break;

                                }
                            }
                        }
                    }
                })
                .subscribe(RxBus.getScheduler());
    }
}
