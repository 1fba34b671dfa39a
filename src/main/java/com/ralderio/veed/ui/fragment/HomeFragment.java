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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.d.b;
import com.scwang.smartrefresh.layout.d.d;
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
import com.ralderio.veed.util.StringConstants;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.RxBus;
import com.ralderio.veed.util.Preferences;
import com.ralderio.veed.util.ShareHelper;
import com.ralderio.veed.util.PreferenceUtils;
import com.ralderio.veed.util.DateUtils;
import com.ralderio.veed.util.RingtoneFileUtils;
import com.ralderio.veed.util.ViewUtils;
import com.ralderio.veed.util.ArrayUtils;
import com.ralderio.veed.util.CollectionUtils;
import com.ralderio.veed.core.session.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HomeFragment extends BaseFragment implements d, b, HomeAdapter.OnMoreClickListener {

    public static final String TAG = "";
    @BindView(R.id.decJ)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.diNd)
    CustomRecyclerView recyclerView;
    @BindView(R.id.dEub)
    Button btnRetry;
    @BindView(R.id.deBE)
    View ly_progress;
    Unbinder unBind;
    private HomeAdapter radioAdapter;
    private int page = 1;
    private int pagesize = 30;
    private int rPage = 1;
    private int rPageSize = 30;
    private boolean load = false;
    private boolean viewCreated = false;
    private boolean forceLoad;
    private List<ListItem> dataList;
    private MovieListResponse2 mMovieHomeBean;
    private String tabName;
    private boolean firstTitle = true;
    private int mPagecnt=-1;
    private int mTotal=-1;

    @Override
    protected int getLayoutId() {
        return R.layout.q25should_sourly;
    }

    @Override
    public void setViewText() {

    }

    @Override
    protected void lazyLoad() {
        if (viewCreated && !load){
            loadData();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!EventBus.f().o(HomeFragment.this)) {
            EventBus.f().v(HomeFragment.this);
        }
        viewCreated = true;
        if (getArguments() != null) {
            forceLoad = getArguments().getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
            tabName = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            mMovieHomeBean = (MovieListResponse2) getArguments().getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        initview();
        if (forceLoad) {
            loadData();
        }
    }

    private void loadData() {
        load = true;
        forceLoad=false;
            if (mMovieHomeBean!=null){
                dealWithData(mMovieHomeBean);
            }else {
                ly_progress.setVisibility(View.VISIBLE);
                btnRetry.setVisibility(View.GONE);
                if (mPagecnt==mTotal&&mPagecnt!=-1){
                    showWidgetGuideDialog();
                    ApiClient.postMixedNine("1", "100", "100", "100",
                            rPage, rPageSize, "100",2, new ResultCallback() {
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
                                    MovieOrTVScreenResponse totalScreenBean = JsonParser.fromJson(msg, MovieOrTVScreenResponse.class);
                                    if (totalScreenBean != null && totalScreenBean.data != null && totalScreenBean.data.minfo != null) {
                                        dealWithData2(totalScreenBean.data.minfo);
                                    }
                                }
                            });
                }else {
                    rx.Observable.F0(new rx.Observable.OnSubscribe<HistoryPayload>() {
                        @Override
                        public void call(rx.Subscriber<? super HistoryPayload> subscriber) {
                            HistoryPayload historyPayload = new HistoryPayload();
                            HashMap<String, String> hashMap = new HashMap<>();
                            if (page == 1) {
                                //记录本地的数据
                                ArrayList<CollectedMovie> localItems = MovieDownloadManager.getInstance().getLocalItems();
                                if (localItems != null) {
                                    for (CollectedMovie collectedMovie : localItems) {
                                        if (hashMap.size() > 100) {
                                            break;
                                        }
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
                                        if (playRecord.playProgress > 60 * 1000 && playRecord.videofrom != 3
                                                && TextUtils.isEmpty(historyPayload.getyMid())) {
                                            historyPayload.setyMid(playRecord.movieId);
                                        }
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
                            subscriber.onNext(historyPayload);
                            subscriber.onCompleted();
                        }
                    }).M4(Schedulers.io())
                            .Y2(AndroidSchedulers.c())
                            .J4(new rx.functions.Action1<HistoryPayload>() {
                                @Override
                                public void call(HistoryPayload payload) {
                                    //历史记录参数是json字符串
                                    String historyStr = JsonParser.toJson(payload.getHashMap());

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
                                            if (page == 1) {
                                                dataList.clear();
                                            }
                                            MovieListResponse2 movieListResponse = JsonParser.fromJson(msg, MovieListResponse2.class);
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
    private void showWidgetGuideDialog() {
        Boolean switchStatus= PreferenceUtils.getBoolean2(getContext(), StringConstants.text130,true);
        if (switchStatus&&DateUtils.isThreeDaysPassed()) {
            if (dialog!=null&&dialog.isShowing()){
                return;
            }
            dialog=new WidgetGuideDialog(getContext());
            dialog.show();
        }
    }

    private WidgetGuideDialog dialog;

    private void initview() {
        dataList = new ArrayList<>();
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemViewCacheSize(300);

        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        pool.setMaxRecycledViews(101, 5);
        recyclerView.setRecycledViewPool(pool);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        radioAdapter = new HomeAdapter(mActivity, 0, tabName, 2);
        radioAdapter.setOnMoreClick(this);
        recyclerView.setAdapter(radioAdapter);
    }

    private void dealWithData(MovieListResponse2 movieListResponse) {
        mPagecnt = movieListResponse.getPagecnt();
        mTotal = movieListResponse.getTotal();
        if (page == 1) {
            firstTitle = true;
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

        List<MovieListResponse2.DataBeanX> data = new ArrayList<>();
        data.addAll(movieListResponse.getData());
        for (int j = 0; j < data.size(); j++) {
            MovieListResponse2.DataBeanX tempDataBean = data.get(j);
            if (TextUtils.equals(tempDataBean.getSecname(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                List<PlayRecord> playRecords = MovieDownloadManager.getInstance().getPlayRecords();
                List<MovieListResponse2.DataBeanX.DataBean> dataBeans = tempDataBean.getData();
                List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> movies20Beans = dataBeans.get(0).getMovies_20();

                List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> tempList = new ArrayList<>();
                if (movies20Beans != null && movies20Beans.size() > 0) {
                    //取出播放进度大于90%的片源取出
                    for (PlayRecord playRecord : playRecords) {
                        if (playRecord.totalPlayProgress > 0) {
                            float progress = ((float) playRecord.playProgress) / playRecord.totalPlayProgress;
                            if (progress > 0.9) {
                                for (int k = 0; k < movies20Beans.size(); k++) {
                                    if (TextUtils.equals(movies20Beans.get(k).getId(), playRecord.movieId)) {
                                        tempList.add(movies20Beans.get(k));
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    //将播放完毕的片源剔除
                    if (tempList.size() > 0) {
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

        for (int sec = 0; sec < movieListResponse.getData().size(); sec++) {
            MovieListResponse2.DataBeanX dataBeanX = movieListResponse.getData().get(sec);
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
            } else if ((PreferenceUtils.getBoolean2(mActivity, StringConstants.text86, false) && TextUtils.equals(dataBeanX.getData_type(), "4"))) {
                continue;
            } else {
                if (TextUtils.equals("1", dataBeanX.getData_type()) || TextUtils.equals("2", dataBeanX.getData_type()) ||
                        TextUtils.equals("3", dataBeanX.getData_type()) || TextUtils.equals("4", dataBeanX.getData_type()) ||
                        TextUtils.equals("5", dataBeanX.getData_type()) || TextUtils.equals("6", dataBeanX.getData_type()) ||
                        TextUtils.equals("7", dataBeanX.getData_type()) || TextUtils.equals("8", dataBeanX.getData_type()) ||
                        TextUtils.equals("9", dataBeanX.getData_type()) || TextUtils.equals("10", dataBeanX.getData_type()) ||
                        TextUtils.equals("14", dataBeanX.getData_type())) {//筛选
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

                    if (TextUtils.equals(dataBeanX.getData_type(),"5")||TextUtils.equals(dataBeanX.getData_type(),"9")){
                        List<MovieListResponse2.DataBeanX.DataBean> dataBeans=dataBeanX.getData();
                        ls.bannerData=dataBeans;
                        if (dataBeans!=null)
                            ls.filter_no=dataBeans.size();
                    }
                    ls.moreflag = dataBeanX.getMoreflag();
                    dataList.add(ls);
                }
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

        if (page == 1) {
            ShareHelper.refreshItemList(getContext());
            UserSession.setLoginState(0);
        }

        setDataNotify();
    }

    private void dealWithData2(List<SearchResponse.SearchMovieDetailBean2> recomData2) {
        ArrayList<ListItem> mMovieDataBeans = CollectionUtils.toItems(recomData2);

        if (rPage == 1) {
            ListItem listItem = new ListItem();
            listItem.open_mode="100";
            listItem.type = 3;
            listItem.secdisplayname = StringDecoder.getResourceHelper().getString(734);
            dataList.add(listItem);
        }

        int size = mMovieDataBeans.size();
        if (rPage == 1) {
            if (size > 5) {
                ListItem listItemTwo = new ListItem();
                listItemTwo.data_type = "101";
                mMovieDataBeans.add(4, listItemTwo);
            }
        }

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

    private void setDataNotify() {
        radioAdapter.setDatas(dataList);
        recyclerView.scrollBy(0, 1);
        radioAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smartrefresh.layout.b.j_2 refreshLayout) {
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

    private void finishLoadMore(boolean nodata){
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            if (!nodata) {
                smartRefreshLayout.setNoMoreData(true);
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.b.j_2 refreshLayout) {
        mMovieHomeBean=null;
        page++;
        loadData();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.f().A(this);
    }

    @OnClick(R.id.dEub)
    public void retryClick() {
        page = 1;
        rPage = 1;
        mPagecnt = -1;
        mTotal = -1;
        loadData();
        getFunctionName();
    }
    @Override
    public void onClick(ListItem item, int position) {
        if (TextUtils.equals(item.videoType, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            ApiClient.postIntsText(item.page, 9, item.mlist_id, item.filter_no, new ResultCallback() {
                @Override
                public void onSuccess(int code, String msg) {
                    MovieListResponse listResponse = JsonParser.fromJson(msg, MovieListResponse.class);
                    if (listResponse!=null&&listResponse.getData()!=null){
                        item.page+=1;
                        List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> data=listResponse.getData().getStars_info();
                        if (data.size()==0){
                            item.moreflag="0";
                            radioAdapter.notifyItemChanged(position);
                            return;
                        }
                        item.bannerData.addAll(CollectionUtils.toMovieItems(data));
                        if (listResponse.getData().getTotal()==item.bannerData.size()){
                            item.moreflag="0";
                        }
                        radioAdapter.notifyItemChanged(position);
                    }
                }
                @Override
                public void onFailed(int code, String msg) {
                    if (radioAdapter != null)
                        radioAdapter.notifyItemChanged(position);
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
                            radioAdapter.notifyItemChanged(position);
                            return;
                        }
                        item.featureData.addAll(data);
                        if (listResponse.getData().getTotal()==item.featureData.size()){
                            item.moreflag="0";
                        }
                        radioAdapter.notifyItemChanged(position);
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    if (radioAdapter != null)
                        radioAdapter.notifyItemChanged(position);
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
                            radioAdapter.notifyItemChanged(position);
                            return;
                        }
                        item.featureData.addAll(data);
                        if (listResponse.getData().getTotal()==item.featureData.size()){
                            item.moreflag="0";
                        }
                        radioAdapter.notifyItemChanged(position);
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    if (radioAdapter != null)
                        radioAdapter.notifyItemChanged(position);
                }
            });
        } else if (TextUtils.equals(item.videoType, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            ApiClient.postIntsTextD(item.page, 4, item.mlist_id, item.filter_no, new ResultCallback() {
                @Override
                public void onSuccess(int code, String msg) {
                    MovieListResponse listResponse = JsonParser.fromJson(msg, MovieListResponse.class);
                    if (listResponse!=null&&listResponse.getData()!=null){
                        item.page+=1;
                        List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> data=listResponse.getData().getMovies_info();
                        if (data.size()==0){
                            item.moreflag="0";
                            radioAdapter.notifyItemChanged(position);
                            return;
                        }
                        item.featureData.addAll(data);
                        if (listResponse.getData().getTotal()==item.featureData.size()){
                            item.moreflag="0";
                        }
                        radioAdapter.notifyItemChanged(position);
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    if (radioAdapter != null)
                        radioAdapter.notifyItemChanged(position);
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
                            radioAdapter.notifyItemChanged(position);
                            return;
                        }
                        item.featureData.addAll(data);
                        if (listResponse.getData().getTotal()==item.featureData.size()){
                            item.moreflag="0";
                        }
                        radioAdapter.notifyItemChanged(position);
                    }
                }
                @Override
                public void onFailed(int code, String msg) {
                    if (radioAdapter != null)
                        radioAdapter.notifyItemChanged(position);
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
                            radioAdapter.notifyItemChanged(position);
                            return;
                        }
                        item.featureData.addAll(data);
                        if (listResponse.getData().getTotal()==item.featureData.size()){
                            item.moreflag="0";
                        }
                        radioAdapter.notifyItemChanged(position);
                    }
                }
                @Override
                public void onFailed(int code, String msg) {
                    if (radioAdapter != null)
                        radioAdapter.notifyItemChanged(position);
                }
            });
        }
    }


    @Subscribe
    public void onEvent(String msg) {
        if (!getParentFragment().getUserVisibleHint() || !getUserVisibleHint()) {
            return;
        }
        if (TextUtils.equals(msg, StringConstants.text92)) {
            if (recyclerView != null) {
                mMovieHomeBean=null;
                recyclerView.scrollToPosition(0);
                smartRefreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {

            if (radioAdapter != null) {
                if (radioAdapter.adView != null)
                    radioAdapter.startADRefresh();
            }
        } else {
            if (radioAdapter != null)
                radioAdapter.destroyAd();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getBus().asObservable().Y2(AndroidSchedulers.c())
                .g1(e -> {
                    if (e != null && HomeFragment.this.getUserVisibleHint()) {
                        if (e instanceof RemoveItemEvent) {
                            RemoveItemEvent removeItemEvent = (RemoveItemEvent) e;
                            if (dataList != null && dataList.size() > removeItemEvent.position) {
                                dataList.remove(removeItemEvent.position);
                                dataList.remove(removeItemEvent.position);
                            }
                        } else if (e instanceof AdClosedEvent) {
                            AdClosedEvent adClosedEvent = (AdClosedEvent) e;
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
                        StoragePaths.videoItems.clear();
                        if (radioAdapter != null) {
                            radioAdapter.notifyDataSetChanged();
                        }
                    } else if (e != null && TextUtils.equals(e.toString(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        if (radioAdapter != null) {
                            radioAdapter.notifyDataSetChanged();
                        }
                    }
                })
                .H4(RxBus.getErrorHandler());

    }

    private void upDateCommentData() {
        if (!UserSession.isLoggedIn()){
            return;
        }
        AppRepository.getInstance().noticeListNew()
                .M4(Schedulers.io())
                .s2(new Func1<List<MessageNewResponse.DataBean>, List<MessageNewResponse.DataBean>>() {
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
                .Y2(AndroidSchedulers.c())
                .H4(new rx.Subscriber<List<MessageNewResponse.DataBean>>() {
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
                        if (radioAdapter!=null){
                            radioAdapter.notifyDataSetChanged();
                        }
                        if (getParentFragment()!=null&&getParentFragment().getUserVisibleHint()&&getUserVisibleHint()){
                            EventReporter.reportTextOnlyC(StoragePaths.videoItems.size()>0?"1":"2");
                        }
                    }
                });
    }

    private void getFunctionName(){
        if (TextUtils.isEmpty((String) Preferences.getValue(ViewUtils.getAppContext(), StringConstants.text123,""))) {
            ApiClient.postNoParamsC(new ResultCallback() {
                @Override
                public void onFailed(int code, String msg) {
                    System.out.println();
                }
                @Override
                public void onSuccess(int code, String msg) {
                    FunctionConfigResponse functionConfigResponse = JsonParser.fromJson(msg, FunctionConfigResponse.class);
                    if (functionConfigResponse.getData()!=null){
                        RingtoneFileUtils.savePathPreference(ViewUtils.getAppContext(),functionConfigResponse.getData().getCf());
                    }
                }
            });
        }
    }

    public static HomeFragment newInstance(boolean forceload,MovieListResponse2 mMovieHomeBean2, String tab) {
        Bundle args = new Bundle();
        args.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), forceload);
        args.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), mMovieHomeBean2);
        args.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), tab);
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
