/*
 * Shows a paged two-column grid of titles for one list id and reports an event on entry.
 * startMyActivity packs title, id, video type, item type, source and tab name into the intent;
 * onCreate reads them back, sets up the refresh layout and grid, and calls loadData.
 * Pull-to-refresh and the retry button reset mPage to 1, and load-more raises it by one. Each
 * loadData fetches that page and either replaces or extends movieTabBeanList before the adapter is
 * refreshed. mPage is a field shared by the listeners and the callback, so the callback reads
 * whatever page is set when it runs.
 */
package com.ralderio.veed.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.ralderio.veed.base.BaseActivity;
import com.ralderio.veed.data.bean.MovieListResponse;
import com.ralderio.veed.data.bean.MovieListResponse2;
import com.ralderio.veed.ui.adapter.MovieGridAdapter;
import com.ralderio.veed.ui.widget.SearchEditText;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.ActivityLauncher;
import com.ralderio.veed.util.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: MT下列表
 */
public class MovieListActivity extends BaseActivity implements OnRefreshListener,
        OnLoadMoreListener {

    @BindView(R.id.dawG)
    RecyclerView rvMovieTv; //影视内容
    @BindView(R.id.dIsc)
    SearchEditText et_search;
    @BindView(R.id.dEub)
    Button btnRetry;
    @BindView(R.id.deBE)
    LinearLayout lyProgress;
    @BindView(R.id.decJ)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.dCAG)
    ImageView im_back;
    @BindView(R.id.dCDS)
    ImageView iv_search;
    @BindView(R.id.dIpY)
    TextView tv_search_title;
    @BindView(R.id.dMXc)
    TextView tv_cancel;
    @BindView(R.id.dLzL)
    TextView tv_search_txt;
    private String title;
    private String movieListID;
    private String videoType;
    private String itemType;
    private String source = "1";//记录进入来源
    private String tabName;//记录tab名称
    private String listType = "1";// 1: 电影, 2: 其他


    /**
     * 1-based page index sent with each request. The refresh, retry and load-more handlers change
     * it before calling loadData.
     */
    private int mPage = 1;
    /**
     * Fixed page size passed to ApiClient with every request.
     */
    private int mPageSize = 30;

    /**
     * Items gathered across pages. It is cleared when page 1 succeeds, appended to on later pages,
     * and handed whole to the adapter.
     */
    private List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> movieTabBeanList = new ArrayList<>();
    private MovieGridAdapter mVerAdapter;


    /**
     * Compared with the videoType extra in onCreate to choose the reported type.
     */
    public static String VIDEO_MOVIE = StringDecoder.decode(new byte[]{}, new byte[]{});
    // the extras' names are hidden strings that stand for one key, so only the last value arrives:
    // MovieListActivity2.startMyActivity also puts the list's title and id in the intent under this plain name
    static final String EXTRA_STARTED = "started";
    /**
     * 视频列表
     *
     * @param context
     * @param title             标题
     * @param movieListID       movie ID
     * @param videoType         视频分类
     * @param itemType
     * @param tabName           tab名称
     * @param source            进入来源
     */
    public static void startMyActivity(Context context, String title, String movieListID, String videoType, String itemType,  String tabName, String source) {
        Intent intent = new Intent(context, MovieListActivity.class);
        // Each value goes in under a key from StringDecoder.decode, and onCreate reads them back
        // with matching calls, so the two sides must stay in step.
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), title);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), movieListID);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), videoType);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), itemType);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), tabName);
        context.startActivity(intent);
    }

    @Override
    protected void setViewText() {
        tv_cancel.setText(StringDecoder.getTexts().getText(589));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.s16onerous_incense;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The window feature and status bar flags are set before super.onCreate so they apply
        // before any content is placed.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
            //清除透明状态栏的flag
            Window window = getWindow();

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //设置UILayout全屏幕
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //允许绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏透明
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        movieListID = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        videoType = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        itemType = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // getStringExtra gives null for an absent key, so this replaces the "1" default of source
        // with null when the caller passed none.
        source = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        tabName = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // When a string array arrives under EXTRA_STARTED, its first two entries replace the title
        // and list id read above, so the array needs at least two entries.
        String[] started = getIntent().getStringArrayExtra(EXTRA_STARTED);
        if (started != null) {
            title = started[0];
            movieListID = started[1];
        }

        // initView must come before loadData, since loadData's callback uses the adapter and views
        // that initView sets up.
        initView();
        loadData();

        String type;
        // TextUtils.equals treats two nulls as equal and one null as unequal, so a missing
        // videoType is reported as "2" unless VIDEO_MOVIE is null too.
        if (TextUtils.equals(videoType, VIDEO_MOVIE)) {
            type = "1";
        }else{
            type = "2";
        }
        listType = type;
        //上报事件
        EventReporter.reportFourTexts(type,source, movieListID, tabName);
    }

    private void initView() {
        tv_search_title.setText(title);
        iv_search.setVisibility(View.GONE);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // The grid takes no focus itself. A cache of 300 off-screen views holds ten 30-item pages
        // without rebinding.
        rvMovieTv.setFocusableInTouchMode(false);
        rvMovieTv.setFocusable(false);
        rvMovieTv.setHasFixedSize(true);
        rvMovieTv.setNestedScrollingEnabled(false);
        rvMovieTv.setItemViewCacheSize(300);
        rvMovieTv.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        // Two columns: a page of 30 items fills 15 rows.
        rvMovieTv.setLayoutManager(new GridLayoutManager(this, 2));

        mVerAdapter = new MovieGridAdapter(this);
        rvMovieTv.setAdapter(mVerAdapter);
    }

    /**
     * 请求数据
     */
    private void loadData() {
        // The progress view is shown and retry hidden for every request, including load-more and
        // pull-to-refresh.
        lyProgress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        ApiClient.postTextInts3(movieListID, mPage, mPageSize, new ResultCallback() {
            @Override
            public void onFailed(int mCode, String response) {
                // Both indicators are closed on failure whichever gesture started the request.
                // finishRefresh and finishLoadMore check for a null layout first.
                finishRefresh();
                finishLoadMore();
                lyProgress.setVisibility(View.GONE);
                if (btnRetry != null) {
                    btnRetry.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(int mCode, String response) {
                finishRefresh();
                finishLoadMore();

                // Page 1 replaces the list, so a refresh or retry drops earlier pages here, before
                // the response is even parsed.
                if (mPage == 1) {
                    movieTabBeanList.clear();
                }

                lyProgress.setVisibility(View.GONE);
                // JsonParser.fromJson may give null. A null response or null data hides the grid
                // and shows retry, whatever the page.
                MovieListResponse listResponse = JsonParser.fromJson(response, MovieListResponse.class);
                if (listResponse != null) {
                    MovieListResponse.DataBean listBean = listResponse.getData();
                    if (listBean != null) {
                        List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> typeVideoList = listBean.getMovies_info();
                        // An empty or missing list hides the grid only on page 1. On page 2 and
                        // later the items already shown stay and nothing changes.
                        if (typeVideoList != null && typeVideoList.size() > 0) {
                            //处理数据
                            setDataNotify(typeVideoList);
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
                } else {
                    rvMovieTv.setVisibility(View.GONE);
                    btnRetry.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 刷新页面
     *
     * @param typeVideoList
     */
    private void setDataNotify(List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> typeVideoList) {
        // Page 1 starts from an empty list and later pages append: after pages 1 and 2 of 30 items
        // each, the list holds 60.
        if (mPage == 1) {
            movieTabBeanList.clear();
        }
        movieTabBeanList.addAll(typeVideoList);
        rvMovieTv.setVisibility(View.VISIBLE);
        // The adapter is given the whole accumulated list every time, not just the new page, and
        // notifyDataSetChanged redraws all of it.
        mVerAdapter.setDatas(movieTabBeanList,title,movieListID, title,"3");
        rvMovieTv.scrollBy(0, 1);
        mVerAdapter.notifyDataSetChanged();
    }

    /**
     * Back closes the screen, and retry reloads from page 1. The search text reports an event,
     * hides the keyboard and opens category search with the field's text.
     */
    @OnClick({R.id.dCAG, R.id.dEub, R.id.dLzL})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dCAG:
                finish();
                break;
            case R.id.dEub:
                mPage = 1;
                loadData();
                break;
            case R.id.dLzL:
                EventReporter.reportIndexedText(3, "4");
                //隐藏键盘
                AppContext.hideSoftInput(this, et_search);
                //跳转进去搜索
                ActivityLauncher.openCategorySearch(MovieListActivity.this, 7, et_search.getText() + "");
                break;
        }
    }

    private void finishRefresh() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    private void finishLoadMore() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPage = 1;
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more raises the page before requesting it, so the callback sees the page just asked
        // for: 1 becomes 2 on the first swipe.
        mPage++;
        loadData();
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // While the search field is visible, back is routed to tv_cancel's click instead of
        // closing the activity.
        if (et_search.getVisibility() == View.VISIBLE) {
            tv_cancel.performClick();
        } else {
            super.onBackPressed();
        }
    }

}
