/*
 * Shows a vertical feed of videos in a RecyclerView, one page per screen, and plays the current
 * page with a single ExoPlayer-backed VideoPlayer. onViewCreated reads the arguments, sets up the
 * list and fetches the first batch. The page listener then preloads neighbouring videos through
 * the proxy cache, reports watch time, starts playback and, when ads are enabled, rewrites the
 * list so every fourth item is an ad placeholder. startPlay requests more items when fewer than
 * four follow the current page, and those batches are appended through setData2. The player is
 * rebuilt for every page and released on ad pages and on destroy.
 */
package com.ralderio.veed.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.playersdk.common.PlayerType;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.jeffmony.videocache.VideoProxyCacheManager;
import com.ralderio.veed.R;
import com.ralderio.veed.core.billing.account.AccountManager;
import com.ralderio.veed.core.manager.ad.AdConfigManager;
import com.ralderio.veed.core.json.JsonParser;
import com.ralderio.veed.core.common.ThreadUtil;
import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.network.ResultCallback;
import com.ralderio.veed.base.BaseFragment;
import com.ralderio.veed.data.bean.HistoryRecord;
import com.ralderio.veed.data.bean.PlayerData;
import com.ralderio.veed.data.bean.CollectionItem;
import com.ralderio.veed.downservice.movieservice.MovieDownloadManager;
import com.ralderio.veed.ui.adapter.PlayerAdapter;
import com.ralderio.veed.ui.widget.IconImageView;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.PreferenceUtils;
import com.ralderio.veed.network.StringConstants;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.AppContext;
import com.ralderio.veed.view.OnViewPagerListener;
import com.ralderio.veed.view.ViewPagerLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.player.core.VideoPlayer;

public class VideoFeedFragment extends BaseFragment {
    @BindView(R.id.diXB) RecyclerView recy;
    private PlayerAdapter madapter;
    private int mCurPos;
    private VideoPlayer player;
    private boolean isShowFirst = true;
    private PlayerData databean;
    private int mIndex;
    private int mSource;
    /**
     * Epoch seconds when startPlay began the current item; onPageSelected subtracts it from the
     * current time to get how long that item was watched.
     */
    private long startOneTime;
    private int mtype;
    private long startTime;
    private String msid;

    @BindView(R.id.deGU) IconImageView iv_back;
    /**
     * Item last passed through startPlay; onPageSelected reports watch time and history for it
     * before the next page replaces it.
     */
    private PlayerData.VideoItem currentItem;
    /**
     * sid of the last moreLoadData request; a repeat call with the same sid returns early, so the
     * same batch isn't requested twice while the list is near its end.
     */
    String nowSid = "";
    /**
     * Set once addADData has rewritten the list, so onPageSelected does that only once per
     * fragment.
     */
    private boolean adItemsAdded = false;

    @Override
    protected int getLayoutId() {
        return R.layout.z0logging_host;
    }

    @Override
    protected void setViewText() {
        iv_back.setMyImageDrawable(184);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player so it does not outlive the fragment.
        releasePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Packs source, type and sid into the arguments bundle that onViewCreated reads back, using
     * keys produced by StringDecoder.
     */
    public static VideoFeedFragment newInstance(String sid, int type, int source) {
        Bundle args = new Bundle();
        args.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
        args.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
        args.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), sid);
        VideoFeedFragment videoFeedFragment = new VideoFeedFragment();
        videoFeedFragment.setArguments(args);
        return videoFeedFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, mSource and mtype stay 0 and msid stays null, so loadData falls back
        // to the saved last-played sid.
        if (getArguments()!=null){
            mSource = getArguments().getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            mtype = getArguments().getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            msid = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        startTime = System.currentTimeMillis()/1000;
        initView();
        loadData();
    }

    /**
     * Rebuilds the adapter list so that indexes 3, 7, 11 and so on hold an item typed with the ad
     * marker. The real item at each of those indexes is not carried over. For ad-free accounts
     * nothing changes and adItemsAdded stays false, so this check runs again on later page
     * changes.
     */
    private void addADData() {
        ArrayList<PlayerData.VideoItem> videoItems = new ArrayList<>();
        boolean removeAd = AccountManager.getInstance().isAdFree();
        if (removeAd){
        }else {
            for (int i = 0; i < madapter.getdata().size(); i++) {
                PlayerData.VideoItem datum = madapter.getdata().get(i);
                // (i + 1) % 4 == 0 selects i = 3, 7, 11. A 10-item list stays 10 items long, with
                // two of them turned into ads.
                if (!removeAd && (i + 1) % 4 == 0) {
                    PlayerData.VideoItem adbean = new PlayerData().new VideoItem();
                    adbean.type = StringDecoder.decode(new byte[]{}, new byte[]{});
                    videoItems.add(adbean);
                } else {
                    videoItems.add(datum);
                }
            }
            adItemsAdded = true;
            madapter.setDatas(videoItems);
            madapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing when no player exists, for example on an ad page or before the first startPlay.
     */
    public void onVideoPlayPause() {
        if (player!=null){
            player.pause();
        }
    }

    public void onVideoPlayStart() {
        if (player!=null){
            player.start();
        }
    }

    /**
     * Hands the URL to the player and prepares it; any exception is caught and ignored, so that
     * page simply doesn't play. initExoPlayer must run first, because player is used without a
     * null check.
     */
    private void initPlayer(String videoUrl) {
        try {
            player.setDataSource(getActivity(), Uri.parse(videoUrl), null);
            player.prepare();
        } catch (Exception e) {
        }
    }

    /**
     * Creates a new EXO_PLAYER-backed VideoPlayer whose internal player loops the current video
     * through REPEAT_MODE_ONE.
     */
    private void initExoPlayer() {
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(getActivity(), videoTrackSelectionFactory);
        player = new VideoPlayer(getActivity(), PlayerType.EXO_PLAYER);
        player.getInternalPlayer().setRepeatMode(ExoPlayer.REPEAT_MODE_ONE);
        com.android.playersdk.common.PlayerConfig commonPlayerConfig = new com.android.playersdk.common.PlayerConfig();
        commonPlayerConfig.setEnabled(true);
        player.setConfig(commonPlayerConfig);
    }

    /**
     * Hides the back button and attaches the adapter to a vertical ViewPagerLayoutManager. The
     * manager's page-selected callback then drives preloading, reporting and playback.
     */
    private void initView() {
        iv_back.setVisibility(View.GONE);
        madapter = new PlayerAdapter(mSource, getActivity());
        ViewPagerLayoutManager manager = new ViewPagerLayoutManager(getActivity(), OrientationHelper.VERTICAL);
        recy.setLayoutManager(manager);
        recy.setAdapter(madapter);
        manager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {

            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Position 0 skips the ad check and the watch-time report. Any exception thrown up
                // to the catch, such as from an index outside the list, is ignored, and startPlay
                // still runs.
                try {
                    if (position > 0) {
                    PlayerData.VideoItem datum = madapter.getdata().get(position);
                    // Landing on an ad placeholder stops the current video and returns before
                    // startPlay, so currentItem still holds the last real video.
                    if (datum.type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        releasePlayer();
                        return;
                    }

                        long now_time = System.currentTimeMillis() / 1000;

                        if (currentItem != null) {
                            // Reports the previous item's viewing time in seconds, measured from
                            // when startPlay began it.
                            EventReporter.reportWatchTime(currentItem.link, currentItem.id, now_time - startOneTime, 0, currentItem.sid);
                        }
                        // Only views longer than 10 seconds are saved to history. Started at 1000
                        // and now 1012 gives 12, which saves; now 1008 gives 8, which doesn't.
                        if (now_time - startOneTime > 10 && currentItem != null) {
                            saveHistoryTime(currentItem);
                        }
                    }
                        // 预加载下一个视频，遇到广告位则跳过
                        if (madapter.getdata().size() > position + 1) {
                            // If the next item is an ad, the one after it is preloaded instead.
                            // With position 2 and an ad at 3, index 4 is requested.
                            PlayerData.VideoItem datum1 = madapter.getdata().get(position + 1);
                            if (datum1.type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                if (madapter.getdata().size()>position+2) {
                                    PlayerData.VideoItem datum2 = madapter.getdata().get(position + 2);
                                    VideoProxyCacheManager.getInstance().startRequestVideoInfo(datum2.link,null,null);
                                }
                    } else {
                                VideoProxyCacheManager.getInstance().startRequestVideoInfo(datum1.link, null, null);
                    }
                }
                    // 停止上一个视频的预加载
                    if (position - 1 >= 0) {
                        // Mirrors the preload: stops the cache task of the previous item, or of
                        // the one before it when the previous slot is an ad.
                        PlayerData.VideoItem datum1 = madapter.getdata().get(position - 1);
                        if (datum1.type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            if (position - 2 >= 0) {
                                PlayerData.VideoItem datum2 = madapter.getdata().get(position - 2);
                                VideoProxyCacheManager.getInstance().stopCacheTask(datum2.link);
                            }
                    } else {
                            VideoProxyCacheManager.getInstance().stopCacheTask(datum1.link);
                        }
                        }
                } catch (Exception e) {

                }
                // Runs even when the preload or report steps threw, but not after the ad-page
                // return above.
                startPlay(position);
                // Ads are spliced in at most once while adItemsAdded is false, after this page's
                // playback has been set up.
                if (AdConfigManager.getInstance().adEnabled && !adItemsAdded) {
                    addADData();
                }

            }
        });
    }

    /**
     * Writes a recent-item record for the item's sid on a ThreadUtil worker, not on the calling
     * thread. Every record gets the fixed rate "0" and videofrom 3.
     */
    private void saveHistoryTime(PlayerData.VideoItem datum) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                HistoryRecord historyRecord = new HistoryRecord();
                historyRecord.movieId = datum.sid;
                historyRecord.postUrl = datum.cover;
                historyRecord.title = datum.title;
                historyRecord.rate = "0";
                historyRecord.videofrom = 3;
                MovieDownloadManager.getInstance().saveRecentItem(historyRecord, true);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Returns without effect when the list is missing or position lies past its end. Otherwise it
     * stamps the start time, may trigger paging, remembers the sid, then builds a fresh player and
     * binds it to the on-screen holder.
     */
    private void startPlay(int position) {
        if (madapter.getdata() == null) {
            return;
        }
        if (madapter.getdata().size() <= position) {
            return;
        }

        startOneTime = System.currentTimeMillis() / 1000;
        currentItem = madapter.getdata().get(position);
        // Paging starts when fewer than four items follow position. With 20 items and position 16,
        // 20 - 1 - 16 = 3, so the next batch is requested. It is keyed by the last item's sid, or
        // by the one before it when the last item is an ad.
        if (madapter.getdata().size() - 1 - position < 4) {
            PlayerData.VideoItem datum = madapter.getdata().get(madapter.getdata().size() - 1);
            if (datum.type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                PlayerData.VideoItem datum2 = madapter.getdata().get(madapter.getdata().size() - 2);
                moreLoadData(datum2.sid);
            } else {
                moreLoadData(datum.sid);
            }
        }
        // Collection mode (mtype 1) leaves the remembered sid alone; loadData reads that sid when
        // no msid is given.
        if (mtype!=1)
            PreferenceUtils.put(AppContext.getAppContext(), StringConstants.LAST_FEED_PLAY_SID, currentItem.sid);
        // Ad items stop here, before any player is created.
        if (currentItem.type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return;
        }
        // The old player is released before a new one is built, so only one exists at a time.
        releasePlayer();
        initExoPlayer();
        // Treats the first attached child as the current page. This relies on the layout manager
        // showing one page at a time and on the adapter storing the holder as the view's tag.
        View itemView = recy.getChildAt(0);
        PlayerAdapter.VideoPageHolder viewHolder = (PlayerAdapter.VideoPageHolder) itemView.getTag();
        // Without a holder the player is created but given no source, yet the play event below is
        // still reported.
        if (viewHolder != null) {
            String url = currentItem.link;
            viewHolder.my_rlview.setPlayer(player.getInternalPlayer());
            initPlayer(url);
            mCurPos = position;
            isShowFirst = false;
        }
                EventReporter.reportPlay(mSource, currentItem.link, currentItem.id, currentItem.sid, 2);
    }

    /**
     * Stops and releases the player and nulls the field. After that, pause, start and further
     * releases do nothing.
     */
    private void releasePlayer() {
        if (player!=null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * Fetches the first batch. In mode 1 it posts the sids of all saved collections, formatted by
     * Arrays.toString as "[a, b]", and shows them through setData. Otherwise it posts a single sid
     * and shows the result through setData2.
     */
    private void loadData() {
        if (mtype==1){
            ArrayList<CollectionItem> collections = MovieDownloadManager.getInstance().getCollections();
            String[] sids = new String[collections.size()];
            for (int i = 0; i < collections.size(); i++) {
                sids[i] = collections.get(i).movieId;
            }
            ApiClient.postTextSingleD(Arrays.toString(sids), new ResultCallback() {
                @Override
                public void onSuccess(int code, String string) {
                    // A null result or an empty data list leaves the adapter unchanged.
                    databean = JsonParser.fromJson(string, PlayerData.class);
                    if (databean != null && databean.data != null && databean.data.size() > 0) {
                        setData(databean.data);
                    }
                }

                @Override
                public void onFailed(int code, String string) {

                }
            });
        }else {
            // An explicit msid is sent with "2"; without one, the last-played sid from preferences
            // is sent with "1".
            String sid = msid;
            if (TextUtils.isEmpty(msid))
                sid = PreferenceUtils.get(AppContext.getAppContext(), StringConstants.LAST_FEED_PLAY_SID, "");
            String s = TextUtils.isEmpty(msid) ? "1" : "2";
            if (!TextUtils.isEmpty(msid))
                s = "2";
            ApiClient.postTextPair(sid, s, new ResultCallback() {
                @Override
                public void onSuccess(int code, String string) {
                    databean = JsonParser.fromJson(string, PlayerData.class);
                    if (databean != null && databean.data != null && databean.data.size() > 0) {
                        setData2(databean.data);
                    }
                }

                @Override
                public void onFailed(int code, String string) {
                    System.out.println();
                }
            });

        }
    }

    /**
     * Appends the collection items without ads, then scrolls to the first item whose sid equals
     * msid. With no match, mIndex keeps its earlier value, which is 0 on first load.
     */
    private void setData(List<PlayerData.VideoItem> databean) {
        int firstMatch = -1;
        for (int i = 0; i < databean.size(); i++) {
            PlayerData.VideoItem item = databean.get(i);
            // firstMatch stops later items with the same sid from moving the target index.
            if (firstMatch<0 && TextUtils.equals(msid,item.sid)){
                mIndex = i;
                firstMatch = mIndex;
            }
        }
        madapter.addDatas(databean);
        madapter.notifyDataSetChanged();
        recy.scrollToPosition(mIndex);
    }

    /**
     * Appends a batch. When ads are enabled and the account isn't ad-free, every fourth position
     * of the batch becomes an ad item. Counting restarts with each batch, so indexes 3, 7 and so
     * on are counted within the batch, not across the whole list.
     */
    private void setData2(List<PlayerData.VideoItem> databean) {
        boolean isAdOpen = AdConfigManager.getInstance().adEnabled;//广告开关
        boolean isSub = AccountManager.getInstance().isAdFree();//是否免广告
        if (!isAdOpen || isSub) {//广告关 或者 免广告
            madapter.addDatas(databean);
        } else {
            ArrayList<PlayerData.VideoItem> videoItems = new ArrayList<>();
            for (int i = 0; i < databean.size(); i++) {
                PlayerData.VideoItem datum = databean.get(i);
                if (isSub) {
                } else {
                    if ((i + 1) % 4 == 0) {//每第4个位置替换为广告
                        PlayerData.VideoItem bean = new PlayerData().new VideoItem();
                        bean.type = StringDecoder.decode(new byte[]{}, new byte[]{});
                        videoItems.add(bean);
                    } else {
                        videoItems.add(datum);
                    }
                }
            }
            madapter.addDatas(videoItems);
        }
        madapter.notifyDataSetChanged();
    }

    /**
     * Requests the batch that follows sid, sending "1", and appends it through setData2. It is
     * skipped in collection mode and when sid matches the previous request.
     */
    private void moreLoadData(String sid) {
        if (mtype!=1){
            if (TextUtils.equals(nowSid,sid))
                return;
            nowSid = sid;
            ApiClient.postTextPair(sid, "1", new ResultCallback() {
                @Override
                public void onSuccess(int code, String string) {
                    PlayerData data = JsonParser.fromJson(string, PlayerData.class);
                    if (data != null && data.data != null && data.data.size() > 0) {
                        setData2(data.data);
                    }
                }

                @Override
                public void onFailed(int code, String string) {
                    System.out.println();
                }
            });

        }
    }

}
