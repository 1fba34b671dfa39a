/*
 * Shows a paged movie or TV list that the user narrows by type, sort order, genre, release and
 * country, picked from a popup of options. Arguments read in onActivityCreated set the page type,
 * starting genre, tab name, list ID and whether to load at once; initView then builds the list,
 * the popup and the option adapters. Every filter pick, refresh, load-more or retry changes the
 * shared filter fields and page, then calls loadData, which posts them through
 * ApiClient.postMixedNine. On success, setSelectData rebuilds the option lists and header labels,
 * and setDataNotify adds rows to dataList, which VerticalMovieAdapter shares. On failure, the page
 * number is rolled back.
 */
package com.ralderio.veed.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.ralderio.veed.data.bean.ListItem;
import com.ralderio.veed.data.bean.FilterItem;
import com.ralderio.veed.data.bean.MovieSearchResponse;
import com.ralderio.veed.data.event.RemoveItemEvent;
import com.ralderio.veed.ui.adapter.FilterAdapter;
import com.ralderio.veed.ui.adapter.VerticalMovieAdapter;
import com.ralderio.veed.ui.adapter.OptionAdapter;
import com.ralderio.veed.ui.adapter.SearchAdapter;
import com.ralderio.veed.ui.popwindow.FilterPopupWindow;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.network.StringConstants;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.RxBus;
import com.ralderio.veed.util.AppContext;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Passes itself to SmartRefreshLayout as both the refresh and the load-more listener, so pull-down
 * and pull-up both end up in loadData.
 */
public class MovieFilterFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Read from the arguments. initView maps it to the request type: 1 or 3 gives "1", 2 gives
     * "2", and any other value gives "100".
     */
    private int mpageType;
    @BindView(R.id.decJ)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.diNd)
    RecyclerView rcyv;


    @BindView(R.id.ddgg)
    LinearLayout ll_filter;
    @BindView(R.id.dMUb)
    ImageView iv_sort;
    @BindView(R.id.diSn)
    ImageView iv_type;
    @BindView(R.id.djbE)
    TextView tv_genres;
    @BindView(R.id.dEfz)
    TextView tv_type;
    @BindView(R.id.dlMi)
    ImageView iv_genres;
    @BindView(R.id.dMjm)
    ImageView iv_release;
    @BindView(R.id.dJjb)
    ImageView iv_country;
    @BindView(R.id.dlso)
    LinearLayout ll_genres;
    @BindView(R.id.dCfs)
    LinearLayout ll_sort;
    @BindView(R.id.dlfU)
    LinearLayout ll_type;
    @BindView(R.id.dCIj)
    LinearLayout ll_release;
    @BindView(R.id.dNVz)
    LinearLayout ll_country;
    @BindView(R.id.dKew)
    TextView tv_sort;
    @BindView(R.id.dFGL)
    TextView tv_release;
    @BindView(R.id.dNZe)
    TextView tv_country;
    @BindView(R.id.deBE)
    View ly_progress;
    @BindView(R.id.dApA)
    View ly_no_data;
    @BindView(R.id.dEub)
    Button btnRetry;


    /**
     * Not bound by ButterKnife. initView finds it inside the popup's header view, and it shows the
     * one-column option lists for type and sort.
     */
    RecyclerView rv_filter_one;

    /**
     * Also found inside the popup header view. It shows the three-column grids for genre, release
     * and country.
     */
    RecyclerView rv_filter_three;


    private String tabName;
    /**
     * When true, onActivityCreated loads at once instead of waiting for lazyLoad. Every loadData
     * call clears it.
     */
    private boolean forceLoad;

    private OptionAdapter mAdapterSort;
    private OptionAdapter mAdapterType;
    private FilterAdapter mAdapterCountry;
    private FilterAdapter mAdapterRelease;
    private FilterAdapter mAdapterGenre;

    private View mHeaderViewFilter;
    private List<ListItem> dataList;
    private VerticalMovieAdapter mVerAdapter;
    private MovieOrTVScreenResponse.MovieOrTVScreenBean1 alldata;
    /**
     * Set by the first loadData call and never cleared, so lazyLoad can start a load only before
     * any load has run.
     */
    private boolean load = false;
    /**
     * Set in onActivityCreated just before initView, so lazyLoad never calls loadData before the
     * views and adapters it uses exist.
     */
    private boolean viewCreated = false;
    private String listID;
    /**
     * The filter values sent with each request. Each starts as "100" except orderby, and
     * setSelectData shows a fixed label instead of the server title for a selected option whose id
     * is "100".
     */
    private String type = "100";
    private String cntyno = "100";
    private String orderby = "1";
    private String pubdate = "100";
    private String genre = "100";
    /**
     * Page index starting at 1. Page 1 replaces dataList, and higher pages append to it.
     */
    private int page = 1;
    private int page_size = 30;
    /**
     * Created once in initView. onDestroyView sets it to null so the next initView builds a popup
     * bound to the new views.
     */
    FilterPopupWindow instance;


    /**
     * Packs the page type, load flag and genre into the arguments that onActivityCreated reads
     * back.
     */
    public static MovieFilterFragment newInstance(int pageType, boolean shouldLoad, String genre) {
        Bundle args = new Bundle();
        args.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), pageType);
        args.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), shouldLoad);
        args.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), genre);
        MovieFilterFragment fragment = new MovieFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Also carries the tab name and list ID, which go to VerticalMovieAdapter and to the load
     * reports in loadData.
     */
    public static MovieFilterFragment newInstance(int pageType, String genre, String tabName, String listID, boolean shouldLoad) {
        Bundle args = new Bundle();
        args.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), pageType);
        args.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), genre);
        args.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), tabName);
        args.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), listID);
        args.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), shouldLoad);
        MovieFilterFragment fragment = new MovieFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.c13officers_retry;
    }

    @Override
    protected void setViewText() {

    }

    /**
     * Loads the first page, without scrolling and with a report, only if the view is built and
     * nothing has loaded yet.
     */
    @Override
    protected void lazyLoad() {
        if (viewCreated && !load) {
            loadData(false, true);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            mpageType = getArguments().getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A missing or empty genre argument leaves genre at "100". Otherwise the fragment
            // starts with that genre already applied.
            if (!TextUtils.isEmpty(getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{})))) {
                genre = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            tabName = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            listID = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            forceLoad = getArguments().getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        viewCreated = true;
        initView();
        // This comes after initView because loadData writes to views and adapters that initView
        // sets up.
        if (forceLoad) {
            loadData(false, true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Undoes the registration made in onActivityCreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        instance = null;
    }

    /**
     * Acts only when both the parent fragment and this one are marked visible to the user, so
     * among sibling tabs only the one on screen reacts. autoRefresh then calls onRefresh, which
     * reloads page 1.
     */
    @Subscribe
    public void onEvent(String event) {
        if (getParentFragment().getUserVisibleHint() && getUserVisibleHint() && TextUtils.equals(event, StringConstants.EVENT_SCROLL_TOP_REFRESH)) {
            if (rcyv != null) {
                rcyv.scrollToPosition(0);
                smartRefreshLayout.autoRefresh();
            }
        }
    }

    private void initView() {
        // The type header is made visible only while genre is "100". Otherwise its visibility
        // stays as the layout sets it.
        if (TextUtils.equals(genre, "100")) {
            ll_type.setVisibility(View.VISIBLE);
        }
        // Inflated with no parent because it becomes the popup's content through
        // FilterPopupWindow. It holds both option lists.
        mHeaderViewFilter = LayoutInflater.from(getActivity()).inflate(R.layout.s22fatigue_masks, null);
        rv_filter_one = mHeaderViewFilter.findViewById(R.id.dLRG);
        rv_filter_three = mHeaderViewFilter.findViewById(R.id.dcXx);

        tv_sort.setText(StringDecoder.getInstance().getString(406));
        tv_genres.setText(StringDecoder.getInstance().getString(432));
        tv_release.setText(StringDecoder.getInstance().getString(576));
        tv_country.setText(StringDecoder.getInstance().getString(678));
        tv_type.setText(StringDecoder.getInstance().getString(768));
        // For example, mpageType 3 sets type to "1" before the adapter is created, so the first
        // request and VerticalMovieAdapter both use "1".
        if (mpageType == 1 || mpageType == 3) {
            type = "1";
        } else if (mpageType == 2) {
            type = "2";
        } else {
            type = "100";
        }
        dataList = new ArrayList<>();
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        LinearLayoutManager liner = new LinearLayoutManager(getActivity());
        rcyv.setLayoutManager(liner);
        // The adapter is given the same dataList object that loadData clears and setDataNotify
        // fills. setDataNotify passes it in again before each notify.
        mVerAdapter = new VerticalMovieAdapter(getActivity(), type, tabName, listID);
        mVerAdapter.setDatas(dataList);
        rcyv.setAdapter(mVerAdapter);

        mAdapterCountry = new FilterAdapter(getContext());
        mAdapterSort = new OptionAdapter(getContext());
        mAdapterType = new OptionAdapter(getContext());
        mAdapterRelease = new FilterAdapter(getContext());
        mAdapterGenre = new FilterAdapter(getContext());

        rv_filter_one.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rv_filter_three.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        if (instance == null) {
            instance = new FilterPopupWindow(mHeaderViewFilter, ll_filter);
            // Any dismissal, including the one in loadData, returns every header label and arrow
            // to normal, whichever one was highlighted.
            instance.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    resetTvIv();
                }
            });
        }


        // Each header click highlights its own label and arrow, shows the matching list in the
        // popup with its adapter, then opens the popup. The other four headers follow the same
        // pattern.
        ll_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_type.setTextColor(getResources().getColor(R.color.aGD));
                iv_type.setImageDrawable(AppCompatResources.getDrawable(AppContext.getAppContext(), R.drawable.t17nicholas_left));

                rv_filter_one.setVisibility(View.VISIBLE);
                rv_filter_three.setVisibility(View.GONE);
                rv_filter_one.setAdapter(mAdapterType);

                if (instance != null)
                    instance.show();
            }
        });
        ll_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_sort.setTextColor(getResources().getColor(R.color.aGD));
                iv_sort.setImageDrawable(AppCompatResources.getDrawable(AppContext.getAppContext(), R.drawable.t17nicholas_left));

                rv_filter_one.setVisibility(View.VISIBLE);
                rv_filter_three.setVisibility(View.GONE);
                rv_filter_one.setAdapter(mAdapterSort);

                if (instance != null)
                    instance.show();
            }
        });

        // Genre, release and country use the three-column grid, so the one-column list is hidden
        // here.
        ll_genres.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_genres.setTextColor(getResources().getColor(R.color.aGD));
                iv_genres.setImageDrawable(AppCompatResources.getDrawable(AppContext.getAppContext(), R.drawable.t17nicholas_left));

                rv_filter_three.setAdapter(mAdapterGenre);
                rv_filter_three.setVisibility(View.VISIBLE);
                rv_filter_one.setVisibility(View.GONE);

                if (instance != null)
                    instance.show();
            }
        });


        ll_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_release.setTextColor(getResources().getColor(R.color.aGD));
                iv_release.setImageDrawable(AppCompatResources.getDrawable(AppContext.getAppContext(), R.drawable.t17nicholas_left));

                rv_filter_three.setAdapter(mAdapterRelease);
                rv_filter_three.setVisibility(View.VISIBLE);
                rv_filter_one.setVisibility(View.GONE);

                if (instance != null)
                    instance.show();
            }
        });

        ll_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_country.setTextColor(getResources().getColor(R.color.aGD));
                iv_country.setImageDrawable(AppCompatResources.getDrawable(AppContext.getAppContext(), R.drawable.t17nicholas_left));

                rv_filter_three.setAdapter(mAdapterCountry);
                rv_filter_three.setVisibility(View.VISIBLE);
                rv_filter_one.setVisibility(View.GONE);

                if (instance != null)
                    instance.show();
            }
        });

        // Tapping the popup's background area hides both option lists.
        mHeaderViewFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rv_filter_one.setVisibility(View.GONE);
                rv_filter_three.setVisibility(View.GONE);
            }
        });


        // Each option click stores that option's id in its filter field and resets page to 1,
        // because a new filter starts a new result set. It then reloads with scrolling to the top
        // and no report.
        mAdapterCountry.setItemClickLister(new FilterAdapter.OnFilterItemClickListener() {
            @Override
            public void onItemClick(FilterItem filterBean) {
                page = 1;
                cntyno = filterBean.id;
                loadData(true, false);
            }
        });


        mAdapterType.setItemClickLister(new OptionAdapter.OnOptionItemClickListener() {
            @Override
            public void onItemClick(FilterItem filterBean) {
                type = filterBean.id;
                page = 1;
                loadData(true, false);
            }
        });

        mAdapterSort.setItemClickLister(new OptionAdapter.OnOptionItemClickListener() {
            @Override
            public void onItemClick(FilterItem filterBean) {

                orderby = filterBean.id;
                page = 1;
                loadData(true, false);
            }
        });

        mAdapterRelease.setItemClickLister(new FilterAdapter.OnFilterItemClickListener() {
            @Override
            public void onItemClick(FilterItem filterBean) {
                pubdate = filterBean.id;
                page = 1;
                loadData(true, false);
            }
        });

        mAdapterGenre.setItemClickLister(new FilterAdapter.OnFilterItemClickListener() {
            @Override
            public void onItemClick(FilterItem filterBean) {
                genre = filterBean.id;
                page = 1;
                loadData(true, false);
            }
        });

        ll_filter.setVisibility(View.VISIBLE);
    }

    /**
     * Bound to the retry button that onFailed shows. It starts again from page 1, scrolls to the
     * top and reports the load.
     */
    @OnClick(R.id.dEub)
    public void retryClick() {
        page = 1;
        loadData(true, true);
    }


    /**
     * scrollToTop moves the list to its first row after a non-empty result. reportPageEnter sends
     * a timing report through EventReporter, but only when tabName is set.
     */
    private void loadData(boolean scrollToTop, boolean reportPageEnter) {
        load = true;
        forceLoad = false;
        final long timeStart = System.currentTimeMillis();
        // Copies the filters of this request into static fields on SearchAdapter, so code that
        // reads them there sees the latest choice.
        SearchAdapter.ORDERBY = orderby;
        SearchAdapter.COUNTRY = cntyno;
        SearchAdapter.RELEASE = pubdate;
        SearchAdapter.GENRES = genre;
        SearchAdapter.TYPE = type;

        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        // Dismissing the popup here also fires its dismiss listener, so the header highlight
        // resets as the load starts.
        if (instance != null) {
            instance.dismiss();
        }
        ApiClient.postMixedNine(orderby, type, genre, pubdate, page, page_size, cntyno, 0, new ResultCallback() {
            @Override
            public void onSuccess(int code, String response) {
                // Time in milliseconds from the start of the request, used in every report below.
                long time = System.currentTimeMillis() - timeStart;
                ly_progress.setVisibility(View.GONE);
                finishRefresh();
                // Passing true clears any earlier no-more-data state. An empty result below sets
                // it again.
                finishLoadMore(true);
                // The list is cleared before parsing, so a first-page response replaces everything
                // that was shown.
                if (page == 1) {
                    dataList.clear();
                }
                MovieOrTVScreenResponse result = JsonParser.fromJson(response, MovieOrTVScreenResponse.class);
                if (result != null && result.data != null) {
                    // Report codes used here: "1" when the response parsed with data, "3" when it
                    // did not, and in onFailed "2" for response code -2 and "4", with the error
                    // text, for any other failure.
                    if (reportPageEnter && !TextUtils.isEmpty(tabName)) {
                        EventReporter.reportFourTextsAlt("1", "", tabName, time + "");
                    }
                    alldata = result.data;
                    // Runs before the rows are added, so the option lists and labels match this
                    // response.
                    setSelectData();
                    List<MovieSearchResponse.SearchMovieDetailBean2> minfo1 = result.data.minfo;
                    if (minfo1 != null && minfo1.size() > 0) {
                        ly_no_data.setVisibility(View.GONE);
                        setDataNotify(result.data.minfo);
                        if (scrollToTop) {
                            rcyv.scrollToPosition(0);
                        }
                    } else {
                        // An empty first page shows the no-data view. An empty later page only
                        // marks that there is no more data. setDataNotify(null) adds no rows but
                        // still refreshes every adapter.
                        if (page == 1) {
                            ly_no_data.setVisibility(View.VISIBLE);
                        } else {
                            ly_no_data.setVisibility(View.GONE);
                        }
                        finishLoadMore(false);
                        setDataNotify(null);
                    }
                } else {
                    if (reportPageEnter && !TextUtils.isEmpty(tabName)) {
                        EventReporter.reportFourTextsAlt("3", "", tabName, time + "");
                    }
                }
            }

            @Override
            public void onFailed(int responseCode, String e) {
                if (reportPageEnter && !TextUtils.isEmpty(tabName)) {
                    long time = System.currentTimeMillis() - timeStart;
                    if (responseCode == -2) {
                        EventReporter.reportFourTextsAlt("2", "", tabName, time + "");
                    } else {
                        EventReporter.reportFourTextsAlt("4", e, tabName, time + "");
                    }
                }
                finishRefresh();
                finishLoadMore(true);
                // Undoes the increment made in onLoadMore, so the next load-more asks for the same
                // page again. For example, if loading page 3 fails, page drops back to 2 and the
                // next pull-up requests page 3 again. Page 1 stays 1.
                if (page > 1) {
                    page--;
                }
                if (btnRetry != null) {
                    btnRetry.setVisibility(View.VISIBLE);
                }
                if (ly_progress != null) {
                    ly_progress.setVisibility(View.GONE);
                }
            }
        });
    }

    private void finishRefresh() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * true clears the no-more-data flag, and false sets it so the footer stops offering more
     * pages. In both cases the current load-more animation ends.
     */
    private void finishLoadMore(boolean loadMore) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            if (loadMore) {
                smartRefreshLayout.setNoMoreData(false);
            } else {
                smartRefreshLayout.setNoMoreData(true);
            }
        }
    }

    /**
     * A pull-down always starts again from page 1, without scrolling or reporting.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        page = 1;
        loadData(false, false);
    }

    /**
     * page goes up before the request. onFailed lowers it again if the request fails.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        page++;
        loadData(false, false);
    }

    /**
     * Called from the popup's dismiss listener. It returns all five arrows and labels to their
     * normal look.
     */
    private void resetTvIv() {
        iv_sort.setImageDrawable(AppCompatResources.getDrawable(AppContext.getAppContext(), R.drawable.t5unit_password));
        iv_genres.setImageDrawable(AppCompatResources.getDrawable(AppContext.getAppContext(), R.drawable.t5unit_password));
        iv_release.setImageDrawable(AppCompatResources.getDrawable(AppContext.getAppContext(), R.drawable.t5unit_password));
        iv_country.setImageDrawable(AppCompatResources.getDrawable(AppContext.getAppContext(), R.drawable.t5unit_password));
        iv_type.setImageDrawable(AppCompatResources.getDrawable(AppContext.getAppContext(), R.drawable.t5unit_password));
        tv_sort.setTextColor(getResources().getColor(R.color.aiw));
        tv_genres.setTextColor(getResources().getColor(R.color.aiw));
        tv_release.setTextColor(getResources().getColor(R.color.aiw));
        tv_country.setTextColor(getResources().getColor(R.color.aiw));
        tv_type.setTextColor(getResources().getColor(R.color.aiw));
    }

    /**
     * A null argument adds no rows but still notifies every adapter.
     */
    private void setDataNotify(List<MovieSearchResponse.SearchMovieDetailBean2> data) {
        if (data != null) {
            ListItem item;
            if (page == 1) {
                // First page: up to nine results, then a type-2 row, then the remaining results
                if (data.size() >= 9) {
                    item = new ListItem();
                    item.type = 7;
                    item.SearchData = new ArrayList<>();
                    item.SearchData.addAll(data.subList(0, 9));
                    dataList.add(item);

                    item = new ListItem();
                    item.type = 2;
                    dataList.add(item);

                    item = new ListItem();
                    item.type = 7;
                    item.SearchData = new ArrayList<>();
                    item.SearchData.addAll(data.subList(9, data.size()));
                    dataList.add(item);
                } else {
                    item = new ListItem();
                    item.type = 7;
                    item.SearchData = new ArrayList<>();
                    item.SearchData.addAll(data);
                    dataList.add(item);

                    item = new ListItem();
                    item.type = 2;
                    dataList.add(item);
                }
            } else {
                // Every page after the first adds a single type-7 row that holds all of that
                // page's results.
                item = new ListItem();
                item.type = 7;
                item.SearchData = new ArrayList<>();
                item.SearchData.addAll(data);
                dataList.add(item);
            }
        }
        mVerAdapter.setDatas(dataList);
        mVerAdapter.notifyDataSetChanged();
        // setSelectData has just replaced the option lists in these adapters, so they are
        // refreshed here along with the movie list.
        mAdapterCountry.notifyDataSetChanged();
        mAdapterSort.notifyDataSetChanged();
        mAdapterRelease.notifyDataSetChanged();
        mAdapterGenre.notifyDataSetChanged();
        mAdapterType.notifyDataSetChanged();
    }

    /**
     * For each filter, this marks the first option whose id equals the current value and copies
     * its title to the header. An id of "100" shows the fixed default label instead. The sort
     * header always shows the title. If no option matches, the flags and label stay as they are.
     * The option lists are then given to the five adapters.
     */
    private void setSelectData() {
        MovieOrTVScreenResponse.MovieOrTVScreenBean2 filter = alldata.filter;


        for (FilterItem countryItem : filter.country) {
            if (countryItem.id.equals(cntyno)) {
                if (TextUtils.equals(countryItem.id, "100")) {
                    tv_country.setText(StringDecoder.getInstance().getString(678));
                } else {
                    tv_country.setText(countryItem.title);
                }
                countryItem.isselect = true;
                break;
            }
        }
        for (FilterItem typeItem : filter.type) {
            if (typeItem.id.equals(type)) {
                if (TextUtils.equals(typeItem.id, "100")) {
                    tv_type.setText(StringDecoder.getInstance().getString(768));
                } else {
                    tv_type.setText(typeItem.title);
                }
                typeItem.isselect = true;
                break;
            }
        }

        for (FilterItem orderItem : filter.orderby) {
            if (orderItem.id.equals(orderby)) {
                orderItem.isselect = true;
                tv_sort.setText(orderItem.title);
                break;
            }
        }
        for (FilterItem pubItem : filter.pub) {
            if (pubItem.id.equals(pubdate)) {
                pubItem.isselect = true;
                if (TextUtils.equals(pubItem.id, "100")) {
                    tv_release.setText(StringDecoder.getInstance().getString(576));
                } else {
                    tv_release.setText(pubItem.title);
                }
                break;
            }
        }
        for (FilterItem genreItem : filter.genre) {
            if (genreItem.id.equals(genre)) {
                genreItem.isselect = true;
                if (TextUtils.equals(genreItem.id, "100")) {
                    tv_genres.setText(StringDecoder.getInstance().getString(432));
                } else {
                    tv_genres.setText(genreItem.title);
                }
                break;
            }
        }

        mAdapterCountry.setDatas(filter.country);
        mAdapterSort.setDatas(filter.orderby);
        mAdapterRelease.setDatas(filter.pub);
        mAdapterGenre.setDatas(filter.genre);
        mAdapterType.setDatas(filter.type);
    }

    /**
     * Restarts the adapter's ad refresh when the fragment becomes visible and an ad view exists,
     * and destroys the ad when it is hidden. The null checks matter because this can be called
     * before initView has created the adapter.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mVerAdapter != null && mVerAdapter.adView != null) {
                mVerAdapter.startADRefresh();
            }
        } else {
            if (mVerAdapter != null) {
                mVerAdapter.destroyAd();
            }
        }
    }

    /**
     * Listens on the shared RxBus on the main thread, the same thread as the other list updates. A
     * RemoveItemEvent removes the row at its position from dataList, and positions past the end
     * are ignored. Only the list changes here, not the adapter.
     */
    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o!=null&&(o instanceof RemoveItemEvent)){
                    RemoveItemEvent event = (RemoveItemEvent) o;
                    if (dataList!=null&&dataList.size()>event.position){
                        dataList.remove(event.position);
                    }
                }
            }
        }).subscribe(RxBus.mainThread());
    }
}
