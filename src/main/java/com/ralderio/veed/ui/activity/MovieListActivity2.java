/*
 * Shows a paged list of movies and lets the user filter what has been loaded by title or star
 * name. The first startMyActivity overload sends the VIDEO_MOVIE and VIDEO_TV types to
 * MovieListActivity and every other type here. onCreate reads the extras and sets up the views,
 * then either enters search mode or loads page 1. loadData picks a request by videoType, and a
 * non-empty reply reaches setDataNotify, which groups items into MovieTabBean blocks in
 * movieTabBeanList for MovieListAdapter. While searchMovieTabBeanList holds a filter result,
 * refresh and load-more are ignored. LoadMovieAction and LoadMovieCallback share mPage, mPageSize
 * and the views for the UPDATE_MODULE type.
 */
package com.ralderio.veed.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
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
import com.ralderio.veed.base.BaseActivity;
import com.ralderio.veed.data.bean.RecentHistoryBean;
import com.ralderio.veed.data.bean.MovieFavoriteBean;
import com.ralderio.veed.data.bean.CollectedMovie;
import com.ralderio.veed.data.bean.MovieTabBean;
import com.ralderio.veed.data.bean.PlayRecord;
import com.ralderio.veed.data.bean.MovieListResponse;
import com.ralderio.veed.data.bean.MovieListResponse2;
import com.ralderio.veed.downservice.movieservice.MovieDownloadManager;
import com.ralderio.veed.downservice.movieservice.DownloadManager2;
import com.ralderio.veed.ui.adapter.MovieListAdapter;
import com.ralderio.veed.ui.widget.SearchEditText;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.StringFormatter;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.ActivityLauncher;
import com.ralderio.veed.util.AppContext;
import com.ralderio.veed.util.CollectionUtils;
import com.ralderio.veed.core.user.UserSession;
import com.ralderio.veed.core.json.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @Desc 影视列表(更多)
 */
    public class MovieListActivity2 extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Back arrow; hidden when the page opens in search mode, where tv_cancel closes the page
     * instead.
     */
    @BindView(R.id.dCAG)
    ImageView im_back;
    /**
     * Underlined line showing the current filter text; tapping it opens the category search with
     * that text.
     */
    @BindView(R.id.dLzL)
    TextView tv_search_txt;
    /**
     * Made visible at the start of every loadData and hidden again by each reply callback.
     */
    @BindView(R.id.deBE)
    LinearLayout lyProgress;
    @BindView(R.id.decJ)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.dawG)
    RecyclerView rvMovieTv;


    /**
     * Shown on a failed request, an empty first page or an unreadable reply; tapping it reloads
     * page 1.
     */
    @BindView(R.id.dEub)
    Button btnRetry;
    /**
     * List id sent with each request; the started array in the intent overrides the plain extra.
     */
    private String movieListID;
    // the extras' names are hidden strings that stand for one key, so only the last value arrives: startMyActivity
    // also puts the list's name and id in the intent under this plain name (the page kinds compare with hidden strings and keep the extra's value)
    private static final String EXTRA_STARTED = "started";
    /**
     * Page number starting at 1. The reply callbacks compare it with 1 at reply time to decide
     * whether to clear movieTabBeanList before adding.
     */
    int mPage = 1;
    /**
     * Starts at 30; showSearchStatus raises it to 100 and no method here sets it back, so later
     * pages keep 100.
     */
    int mPageSize = 30;
    /**
     * The videoType values are compared with TextUtils.equals to choose the request, the list type
     * and the reported category.
     */
    public static String VIDEO_TV = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String Z_MOVIE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String VIDEO_MOVIE = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * videoType whose list is fetched with postTextInts2, read from getStars_info and shown with
     * item type 8.
     */
    public static String START_TYPE = StringDecoder.decode(new byte[]{}, new byte[]{});

    @BindView(R.id.dCDS)
    ImageView iv_search;
    @BindView(R.id.dMXc)
    TextView tv_cancel;
    @BindView(R.id.dIsc)
    SearchEditText et_search;
    @BindView(R.id.dIpY)
    TextView tv_search_title;
    /**
     * Decides which request loadData makes; with none of the four known values no request is made
     * and the progress view stays shown.
     */
    private String videoType;

    private String tabName;
    /**
     * title is shown in the header and in the search hint; itemType is only passed on to the
     * adapter.
     */
    private String title, itemType;
    /**
     * The "1" default is replaced in onCreate by the extra, which is null when the intent lacks
     * it.
     */
    private String source = "1";
    private MovieListAdapter mVerAdapter;
    /**
     * When true the page opens straight into search mode and cancel closes the page.
     */
    private boolean isShowMovie;

    /**
     * Stays "1" unless onCreate finds VIDEO_TV ("2") or Z_MOVIE ("5"); passed to the adapter and
     * to the open report.
     */
    private String listType = "1";

    /**
     * Holds exactly one block while a filter is active and is empty otherwise; onRefresh and
     * onLoadMore check its size.
     */
    private List<MovieTabBean> searchMovieTabBeanList = new ArrayList<>();
    /**
     * 6, or 8 for START_TYPE, matching the item type setDataNotify gives loaded blocks so results
     * draw the same way.
     */
    private int searchDataType = 6;
    /**
     * videoType whose request data is built from local downloads, favorites and play records on an
     * IO thread.
     */
    public static String UPDATE_MODULE = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Every block loaded so far; package-private so LoadMovieCallback can clear it and the filter
     * can read from it.
     */
    List<MovieTabBean>  movieTabBeanList=new ArrayList<>();
    /**
     * Puts the adapter back on the full list and clears the filter result, which lets paging run
     * again.
     */
    private void clearSearchData(){
        tv_search_txt.setVisibility(View.GONE);
        searchMovieTabBeanList.clear();
        mVerAdapter.setDatas(movieTabBeanList, videoType, itemType, movieListID,listType,"");
        // Nudges the list by one pixel before notifying, the same step setDataNotify takes.
        rvMovieTv.scrollBy(0, 1);
        mVerAdapter.notifyDataSetChanged();

    }
        /**
         * Runs after each edit of the search field, so the result always reflects the whole
         * current text.
         */
        private void dataFiltering(String searchText) {
            // Blank or whitespace-only text ends filtering; other text is matched untrimmed, so "
            // ab" needs the space too.
            if (TextUtils.isEmpty(searchText.trim())) {
                clearSearchData();
            }else {
                tv_cancel.setVisibility(View.VISIBLE);
                tv_search_txt.setVisibility(View.VISIBLE);
            searchMovieTabBeanList.clear();
            // Fills string resource 665 with the raw search text for the underlined line.
            String searchTxt = StringFormatter.format(StringDecoder.getInstance().getString(665)
                    , searchText);
            tv_search_txt.setText(searchTxt);
                // All matches from every loaded block go into this one block, so the result loses
                // the page-1 split.
                MovieTabBean matches = new MovieTabBean();
                matches.type = searchDataType;
                matches.featureData = new ArrayList<>();
                if (movieTabBeanList.size() > 0) {
                    for (MovieTabBean m : movieTabBeanList) {
                        List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> datas = m.featureData;
                        // Skips blocks without items, such as the type-2 entry setDataNotify adds
                        // with no featureData.
                        if (datas != null && datas.size() > 0) {
                            for (MovieListResponse2.DataBeanX.DataBean.Movies20Bean newBean : m.featureData) {
                                // Matching is case-insensitive on title, then star name; the
                                // else-if keeps an item that matches both from being added twice.
                                if (!TextUtils.isEmpty(newBean.getTitle()) && newBean.getTitle().toLowerCase().contains(searchText.toLowerCase())) {
                                    matches.featureData.add(newBean);
                                } else if (!TextUtils.isEmpty(newBean.getStar_name()) && newBean.getStar_name().toLowerCase().contains(searchText.toLowerCase())) {
                                    matches.featureData.add(newBean);
                                }
                            }
                        }
                    }
                }
                // Added even with zero matches, so an empty result still blocks refresh and
                // load-more until the text is cleared.
                searchMovieTabBeanList.add(matches);
                mVerAdapter.setDatas(searchMovieTabBeanList, videoType, itemType, movieListID, listType,searchText);
                mVerAdapter.notifyDataSetChanged();
            }
    }

    /**
     * Stops the load-more indicator; every reply callback calls it, including LoadMovieCallback.
     */
    final void finishLoadMore() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Stops the pull-to-refresh indicator; called alongside finishLoadMore in every reply
     * callback.
     */
    final void finishRefresh() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.r13left_press;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {
        tv_cancel.setText(StringDecoder.getInstance().getString(589));
    }

/**
 * Calls UserSession.setState(0) whichever screen opens. Movie and TV types go to
 * MovieListActivity; every other type comes here with the same extras plus the started array.
 */
public static void startMyActivity(Context context, String title, String movieListID, String videoType, String itemType, String source, String tabName) {
        UserSession.setState(0);

        if (TextUtils.equals(videoType, VIDEO_MOVIE) || TextUtils.equals(videoType, VIDEO_TV)) {
            Intent intent = new Intent(context, MovieListActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), title);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), movieListID);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), videoType);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), itemType);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), tabName);
            // the callers that come here pass the list's id first and its title second
            intent.putExtra(MovieListActivity.EXTRA_STARTED, new String[]{movieListID, title});
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, MovieListActivity2.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), title);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),movieListID);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), videoType);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), tabName);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), itemType);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
            // onCreate reads index 0 as the title and index 1 as the id, so this order has to stay
            // as it is.
            intent.putExtra(EXTRA_STARTED, new String[]{title, movieListID});
            context.startActivity(intent);
        }
    }

    /**
     * Always opens this activity, adds the isShowMovie flag and does not call
     * UserSession.setState.
     */
    public static void startMyActivity(Context context, String title, String movieListID, String videoType, String itemType, String source, boolean isShowMovie, String tabName) {
        Intent intent = new Intent(context, MovieListActivity2.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), title);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), movieListID);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), videoType);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), itemType);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), isShowMovie);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), tabName);
        intent.putExtra(EXTRA_STARTED, new String[]{title, movieListID});
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Android requires window features to be requested before content is added, so this runs
        // ahead of super.onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // setStatusBarColor and the bar-background flag need API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //取消状态栏透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //添加Flag把状态栏设为可绘制模式
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        // getStringExtra gives null for any extra the intent lacks, so each field may end up null
        // here.
        title = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        movieListID = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        videoType = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        itemType = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        source = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        tabName = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Only the second startMyActivity overload puts this flag; intents from the first one read
        // false.
        isShowMovie = getIntent().getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        // When present, the array replaces the title and id just read, index 0 being the title.
        String[] started = getIntent().getStringArrayExtra(EXTRA_STARTED);
        if (started != null) {
            title = started[0];
            movieListID = started[1];
        }
        // Must come before loading or search mode, since both use the adapter and views set up
        // there.
        initView();
        // Search mode loads page 1 itself with the focus flag set, so no second load is started
        // here.
        if (isShowMovie) {
            im_back.setVisibility(View.GONE);
            showSearchStatus();
        } else {
            loadData(false);
        }
        // Any type other than VIDEO_TV or Z_MOVIE keeps the default "1".
        if (TextUtils.equals(videoType, VIDEO_MOVIE)) {
            listType = "1";
        } else if (TextUtils.equals(videoType, VIDEO_TV)) {
            listType = "2";
        } else if (TextUtils.equals(videoType, Z_MOVIE)) {
            listType = "5";
        }
        EventReporter.reportListOpen(listType, source, movieListID,tabName);
        // Lets filter results use the same item type 8 that star lists are given in setDataNotify.
        if (TextUtils.equals(videoType, START_TYPE)) {
            searchDataType = 8;
        }


    }

    /**
     * Sets up the header, list, adapter and the search field's listeners; called once from
     * onCreate.
     */
    private void initView() {

        // setFlags replaces every paint flag, so anti-aliasing is turned back on in the next line.
        tv_search_txt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_search_txt.getPaint().setAntiAlias(true);
        tv_search_title.setText(title);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // The list itself takes no focus, and up to 300 off-screen rows are kept before recycling
        // into its own new pool.
        rvMovieTv.setFocusableInTouchMode(false);
        rvMovieTv.setFocusable(false);
        rvMovieTv.setHasFixedSize(true);
        rvMovieTv.setNestedScrollingEnabled(false);
        rvMovieTv.setItemViewCacheSize(300);
        rvMovieTv.setRecycledViewPool(new RecyclerView.RecycledViewPool());

        rvMovieTv.setLayoutManager(new LinearLayoutManager(this));
        mVerAdapter = new MovieListAdapter(MovieListActivity2.this, tabName,source);
        rvMovieTv.setAdapter(mVerAdapter);
        //搜索处理
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including setText("") from cancel, goes through dataFiltering, which
                // is how clearing restores the full list.
                dataFiltering(s.toString());
            }
        });

        // Reports on gaining and losing focus alike, since hasFocus is not checked; START_TYPE
        // maps to "3", VIDEO_TV to "2", anything else to "1".
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String movieType;
                if (TextUtils.equals(videoType, START_TYPE)) {
                    movieType = "3";
                } else if (TextUtils.equals(videoType, VIDEO_TV)) {
                    movieType = "2";
                } else {
                    movieType = "1";
                }
                EventReporter.reportSearchFocus(2, movieType);

            }
        });
        et_search.setOnCancelClickListener(new SearchEditText.OnCancelClickListener() {

            @Override
            public void onCancelClick() {
                // Emptying the text fires the watcher, which calls clearSearchData.
                et_search.setText("");
            }
        });

        // Fills string resource 464 with the list title.
        et_search.setHint(StringFormatter.format(StringDecoder.getInstance().getString(464)
                , title));
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enters search mode, which reloads from page 1 with 100 items per page.
                showSearchStatus();

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In search-only mode cancel leaves the page; otherwise it swaps the search field
                // back for the title and icon.
                if (isShowMovie) {
                    finish();
                } else {
                    tv_cancel.setVisibility(View.GONE);
                    if (et_search != null) {

                        // Clearing runs before the field is hidden so the watcher restores the
                        // full list; the larger page size stays.
                        et_search.setText("");
                        AppContext.hideSoftInput(MovieListActivity2.this, et_search);
                        et_search.setVisibility(View.INVISIBLE);
                    }

                    iv_search.setVisibility(View.VISIBLE);
                    tv_search_title.setVisibility(View.VISIBLE);
                }
            }
        });


    }

    /**
     * Shows progress and hides retry, then starts one request chosen by videoType; isSetFocus is
     * only passed on to setDataNotify.
     */
    private void loadData(boolean isSetFocus) {
        lyProgress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        if (TextUtils.equals(videoType, VIDEO_MOVIE)) {
            // Movie lists come from postTextInts5 and are read from getMovies_info.
            ApiClient.postTextInts5(movieListID, mPage, mPageSize, new ResultCallback() {
                @Override
                public void onFailed(int errorCode, String msg) {
                    finishRefresh();
                    finishLoadMore();
                    lyProgress.setVisibility(View.GONE);
                    if (btnRetry != null) {
                        btnRetry.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onSuccess(int errorCode, String msg) {
                    finishRefresh();
                    finishLoadMore();
                    // Only page 1 clears, so refresh and retry replace the list while load-more
                    // appends.
                    if (mPage == 1) {
                        movieTabBeanList.clear();
                    }
                    lyProgress.setVisibility(View.GONE);

                    MovieListResponse listResponse = JsonParser.fromJson(msg,
                            MovieListResponse.class);
                    if (listResponse != null && listResponse.getData() != null) {
                        List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> movies = listResponse.getData().getMovies_info();
                        if (movies != null && movies.size() > 0) {
                            // Item type 6 draws movie rows; the same type is used for TV lists.
                            setDataNotify(movies, 6, isSetFocus);
                        } else {
                            // An empty later page just ends load-more and keeps what is shown.
                            if (mPage == 1) {
                                rvMovieTv.setVisibility(View.GONE);
                                btnRetry.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // A reply that cannot be parsed or has no data hides the list even on
                        // later pages.
                        rvMovieTv.setVisibility(View.GONE);
                        btnRetry.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else if (TextUtils.equals(videoType, VIDEO_TV)) {
            // TV lists come from postTextInts6 and are read from getTvshow_info instead of
            // getMovies_info.
            ApiClient.postTextInts6(movieListID, mPage, mPageSize, new ResultCallback() {
                @Override
                public void onFailed(int errorCode, String msg) {
                    finishRefresh();
                    finishLoadMore();
                    lyProgress.setVisibility(View.GONE);
                    if (btnRetry != null) {
                        btnRetry.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onSuccess(int errorCode, String msg) {
                    finishRefresh();
                    finishLoadMore();
                    if (mPage == 1) {
                        movieTabBeanList.clear();
                    }
                    lyProgress.setVisibility(View.GONE);
                    MovieListResponse listResponse = JsonParser.fromJson(msg,
                            MovieListResponse.class);
                    if (listResponse != null && listResponse.getData() != null) {
                        List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> movies = listResponse.getData().getTvshow_info();
                        if (movies != null && movies.size() > 0) {
                            setDataNotify(movies, 6, isSetFocus);

                        } else {
                            if (mPage == 1) {
                                rvMovieTv.setVisibility(View.GONE);
                                btnRetry.setVisibility(View.VISIBLE);
                            }
                        }

                    } else {
                        rvMovieTv.setVisibility(View.GONE);
                        btnRetry.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else if (TextUtils.equals(videoType, START_TYPE)) {
            // Star lists come from postTextInts2, are read from getStars_info and drawn with item
            // type 8.
            ApiClient.postTextInts2(movieListID, mPage, mPageSize, new ResultCallback(){
                @Override
                public void onFailed(int errorCode, String msg) {
                    finishRefresh();
                    finishLoadMore();
                    lyProgress.setVisibility(View.GONE);
                    if (btnRetry != null) {
                        btnRetry.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onSuccess(int errorCode, String msg) {
                    finishRefresh();
                    finishLoadMore();
                    if (mPage == 1) {
                        movieTabBeanList.clear();
                    }
                    lyProgress.setVisibility(View.GONE);

                    MovieListResponse listResponse = JsonParser.fromJson(msg,
                            MovieListResponse.class);
                    if (listResponse != null && listResponse.getData() != null) {
                        List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> movies = listResponse.getData().getStars_info();
                        if (movies != null && movies.size() > 0) {
                            setDataNotify(movies, 8, isSetFocus);
                        } else {
                            if (mPage == 1) {
                                rvMovieTv.setVisibility(View.GONE);
                                btnRetry.setVisibility(View.VISIBLE);
                            }
                        }

                    } else {
                        rvMovieTv.setVisibility(View.GONE);
                        btnRetry.setVisibility(View.VISIBLE);
                    }

                }
            });
        }else if (TextUtils.equals(videoType, UPDATE_MODULE)) {

            // Builds the request data on an IO thread, then LoadMovieAction sends it from the main
            // thread.
            Observable.create(new Observable.OnSubscribe<RecentHistoryBean>() {
                @Override
                public void call(Subscriber<? super RecentHistoryBean> subscriber) {

                    RecentHistoryBean recentHistory = new RecentHistoryBean();
                    HashMap<String, String> hashMap = new HashMap<>();
                    // The map is built only for page 1; later pages leave it unset on the bean.
                    if (mPage == 1) {

                        List<CollectedMovie> localItems = MovieDownloadManager.getInstance().getLocalItems();
                        if (localItems != null) {
                            for (CollectedMovie item : localItems) {
                                // The check runs before each put, so the map can reach 101
                                // entries; a repeated key overwrites without growing it.
                                if (hashMap.size() > 100) {
                                    break;
                                }
                                // Values are save times in whole seconds as text, for example
                                // 1,234,567 ms gives "1234".
                                hashMap.put(DownloadManager2.getInstance().getMovieKey(item.movieId), "" + (item.savedate.getTime() / 1000L - 0));
                            }
                        }

                        ArrayList<MovieFavoriteBean> favorites = MovieDownloadManager.getInstance().getFavorites();
                        if (favorites != null) {
                            for (MovieFavoriteBean item : favorites) {
                                if (hashMap.size() > 100) {
                                    break;
                                }
                                // Only favorites with videofrom 2, or whose path equals a fixed
                                // decoded string, are sent.
                                if (item.videofrom == 2 || TextUtils.equals(item.path, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    hashMap.put(DownloadManager2.getInstance().getMovieKey(item.movieId), "" + (item.savedate.getTime() / 1000L - 0));
                                }

                            }
                        }

                        // Both record sources are merged into one list so a single sort and scan
                        // covers them.
                        ArrayList<PlayRecord> dataAll = new ArrayList<>();
                        ArrayList<PlayRecord> recordList = MovieDownloadManager.getInstance().getPlayRecords();
                        ArrayList<PlayRecord> alistPlay = CollectionUtils.filterRecords(DownloadManager2.getInstance().getPlayList());
                        if (recordList != null) {
                            dataAll.addAll(recordList);
                        }
                        if (alistPlay != null) {
                            dataAll.addAll(alistPlay);
                        }
                        if (dataAll.size() > 0) {
                            // The yMid choice below takes the first match, so it depends on the
                            // order sortRecords leaves.
                            CollectionUtils.sortRecords(dataAll);

                            for (PlayRecord record : dataAll) {
                                // yMid is the first record played past one minute whose videofrom
                                // is not 3, and it is set once.
                                if (record.playProgress > 1000 * 60 && record.videofrom != 3 && TextUtils.isEmpty(recentHistory.getyMid())) {
                                    recentHistory.setyMid(record.movieId);
                                }
                                // continue rather than break, so the yMid search goes on after the
                                // map is full.
                                if (hashMap.size() > 100) {
                                    continue;
                                }

                                // Records with videofrom 3 are sent with their raw movie id
                                // whatever their progress or age.
                                if (record.videofrom == 3) {
                                    hashMap.put(record.movieId, "" + (record.savedate.getTime() / 1000L - 0));
                                    continue;
                                }

                                // Other records need over a minute of progress and a save time
                                // under 14 days ago (1,209,600,000 ms); 90,000 ms watched three
                                // days ago is sent, twenty days ago is not.
                                if (record.playProgress > 60000 && (System.currentTimeMillis() - record.savedate.getTime()) < 14 * 24 * 60 * 60 * 1000L) {
                                    hashMap.put(record.movieId, "" + (record.savedate.getTime() / 1000L - 0));
                                }

                            }
                        }
                        recentHistory.setHashMap(hashMap);
                    }

                    // Emits one bean and completes, so LoadMovieAction runs once per load.
                    subscriber.onNext(recentHistory);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())     //1.事件产生的线程（被观察者）
                    .observeOn(AndroidSchedulers.mainThread())//2.事件消费的线程（观察者）
                    .subscribe(new LoadMovieAction(this,isSetFocus));

        }
    }

    /**
     * Groups a page of items into blocks for the adapter: page 1 makes the header blocks, later
     * pages append to the last block.
     */
    final void setDataNotify(List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> list, int type, boolean isSetFocus) {

        if (mPage == 1) {
            // A first page of 30 gives [9 items, type-2 block, 21 items]; exactly 9 gives an empty
            // third block.
            if (list.size() >= 9) {
                MovieTabBean vipM1 = new MovieTabBean();
                vipM1.type = type;
                vipM1.featureData = new ArrayList<>();
                vipM1.featureData.addAll(list.subList(0, 9));
                movieTabBeanList.add(vipM1);

                MovieTabBean vipM2 = new MovieTabBean();
                // Type 2 carries no featureData; it sits between the first nine items and the
                // rest.
                vipM2.type = 2;
                movieTabBeanList.add(vipM2);

                MovieTabBean vipM3 = new MovieTabBean();
                vipM3.type = type;
                vipM3.featureData = new ArrayList<>();
                vipM3.featureData.addAll(list.subList(9, list.size()));
                movieTabBeanList.add(vipM3);
            } else {
                // Fewer than nine items give just [all items, type-2 block], with no third block
                // yet.
                MovieTabBean vipM1 = new MovieTabBean();
                vipM1.type = type;
                vipM1.featureData = new ArrayList<>();
                vipM1.featureData.addAll(list);
                movieTabBeanList.add(vipM1);

                MovieTabBean vipM2 = new MovieTabBean();
                vipM2.type = 2;
                movieTabBeanList.add(vipM2);
            }

        } else {
            // With three blocks, later pages grow the third; after a short first page, page 2 adds
            // a type-7 block and page 3 appends to it.
            if (movieTabBeanList.size() == 3) {
                movieTabBeanList.get(2).featureData.addAll(list);
            } else {
                MovieTabBean vipM3 = new MovieTabBean();
                vipM3.type = 7;
                vipM3.featureData = new ArrayList<>();
                vipM3.featureData.addAll(list);
                movieTabBeanList.add(vipM3);
            }
        }
        // The adapter always gets the full list here, replacing any filter result shown.
        mVerAdapter.setDatas(movieTabBeanList, videoType, itemType, movieListID,listType,"");
        rvMovieTv.scrollBy(0, 1);
        mVerAdapter.notifyDataSetChanged();

        // Only search mode passes true, so the keyboard opens once its first page is shown.
        if (isSetFocus) {
            AppContext.focusAndShowKeyboard(et_search);
        }
    }
    //搜索显示状态
    private void showSearchStatus() {
        // Swaps the title and search icon for the search field and cancel.
        et_search.setVisibility(View.VISIBLE);
        tv_search_title.setVisibility(View.GONE);
        iv_search.setVisibility(View.GONE);
        tv_cancel.setVisibility(View.VISIBLE);
        // Restarts at page 1 with 100 per page so more items are there to filter, and asks for
        // focus once loaded.
        mPage = 1;
        mPageSize = 100;
        loadData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // While a filter result is shown, paging would change items behind it, so the indicator is
        // just stopped.
        if (searchMovieTabBeanList.size() > 0) {
            finishLoadMore();
            return;
        }
        // The page number goes up before the request; a failed load-more leaves it advanced.
        mPage = mPage + 1;
        loadData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Same guard as load-more; otherwise restart from page 1, which replaces the list.
        if (searchMovieTabBeanList.size() > 0) {
            finishRefresh();
            return;
        }
        mPage = 1;
        loadData(false);
    }

    @OnClick({
            R.id.dCAG, R.id.dEub, R.id.dLzL})
    public void onClick(View view) {
        // Handles the back arrow, the underlined filter text and retry.
        switch (view.getId()) {
            case R.id.dCAG:
                finish();

                break;
            case R.id.dLzL:
                String movieType;
                if (TextUtils.equals(videoType, START_TYPE)) {
                    movieType = "3";
                } else if (TextUtils.equals(videoType, VIDEO_TV)) {
                    movieType = "2";
                } else {
                    movieType = "1";
                }
                // Reports the click with category "3", "2" or "1" as the focus listener does, plus
                // the current text.
                EventReporter.reportSearchClick(3, movieType, et_search.getText() + "");
                AppContext.hideSoftInput(this, et_search);
                // Hides the keyboard first, then opens category search of type 8 with the same
                // text.
                ActivityLauncher.openCategorySearch(this, 8, et_search.getText() + "");
                break;
            case R.id.dEub:
                // Retry always starts again from page 1 without the focus flag.
                mPage = 1;
                loadData(false);
                break;
            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // While the search field is visible, back acts like cancel instead of closing the page.
        if (et_search.getVisibility() == View.VISIBLE) {
            tv_cancel.performClick();
        } else {
            super.onBackPressed();
        }
    }

}
