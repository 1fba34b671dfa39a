/*
 * Serves the home screen in two roles, chosen by whether the instance is a TabHostFragment: a host
 * that builds a row of tabs from a server channel response, or a feed that fills a two-column
 * staggered list with rows for one tab. Both roles start from onActivityCreated, which sets
 * viewCreated and reads the arguments; forceLoad starts loading at once, otherwise lazyLoad does
 * it once the page is shown, and the load flag keeps that first load from repeating. The feed's
 * loadData builds a viewing-history map off the main thread, posts it with the page number, and
 * dealWithData turns each returned section into ListItem rows kept in dataList and handed to
 * HomeAdapter. Once mPagecnt equals mTotal, further loads fetch recommendation pages counted by
 * rPage and appended by dealWithData2. The host's loadTabs posts a similar history map, parses
 * page data, creates one child fragment per flex entry in initTabView, and then shows either a
 * push gallery or a guide dialog.
 */
package com.ralderio.veed.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.ralderio.veed.R;
import com.ralderio.veed.network.ResultCallback;
import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.core.json.JsonParser;
import com.ralderio.veed.base.BaseFragment;
import com.ralderio.veed.data.AppRepository;
import com.ralderio.veed.data.bean.HistoryPayload;
import com.ralderio.veed.data.bean.MessageNewResponse;
import com.ralderio.veed.data.bean.MovieFavoriteBean;
import com.ralderio.veed.data.bean.FunctionConfigResponse;
import com.ralderio.veed.data.bean.CollectedMovie;
import com.ralderio.veed.data.bean.MovieOrTVScreenResponse;
import com.ralderio.veed.data.bean.ListItem;
import com.ralderio.veed.data.bean.PlayRecord;
import com.ralderio.veed.data.bean.PurchaseRecord;
import com.ralderio.veed.data.bean.MovieListResponse;
import com.ralderio.veed.data.bean.SearchResponse;
import com.ralderio.veed.data.bean.MovieListResponse2;
import com.ralderio.veed.data.event.ClearCommentEvent;
import com.ralderio.veed.data.event.CommentUpdateEvent;
import com.ralderio.veed.data.event.RemoveItemEvent;
import com.ralderio.veed.data.event.AdClosedEvent;
import com.ralderio.veed.downservice.movieservice.MovieDownloadManager;
import com.ralderio.veed.downservice.movieservice.DownloadManager2;
import com.ralderio.veed.ui.adapter.HomeAdapter;
import com.ralderio.veed.ui.dialogs.WidgetGuideDialog;
import com.ralderio.veed.ui.widget.CustomRecyclerView;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.StoragePaths;
import com.ralderio.veed.network.StringConstants;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.RxBus;
import com.ralderio.veed.util.PreferenceUtils;
import com.ralderio.veed.util.ShareHelper;
import com.ralderio.veed.util.DateUtils;
import com.ralderio.veed.util.RingtoneFileUtils;
import com.ralderio.veed.util.AppContext;
import com.ralderio.veed.util.ArrayUtils;
import com.ralderio.veed.util.CollectionUtils;
import com.ralderio.veed.core.user.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.Purchase;
import com.google.android.material.tabs.TabLayout;
import com.ralderio.veed.base.App;
import com.ralderio.veed.data.bean.HistoryRequestBean;
import com.ralderio.veed.data.bean.ChannelBean;
import com.ralderio.veed.data.event.PageVisibleEvent;
import com.ralderio.veed.ui.activity.MainActivity;
import com.ralderio.veed.ui.activity.MovieListActivity2;
import com.ralderio.veed.ui.adapter.TabPagerAdapter;
import com.ralderio.veed.ui.dialogs.SubscribeDialog;
import com.ralderio.veed.ui.dialogs.PushGalleryDialog;
import com.ralderio.veed.ui.dialogs.GuideDialog;
import com.ralderio.veed.ui.dialogs.ResubscribeDialog;
import com.ralderio.veed.ui.dialogs.FlexPickerDialog;
import com.ralderio.veed.ui.widget.IconImageView;
import com.ralderio.veed.util.PrefKeys;
import com.ralderio.veed.util.ScreenUtil;
import com.ralderio.veed.util.ActivityLauncher;
import com.ralderio.veed.util.ImageLoader;
import com.ralderio.veed.account.SubscriptionManager;
import com.ralderio.veed.account.PurchaseCallback;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 *   首页: the tab host (TabHostFragment, made by newInstance(boolean)) and the feed of one tab
 */
public class HomeFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, HomeAdapter.OnMoreClickListener {

    public static final String TAG = "";
    /**
     * Pull-to-refresh container whose refresh and load-more callbacks both come back to this
     * fragment (wired in initview); finishRefresh and finishLoadMore check it for null before use.
     */
    @BindView(R.id.decJ)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.diNd)
    CustomRecyclerView recyclerView;
    @BindView(R.id.dEub)
    Button btnRetry;
    /**
     * Loading indicator shared by both roles: shown before a request starts and hidden in every
     * success and failure callback.
     */
    @BindView(R.id.deBE)
    LinearLayout ly_progress;
    Unbinder unBind;
    private HomeAdapter homeAdapter;
    /**
     * One-based page of the main feed request. Page 1 is special throughout: it clears dataList on
     * success, adds the header rows, and is the only page that sends the viewing-history map.
     * onLoadMore increments it; onRefresh and retryClick set it back to 1.
     */
    private int page = 1;
    /**
     * Page size sent with every main feed request in loadData.
     */
    private int pagesize = 30;
    /**
     * Page of the recommendation request used once the main feed is used up; dealWithData2
     * increments it after each successful page, so a failed request asks for the same page again
     * next time.
     */
    private int rPage = 1;
    private int rPageSize = 30;
    /**
     * Set to true when a load starts (loadData, or the loadTabs callback). Nothing in this class
     * sets it back to false, so lazyLoad starts at most one load per instance; later loads come
     * only from refresh, load-more, retry or the scroll-top event.
     */
    private boolean load = false;
    /**
     * Set in onActivityCreated; lazyLoad checks it so that no load runs before the views and
     * arguments are ready.
     */
    private boolean viewCreated = false;
    /**
     * Read from the arguments; true makes onActivityCreated load at once instead of waiting for
     * lazyLoad. Cleared whenever a load begins.
     */
    private boolean forceLoad;
    /**
     * Rows handed to HomeAdapter. Created in initview, then changed by dealWithData, dealWithData2
     * and the RxBus removal events; setDataNotify passes this same list to the adapter each time.
     */
    private List<ListItem> dataList;
    /**
     * First feed page passed in through the arguments. While it is non-null, loadData renders it
     * without a request; refresh, load-more and the scroll-top event set it to null so that later
     * loads go to the network.
     */
    private MovieListResponse2 mMovieHomeBean;
    private String tabName;
    /**
     * True until the first section title row of the current first page is built; that row gets
     * type -3 and later title rows get type 3. dealWithData sets it back to true on page 1.
     */
    private boolean firstTitle = true;
    /**
     * Both start at -1 and are overwritten from every feed response in dealWithData. When they are
     * equal and not -1, loadData switches to the recommendation request; for example, a response
     * with pagecnt 3 and total 3 sends the next load-more to postMixedNine instead of the feed.
     */
    private int mPagecnt=-1;
    private int mTotal=-1;

    /**
     * Picks the layout by role, so the host and feed bind different view sets.
     */
    @Override
    protected int getLayoutId() {
        if (this instanceof TabHostFragment) {
            return  R.layout.q9platform_color;
        }
        return R.layout.q25should_sourly;
    }

    /**
     * Only host instances set the icon drawable on iv_show_all_tab; feed instances leave their
     * views as they are.
     */
    @Override
    public void setViewText() {
        if (this instanceof TabHostFragment) {
            iv_show_all_tab.setMyImageDrawable(50);
        }
    }

    /**
     * Host instances build their views and fetch tabs; feed instances fetch the feed. Either way
     * nothing happens until onActivityCreated has set viewCreated, and nothing repeats once load
     * is true.
     */
    @Override
    protected void lazyLoad() {
        if (this instanceof TabHostFragment) {
            //只有真正显示出来才加载
            if(viewCreated && !load){
                initView();
                loadTabs();
            }
            return;
        }
        if (viewCreated && !load){
            loadData();
        }
    }

    /**
     * Host instances return from the first branch, so they never register with EventBus and never
     * call initview; only feed instances receive onEvent and own a list adapter.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (this instanceof TabHostFragment) {
            viewCreated = true;
            // The host is created only through newInstance(boolean), which always sets the
            // arguments, and that is where this boolean comes from.
            forceLoad = getArguments().getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (forceLoad) {
                initView();
                loadTabs();
            }
            return;
        }
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(HomeFragment.this)) {
            EventBus.getDefault().register(HomeFragment.this);
        }
        viewCreated = true;
        if (getArguments() != null) {
            forceLoad = getArguments().getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
            tabName = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // the argument names are hidden strings that may stand for one key: take the bean only when it is one
            Object homeBean = getArguments().getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}));
            mMovieHomeBean = homeBean instanceof MovieListResponse2 ? (MovieListResponse2) homeBean : null;
        }
        // initview creates dataList and the adapter, so it has to run before loadData or
        // dealWithData touch them.
        initview();
        if (forceLoad) {
            loadData();
        }
    }

    /**
     * Chooses one of three routes: a preloaded bean is rendered directly; when paging is used up
     * (mPagecnt equals mTotal) the recommendation request runs; otherwise the history map is built
     * and the feed page is requested. Sets load and clears forceLoad first so that lazyLoad cannot
     * start a second load.
     */
    private void loadData() {
        load = true;
        forceLoad=false;
            if (mMovieHomeBean!=null){
                dealWithData(mMovieHomeBean);
            }else {
                // The spinner shows and the retry button hides before either request; every
                // callback below hides the spinner again and stops the refresh and load-more
                // animations.
                ly_progress.setVisibility(View.VISIBLE);
                btnRetry.setVisibility(View.GONE);
                // Example: both -1 after onRefresh, so the feed branch runs; after a response with
                // pagecnt 5 and total 5, the next call takes this branch.
                if (mPagecnt==mTotal&&mPagecnt!=-1){
                    showWidgetGuideDialog();
                    // Requests recommendation page rPage of size rPageSize; on success
                    // dealWithData2 appends the rows and advances rPage.
                    ApiClient.postMixedNine("1", "100", "100", "100",
                            rPage, rPageSize, "100",2, new ResultCallback() {
                                @Override
                                public void onFailed(int code, String msg) {
                                    ly_progress.setVisibility(View.GONE);
                                    finishRefresh();
                                    // Passing true keeps load-more enabled after a failure, so the
                                    // user can try again by pulling up.
                                    finishLoadMore(true);
                                    if (btnRetry != null)
                                        btnRetry.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onSuccess(int code, String msg) {
                                    ly_progress.setVisibility(View.GONE);
                                    finishRefresh();
                                    finishLoadMore(true);
                                    // A response whose data or minfo is missing only stops the
                                    // spinners and adds no rows.
                                    MovieOrTVScreenResponse totalScreenBean = JsonParser.fromJson(msg, MovieOrTVScreenResponse.class);
                                    if (totalScreenBean != null && totalScreenBean.data != null && totalScreenBean.data.minfo != null) {
                                        dealWithData2(totalScreenBean.data.minfo);
                                    }
                                }
                            });
                }else {
                    // Builds the history payload on an io thread and delivers it on the main
                    // thread, where the request callbacks update views.
                    rx.Observable.create(new rx.Observable.OnSubscribe<HistoryPayload>() {
                        @Override
                        public void call(rx.Subscriber<? super HistoryPayload> subscriber) {
                            HistoryPayload historyPayload = new HistoryPayload();
                            HashMap<String, String> hashMap = new HashMap<>();
                            // Only page 1 carries history; on later pages the payload keeps an
                            // empty map and no yMid.
                            if (page == 1) {
                                //记录本地的数据
                                ArrayList<CollectedMovie> localItems = MovieDownloadManager.getInstance().getLocalItems();
                                if (localItems != null) {
                                    for (CollectedMovie collectedMovie : localItems) {
                                        // The size check comes before the put, so the map can
                                        // reach 101 entries: at 100 entries the check passes and
                                        // one more is added. Duplicate keys overwrite one another
                                        // and do not count twice.
                                        if (hashMap.size() > 100) {
                                            break;
                                        }
                                        // Key is the movie id resolved through DownloadManager2;
                                        // value is the save time in whole seconds as text, for
                                        // example 1,700,000,123,456 ms becomes "1700000123".
                                        hashMap.put(DownloadManager2.getInstance().resolveKey(collectedMovie.movieId), "" + (collectedMovie.savedate.getTime() / 1000 - 0));
                                    }
                                }

                                //记录收藏的数据
                                List<MovieFavoriteBean> favoriteBeans = MovieDownloadManager.getInstance().getFavorites();
                                if (favoriteBeans != null) {
                                    for (MovieFavoriteBean favoriteBean : favoriteBeans) {
                                        if (hashMap.size() > 100) {
                                            break;
                                        }
                                        // A favorite is included only when videofrom is 2 or its
                                        // path equals the decoded string.
                                        if (favoriteBean.videofrom == 2
                                                || TextUtils.equals(favoriteBean.path, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                            hashMap.put(DownloadManager2.getInstance().resolveKey(favoriteBean.movieId), "" + (favoriteBean.savedate.getTime() / 1000 - 0));
                                        }
                                    }
                                }

                                //记录最近播放的数据
                                ArrayList<PlayRecord> playRecords = new ArrayList<>();
                                //合并两份最近播放数据
                                ArrayList<PlayRecord> localPlayRecords = MovieDownloadManager.getInstance().getPlayRecords();
                                ArrayList<PlayRecord> downloadPlayRecords = CollectionUtils.copyPlayRecords(DownloadManager2.getInstance().getRecords());
                                if (localPlayRecords != null) {
                                    playRecords.addAll(localPlayRecords);
                                }
                                if (downloadPlayRecords != null) {
                                    playRecords.addAll(downloadPlayRecords);
                                }
                                if (playRecords.size() > 0) {
                                    CollectionUtils.sortByRecency(playRecords);
                                    for (PlayRecord playRecord : playRecords) {
                                        // yMid is the first record, in sorted order, with more
                                        // than 60 seconds (60,000 ms) played and videofrom not 3;
                                        // later records cannot replace it because the field must
                                        // still be empty.
                                        if (playRecord.playProgress > 60 * 1000 && playRecord.videofrom != 3
                                                && TextUtils.isEmpty(historyPayload.getyMid())) {
                                            historyPayload.setyMid(playRecord.movieId);
                                        }
                                        // continue rather than break, so that yMid can still be
                                        // found after the map is full.
                                        if (hashMap.size() > 100) {
                                            continue;
                                        } else if (playRecord.videofrom == 3) {
                                            hashMap.put(playRecord.movieId, "" + (playRecord.savedate.getTime() / 1000 - 0));
                                        } else if (playRecord.playProgress > 60 * 1000
                                                && System.currentTimeMillis() - playRecord.savedate.getTime() < 1209600000L) {
                                            //14天内
                                            hashMap.put(playRecord.movieId, "" + (playRecord.savedate.getTime() / 1000 - 0));
                                        }

                                    }
                                }
                                historyPayload.setHashMap(hashMap);
                            }
                            // Emits exactly one payload and completes, so the request below runs
                            // once per load.
                            subscriber.onNext(historyPayload);
                            subscriber.onCompleted();
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new rx.functions.Action1<HistoryPayload>() {
                                @Override
                                public void call(HistoryPayload payload) {
                                    //历史记录参数是json字符串
                                    String historyStr = JsonParser.toJson(payload.getHashMap());

                                    // Sends yMid, the history JSON, page and pagesize to the feed
                                    // endpoint.
                                    ApiClient.postTextIntsMixed(payload.getyMid(), historyStr, page, pagesize, new ResultCallback() {
                                        @Override
                                        public void onFailed(int code, String msg) {
                                            ly_progress.setVisibility(View.GONE);
                                            finishRefresh();
                                            finishLoadMore(true);
                                            if (btnRetry != null)
                                                btnRetry.setVisibility(View.VISIBLE);
                                        }

                                        @Override
                                        public void onSuccess(int code, String msg) {
                                            ly_progress.setVisibility(View.GONE);
                                            finishRefresh();
                                            finishLoadMore(true);
                                            // dataList is cleared only once page 1 succeeds, so a
                                            // failed refresh keeps the rows already on screen.
                                            if (page == 1) {
                                                dataList.clear();
                                            }
                                            MovieListResponse2 movieListResponse = JsonParser.fromJson(msg, MovieListResponse2.class);
                                            // A response with no sections adds nothing and skips
                                            // dealWithData, so mPagecnt and mTotal keep their
                                            // previous values.
                                            if (movieListResponse != null && movieListResponse.getData() != null && movieListResponse.getData().size() > 0) {
                                                dealWithData(movieListResponse);
                                            }
                                        }
                                    });
                                }
                            });
                }

            }
    }
    /**
     * Shows the widget guide only when the KEY_SHOW_WIDGET_GUIDE preference (default true) is on
     * and DateUtils.isThreeDaysPassed holds, and never stacks a second dialog while the one in the
     * field is still showing.
     */
    private void showWidgetGuideDialog() {
        Boolean switchStatus= PreferenceUtils.getBoolean2(getContext(), StringConstants.KEY_SHOW_WIDGET_GUIDE,true);
        if (switchStatus&&DateUtils.isThreeDaysPassed()) {
            if (dialog!=null&&dialog.isShowing()){
                return;
            }
            dialog=new WidgetGuideDialog(getContext());
            dialog.show();
        }
    }

    private WidgetGuideDialog dialog;

    /**
     * Configures the list for the feed role: refresh listeners, a two-column layout and the
     * adapter. Runs only for feed instances, from onActivityCreated.
     */
    private void initview() {
        dataList = new ArrayList<>();
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Keeps up to 300 off-screen item views attached instead of rebinding them when they
        // scroll back into view.
        recyclerView.setItemViewCacheSize(300);

        // A pool owned by this list in which view type 101 keeps at most five spare views.
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        pool.setMaxRecycledViews(101, 5);
        recyclerView.setRecycledViewPool(pool);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        // The adapter gets the tab name read from the arguments, which is why initview runs after
        // they are read.
        homeAdapter = new HomeAdapter(mActivity, 0, tabName, 2);
        homeAdapter.setOnMoreClick(this);
        recyclerView.setAdapter(homeAdapter);
    }

    /**
     * Flattens one feed response into rows: page 1 header rows, an optional trimming of one
     * section, then a title and a content row per accepted section plus a type 2 row near the top.
     * Records pagecnt and total first, so loadData can tell when paging is used up.
     */
    private void dealWithData(MovieListResponse2 movieListResponse) {
        mPagecnt = movieListResponse.getPagecnt();
        mTotal = movieListResponse.getTotal();
        if (page == 1) {
            firstTitle = true;
            // On page 1 a type 11 shortcut row is added when shortcuts exist, and a type 9 row is
            // always added after it.
            if (movieListResponse.getShortcut() != null && movieListResponse.getShortcut().size() > 0) {
                ListItem ls = new ListItem();
                ls.type = 11;
                ls.smallTagsData = movieListResponse.getShortcut();
                dataList.add(ls);
            }
            ListItem home = new ListItem();
            home.type = 9;
            dataList.add(home);
        }

        // Loops over a copy of the section list; the matching section may be removed from the
        // original, and the break right after makes the index shift harmless.
        List<MovieListResponse2.DataBeanX> data = new ArrayList<>();
        data.addAll(movieListResponse.getData());
        for (int j = 0; j < data.size(); j++) {
            MovieListResponse2.DataBeanX tempDataBean = data.get(j);
            // Only the first section whose secname equals the decoded string is trimmed; it is
            // expected to hold at least one DataBean.
            if (TextUtils.equals(tempDataBean.getSecname(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                List<PlayRecord> playRecords = MovieDownloadManager.getInstance().getPlayRecords();
                List<MovieListResponse2.DataBeanX.DataBean> dataBeans = tempDataBean.getData();
                List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> movies20Beans = dataBeans.get(0).getMovies_20();

                List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> tempList = new ArrayList<>();
                if (movies20Beans != null && movies20Beans.size() > 0) {
                    //取出播放进度大于90%的片源取出
                    for (PlayRecord playRecord : playRecords) {
                        // Records with no known total length are skipped. Otherwise progress is
                        // played/total as a float; for example, 95,000 of 100,000 ms gives 0.95,
                        // which is above 0.9, so that movie is marked as finished.
                        if (playRecord.totalPlayProgress > 0) {
                            float progress = ((float) playRecord.playProgress) / playRecord.totalPlayProgress;
                            if (progress > 0.9) {
                                for (int k = 0; k < movies20Beans.size(); k++) {
                                    if (TextUtils.equals(movies20Beans.get(k).getId(), playRecord.movieId)) {
                                        tempList.add(movies20Beans.get(k));
                                        // Stops at the first movie matching the record, so each
                                        // record marks at most one entry.
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    //将播放完毕的片源剔除
                    if (tempList.size() > 0) {
                        // Removes the finished movies from the response's own list, so the rows
                        // built in the second loop see the shorter list.
                        movies20Beans.removeAll(tempList);
                    }
                    //剩余片源不超过4个时移除该区域
                    if (dataBeans.get(0).getMovies_20().size() <= 4) {
                        movieListResponse.getData().remove(j);
                    }

                }
                break;
            }
        }

        // Second pass: builds rows in section order from the possibly trimmed list.
        for (int sec = 0; sec < movieListResponse.getData().size(); sec++) {
            MovieListResponse2.DataBeanX dataBeanX = movieListResponse.getData().get(sec);
            // A banner section is inserted at index 0, above the header rows and above any rows
            // already loaded. Fewer than 3 entries give type 4 with all the data; otherwise type
            // -4 with ArrayUtils.takeFirst given 1 for 3 or 4 entries and 2 for five or more.
            if (TextUtils.equals(dataBeanX.getSecname(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                ListItem lsBanner = new ListItem();
                if (dataBeanX.getData().size() < 3) {
                    lsBanner.type = 4;
                    lsBanner.bannerData = dataBeanX.getData();
                } else {
                    lsBanner.type = -4;
                    if (dataBeanX.getData().size() < 5) {
                        lsBanner.bannerData = ArrayUtils.takeFirst(dataBeanX.getData(), 1);
                    } else {
                        lsBanner.bannerData = ArrayUtils.takeFirst(dataBeanX.getData(), 2);
                    }
                }
                lsBanner.data_type = dataBeanX.getData_type();
                lsBanner.videoType = dataBeanX.getInfo_type();
                lsBanner.secname = dataBeanX.getSecname();
                lsBanner.secdisplayname = dataBeanX.getName();
                dataList.add(0, lsBanner);
            } else if ((PreferenceUtils.getBoolean2(mActivity, StringConstants.KEY_HIDE_TYPE_4_HOME, false) && TextUtils.equals(dataBeanX.getData_type(), "4"))) {
                continue;
            } else {
                // Only data types 1 to 10 and 14 produce rows; any other type adds nothing but
                // still takes part in the type 2 row placement below.
                if (TextUtils.equals("1", dataBeanX.getData_type()) || TextUtils.equals("2", dataBeanX.getData_type()) ||
                        TextUtils.equals("3", dataBeanX.getData_type()) || TextUtils.equals("4", dataBeanX.getData_type()) ||
                        TextUtils.equals("5", dataBeanX.getData_type()) || TextUtils.equals("6", dataBeanX.getData_type()) ||
                        TextUtils.equals("7", dataBeanX.getData_type()) || TextUtils.equals("8", dataBeanX.getData_type()) ||
                        TextUtils.equals("9", dataBeanX.getData_type()) || TextUtils.equals("10", dataBeanX.getData_type()) ||
                        TextUtils.equals("14", dataBeanX.getData_type())) {//筛选
                    // Types 7, 9, 10 and 14 get a content row without a title row above it.
                    if (!TextUtils.equals("7", dataBeanX.getData_type())&&!TextUtils.equals("9", dataBeanX.getData_type())&&
                            !TextUtils.equals("10", dataBeanX.getData_type())&&!TextUtils.equals("14", dataBeanX.getData_type())
                    ) {
                        ListItem lsTitle = new ListItem();
                        lsTitle.mlist_id = dataBeanX.getPlaylist_key();
                        if (firstTitle) {
                            firstTitle = false;
                            lsTitle.type = -3;
                        } else {
                            lsTitle.type = 3;
                        }
                        lsTitle.videoType = dataBeanX.getInfo_type();
                        lsTitle.data_type = dataBeanX.getData_type();
                        lsTitle.secdisplayname = dataBeanX.getName();
                        lsTitle.secname =dataBeanX.getSecname();
                        lsTitle.open_mode=dataBeanX.getOpen_mode();

                        // The "see all" label is copied only when seeall is "1".
                        if (TextUtils.equals("1",dataBeanX.getSeeall())) {
                            lsTitle.moreTitle = dataBeanX.getSeeall_value();
                        }
                        dataList.add(lsTitle);
                    }
                    ListItem ls = new ListItem();
                    ls.type = 0;
                    ls.total=dataBeanX.getTotal();
                    ls.cover=dataBeanX.getCover();
                    ls.open_mode=dataBeanX.getOpen_mode();
                    ls.mlist_id = dataBeanX.getPlaylist_key();
                    ls.secdisplayname = dataBeanX.getName();
                    ls.secname=dataBeanX.getSecname();
                    ls.videoType = dataBeanX.getInfo_type();
                    if (TextUtils.equals("1",dataBeanX.getSeeall())) {
                        ls.moreTitle = dataBeanX.getSeeall_value();
                    }
                    ls.display_type = dataBeanX.getDisplay_type();
                    ls.data_type = dataBeanX.getData_type();
                    // Content comes from the first DataBean: tvshow_info when present, else
                    // movies_20, with filter_no set to the count taken; a section without data
                    // falls back to data_charts.
                    if (dataBeanX.getData() != null && dataBeanX.getData().size() > 0) {
                        if (dataBeanX.getData().get(0).getTvshow_info() != null && dataBeanX.getData().get(0).getTvshow_info().size() > 0) {
                            ls.featureData = dataBeanX.getData().get(0).getTvshow_info();
                            ls.filter_no = ls.featureData.size();
                        } else if (dataBeanX.getData().get(0).getMovies_20() != null && dataBeanX.getData().get(0).getMovies_20().size() > 0) {
                            ls.featureData = dataBeanX.getData().get(0).getMovies_20();
                            ls.filter_no = ls.featureData.size();
                        }
                    } else if (dataBeanX.getData_charts() != null && dataBeanX.getData_charts().size() > 0) {
                        ls.featureChartsData = dataBeanX.getData_charts();
                    }

                    // Types 5 and 9 also carry the whole DataBean list as bannerData, and
                    // filter_no becomes its size, replacing any count set above.
                    if (TextUtils.equals(dataBeanX.getData_type(),"5")||TextUtils.equals(dataBeanX.getData_type(),"9")){
                        List<MovieListResponse2.DataBeanX.DataBean> dataBeans=dataBeanX.getData();
                        ls.bannerData=dataBeans;
                        if (dataBeans!=null)
                            ls.filter_no=dataBeans.size();
                    }
                    ls.moreflag = dataBeanX.getMoreflag();
                    dataList.add(ls);
                }
                // On page 1 one type 2 row goes after the second section (sec == 1) when there are
                // two or more sections, or after the only section otherwise. Example: with 5
                // sections it follows the rows of the section at index 1; if that section was a
                // banner or a skipped type 4, no type 2 row is added.
                if (page == 1) {
                    if (movieListResponse.getData().size() >= 2 && sec == 1) {
                        ListItem lsBanner = new ListItem();
                        lsBanner.type = 2;
                        dataList.add(lsBanner);
                    } else if (movieListResponse.getData().size() < 2 && movieListResponse.getData().size() - 1 == sec) {
                        ListItem ls = new ListItem();
                        ls.type = 2;
                        dataList.add(ls);
                    }
                }
            }
        }

        // On page 1 the share item list is refreshed and the login state is set to 0 after each
        // render.
        if (page == 1) {
            ShareHelper.refreshItemList(getContext());
            UserSession.setLoginState(0);
        }

        setDataNotify();
    }

    /**
     * Appends one page of recommendations: CollectionUtils.toItems converts them to rows, rPage 1
     * adds a type 3 header titled with resource string 734, and rows with data_type "101" are
     * inserted among the results.
     */
    private void dealWithData2(List<SearchResponse.SearchMovieDetailBean2> recomData2) {
        ArrayList<ListItem> mMovieDataBeans = CollectionUtils.toItems(recomData2);

        if (rPage == 1) {
            ListItem listItem = new ListItem();
            listItem.open_mode="100";
            listItem.type = 3;
            listItem.secdisplayname = StringDecoder.getResourceHelper().getString(734);
            dataList.add(listItem);
        }

        // size is taken before any insertion, so the loop bound does not grow as rows are
        // inserted.
        int size = mMovieDataBeans.size();
        if (rPage == 1) {
            if (size > 5) {
                ListItem listItemTwo = new ListItem();
                listItemTwo.data_type = "101";
                // On the first recommendation page, a list of more than five results gets a "101"
                // row at index 4.
                mMovieDataBeans.add(4, listItemTwo);
            }
        }

        // Inserts a "101" row at indexes 10, 20, and so on in the list that is already growing.
        // Example with 30 results on rPage 1: index 4 (31 items), then 10, 20 and 30, giving 34
        // rows.
        for (int i = 0; i <= size; i++) {
            if (i % 10 == 0 && i != 0) {
                ListItem listItem = new ListItem();
                listItem.data_type = "101";
                mMovieDataBeans.add(i, listItem);
            }
        }
        dataList.addAll(mMovieDataBeans);
        setDataNotify();
        rPage++;
    }

    /**
     * Gives the adapter the same dataList instance, moves the list by one pixel and then redraws
     * every row.
     */
    private void setDataNotify() {
        homeAdapter.setDatas(dataList);
        recyclerView.scrollBy(0, 1);
        homeAdapter.notifyDataSetChanged();
    }

    /**
     * Pull-to-refresh: drops the preloaded bean and resets both page counters and the paging
     * marks, so loadData takes the feed branch for page 1 again.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mMovieHomeBean=null;
        page = 1;
        rPage = 1;
        mPagecnt = -1;
        mTotal = -1;
        loadData();
    }


    private void finishRefresh(){
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * false would also mark no more data, but every call in this class passes true.
     */
    private void finishLoadMore(boolean isSuccess){
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            if (!isSuccess) {
                smartRefreshLayout.setNoMoreData(true);
            }
        }
    }

    /**
     * In recommendation mode the request uses rPage, which dealWithData2 advances, so the page
     * counter raised here matters again only after a refresh resets it.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mMovieHomeBean=null;
        page++;
        loadData();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Same resets as onRefresh but mMovieHomeBean is kept, so a feed created with preloaded data
     * renders that data again; also fetches the function config if none is stored yet.
     */
    @OnClick(R.id.dEub)
    public void retryClick() {
        page = 1;
        rPage = 1;
        mPagecnt = -1;
        mTotal = -1;
        loadData();
        loadFunctionConfig();
    }
    /**
     * Handles the adapter's "more" click for a row: the branch is chosen by videoType, and the
     * first matching branch wins. Each success advances item.page, appends the new entries and
     * sets moreflag to "0" when nothing more came back or the count reaches the server total; a
     * failure only redraws the row.
     */
    @Override
    public void onClick(ListItem item, int position) {
        if (TextUtils.equals(item.videoType, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // This branch reads stars_info, converts it with CollectionUtils.toMovieItems and
            // appends to bannerData; the other branches append movies_info or tvshow_info to
            // featureData.
            ApiClient.postIntsText(item.page, 9, item.mlist_id, item.filter_no, new ResultCallback() {
                @Override
                public void onSuccess(int code, String msg) {
                    MovieListResponse listResponse = JsonParser.fromJson(msg, MovieListResponse.class);
                    if (listResponse!=null&&listResponse.getData()!=null){
                        item.page+=1;
                        List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> data=listResponse.getData().getStars_info();
                        if (data.size()==0){
                            item.moreflag="0";
                            homeAdapter.notifyItemChanged(position);
                            return;
                        }
                        item.bannerData.addAll(CollectionUtils.toMovieItems(data));
                        // Example: total 20, the row already had 18, 2 more arrive, the size
                        // becomes 20, so moreflag turns "0".
                        if (listResponse.getData().getTotal()==item.bannerData.size()){
                            item.moreflag="0";
                        }
                        homeAdapter.notifyItemChanged(position);
                    }
                }
                @Override
                public void onFailed(int code, String msg) {
                    if (homeAdapter != null)
                        homeAdapter.notifyItemChanged(position);
                }
            });
        } else if (TextUtils.equals(item.videoType, StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                TextUtils.equals(item.mlist_id, "1")) {
            ApiClient.postIntsTextB(item.page, 9, item.mlist_id, item.filter_no, new ResultCallback() {
                @Override
                public void onSuccess(int code, String msg) {
                    MovieListResponse listResponse = JsonParser.fromJson(msg, MovieListResponse.class);
                    if (listResponse!=null&&listResponse.getData()!=null){
                        item.page+=1;
                        List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> data=listResponse.getData().getMovies_info();
                        if (data.size()==0){
                            item.moreflag="0";
                            homeAdapter.notifyItemChanged(position);
                            return;
                        }
                        item.featureData.addAll(data);
                        if (listResponse.getData().getTotal()==item.featureData.size()){
                            item.moreflag="0";
                        }
                        homeAdapter.notifyItemChanged(position);
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    if (homeAdapter != null)
                        homeAdapter.notifyItemChanged(position);
                }
            });
        } else if (TextUtils.equals(item.videoType, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            ApiClient.postIntFields(item.page, 9, item.mlist_id, item.filter_no, new ResultCallback() {
                @Override
                public void onSuccess(int code, String msg) {
                    MovieListResponse listResponse = JsonParser.fromJson(msg, MovieListResponse.class);
                    if (listResponse!=null&&listResponse.getData()!=null){
                        item.page+=1;
                        List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> data=listResponse.getData().getMovies_info();
                        if (data.size()==0){
                            item.moreflag="0";
                            homeAdapter.notifyItemChanged(position);
                            return;
                        }
                        item.featureData.addAll(data);
                        if (listResponse.getData().getTotal()==item.featureData.size()){
                            item.moreflag="0";
                        }
                        homeAdapter.notifyItemChanged(position);
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    if (homeAdapter != null)
                        homeAdapter.notifyItemChanged(position);
                }
            });
        } else if (TextUtils.equals(item.videoType, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // This branch passes 4 as the second argument where the other branches pass 9.
            ApiClient.postIntsTextD(item.page, 4, item.mlist_id, item.filter_no, new ResultCallback() {
                @Override
                public void onSuccess(int code, String msg) {
                    MovieListResponse listResponse = JsonParser.fromJson(msg, MovieListResponse.class);
                    if (listResponse!=null&&listResponse.getData()!=null){
                        item.page+=1;
                        List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> data=listResponse.getData().getMovies_info();
                        if (data.size()==0){
                            item.moreflag="0";
                            homeAdapter.notifyItemChanged(position);
                            return;
                        }
                        item.featureData.addAll(data);
                        if (listResponse.getData().getTotal()==item.featureData.size()){
                            item.moreflag="0";
                        }
                        homeAdapter.notifyItemChanged(position);
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    if (homeAdapter != null)
                        homeAdapter.notifyItemChanged(position);
                }
            });
        } else if (TextUtils.equals(item.videoType, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            ApiClient.postIntsTextC(item.page, 9, item.mlist_id, item.filter_no, new ResultCallback() {
                @Override
                public void onSuccess(int code, String msg) {
                    MovieListResponse listResponse = JsonParser.fromJson(msg, MovieListResponse.class);
                    if (listResponse!=null&&listResponse.getData()!=null){
                        item.page+=1;
                        List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> data=listResponse.getData().getTvshow_info();
                        if (data.size()==0){
                            item.moreflag="0";
                            homeAdapter.notifyItemChanged(position);
                            return;
                        }
                        item.featureData.addAll(data);
                        if (listResponse.getData().getTotal()==item.featureData.size()){
                            item.moreflag="0";
                        }
                        homeAdapter.notifyItemChanged(position);
                    }
                }
                @Override
                public void onFailed(int code, String msg) {
                    if (homeAdapter != null)
                        homeAdapter.notifyItemChanged(position);
                }
            });
        } else {
            ApiClient.postIntFields(item.page, 9, item.mlist_id, item.filter_no, new ResultCallback() {
                @Override
                public void onSuccess(int code, String msg) {
                    MovieListResponse listResponse = JsonParser.fromJson(msg, MovieListResponse.class);
                    if (listResponse!=null&&listResponse.getData()!=null){
                        item.page+=1;
                        List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> data=listResponse.getData().getMovies_info();
                        if (data.size()==0){
                            item.moreflag="0";
                            homeAdapter.notifyItemChanged(position);
                            return;
                        }
                        item.featureData.addAll(data);
                        if (listResponse.getData().getTotal()==item.featureData.size()){
                            item.moreflag="0";
                        }
                        homeAdapter.notifyItemChanged(position);
                    }
                }
                @Override
                public void onFailed(int code, String msg) {
                    if (homeAdapter != null)
                        homeAdapter.notifyItemChanged(position);
                }
            });
        }
    }


    /**
     * EventBus string events reach only feed instances. They act only while this page and its
     * parent are both marked visible, and getParentFragment must not be null here.
     */
    @Subscribe
    public void onEvent(String msg) {
        if (!getParentFragment().getUserVisibleHint() || !getUserVisibleHint()) {
            return;
        }
        if (TextUtils.equals(msg, StringConstants.EVENT_SCROLL_TOP_REFRESH)) {
            if (recyclerView != null) {
                mMovieHomeBean=null;
                recyclerView.scrollToPosition(0);
                // autoRefresh plays the refresh animation and calls onRefresh, which reloads page
                // 1.
                smartRefreshLayout.autoRefresh();
            }
        }
    }

    /**
     * Host: each time it becomes visible it reports a page show and posts a PageVisibleEvent.
     * Feed: becoming visible restarts the ad refresh when the adapter holds an ad view, and
     * becoming hidden destroys the ad; the null checks cover calls made before initview.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this instanceof TabHostFragment) {
            if(isVisibleToUser){
                reportPageShow();
                RxBus.getInstance().post(new PageVisibleEvent());
            }
            return;
        }
        if (isVisibleToUser) {

            if (homeAdapter != null) {
                if (homeAdapter.adView != null)
                    homeAdapter.startADRefresh();
            }
        } else {
            if (homeAdapter != null)
                homeAdapter.destroyAd();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Handles RxBus events on the main thread. Row removals apply only while this fragment is
     * marked visible; comment events are handled whether or not it is visible.
     */
    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getBus().asObservable().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(e -> {
                    if (e != null && HomeFragment.this.getUserVisibleHint()) {
                        if (e instanceof RemoveItemEvent) {
                            RemoveItemEvent removeItemEvent = (RemoveItemEvent) e;
                            // Removes two rows at the same index: the row itself, then the one
                            // that moved into its place. Example: position 5 removes the original
                            // rows 5 and 6; the second removal is skipped if nothing is left at 5.
                            if (dataList != null && dataList.size() > removeItemEvent.position) {
                                dataList.remove(removeItemEvent.position);
                                if (dataList.size() > removeItemEvent.position)
                                    dataList.remove(removeItemEvent.position);
                            }
                        } else if (e instanceof AdClosedEvent) {
                            AdClosedEvent adClosedEvent = (AdClosedEvent) e;
                            // Only ads closed at location 2 remove a row; return ends handling of
                            // this event only.
                            if (adClosedEvent.adLocation != 2) {
                                return;
                            }
                            if (dataList != null && dataList.size() > adClosedEvent.position) {
                                dataList.remove(adClosedEvent.position);
                            }
                        }
                    }
                    if (e instanceof CommentUpdateEvent) {
                        upDateCommentData();
                    } else if (e instanceof ClearCommentEvent) {
                        // Clears the shared comment list and redraws the rows that read it.
                        StoragePaths.videoItems.clear();
                        if (homeAdapter != null) {
                            homeAdapter.notifyDataSetChanged();
                        }
                    } else if (e != null && TextUtils.equals(e.toString(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        if (homeAdapter != null) {
                            homeAdapter.notifyDataSetChanged();
                        }
                    }
                })
                .subscribe(RxBus.getErrorHandler());

    }

    /**
     * Skips work when logged out. Fetches notices on an io thread, keeps those with a non-empty
     * root_id, unread other than 1 and commentReadStatus 0, and replaces StoragePaths.videoItems
     * with them on the main thread. onError does nothing, so a failed fetch leaves the old list.
     */
    private void upDateCommentData() {
        if (!UserSession.isLoggedIn()){
            return;
        }
        AppRepository.getInstance().noticeListNew()
                .subscribeOn(Schedulers.io())
                .map(new Func1<List<MessageNewResponse.DataBean>, List<MessageNewResponse.DataBean>>() {
                    @Override
                    public List<MessageNewResponse.DataBean> call(List<MessageNewResponse.DataBean> dataBeans) {
                        List<MessageNewResponse.DataBean> messageList=new ArrayList<>();
                        if (dataBeans !=null){
                            for (MessageNewResponse.DataBean messageBean: dataBeans) {
                                if (!TextUtils.isEmpty(messageBean.getRoot_id())&&(messageBean.getUnread()!=1)&&messageBean.getCommentReadStatus()==0){
                                    messageList.add(messageBean);
                                }
                            }
                        }
                        return messageList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<List<MessageNewResponse.DataBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<MessageNewResponse.DataBean> messageBeans) {
                        StoragePaths.videoItems.clear();
                        StoragePaths.videoItems.addAll(messageBeans);
                        if (homeAdapter!=null){
                            homeAdapter.notifyDataSetChanged();
                        }
                        // Reports "1" when any matching comments exist and "2" otherwise, only
                        // while this page and its parent are visible.
                        if (getParentFragment()!=null&&getParentFragment().getUserVisibleHint()&&getUserVisibleHint()){
                            EventReporter.reportTextOnlyC(StoragePaths.videoItems.size()>0?"1":"2");
                        }
                    }
                });
    }

    /**
     * Requests the function config only when none is stored under KEY_FUNCTION_CONFIG, and saves
     * the cf field of a successful response; a failure prints an empty line and stores nothing.
     */
    private void loadFunctionConfig(){
        if (TextUtils.isEmpty(PreferenceUtils.get(AppContext.getAppContext(), StringConstants.KEY_FUNCTION_CONFIG,""))) {
            ApiClient.postNoParamsC(new ResultCallback() {
                @Override
                public void onFailed(int code, String msg) {
                    System.out.println();
                }
                @Override
                public void onSuccess(int code, String msg) {
                    FunctionConfigResponse functionConfigResponse = JsonParser.fromJson(msg, FunctionConfigResponse.class);
                    if (functionConfigResponse.getData()!=null){
                        RingtoneFileUtils.saveFunctionConfig(AppContext.getAppContext(),functionConfigResponse.getData().getCf());
                    }
                }
            });
        }
    }

    /**
     * Creates a feed instance. forceload makes it load in onActivityCreated; a null pageData makes
     * its first page come from the network.
     */
    public static HomeFragment newInstance(boolean forceload,MovieListResponse2 pageData, String tab) {
        Bundle args = new Bundle();
        args.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), forceload);
        args.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), pageData);
        args.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), tab);
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * dp_type values of flex entries: initTabView maps each to a child fragment class, and
     * dealWithPageData treats "1", "3" and "5" as response flags that say what to parse.
     */
    private static final String ALLMOVIEPAGE = "1";//全部电影
    private static final String FEATUREFRAGMENTPAGE = "3";//专题
    private static final String COLLECTIONSPAGE = "5";//合集
    private static final String STARPAGE = "6";//明星
    private static final String TRAILERPAGE = "7";//预告片
    /**
     * COMMONPAGE and COMMONPAGE_C both create MovieListFragment; COMMONPAGE_F and COMMONPAGE_TV
     * both create HomeTabFragment.
     */
    private static final String COMMONPAGE = "8";
    private static final String COMMONPAGE_F = "9";
    private static final String COMMONPAGE_C = "10";
    private static final String COMMONPAGE_TV = "11";//电视专题


    /**
     * Child pages of the host. Once the list is non-empty, initTabView returns at once, so a later
     * tab load does not add tabs twice.
     */
    ArrayList<Fragment> frags = new ArrayList<>();
    /**
     * Gets one title per flex entry, while frags gets an entry only for dp_type values the switch
     * handles.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Id of the selected flex entry, parsed in onPageSelected and sent with page-show reports; it
     * starts at 3 and falls back to the page position when no flex list exists.
     */
    private int flag = 3;
    private FlexPickerDialog tabSelectDialog;

    /**
     * Background color of the current tab bar; public so other code can read it.
     */
    public int mCurrentColor;

    @BindView(R.id.djdo)
    ViewPager mViewPager;
    @BindView(R.id.dfAq)
    TabLayout mTabLayout;
    @BindView(R.id.dkNv)
    FrameLayout fl_loading;
    @BindView(R.id.dFJv)
    IconImageView iv_show_all_tab;
    @BindView(R.id.dCUO)
    FrameLayout ll_tab;
    /**
     * Bound to the same view id as btnRetry; initView sets its click listener to reload the tabs,
     * replacing any listener attached earlier.
     */
    @BindView(R.id.dEub)
    Button btn_retry;

    /**
     * Parsed in dealWithPageData for flags "3" and "5" and passed to the FEATUREFRAGMENTPAGE
     * child, which can then render its first page without a request.
     */
    MovieListResponse2 pageData;    //电影列表数据
    MovieOrTVScreenResponse screenData;
    private List<ChannelBean.DataBean.FlexBean> flexBeanList;


    /**
     * Flags reported with each home load; they start as "2", dealWithPageData sets them to "1",
     * and nothing here sets them back.
     */
    private String isHaveLikeList="2";
    private String update_trailer="2";
    private String update_cam="2";
    private String update_show="2";

    /**
     * Shows the push gallery only when entries exist, and stores the time it was shown under
     * PUSH_DIALOG_TIME.
     */
    private void showPushGallery(List<ChannelBean.PUshBean> pushBeans){
        if (pushBeans!=null&&pushBeans.size()>0){
            PushGalleryDialog pushGalleryDialog=new PushGalleryDialog(getActivity(),pushBeans);
            pushGalleryDialog.show();
            PreferenceUtils.putLong(AppContext.getContext(), PrefKeys.PUSH_DIALOG_TIME,System.currentTimeMillis());
        }
    }

    /**
     * Leaves exactly one flex entry selected; position must be inside the list.
     */
    private void dealPageSelect(int position){
        for (int i = 0; i < flexBeanList.size(); i++) {
            flexBeanList.get(i).setSelect(false);

        }
        flexBeanList.get(position).setSelect(true);

    }

    /**
     * Parses the whole response with fastjson, takes a nested string field (both keys come from
     * StringDecoder) and parses it by pageType, which is the response flag. Flags "3" and "5" fill
     * pageData and the report flags; flag "1" fills screenData.
     */
    private void dealWithPageData(String json,String pageType) {
        JSONObject jb = JSON.parseObject(json);
        String deStr= StringDecoder.decode(new byte[]{}, new byte[]{});
        String data = jb.getJSONObject(deStr).getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.equals(pageType,FEATUREFRAGMENTPAGE)||TextUtils.equals(pageType,COLLECTIONSPAGE)){
            pageData= JsonParser.parse(data,MovieListResponse2.class);
            //收集数据   kws
            if (pageData!=null&&pageData.getKws()!=null){
                // Keywords are appended to keywordList and inserted at the front of
                // recentKeywords, so the newest come first there; a PageVisibleEvent follows.
                StoragePaths.keywordList.addAll(pageData.getKws());
                StoragePaths.recentKeywords.addAll(0, pageData.getKws());
                RxBus.getInstance().post(new PageVisibleEvent());
            }
            if (pageData!=null){
                List<MovieListResponse2.DataBeanX> dbs= pageData.getData();
                if (dbs!=null){
                    for (MovieListResponse2.DataBeanX db:dbs){
                        // A section whose secname matches the first decoded string sets
                        // isHaveLikeList. For a section matching the second, each movie in its
                        // first DataBean is checked: one m_type_2 value with update "1" sets
                        // update_cam and with update "2" sets update_trailer; another m_type_2
                        // value sets update_show.
                        if (TextUtils.equals(db.getSecname(),StringDecoder.decode(new byte[]{}, new byte[]{}))){
                            isHaveLikeList="1";
                        }else if (TextUtils.equals(db.getSecname(),StringDecoder.decode(new byte[]{}, new byte[]{}))){
                            List<MovieListResponse2.DataBeanX.DataBean>  dbs0=db.getData();
                            if (dbs0!=null&&dbs0.size()>0){
                                MovieListResponse2.DataBeanX.DataBean db0=dbs0.get(0);
                                List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> movBeans= db0.getMovies_20();
                                if (movBeans!=null&&movBeans.size()>0){
                                    for (MovieListResponse2.DataBeanX.DataBean.Movies20Bean mb:movBeans){
                                        if (TextUtils.equals(mb.getM_type_2(),StringDecoder.decode(new byte[]{}, new byte[]{}))){
                                            if (TextUtils.equals(mb.getUpdate(),"1")){
                                                update_cam="1";
                                            }else if (TextUtils.equals(mb.getUpdate(),"2")){
                                                update_trailer="1";
                                            }
                                        }else if (TextUtils.equals(mb.getM_type_2(),StringDecoder.decode(new byte[]{}, new byte[]{}))){
                                            update_show="1";
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }else if (TextUtils.equals(pageType,ALLMOVIEPAGE)){
            screenData=JsonParser.parse(data,MovieOrTVScreenResponse.class);
        }
    }


    /**
     * Builds the tabs once. Each flex entry adds a title, and a fragment for known dp_type values;
     * only the entry at index 0 gets forceLoad true, so the first tab loads at once while the
     * others wait until they are shown.
     */
    private void initTabView(List<ChannelBean.DataBean.FlexBean> data){
        if (frags!=null&&frags.size()>0){
           return;
        }
        if (data!=null&&data.size()>0){
            flexBeanList=data;
            // The first entry starts selected and its title becomes the current tab title before
            // any page change fires.
            flexBeanList.get(0).setSelect(true);
            StoragePaths.currentTabTitle=flexBeanList.get(0).getTitle();
            for (int i = 0; i < data.size(); i++) {
                titles.add(data.get(i).getTitle());
                switch (data.get(i).getDp_type()){
                    case ALLMOVIEPAGE:
                        // The first argument, 100, is passed to MovieFilterFragment.newInstance as
                        // it stands.
                        frags.add(MovieFilterFragment.newInstance(100,i==0,data.get(i).getTitle()));
                        break;
                    case FEATUREFRAGMENTPAGE:
                        frags.add(HomeFragment.newInstance(i==0,pageData,data.get(i).getTitle()));
                        break;
                    case COLLECTIONSPAGE:
                        frags.add(ChannelFragment.newInstance(i==0,data.get(i).getTitle()));
                        break;
                    case STARPAGE:
                        frags.add(StarFragment.newInstance(i==0,data.get(i).getTitle(),"0"));
                        break;
                    case TRAILERPAGE:
                        frags.add(TrailerFragment.newInstance(i==0,data.get(i).getTitle()));
                        break;
                    case COMMONPAGE:
                        frags.add(MovieListFragment.newInstance(data.get(i).getApi(),i==0,data.get(i).getTitle(),data.get(i).getParams()));
                        break;
                    case COMMONPAGE_F:
                    case COMMONPAGE_TV:
                        frags.add(HomeTabFragment.newInstance(data.get(i).getApi(),i==0,data.get(i).getTitle(),data.get(i).getParams(),data.get(i).getBgcolor()));
                        break;
                    case COMMONPAGE_C:
                        frags.add(MovieListFragment.newInstance(data.get(i).getApi(),i==0,data.get(i).getTitle(),data.get(i).getParams()));
                        break;

                }
            }
            // The pager adapter receives the same frags and titles lists built above.
            TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), frags, titles);
            for (int i = 0; i < titles.size(); i++) {
                mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(i)));
            }
            mTabLayout.setupWithViewPager(mViewPager);
            // An offscreen limit equal to the tab count keeps every page attached, so switching
            // tabs does not destroy a page's loaded state.
            mViewPager.setOffscreenPageLimit(data.size());
            mViewPager.setAdapter(adapter);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    RxBus.getInstance().post(new PageVisibleEvent());
                    if (flexBeanList!=null&&flexBeanList.size()>0){
                        StoragePaths.currentTabTitle=flexBeanList.get(position).getTitle();
                        dealPageSelect(position);
                        flag=Integer.parseInt(flexBeanList.get(position).getId()) ;
                        // Only dp_type "11" entries with a non-empty bgcolor tint the tab bar, the
                        // tab layout and the toolbar; every other page resets all three to color
                        // aFa.
                        if (TextUtils.equals(flexBeanList.get(position).getDp_type(),"11")&&!TextUtils.isEmpty(flexBeanList.get(position).getBgcolor())){
                            mCurrentColor=Color.parseColor(flexBeanList.get(position).getBgcolor());
                            ll_tab.setBackgroundColor(Color.parseColor(flexBeanList.get(position).getBgcolor()));
                            mTabLayout.setBackgroundColor(Color.parseColor(flexBeanList.get(position).getBgcolor()));
                            ((MainActivity) mActivity).toolbar.setBackgroundColor(Color.parseColor(flexBeanList.get(position).getBgcolor()));
                        }else {
                            mCurrentColor=getResources().getColor(R.color.aFa);
                            mTabLayout.setBackgroundColor(getResources().getColor(R.color.aFa));
                            ll_tab.setBackgroundColor(getResources().getColor(R.color.aFa));
                            ((MainActivity) mActivity).toolbar.setBackgroundColor(getResources().getColor(R.color.aFa));
                        }
                    }else {
                        flag=position;
                    }
                    reportPageShow();

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });



        }
    }



    /**
     * Host setup: default color, a retry listener that reloads the tabs, the show-all-tabs picker,
     * and the resubscribe check. Picking an entry dismisses the picker and moves the pager, which
     * fires onPageSelected.
     */
    private void initView(){
        mCurrentColor=getResources().getColor(R.color.aFa);
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_retry.setVisibility(View.GONE);
                ly_progress.setVisibility(View.VISIBLE);
                loadTabs();
            }
        });
        iv_show_all_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click with the current tab's title and code "12" before the picker
                // opens.
                EventReporter.reportTabClick(getTabFragmentPageName(),"12");
                tabSelectDialog = new FlexPickerDialog(getActivity(), flexBeanList, new FlexPickerDialog.Listener() {
                    @Override
                    public void onItemSelected(int position) {
                        tabSelectDialog.dismiss();
                        mViewPager.setCurrentItem(position);

                    }
                });
                tabSelectDialog.show();

            }
        });
        showGuideReSubDialog();

    }

    /**
     * Builds the same kind of history map as the feed, but every time and with no page check, off
     * the main thread; the callback then posts it with the current time and install time, and on
     * success builds the tabs.
     */
    private void loadTabs(){
        Observable.create(new Observable.OnSubscribe<HistoryRequestBean>() {
            @Override
            public void call(Subscriber<? super HistoryRequestBean> subscr) {

                HistoryRequestBean historyBean=new HistoryRequestBean();
                HashMap<String, String> hashMap = new HashMap<>();

                ArrayList<CollectedMovie> localItems =  MovieDownloadManager.getInstance().getCollectedMovies();

                if (localItems != null) {
                        for (CollectedMovie cm : localItems) {
                            // As in the feed, the check comes before the put, so up to 101 entries
                            // are sent.
                            if (hashMap.size() > 100) {
                                break;
                            }
                            hashMap.put(DownloadManager2.getInstance().getMovieKey(cm.movieId), (cm.savedate.getTime() / 1000L - 0) + "");
                        }
                 }

                ArrayList<MovieFavoriteBean> favoriteBeans= MovieDownloadManager.getInstance().getFavoriteMovies();

                if (favoriteBeans != null) {
                        for (MovieFavoriteBean favoriteBean:favoriteBeans){
                            if (hashMap.size() > 100){
                                break;
                            }
                            if(favoriteBean.videofrom == 2 || TextUtils.equals(favoriteBean.path, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                hashMap.put(DownloadManager2.getInstance().getMovieKey(favoriteBean.movieId), (favoriteBean.savedate.getTime() / 1000L - 0) + "");
                            }

                        }
                 }

                ArrayList<PlayRecord> localPlayRecords = MovieDownloadManager.getInstance().getPlayRecords();

                ArrayList<PlayRecord> downloadPlayRecords = CollectionUtils.toPlayRecords(
                        DownloadManager2.getInstance().getRecords());

                ArrayList<PlayRecord> playRecords=new ArrayList<>();
                if (localPlayRecords!=null){
                    playRecords.addAll(localPlayRecords);
                }
                if (downloadPlayRecords!=null){
                    playRecords.addAll(downloadPlayRecords);
                }


                if (playRecords != null && playRecords.size() > 0) {
                    CollectionUtils.sort(playRecords);
                    for (PlayRecord playRecord : playRecords) {
                        // yMid is taken before the size check, so it is still found after the map
                        // is full.
                        if ((playRecord.playProgress > (60 * 1000))&&playRecord.videofrom != 3 &&TextUtils.isEmpty(historyBean.getyMid())){
                            historyBean.setyMid(playRecord.movieId);
                        }
                        if (hashMap.size() <= 100) {
                            if (playRecord.videofrom == 3) {
                                hashMap.put(playRecord.movieId, (playRecord.savedate.getTime() / 1000L - 0) + "");
                            } else {
                                if ((playRecord.playProgress > (60 * 1000)) &&
                                        ((System.currentTimeMillis() - playRecord.savedate.getTime()) < 14 * 24 * 3600 * 1000L)) {
                                    hashMap.put(playRecord.movieId, (playRecord.savedate.getTime() / 1000L - 0) + "");
                                }
                            }

                        }
                    }
                }

                historyBean.setHashMap(hashMap);

                subscr.onNext(historyBean);
                subscr.onCompleted();
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<HistoryRequestBean>() {
            @Override
            public void call(HistoryRequestBean historyBean) {
                // load is set only once the history is ready, not when loadTabs is called.
                load = true;
                forceLoad = false;
                fl_loading.setVisibility(View.VISIBLE);
                ly_progress.setVisibility(View.VISIBLE);
                // Start time for the elapsed milliseconds reported on both success and failure.
                long start = System.currentTimeMillis();
                long currentTime=System.currentTimeMillis() / 1000L;
                // getInstallTime is multiplied by 1000 before formatting, so it is treated as
                // seconds.
                String installTime=DateUtils.formatTime(ScreenUtil.getInstallTime() * 1000L);
                String historyStr=JsonParser.toJson(historyBean.getHashMap());
                ApiClient.postWithLong(historyBean.getyMid(),historyStr,currentTime,installTime, new ResultCallback() {
                    @Override
                    public void onFailed(int code, String msg) {
                        long spend = System.currentTimeMillis() - start;
                        // Code -2 is reported as "2" with no message; other failures as "4" with
                        // the server message.
                        if (code == -2) {
                            EventReporter.reportHomeLoadFailed("2", "",StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    spend + "");
                        } else {
                            EventReporter.reportHomeLoadFailed("4", msg,StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    spend + "");
                        }
                        // On failure the loading overlay stays, the spinner hides and retry
                        // appears.
                        fl_loading.setVisibility(View.VISIBLE);
                        ly_progress.setVisibility(View.GONE);
                        btn_retry.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(int code, String data) {
                        long spend = System.currentTimeMillis() - start;
                        final ChannelBean entity=JsonParser.parse(data, ChannelBean.class);

                        if (entity != null && entity.getData()!=null) {

                           // dealWithPageData runs before initTabView because the
                           // FEATUREFRAGMENTPAGE child takes pageData when it is created.
                           fl_loading.setVisibility(View.GONE);
                            dealWithPageData(data,entity.getData().getFlag());
                            initTabView(entity.getData().getFlex()
                            );
                            // Pushes show the gallery and report 1; with no pushes it reports 2
                            // and tries the play guide, so the gallery and the guide are never
                            // both offered by one load.
                            if (entity.getData().push!=null&&entity.getData().push.size()>0){
                                showPushGallery(entity.getData().push);
                                EventReporter.reportHomeLoaded(1,"3", "", StringDecoder.decode(new byte[]{}, new byte[]{}),
                                        isHaveLikeList,update_trailer,update_cam,update_show);
                            }else {
                                EventReporter.reportHomeLoaded(2,"3", "", StringDecoder.decode(new byte[]{}, new byte[]{}),
                                        isHaveLikeList,update_trailer,update_cam,update_show);
                                showPlayGuide(entity.getData().getType(), entity.getData().getGuide_img(), entity.getData().getId(), entity.getData().getS_id(), entity.getData().getE_id(), spend);
                            }


                        } else {
                            // An unparseable response reports "3" and shows retry; the overlay
                            // stays visible.
                            EventReporter.reportHomeLoadFailed("3", "", StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    spend + "");
                            ly_progress.setVisibility(View.GONE);
                            btn_retry.setVisibility(View.VISIBLE);
                        }
                    }
                });


            }
        });
    }


    /**
     * Creates the host role: the object is a TabHostFragment and only the boolean argument is set.
     */
    public static HomeFragment newInstance(boolean forceLoad) {

        Bundle args = new Bundle();
        args.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), forceLoad);

        HomeFragment fragment = new TabHostFragment();
        fragment.setArguments(args);
        return fragment;
    }




    private void reportPageShow() {
        EventReporter.reportPageShow(1,StringDecoder.decode(new byte[]{}, new byte[]{}),flag);
    }

    /**
     * Decides whether to show a guide image after the tabs load. The first call ever only records
     * GUIDE_TUTORIAL_SHOWN and reports no guide; later calls need an image URL, a live activity
     * and guideDisabled false. The last parameter receives the elapsed request time from loadTabs.
     */
    private void showPlayGuide(final String type, String imgUrl,  final String id, final String sId, final String eId,long start) {
        if (PreferenceUtils.getInt(getContext(), PrefKeys.GUIDE_TUTORIAL_SHOWN,0) == 0) {
            //上报无引导
            EventReporter.reportGuide("1","",StringDecoder.decode(new byte[]{}, new byte[]{}),
                    start + "","2");
            //保存教学数据
            PreferenceUtils.putInt(getContext(), PrefKeys.GUIDE_TUTORIAL_SHOWN,1);
        }else if (TextUtils.isEmpty(imgUrl)) {
            //上报无引导
            EventReporter.reportGuide("1","",StringDecoder.decode(new byte[]{}, new byte[]{}),
                    start + "","2");
        } else if (getActivity() != null && !getActivity().isFinishing() && !StoragePaths.guideDisabled) {
            // The concatenation id + sId + eId is compared with the last one shown (default "0"),
            // so the same guide appears only once; for example "12", "3" and "4" give "1234".
            if (!TextUtils.equals(id + sId + eId, PreferenceUtils.getString(getContext(), PrefKeys.LAST_GUIDE_ID, "0"))) {
                com.ralderio.veed.util.ImageLoader.load(getActivity(), imgUrl, new com.ralderio.veed.util.ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        // The key is stored only after the image loads, so a failed load lets the
                        // same guide be tried again next time; onFailed reports nothing.
                        PreferenceUtils.putString(getContext(), PrefKeys.LAST_GUIDE_ID, id + sId + eId);
                        GuideDialog guideDialog = new GuideDialog(getActivity(), bitmap);
                        guideDialog.setOnGuideClickListener(() -> {
                            EventReporter.reportClick(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    "6", id, "",
                                    "10", "", "",
                                    "", "", "", "", "",
                                    "1");
                            // Type "1" opens a movie detail, "2" a TV show detail with season and
                            // episode ids, "3" and "4" a MovieListActivity2 list; any other type
                            // only reports the click.
                            switch (type) {
                                case "1":
                                    ActivityLauncher.startMovieDetail(getActivity(), id, "", 1, 18, "", "", false);
                                    break;
                                case "2":
                                    ActivityLauncher.startTvShowDetail(getActivity(), id, sId, eId, 18,2,
                                           "",4, "", "", false);
                                    break;
                                case "3":
                                    MovieListActivity2.startMyActivity(getActivity(), id, "",
                                                                StringDecoder.decode(new byte[]{}, new byte[]{}),
                                                                "1",
                                                                "1",
                                                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    break;
                                case "4":
                                    MovieListActivity2.startMyActivity(getActivity(), id, "",
                                            StringDecoder.decode(new byte[]{}, new byte[]{}),
                                            "1",
                                            "1",
                                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    break;
                            }
                        });
                        EventReporter.reportGuide("1","",StringDecoder.decode(new byte[]{}, new byte[]{}),
                                start + "","1");
                        guideDialog.show();
                    }

                    @Override
                    public void onFailed() {

                    }
                });
            } else {
                //上报无引导
                EventReporter.reportGuide("1","",StringDecoder.decode(new byte[]{}, new byte[]{}), start + "","2");
            }
        } else {
            //上报无引导
            EventReporter.reportGuide("1","",StringDecoder.decode(new byte[]{}, new byte[]{}), start + "","2");
        }
    }



    /**
     * Returns 0 while the pager is not bound.
     */
    public int getTabFragmentPage() {
        if (mViewPager != null) {
            return mViewPager.getCurrentItem();
        }
        return 0;
    }

    /**
     * Title of the current tab, or an empty string when there is no pager or flex list or the
     * lookup throws.
     */
    public String getTabFragmentPageName(){
        try {
            if(mViewPager != null && flexBeanList != null && flexBeanList.size() > 0){
                return flexBeanList.get(mViewPager.getCurrentItem()).getTitle();
            }
        }catch (Exception e){

        }
        return "";
    }





    /**
     * 显示首页续订弹框
     */
    public void showGuideReSubDialog() {
        // Looks at the first purchase only, and only when it is not auto-renewing and the user is
        // a logged-in VIP or not logged in. The lower-cased product id is matched against decoded
        // substrings: the first group picks the week, month or year family products, the other
        // branches check owned products first. Each period needs a minimum age since purchase and
        // a gap since RESUB_DIALOG_TIME.
        SubscriptionManager.getInstance().queryPurchases(new PurchaseCallback() {
            @Override
            public void onPurchase(Object result) {
                if (result != null) {
                    // The result is cast to a list of Purchase objects.
                    List<Purchase> purchases = (List) result;
                    if (purchases.size() > 0) {
                        Purchase purchase = purchases.get(0);
                        if (purchase != null && !purchase.isAutoRenewing()) {
                            String SKU = (String) purchase.getProducts().get(0);
                            SKU = SKU.toLowerCase();
                            long time = purchase.getPurchaseTime();
                            if (((UserSession.isLoggedIn() && UserSession.getUser().vip) || !UserSession.isLoggedIn())) {
                                if (SKU.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    if (SKU.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                        // 5 × 24 × 60 × 60 × 1000L is 432,000,000 ms. Example:
                                        // bought 6 days ago and last prompted 30 hours ago (over
                                        // the 86,400,000 ms gap), the week dialog shows.
                                        if (System.currentTimeMillis() > time + 5 * 24 * 60 * 60 * 1000L) {
                                            long reSubDate = PreferenceUtils.getLong(App.getInstance(), PrefKeys.RESUB_DIALOG_TIME, 0L);
                                            if (System.currentTimeMillis() - reSubDate > 1 * 24 * 60 * 60 * 1000) {
                                                new SubscribeDialog(getActivity(), AppContext.getString(R.string.family_adfree_week_id)).show();
                                            }
                                        }
                                    } else if (SKU.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                        // 21 days since purchase and a 2-day gap (172,800,000 ms)
                                        // since the last prompt.
                                        if (System.currentTimeMillis() > time + 21 * 24 * 60 * 60 * 1000L) {
                                            long reSubDate = PreferenceUtils.getLong(App.getInstance(), PrefKeys.RESUB_DIALOG_TIME, 0L);
                                            if (System.currentTimeMillis() - reSubDate > 2 * 24 * 60 * 60 * 1000L) {
                                                new SubscribeDialog(getActivity(), AppContext.getString(R.string.family_adfree_month_id)).show();
                                            }
                                        }
                                    } else if (SKU.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                        // 330 × 24 × 60 × 60 × 1000L is 28,512,000,000 ms; the L
                                        // keeps the product a long. The gap is 3 days.
                                        if (System.currentTimeMillis() > time + 330 * 24 * 60 * 60 * 1000L) {
                                            long reSubDate = PreferenceUtils.getLong(App.getInstance(), PrefKeys.RESUB_DIALOG_TIME, 0L);
                                            if (System.currentTimeMillis() - reSubDate > 3 * 24 * 60 * 60 * 1000L) {
                                                new SubscribeDialog(getActivity(), AppContext.getString(R.string.family_adfree_year_id)).show();
                                            }
                                        }
                                    }
                                } else if (SKU.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    if (System.currentTimeMillis() > time + 5 * 24 * 60 * 60 * 1000L) {
                                        long reSubDate = PreferenceUtils.getLong(App.getInstance(), PrefKeys.RESUB_DIALOG_TIME, 0L);
                                        if (System.currentTimeMillis() - reSubDate > 1 * 24 * 60 * 60 * 1000) {
                                            // Loads owned products before choosing a dialog; the
                                            // period thresholds above still apply.
                                            SubscriptionManager.getInstance().loadOwnedProducts(new SubscriptionManager.ProductListCallback() {
                                                boolean showSub = false;

                                                @Override
                                                public void onProducts(List<PurchaseRecord> list) {
                                                    for (PurchaseRecord skuDetails : list) {
                                                        // A product id equal to week_resub shows
                                                        // SubscribeDialog with week_id; otherwise
                                                        // ResubscribeDialog offers week_resub.
                                                        if (TextUtils.equals(skuDetails.getProductId(), AppContext.getString(R.string.week_resub))) {
                                                            showSub = true;
                                                            break;
                                                        }
                                                    }
                                                    if (showSub) {
                                                        new SubscribeDialog(getActivity(), AppContext.getString(R.string.week_id)).show();
                                                    } else {
                                                        new ResubscribeDialog(getActivity(), AppContext.getString(R.string.week_resub)).show();
                                                    }
                                                }
                                            });
                                        }
                                    }
                                } else if (SKU.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    if (System.currentTimeMillis() > time + 21 * 24 * 60 * 60 * 1000L) {
                                        long reSubDate = PreferenceUtils.getLong(App.getInstance(), PrefKeys.RESUB_DIALOG_TIME, 0L);
                                        if (System.currentTimeMillis() - reSubDate > 2 * 24 * 60 * 60 * 1000L) {
                                            SubscriptionManager.getInstance().loadOwnedProducts(new SubscriptionManager.ProductListCallback() {
                                                boolean showSub = false;

                                                @Override
                                                public void onProducts(List<PurchaseRecord> list) {
                                                    for (PurchaseRecord skuDetails : list) {
                                                        // Same choice for the month products: month_resub
                                                        // found leads to month_id, otherwise month_resub is
                                                        // offered.
                                                        if (TextUtils.equals(skuDetails.getProductId(), AppContext.getString(R.string.month_resub))) {
                                                            showSub = true;
                                                            break;
                                                        }
                                                    }
                                                    if (showSub) {
                                                        new SubscribeDialog(getActivity(), AppContext.getString(R.string.month_id)).show();
                                                    } else {
                                                        new ResubscribeDialog(getActivity(), AppContext.getString(R.string.month_resub)).show();
                                                    }
                                                }
                                            });
                                        }
                                    }
                                } else if (SKU.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    if (System.currentTimeMillis() > time + 330 * 24 * 60 * 60 * 1000L) {
                                        long reSubDate = PreferenceUtils.getLong(App.getInstance(), PrefKeys.RESUB_DIALOG_TIME, 0L);
                                        if (System.currentTimeMillis() - reSubDate > 3 * 24 * 60 * 60 * 1000L) {
                                            SubscriptionManager.getInstance().loadOwnedProducts(new SubscriptionManager.ProductListCallback() {
                                                boolean showSub = false;

                                                @Override
                                                public void onProducts(List<PurchaseRecord> list) {
                                                    for (PurchaseRecord skuDetails : list) {
                                                        // Same choice for the year products: year_resub
                                                        // found leads to year_id, otherwise year_resub is
                                                        // offered.
                                                        if (TextUtils.equals(skuDetails.getProductId(), AppContext.getString(R.string.year_resub))) {
                                                            showSub = true;
                                                            break;
                                                        }
                                                    }
                                                    if (showSub) {
                                                        new SubscribeDialog(getActivity(), AppContext.getString(R.string.year_id)).show();
                                                    } else {
                                                        new ResubscribeDialog(getActivity(), AppContext.getString(R.string.year_resub)).show();
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Object result) {

            }
        });
    }
}
