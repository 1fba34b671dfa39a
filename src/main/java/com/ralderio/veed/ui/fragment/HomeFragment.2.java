package com.ralderio.veed.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.Purchase;
import com.google.android.material.tabs.TabLayout;
import com.ralderio.veed.R;
import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.core.net.ResultCallback;
import com.ralderio.veed.core.user.UserSession;
import com.ralderio.veed.core.json.JsonParser;
import com.ralderio.veed.base.App;
import com.ralderio.veed.base.BaseFragment;
import com.ralderio.veed.data.bean.HistoryRequestBean;
import com.ralderio.veed.data.bean.MovieFavoriteBean;
import com.ralderio.veed.data.bean.CollectedMovie;
import com.ralderio.veed.data.bean.MovieOrTVScreenResponse;
import com.ralderio.veed.data.bean.ChannelBean;
import com.ralderio.veed.data.bean.PlayRecordBean;
import com.ralderio.veed.data.bean.ProductBean;
import com.ralderio.veed.data.bean.MovieListResponse2;
import com.ralderio.veed.data.event.PageVisibleEvent;
import com.ralderio.veed.downservice.movieservice.DownloadManager2;
import com.ralderio.veed.downservice.movieservice.MovieDownloadManager;
import com.ralderio.veed.ui.activity.MainActivity;
import com.ralderio.veed.ui.activity.MovieListActivity2;
import com.ralderio.veed.ui.adapter.TabPagerAdapter;
import com.ralderio.veed.ui.dialogs.SubscribeDialog;
import com.ralderio.veed.ui.dialogs.PushGalleryDialog;
import com.ralderio.veed.ui.dialogs.GuideDialog;
import com.ralderio.veed.ui.dialogs.ResubscribeDialog;
import com.ralderio.veed.ui.dialogs.FlexPickerDialog;
import com.ralderio.veed.ui.widget.IconImageView;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.StoragePaths;
import com.ralderio.veed.util.PrefKeys;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.RxBus;
import com.ralderio.veed.util.DeviceInfo2;
import com.ralderio.veed.util.Preferences;
import com.ralderio.veed.util.PreferenceUtils;
import com.ralderio.veed.util.DateUtils;
import com.ralderio.veed.util.ActivityLauncher;
import com.ralderio.veed.util.ImageLoader;
import com.ralderio.veed.util.AppContext;
import com.ralderio.veed.util.CollectionUtils;
import com.ralderio.veed.account.SubscriptionManager;
import com.ralderio.veed.account.PurchaseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 *   首页
 */
public class HomeFragment extends BaseFragment {

    private static final String ALLMOVIEPAGE = "1";//全部电影
    private static final String FEATUREFRAGMENTPAGE = "3";//专题
    private static final String COLLECTIONSPAGE = "5";//合集
    private static final String STARTPAGE = "6";//明星
    private static final String TRAILERPAGE = "7";//预告片
    private static final String COMMONPAGE = "8";
    private static final String COMMONPAGE_F = "9";
    private static final String COMMONPAGE_C = "10";
    private static final String COMMONPAGE_TV = "11";//电视专题


    ArrayList<Fragment> frags = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private int flag = 3;
    private FlexPickerDialog tabSelectDialog;
    private boolean load = false;

    public int mCurrentColor;

    @BindView(R.id.djdo)
    ViewPager mViewPager;
    @BindView(R.id.dfAq)
    TabLayout mTabLayout;
    @BindView(R.id.dkNv)
    FrameLayout fl_loading;
    @BindView(R.id.deBE)
    LinearLayout ly_progress;
    @BindView(R.id.dFJv)
    IconImageView iv_show_all_tab;
    @BindView(R.id.dCUO)
    FrameLayout ll_tab;
    @BindView(R.id.dEub)
    Button btn_retry;

    MovieListResponse2 pageData;    //电影列表数据
    MovieOrTVScreenResponse screenData;
    private List<ChannelBean.DataBean.FlexBean> flexBeanList;

    private boolean forceLoad;
    private boolean viewCreated = false;

    private String isHaveLikeList="2";
    private String update_trailer="2";
    private String update_cam="2";
    private String update_show="2";

    private void ShowPlayGuide2(List<ChannelBean.PUshBean> moviePayBeans){
        if (moviePayBeans!=null&&moviePayBeans.size()>0){
            PushGalleryDialog pushGalleryDialog=new PushGalleryDialog(getActivity(),moviePayBeans);
            pushGalleryDialog.show();
            Preferences.putLong(AppContext.getContext(), PrefKeys.PUSH_DIALOG_TIME,System.currentTimeMillis());
        }
    }

    private void dealPageSelect(int position){
        for (int i = 0; i < flexBeanList.size(); i++) {
            flexBeanList.get(i).setSelect(false);

        }
        flexBeanList.get(position).setSelect(true);

    }

    private void dealWithPageData(String jsondate,String pageType) {
        JSONObject jb = JSON.parseObject(jsondate);
        String deStr= StringDecoder.decode(new byte[]{}, new byte[]{});
        String data = jb.getJSONObject(deStr).getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.equals(pageType,FEATUREFRAGMENTPAGE)||TextUtils.equals(pageType,COLLECTIONSPAGE)){
            pageData= JsonParser.parse(data,MovieListResponse2.class);
            //收集数据   kws
            if (pageData!=null&&pageData.getKws()!=null){
                StoragePaths.keywordList.addAll(pageData.getKws());
                StoragePaths.recentKeywords.addAll(0, pageData.getKws());
                RxBus.getInstance().post(new PageVisibleEvent());
            }
            if (pageData!=null){
                List<MovieListResponse2.DataBeanX> dbs= pageData.getData();
                if (dbs!=null){
                    for (MovieListResponse2.DataBeanX db:dbs){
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


    private void initTabView(List<ChannelBean.DataBean.FlexBean> data){
        if (frags!=null&&frags.size()>0){
           return;
        }
        if (data!=null&&data.size()>0){
            flexBeanList=data;
            flexBeanList.get(0).setSelect(true);
            StoragePaths.currentTabTitle=flexBeanList.get(0).getTitle();
            for (int i = 0; i < data.size(); i++) {
                titles.add(data.get(i).getTitle());
                switch (data.get(i).getDp_type()){
                    case ALLMOVIEPAGE:
                        frags.add(MovieFilterFragment.newInstance(100,i==0,data.get(i).getTitle()));
                        break;
                    case FEATUREFRAGMENTPAGE:
                        frags.add(FeatureFragment.newInstance(i==0,pageData,data.get(i).getTitle()));
                        break;
                    case COLLECTIONSPAGE:
                        frags.add(ChannelFragment.newInstance(i==0,data.get(i).getTitle()));
                        break;
                    case STARTPAGE:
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
                        frags.add(SimpleMovieListFragment.newInstance(data.get(i).getApi(),i==0,data.get(i).getTitle(),data.get(i).getParams()));
                        break;

                }
            }
            TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), frags, titles);
            for (int i = 0; i < titles.size(); i++) {
                mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(i)));
            }
            mTabLayout.setupWithViewPager(mViewPager);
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
                    pointShowSh();

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });



        }
    }



    private void initView(){
        mCurrentColor=getResources().getColor(R.color.aFa);
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_retry.setVisibility(View.GONE);
                ly_progress.setVisibility(View.VISIBLE);
                loadData();
            }
        });
        iv_show_all_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    private void loadData(){
        Observable.create(new Observable.OnSubscribe<HistoryRequestBean>() {
            @Override
            public void call(Subscriber<? super HistoryRequestBean> subscr) {

                HistoryRequestBean historyBean=new HistoryRequestBean();
                HashMap<String, String> hashMap = new HashMap<>();

                ArrayList<CollectedMovie> localItems =  MovieDownloadManager.getInstance().getCollectedMovies();

                if (localItems != null) {
                        for (CollectedMovie cm : localItems) {
                            if (hashMap.size() > 100) {
                                break;
                            }
                            hashMap.put(DownloadManager2.getInstance().getMovieKey(cm.movieId), (cm.savedate.getTime() / 1000L - 0) + "");
                        }
                 }

                ArrayList<MovieFavoriteBean> downloadItems= MovieDownloadManager.getInstance().getFavoriteMovies();

                if (downloadItems != null) {
                        for (MovieFavoriteBean dm:downloadItems){
                            if (hashMap.size() > 100){
                                break;
                            }
                            if(dm.videofrom == 2 || TextUtils.equals(dm.path, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                hashMap.put(DownloadManager2.getInstance().getMovieKey(dm.movieId), (dm.savedate.getTime() / 1000L - 0) + "");
                            }

                        }
                 }

                ArrayList<PlayRecordBean> videoBeanArrayList1 = MovieDownloadManager.getInstance().getPlayRecords();

                ArrayList<PlayRecordBean> videoBeanArrayList2 = CollectionUtils.toPlayRecords(
                        DownloadManager2.getInstance().getRecords());

                ArrayList<PlayRecordBean> videoBeanArrayList3=new ArrayList<>();
                if (videoBeanArrayList1!=null){
                    videoBeanArrayList3.addAll(videoBeanArrayList1);
                }
                if (videoBeanArrayList2!=null){
                    videoBeanArrayList3.addAll(videoBeanArrayList2);
                }


                if (videoBeanArrayList3 != null && videoBeanArrayList3.size() > 0) {
                    CollectionUtils.sort(videoBeanArrayList3);
                    for (PlayRecordBean vb : videoBeanArrayList3) {
                        if ((vb.playProgress > (60 * 1000))&&vb.videofrom != 3 &&TextUtils.isEmpty(historyBean.getyMid())){
                            historyBean.setyMid(vb.movieId);
                        }
                        if (hashMap.size() <= 100) {
                            if (vb.videofrom == 3) {
                                hashMap.put(vb.movieId, (vb.savedate.getTime() / 1000L - 0) + "");
                            } else {
                                if ((vb.playProgress > (60 * 1000)) &&
                                        ((System.currentTimeMillis() - vb.savedate.getTime()) < 14 * 24 * 3600 * 1000L)) {
                                    hashMap.put(vb.movieId, (vb.savedate.getTime() / 1000L - 0) + "");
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
                load = true;
                forceLoad = false;
                fl_loading.setVisibility(View.VISIBLE);
                ly_progress.setVisibility(View.VISIBLE);
                long start = System.currentTimeMillis();
                long currentTime=System.currentTimeMillis() / 1000L;
                String t=DateUtils.formatTime(DeviceInfo2.getInstallTime() * 1000L);
                String map=JsonParser.toJson(historyBean.getHashMap());
                ApiClient.postWithLong(historyBean.getyMid(),map,currentTime,t, new ResultCallback() {
                    @Override
                    public void onFailed(int code, String msg) {
                        long spend = System.currentTimeMillis() - start;
                        if (code == -2) {
                            EventReporter.reportHomeLoadFailed("2", "",StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    spend + "");
                        } else {
                            EventReporter.reportHomeLoadFailed("4", msg,StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    spend + "");
                        }
                        fl_loading.setVisibility(View.VISIBLE);
                        ly_progress.setVisibility(View.GONE);
                        btn_retry.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(int code, String data) {
                        long spend = System.currentTimeMillis() - start;
                        final ChannelBean entity=JsonParser.parse(data, ChannelBean.class);

                        if (entity != null && entity.getData()!=null) {

                           fl_loading.setVisibility(View.GONE);
                            dealWithPageData(data,entity.getData().getFlag());
                            initTabView(entity.getData().getFlex()
                            );
                            if (entity.getData().push!=null&&entity.getData().push.size()>0){
                                ShowPlayGuide2(entity.getData().push);
                                EventReporter.reportHomeLoaded(1,"3", "", StringDecoder.decode(new byte[]{}, new byte[]{}),
                                        isHaveLikeList,update_trailer,update_cam,update_show);
                            }else {
                                EventReporter.reportHomeLoaded(2,"3", "", StringDecoder.decode(new byte[]{}, new byte[]{}),
                                        isHaveLikeList,update_trailer,update_cam,update_show);
                                showPlayGuide(entity.getData().getType(), entity.getData().getGuide_img(), entity.getData().getId(), entity.getData().getS_id(), entity.getData().getE_id(), spend);
                            }


                        } else {
                            EventReporter.reportHomeLoadFailed("3", "", StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    spend + "");
                        }
                    }
                });


            }
        });
    }


    public static HomeFragment newInstance(boolean d) {

        Bundle args = new Bundle();
        args.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), d);

        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return  R.layout.q9platform_color;
    }

    @Override
    protected void setViewText() {
        iv_show_all_tab.setMyImageDrawable(50);

    }

    private void pointShowSh() {
        EventReporter.reportPageShow(1,StringDecoder.decode(new byte[]{}, new byte[]{}),flag);
    }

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
            if (!TextUtils.equals(id + sId + eId, PreferenceUtils.getString(getContext(), PrefKeys.LAST_GUIDE_ID, "0"))) {
                com.ralderio.veed.util.ImageLoader.load(getActivity(), imgUrl, new com.ralderio.veed.util.ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        PreferenceUtils.putString(getContext(), PrefKeys.LAST_GUIDE_ID, id + sId + eId);
                        GuideDialog guideDialog = new GuideDialog(getActivity(), bitmap);
                        guideDialog.setOnGuideClickListener(() -> {
                            EventReporter.reportClick(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    "6", id, "",
                                    "10", "", "",
                                    "", "", "", "", "",
                                    "1");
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



    public int getTabFragmentPage() {
        if (mViewPager != null) {
            return mViewPager.getCurrentItem();
        }
        return 0;
    }

    public String getTabFragmentPageName(){
        try {
            if(mViewPager != null && flexBeanList != null && flexBeanList.size() > 0){
                return flexBeanList.get(mViewPager.getCurrentItem()).getTitle();
            }
        }catch (Exception e){

        }
        return "";
    }

    @Override
    protected void lazyLoad() {
        //只有真正显示出来才加载
        if(viewCreated && !load){
            initView();
            loadData();
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
        forceLoad = getArguments().getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (forceLoad) {
            initView();
            loadData();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            pointShowSh();
            RxBus.getInstance().post(new PageVisibleEvent());
        }
    }

    /**
     * 显示首页续订弹框
     */
    public void showGuideReSubDialog() {
        SubscriptionManager.getInstance().queryPurchases(new PurchaseCallback() {
            @Override
            public void onPurchase(Object result) {
                if (result != null) {
                    List<Purchase> purchases = (List) result;
                    if (purchases.size() > 0) {
                        Purchase purchase = purchases.get(0);
                        if (purchase != null && !purchase.n()) {
                            String SKU = (String) purchase.l().get(0);
                            SKU = SKU.toLowerCase();
                            long time = purchase.h();
                            if (((UserSession.isLoggedIn() && UserSession.getUser().vip) || !UserSession.isLoggedIn())) {
                                if (SKU.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    if (SKU.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                        if (System.currentTimeMillis() > time + 5 * 24 * 60 * 60 * 1000L) {
                                            long reSubDate = PreferenceUtils.getLong(App.getInstance(), PrefKeys.RESUB_DIALOG_TIME, 0L);
                                            if (System.currentTimeMillis() - reSubDate > 1 * 24 * 60 * 60 * 1000) {
                                                new SubscribeDialog(getActivity(), AppContext.getString(R.string.family_adfree_week_id)).show();
                                            }
                                        }
                                    } else if (SKU.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                        if (System.currentTimeMillis() > time + 21 * 24 * 60 * 60 * 1000L) {
                                            long reSubDate = PreferenceUtils.getLong(App.getInstance(), PrefKeys.RESUB_DIALOG_TIME, 0L);
                                            if (System.currentTimeMillis() - reSubDate > 2 * 24 * 60 * 60 * 1000L) {
                                                new SubscribeDialog(getActivity(), AppContext.getString(R.string.family_adfree_month_id)).show();
                                            }
                                        }
                                    } else if (SKU.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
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
                                            SubscriptionManager.getInstance().queryProducts(new SubscriptionManager.ProductListCallback() {
                                                boolean showSub = false;

                                                @Override
                                                public void onProducts(List<ProductBean> list) {
                                                    for (ProductBean skuDetails : list) {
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
                                            SubscriptionManager.getInstance().queryProducts(new SubscriptionManager.ProductListCallback() {
                                                boolean showSub = false;

                                                @Override
                                                public void onProducts(List<ProductBean> list) {
                                                    for (ProductBean skuDetails : list) {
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
                                            SubscriptionManager.getInstance().queryProducts(new SubscriptionManager.ProductListCallback() {
                                                boolean showSub = false;

                                                @Override
                                                public void onProducts(List<ProductBean> list) {
                                                    for (ProductBean skuDetails : list) {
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
