/*
 * Shows the episodes of one season of a series as a download list, and lets the user switch season
 * from a popup anchored to the season selector. The arguments from newInstance (or the fields it
 * also sets) feed initView. initView borrows the host activity's adapter and calls loadMflxEps,
 * which fills mPageDataList and gives each episode a DownloadItemBean keyed by yid. Tapping an
 * episode runs goDownload, which checks free storage and the account tier before addDLTask queues
 * the task. From onActivityCreated until onDestroy, EventBus Messages carry download status, which
 * the handlers match to rows by yid and redraw on the main thread.
 */
package com.ralderio.veed.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralderio.veed.R;
import com.ralderio.veed.core.billing.account.AccountManager;
import com.ralderio.veed.network.ResultCallback;
import com.ralderio.veed.core.net.ApiRequests;
import com.ralderio.veed.core.user.UserSession;
import com.ralderio.veed.core.common.ThreadUtil;
import com.ralderio.veed.core.json.JsonParser;
import com.ralderio.veed.base.BaseFragment;
import com.ralderio.veed.data.bean.MovieDetailResponse;
import com.ralderio.veed.data.bean.EpisodeListResponse;
import com.ralderio.veed.data.bean.ShareDetailResponse;
import com.ralderio.veed.data.bean.MovieDetailBean;
import com.ralderio.veed.data.event.EpisodesLoadedEvent;
import com.ralderio.veed.data.event.SeasonSelectedEvent;
import com.ralderio.veed.downservice.movieservice.DownloadManager2;
import com.ralderio.veed.downservice.movieservice.DownloadStatusEvent;
import com.ralderio.veed.mvc.model.DownloadItemBean;
import com.ralderio.veed.ui.activity.SeasonHostActivity;
import com.ralderio.veed.ui.activity.MtDetailActivity;
import com.ralderio.veed.ui.adapter.EpisodeDownloadAdapter;
import com.ralderio.veed.ui.adapter.SeasonAdapter;
import com.ralderio.veed.ui.dialogs.StorageDialog;
import com.ralderio.veed.ui.popwindow.AnchoredPopup;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.AppContext;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.RxBus;
import com.ralderio.veed.util.ScreenUtil;

import java.text.DecimalFormat;
import java.util.List;

public class SeasonDownloadFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The views below are assigned by SeasonDownloadFragment_ViewBinding from the inflated layout
     * and set back to null by its unbind.
     */
    @BindView(R.id.dKOd)
    public LinearLayout ly_season_select;
    @BindView(R.id.dADJ)
    public TextView tv_Season_now;
    @BindView(R.id.diNd)
    RecyclerView recyclerView;
    @BindView(R.id.dIqX)
    TextView toolbar_title;
    @BindView(R.id.deGU)
    ImageView iv_back;
    @BindView(R.id.dkbH)
    View ly_all;
    @BindView(R.id.dIjs)
    TextView tv_download_all;
    @BindView(R.id.dGQQ)
    TextView tv_manage_task;
    @BindView(R.id.dnDa)
    LinearLayout control_progress_bar;
    @BindView(R.id.dEub)
    Button btn_retry;
    /**
     * Detail of the whole title. Its data.ssn_list fills the season popup and drives the
     * last-season test in loadMflxEps, and its data.title and data.cover go to reporting and to
     * new download tasks.
     */
    public MovieDetailBean ttDetailBean;
    /**
     * Bundle keys that newInstance writes and onActivityCreated reads back. Their text comes from
     * StringDecoder.
     */
    public static String TTDETAILBEAN = StringDecoder.decode(new byte[]{},new byte[]{});
    public static String TTSHAREBEAN = StringDecoder.decode(new byte[]{},new byte[]{});
    private ShareDetailResponse ttShareBean;
    /**
     * Episodes of the season now shown. A new load empties the list when it starts, and a
     * successful load replaces it. The status handlers scan it for the row whose itemBean.yid
     * matches an event.
     */
    private List<EpisodeListResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3> mPageDataList;
    /**
     * Season now shown. It comes from the arguments and is replaced when the popup picks another
     * season; its id goes into each new download task.
     */
    private MovieDetailBean.MovieTVSeriesMyflixerDetailBean4 season_data;
    public static String SEASON_Data = StringDecoder.decode(new byte[]{},new byte[]{});
    private String season_title;
    public static String SEASON_TITLE = StringDecoder.decode(new byte[]{},new byte[]{});
    private String movid;
    public static String MOVID = StringDecoder.decode(new byte[]{},new byte[]{});
    /**
     * Owned by the host SeasonHostActivity, not created here. initView returns early when the
     * activity has none.
     */
    private EpisodeDownloadAdapter madapter;
    /**
     * Last episode that passed goDownload's storage check.
     */
    public EpisodeListResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 currentDownBean;
    /**
     * Title of the season last requested by loadMflxEps, sent with each report.
     */
    private String seasonname;
    public static String SOURCE = StringDecoder.decode(new byte[]{},new byte[]{});
    /**
     * Passed on to reporting and to the host's login dialog.
     */
    private int mSource;


    @Override
    protected int getLayoutId() {
        return R.layout.l21upload_original;
    }

    /**
     * Loading starts from onActivityCreated through initView instead.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws when the same subscriber registers twice, so the check guards a repeated
        // call.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        // the arguments share one hidden key: newInstance keeps them in the fields too, and a value read here of another type leaves its field
        Object arg = getArguments().get(TTDETAILBEAN);
        if (arg instanceof MovieDetailBean) ttDetailBean = (MovieDetailBean) arg;
        arg = getArguments().get(SEASON_Data);
        if (arg instanceof MovieDetailBean.MovieTVSeriesMyflixerDetailBean4) season_data = (MovieDetailBean.MovieTVSeriesMyflixerDetailBean4) arg;
        if (getArguments().get(SEASON_TITLE) instanceof String) season_title = getArguments().getString(SEASON_TITLE);
        if (getArguments().get(MOVID) instanceof String) movid = getArguments().getString(MOVID);
        if (getArguments().get(SOURCE) instanceof Integer) mSource = getArguments().getInt(SOURCE, 0);
        // initView uses getActivity() and resources, so it runs only while the fragment is
        // attached.
        if (isAdded()) {
            initView();
        }

    }

    private void initView() {
        try {
            // The adapter lives in the host, so the cast requires a SeasonHostActivity, and a host
            // without an adapter ends setup here.
            madapter = ((SeasonHostActivity) getActivity()).mAdapter;
            if (madapter == null) return;
            toolbar_title.setText(ttDetailBean.data.title);
            if (ttDetailBean != null)
                ly_season_select.setVisibility(View.VISIBLE);
            ly_all.setVisibility(View.GONE);
            ly_season_select.setOnClickListener(this);
            tv_Season_now.setText(season_title);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // A tap on an episode runs the download checks, reports the tap with the row position
            // and the list size, then redraws every row.
            madapter.setOnMoreClick(new EpisodeDownloadAdapter.OnMoreClickListener() {
                @Override
                public void onMoreClick(EpisodeListResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 bean, int position) {
                    goDownload(bean);
                    EventReporter.reportElevenFieldsB(
                            movid, ttDetailBean.data.title,
                            mSource,
                            50, bean.id + "",
                            bean.title, 3, 2,
                            seasonname, position, mPageDataList.size()
                    );

                    madapter.notifyDataSetChanged();
                }
            });
            recyclerView.setAdapter(madapter);

            loadMflxEps(season_data.id + "", season_title);

        } catch (Exception e) {
        }

    }

    /**
     * 根据季 id 获取分集数据
     */
    private void loadMflxEps(String seasonId, String season_title) {
        // The label and seasonname change before the request returns, so a failed load still shows
        // the season just chosen.
        seasonname = season_title;
        tv_Season_now.setText(season_title);

        // The spinner shows and retry hides while loading. onSuccess hides the spinner; onFailed
        // hides it and shows retry.
        control_progress_bar.setVisibility(View.VISIBLE);
        btn_retry.setVisibility(View.GONE);
        // Emptying the old list first means status events that arrive mid-load find no rows. They
        // do not update rows of the previous season.
        if (mPageDataList != null) mPageDataList.clear();


        ApiRequests.loadEpisodes(seasonId, new ResultCallback() {
            @Override
            public void onSuccess(int code, String data) {
                control_progress_bar.setVisibility(View.GONE);
                //1.转换数据
                EpisodeListResponse absEntiy = JsonParser.fromJson(data, EpisodeListResponse.class);
                // The parsed eps_list becomes a new list object, replacing the one cleared above.
                mPageDataList = absEntiy.data.eps_list;
                // Other listeners get the full response with the season id and title. The true
                // flag marks success and pairs with the false sent from onFailed.
                RxBus.getDefault().post(new EpisodesLoadedEvent(absEntiy, seasonId, season_title, true));
                // Each episode gets a fresh DownloadItemBean whose yid joins the episode id, "@@",
                // movid and two decoded parts. The status handlers update a row only when
                // event.movieId equals this string. For example, episode 7 under movid "m1" gives
                // a yid that starts with "7@@m1".
                for (int i = 0; i < mPageDataList.size(); i++
                ) {
                    EpisodeListResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 mflxBean = mPageDataList.get(i);
                    DownloadItemBean item = new DownloadItemBean();
                    item.yid = mflxBean.id + "@@" +movid+StringDecoder.decode(new byte[]{},new byte[]{})+StringDecoder.decode(new byte[]{},new byte[]{});
                    mflxBean.itemBean = item;
                }

                // The value is 1 unless the season shown is the last entry of ssn_list, which
                // gives 0. For example, with season ids 10, 11 and 12, showing 12 gives 0, and
                // showing 10 or 11 gives 1.
                int selectPostion = 1;
                List<MovieDetailBean.MovieTVSeriesMyflixerDetailBean4> season_list = ttDetailBean.data.ssn_list;
                if (season_list.get(season_list.size() - 1).id == season_data.id) {
                    selectPostion = 0;
                }
                madapter.setDatas(mPageDataList, season_data, selectPostion);
                madapter.notifyDataSetChanged();
                System.out.println();

            }

            @Override
            public void onFailed(int code, String message) {
                // The null response with false tells listeners this season failed to load.
                RxBus.getDefault().post(new EpisodesLoadedEvent(null, seasonId, season_title, false));
                control_progress_bar.setVisibility(View.GONE);
                btn_retry.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Values go into the Bundle, so they survive recreation of the fragment, and straight into the
     * fields as well. onActivityCreated then reads them back only where the stored type matches.
     */
    public static SeasonDownloadFragment newInstance(String movid, MovieDetailBean bean, MovieDetailBean.MovieTVSeriesMyflixerDetailBean4 season, String title, int source) {
        Bundle args = new Bundle();
        SeasonDownloadFragment fragment = new SeasonDownloadFragment();
        args.putSerializable(TTDETAILBEAN, bean);
        args.putSerializable(SEASON_Data, season);
        args.putString(SEASON_TITLE, title);
        args.putString(MOVID, movid);
        args.putInt(SOURCE, source);
        fragment.ttDetailBean = bean;
        fragment.season_data = season;
        fragment.season_title = title;
        fragment.movid = movid;
        fragment.mSource = source;

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the season selector row has this fragment as its click listener, set in
            // initView.
            case R.id.dKOd:
                showPop(0, ly_season_select);

                break;
        }
    }


    /**
     * 上报点
     */
    private void sendPoint(int key) {
        try {
            // Reports the given key with no episode, position 0 and the current list size. Any
            // exception here, such as one from a missing detail or list, is ignored.
            EventReporter.reportElevenFieldsB(
                    movid, ttDetailBean.data.title, mSource, key, "", "", 3, 2,
                    seasonname, 0, mPageDataList.size()
            );
        } catch (Exception e) {
        }
    }

    /**
     * Fills a popup list with every season in ttDetailBean. Picking one replaces season_data,
     * announces it on RxBus, loads its episodes and closes the popup.
     */
    private void showPop(int gravity, View anchor) {

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.b6attributed_enabled, null);
        AnchoredPopup anchoredPopup = new AnchoredPopup(gravity, contentView, anchor);
        PopupWindow pop = anchoredPopup.getPopupWindow();

        ListView popListView = contentView.findViewById(R.id.djVu);
        SeasonAdapter adapter = new SeasonAdapter(getContext());
        popListView.setAdapter(adapter);
        adapter.setSeasons(ttDetailBean.data.ssn_list);
        popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private MovieDetailBean.MovieTVSeriesMyflixerDetailBean4 season_data;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // SeasonDownloadFragment.this is required because the listener declares its own
                // season_data, which would otherwise shadow the fragment's field.
                SeasonDownloadFragment.this.season_data = ttDetailBean.data.ssn_list.get(position);
                RxBus.getDefault().post(new SeasonSelectedEvent(SeasonDownloadFragment.this.season_data));
                loadMflxEps(SeasonDownloadFragment.this.season_data.id + "", SeasonDownloadFragment.this.season_data.title);

                pop.dismiss();
            }
        });
        AppContext.setListViewHeight(popListView);
    }

    /**
     * With no threadMode, EventBus delivers on the poster's thread, which is why every handler
     * hops to the main thread. Message what 16 updates one row's progress, 18 sets status and
     * redraws the whole list, and 5, 6, 7 and 17 set status on one row. Nothing happens when the
     * activity is not on top, when the message is null, or when arg1 is not 1002.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onEvent(Message msg) {
        if (!AppContext.isActivityOnTop(getActivity())) {
            return;
        }
        if (msg == null) return;
      if (msg.arg1 != 1002) {
          return;
      }
      int what = msg.what;
      DownloadStatusEvent data;
      switch (what) {
          case 16:
              // obj is cast with no type check, so a Message with a matching arg1 and what must
              // carry a DownloadStatusEvent, or the cast throws.
              data = (DownloadStatusEvent) msg.obj;
              if (data != null) {
                  upDateProgress(data);
              }
              break;
          case 18:
              data = (DownloadStatusEvent) msg.obj;
              if (data != null) {
                  upDataUi2(data);
              }
              break;
          case 5:
              data = (DownloadStatusEvent) msg.obj;
              if (data != null) {
                  upDataUi(data);
              }
              break;
          case 6:
              data = (DownloadStatusEvent) msg.obj;
              if (data != null) {
                  upDataUi(data);
              }
              break;
          case 17:
              data = (DownloadStatusEvent) msg.obj;
              if (data != null) {
                  upDataUi(data);
              }
              break;
          case 7:
              data = (DownloadStatusEvent) msg.obj;
              if (data != null) {
                  upDataUi(data);
              }
              break;
          default:
              break;
      }

    }

    /**
     * Finds the first row whose yid equals event.movieId, skipping matches in status 300 and
     * searching on. It stores the total size and progress, sets status 2, then redraws only that
     * row. The payload lets RecyclerView pass a partial-bind hint to the adapter.
     */
    private void upDateProgress(final DownloadStatusEvent event) {
        ThreadUtil.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (event == null) return;
                if (mPageDataList == null || mPageDataList.size() <= 0) {
                    return;
                }
                for (int i = 0; i < mPageDataList.size(); i++) {
                    EpisodeListResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 mflx = mPageDataList.get(i);
                    DownloadItemBean item = mflx.itemBean;

                    if (!TextUtils.equals(item.yid, event.movieId)) {
                        continue;
                    }
                    if (item.getDownStatus() == 300) {
                        continue;
                    }
                    item.setDownType(3);
                    item.setTotalSize(event.totalSize);
                    item.setProgress(event.progress);
                    item.setDownStatus(2);
                    madapter.notifyItemChanged(i, StringDecoder.decode(new byte[]{},new byte[]{}));
                    return;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Share detail whose hd or sd size drives goDownload's storage check. While it is unset, the
     * check is skipped.
     */
    public void setShareBean(ShareDetailResponse shareDetailResponse){
        this.ttShareBean = shareDetailResponse;
    }

    @Override
    protected void setViewText() {
        tv_download_all.setText(StringDecoder.getStringTable().getString(146));
        tv_manage_task.setText(StringDecoder.getStringTable().getString(530)+" "+StringDecoder.getStringTable().getString(670));
    }

    //验证点击下载的逻辑
    private void goDownload(EpisodeListResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3  episode) {

        // The size comes from hd when hd has both a link and a size, otherwise from sd under the
        // same test. If neither qualifies, or there is no share bean, it stays empty and the
        // storage check is skipped.
        String mflxTotalSize = "";


        if(ttShareBean!=null) {
            ShareDetailResponse.MovieTVSeriesMyflixerDetailShareBean2 data = ttShareBean.data;
            if(data!=null) {
                MovieDetailResponse.MovieDetailBean3 hd = data.hd;
                MovieDetailResponse.MovieDetailBean3 sd = data.sd;
                if(hd!=null&&!TextUtils.isEmpty(hd.link)
                        &&!TextUtils.isEmpty(hd.size)) {
                      mflxTotalSize = hd.size;
                } else if (sd!=null&&!TextUtils.isEmpty(sd.link)
                        &&!TextUtils.isEmpty(sd.size)) {
                              mflxTotalSize = sd.size;
                }
            }

        }


        if (!TextUtils.isEmpty(mflxTotalSize)) {
            // The size must parse as a number, or parseDouble throws. It is divided by 1024 before
            // being compared with the available space. For example, size "2048" gives 2.0; with 1
            // available, the shortfall text is "1.00" and the dialog shows.
            double mflxSize = Double.parseDouble(mflxTotalSize) / 1024;
            long space = ScreenUtil.getAvailableSpace();
            DecimalFormat df = new DecimalFormat("##0.00");
            String messageLack = df.format(mflxSize - space);
            // When space is short, the storage dialog shows the shortfall, with 2 passed in
            // landscape and 1 otherwise. The lack is then reported and nothing is queued.
            if (space < mflxSize) {
                new StorageDialog(getActivity(), new StorageDialog.DialogCallback() {
                    @Override
                    public void onConfirm() {
                    }
                }, getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1,  messageLack).show();
                EventReporter.reportElevenFields(
                        movid, ttDetailBean.data.title,
                        StringDecoder.decode(new byte[]{},new byte[]{}), "1",
                        StringDecoder.decode(new byte[]{},new byte[]{}), 5, 12,
                        episode.id + "", episode.title, season_data.id+"", season_data.title
                );
                return;
            }
        }
        if (getActivity() == null)return;
        currentDownBean = episode;
        // Premium accounts queue with no limit. The other tiers allow a download only while
        // downloadCount is below 3. For example, a count of 2 queues, while 3 goes to
        // MtDetailActivity with 10, or to the lock rule in the last branch.
        int downloadCount = AccountManager.getInstance().getDownloadCount();
        if(AccountManager.getInstance().isPremium()) {
            addDLTask(episode);
        } else if(AccountManager.getInstance().isTrial()) {
            // A trial account must also be logged in; otherwise the host shows its login dialog
            // and nothing is queued.
            if(UserSession.isLoggedIn()) {
                if (downloadCount < 3) {
                    addDLTask(episode);
                } else {
                    MtDetailActivity.startActivity(getActivity(), 10);
                }
            } else {
                ((SeasonHostActivity) getActivity()).showLoginDialog("7",mSource);
            }
        } else if(AccountManager.getInstance().isMember()
                || AccountManager.getInstance().isExpired()
                || AccountManager.getInstance().isLimited()) {
            if (downloadCount < 3) {
                addDLTask(episode);
            } else {
                MtDetailActivity.startActivity(getActivity(), 10);
            }
        } else {
            // Any other account, past 3 downloads, still queues when the host's unLockDown is set,
            // and otherwise gets the lock dialog.
            if (downloadCount < 3) {
                addDLTask(episode);
            } else {
                if (((SeasonHostActivity) getActivity()).unLockDown) {
                    addDLTask(episode);
                } else {
                    ((SeasonHostActivity) getActivity()).showLockDialog("2");
                }
            }
        }

    }


    public void addDLTask( EpisodeListResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 episode) {

        // Ids are passed as text, along with the cover, title, season and episode names. added
        // reports whether DownloadManager2 took the task.
        boolean added = DownloadManager2.getInstance().addTask(
                getContext(),
                movid, season_data.id+"", episode.id+"",
                ttDetailBean.data.cover,
                ttDetailBean.data.title,
                season_data.title, episode.title);
        // The toast needs the host's showDownloadToast, so it shows only under a
        // SeasonHostActivity.
        if (getActivity() != null && getActivity() instanceof SeasonHostActivity) {
            ((SeasonHostActivity)getActivity()).showDownloadToast(added);
        }

    }

    /**
     * Handles what 18. It copies event.status into the first matching row with no check of the
     * row's current status, then redraws every row.
     */
    private void upDataUi2(final DownloadStatusEvent event) {
        ThreadUtil.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (event == null) return;
                if (mPageDataList == null || mPageDataList.size() <= 0) {
                    return;
                }
                for (int i = 0; i < mPageDataList.size(); i++) {
                    EpisodeListResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 mflx = mPageDataList.get(i);
                    DownloadItemBean item = mflx.itemBean;
                    if (!TextUtils.equals(item.yid, event.movieId)) {
                        continue;
                    }
                    item.setDownType(3);
                    item.setDownStatus(event.status);
                    madapter.notifyDataSetChanged();
                    return;
                }
            }
        });
    }

    /**
     * Copies event.status into the first row whose yid matches and redraws only that row with the
     * payload. Unlike upDateProgress, it does not pass over rows in status 300.
     */
    private void upDataUi(final DownloadStatusEvent event) {
        ThreadUtil.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (event == null) return;
                if (mPageDataList == null || mPageDataList.size() <= 0) {
                    return;
                }
                for (int i = 0; i < mPageDataList.size(); i++) {
                    EpisodeListResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 mflx = mPageDataList.get(i);
                    DownloadItemBean item = mflx.itemBean;
                    if (!TextUtils.equals(item.yid, event.movieId)) {
                        continue;
                    }
                    item.setDownType(3);
                    item.setDownStatus(event.status);
                    madapter.notifyItemChanged(i, StringDecoder.decode(new byte[]{},new byte[]{}));
                    return;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated, so events stop reaching this fragment
        // once it is destroyed.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

}
