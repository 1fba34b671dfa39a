/*
 * Shows a two-column staggered feed loaded from ApiClient, with one banner row at the head
 * followed by shuffled items mapped through FeedMapper. onActivityCreated reads a stored source,
 * then runs initview, setmoreData and loadData in that order, because the callbacks in loadData
 * write into the list and adapter that initview creates. Refresh, retry and load-more all go
 * through the shared page counter, which decides whether a response replaces or extends dataList.
 * Text typed in the search field goes to AccountManager and then filters the banner row's items by
 * title, swapping searchData into the adapter. When hosted by SearchResultActivity, an intent
 * extra seeds that filter and the settings icon closes the activity.
 */
package com.ralderio.veed.ui.search.ralderio231;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ralderio.veed.R;
import com.ralderio.veed.core.billing.account.AccountManager;
import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.network.ResultCallback;
import com.ralderio.veed.data.bean.FilmDetailBean;
import com.ralderio.veed.data.bean.HomeSection;
import com.ralderio.veed.base.BaseFragment;
import com.ralderio.veed.ui.activity.MtDetailActivity;
import com.ralderio.veed.ui.activity.MainActivity;
import com.ralderio.veed.ui.search.SearchResultActivity;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.PreferenceUtils;
import com.ralderio.veed.util.ActivityLauncher;
import com.ralderio.veed.util.AppContext;
import com.ralderio.veed.core.json.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceStorageFragment extends BaseFragment
        implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Assigned by ButterKnife.bind in onCreateView and nulled by the binding's unbind, so these
     * views exist only between those two calls.
     */
    @BindView(R.id.dApA)
    View ly_no_data;
    @BindView(R.id.deBE)
    View ly_progress;
    @BindView(R.id.decJ)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.diNd)
    RecyclerView rcyv;
    @BindView(R.id.dcqN)
    TextView tv_progress;
    @BindView(R.id.dEub)
    Button btnRetry;
    @BindView(R.id.dItY)
    ImageView iv_remove_ad;
    @BindView(R.id.dDOu)
    ImageView iv_setting;
    @BindView(R.id.dgJE)
    TextView tv_title;
    @BindView(R.id.dEcs)
    EditText edit_search;
    /**
     * Binder returned by ButterKnife.bind, the handle that can release the view fields.
     */
    Unbinder unBind;
    /**
     * Replaced only by a non-empty stored preference, otherwise it stays null.
     */
    private String source;
    /**
     * page is 1 for a fresh load: refresh and retry reset it, load-more increments it, and
     * loadData's success path clears dataList only when it is 1.
     */
    private int page = 1, pagesize = 30;
    private HomeFeedAdapter feedAdapter;

    /**
     * Matches from the last non-empty query; filterByTitle rebuilds it each time and hands it to
     * the adapter instead of dataList.
     */
    List<FilmDetailBean> searchData = new ArrayList<>();
    /**
     * Taken from the latest response that had a non-empty infolist and passed to the adapter with
     * every data set.
     */
    private String vreg;
    /**
     * Created in initview; after a successful load, index 0 is the banner row that filterByTitle
     * searches.
     */
    private List<FilmDetailBean> dataList;

    public static DeviceStorageFragment newInstance() {
        Bundle args = new Bundle();
        DeviceStorageFragment fragment = new DeviceStorageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.u6concern_more,container,false);
        unBind = ButterKnife.bind(this,view);
        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Default "" means a missing preference leaves source as it was.
        String stringSou = (String) PreferenceUtils.get(getContext(), StringDecoder.decode(new byte[] {}, new byte[]{}), "");
        if (!TextUtils.isEmpty(stringSou)) {
            source = stringSou;
        }
        initview();
        setmoreData();
        loadData();
    }

    /**
     * Resetting page makes a successful response replace the list instead of appending to it.
     */
    @OnClick(R.id.dEub)
    public void retryClick() {
        page = 1;
        loadData();
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void setViewText() {
        tv_progress.setText(AppContext.getString3(R.string.text_loading));
        btnRetry.setText(AppContext.getString3(R.string.retry));
        tv_title.setText(AppContext.getString3(R.string.search_Trailer));
    }

    private void initview() {

        Activity ac = getActivity();
        dataList = new ArrayList<>();

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // Load-more starts disabled, so until it is switched on only pull-to-refresh reaches
        // onRefresh.
        smartRefreshLayout.setEnableLoadMore(false);

        // The list cannot take focus, scrolls without nested scrolling, keeps up to 300 off-screen
        // item views before recycling, and gets its own view pool.
        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setHasFixedSize(true);
        rcyv.setNestedScrollingEnabled(false);
        rcyv.setItemViewCacheSize(300);
        rcyv.setRecycledViewPool(new RecyclerView.RecycledViewPool());

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rcyv.setLayoutManager(staggeredGridLayoutManager);

        feedAdapter = new HomeFeedAdapter(mActivity);
        rcyv.setAdapter(feedAdapter);

        edit_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit is passed to checkInput; only when it returns true and the fragment
                // is still attached is the Refresh_UI broadcast sent, carrying the int 2.
                if (AccountManager.getInstance().checkInput(s.toString(), getActivity())) {
                    if (getActivity() != null) {
                        Intent intent = new Intent();
                        intent.setAction(MainActivity.Refresh_UI);
                        intent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), 2);
                        getActivity().sendBroadcast(intent);
                    }
                }
                // Runs whether or not the check passed, so the grid follows the field on each
                // keystroke.
                filterByTitle(s.toString());
            }
        });

        iv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside SearchResultActivity this icon closes the screen (setmoreData also swaps
                // its drawable); elsewhere it opens settings.
                if (ac instanceof SearchResultActivity) {
                    ac.finish();
                } else {
                    ActivityLauncher.openSettings(mActivity);
                }

            }
        });

        iv_remove_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MtDetailActivity.startActivity(mActivity, -1);
            }

        });
    }


    private void loadData() {
        // Progress shows and retry hides before the request; each callback hides progress again.
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        ApiClient.postNoParamsG(new ResultCallback() {
            @Override
            public void onFailed(int httpCode, String message) {
                // The empty-state view appears only on page 1, so rows from earlier pages stay
                // visible after a failed load-more.
                ly_progress.setVisibility(View.GONE);
                finishRefresh();
                finishLoadMore(true);
                if (btnRetry != null) btnRetry.setVisibility(View.VISIBLE);
                if (page == 1) {
                    ly_no_data.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(int httpCode, String message) {
                ly_progress.setVisibility(View.GONE);
                ly_no_data.setVisibility(View.GONE);
                finishRefresh();
                // Passing true skips setNoMoreData, so load-more stays available.
                finishLoadMore(true);

                if (page == 1) {
                    // Page 1 drops old rows before the new response is added.
                    dataList.clear();
                }
                HomeSection homeSection = JsonParser.fromJson(message, HomeSection.class);
                if (homeSection != null) {
                    List<HomeSection.ResultItem> infolist = homeSection.data.infolist;

                    // Example: infolist 3, infolist_t 2, banner_m 1 and banner_t 1 give one banner
                    // row (data type 0) holding 2 items, then FeedMapper's output for the 5
                    // infolist entries in random order.
                    if (infolist != null && infolist.size() > 0) {
                        vreg = homeSection.data.vreg;
                        FilmDetailBean bannerRow = new FilmDetailBean();
                        bannerRow.setDataType(0);
                        bannerRow.getReviewData().addAll(homeSection.data.banner_m);
                        bannerRow.getReviewData().addAll(homeSection.data.banner_t);
                        homeSection.data.infolist.addAll(homeSection.data.infolist_t);
                        Collections.shuffle(homeSection.data.infolist);
                        ArrayList<FilmDetailBean> mappedItems = FeedMapper.toFeedItems(homeSection.data.infolist);
                        dataList.add(bannerRow);
                        dataList.addAll(mappedItems);
                        // After showing dataList, setmoreData reapplies the intent query, so
                        // inside SearchResultActivity the filtered results replace the full list
                        // after every load.
                        DeviceStorageFragment.this.setDataNotify();
                        setmoreData();
                    } else if (page == 1) {
                        ly_no_data.setVisibility(View.VISIBLE);
                    }
                } else if (page == 1) {
                    ly_no_data.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setDataNotify() {
        // feedAdapter is null only before initview has run.
        if (feedAdapter != null) {
            feedAdapter.setDatas(dataList, vreg);
            feedAdapter.notifyDataSetChanged();
        }
    }

    private void setmoreData() {
        Activity ac = getActivity();
        if (ac instanceof SearchResultActivity) {
            iv_remove_ad.setVisibility(View.GONE);
            // Only a non-empty extra triggers filtering; the icon swap happens either way.
            String stringExtra = ac.getIntent().getStringExtra(StringDecoder.decode(new byte[] {}, new byte[] {}));
            if (!TextUtils.isEmpty(stringExtra)) {
                filterByTitle(stringExtra);
            }
            iv_setting.setImageDrawable(AppContext.getDrawableCompat(R.drawable.n21fade_referable));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        showAd();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // The counter advances before the request and is not rolled back if the request fails.
        page++;
        loadData();
    }

    private void finishRefresh() {
        if (this.smartRefreshLayout != null) this.smartRefreshLayout.finishRefresh();
    }

    private void finishLoadMore(boolean hasMoreData) {
        if (this.smartRefreshLayout != null) {
            this.smartRefreshLayout.finishLoadMore();
            // false marks the layout as out of data, which blocks further load-more.
            if (!hasMoreData) {
                this.smartRefreshLayout.setNoMoreData(true);
            }
        }
    }

    public void showAd() {
    }

    /**
     * An empty query clears the matches and shows dataList again. Otherwise it does a
     * case-insensitive substring test on the titles of the banner row's items: "sea" matches "The
     * Sea". Each match is mapped on its own. With an empty dataList, matches are cleared but the
     * adapter keeps its current data.
     */
    public void filterByTitle(String query) {
        if (TextUtils.isEmpty(query)) {
            searchData.clear();
            setDataNotify();
            return;
        }
        searchData.clear();
        if (dataList.size() > 0 && !TextUtils.isEmpty(query)) {
            for (HomeSection.ResultItem itemsDTO : dataList.get(0).getReviewData()) {
                if (!TextUtils.isEmpty(itemsDTO.title) && itemsDTO.title.toLowerCase().contains(query.toLowerCase())) {
                    searchData.addAll(FeedMapper.toFeedItems(Collections.singletonList(itemsDTO)));
                }
            }
            feedAdapter.setDatas(searchData, vreg);
            feedAdapter.notifyDataSetChanged();
        }
    }

}
