/*
 * Plays a vertically paged feed of videos. Each RecyclerView page holds one item, and selecting a
 * page replaces the VideoPlayer and attaches it to that page's view. The feed comes from saved
 * collection ids when type is 1, or otherwise from a server query keyed by a sid. More items are
 * requested when fewer than four remain past the current page. When ads are enabled and the user
 * is not VIP, every fourth slot holds an ad placeholder. Neighbouring links are cached ahead and
 * released behind, and the time spent on each item is reported and may be saved to history.
 */
package com.ralderio.veed.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.playersdk.common.PlayerConfig;
import com.android.playersdk.common.PlayerType;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.jeffmony.videocache.VideoProxyCacheManager;
import com.ralderio.veed.R;
import com.ralderio.veed.core.billing.account.AccountManager;
import com.ralderio.veed.core.manager.ad.AdConfigManager;
import com.ralderio.veed.network.ResultCallback;
import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.core.json.JsonParser;
import com.ralderio.veed.core.common.ThreadUtil;
import com.ralderio.veed.base.BaseActivity;
import com.ralderio.veed.data.bean.HistoryRecord;
import com.ralderio.veed.data.bean.PlayerData;
import com.ralderio.veed.data.bean.CollectionItem;
import com.ralderio.veed.downservice.movieservice.MovieDownloadManager;
import com.ralderio.veed.ui.adapter.PlayerAdapter;
import com.ralderio.veed.ui.widget.IconImageView;
import com.ralderio.veed.network.StringConstants;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.PreferenceUtils;
import com.ralderio.veed.util.AppContext;
import com.ralderio.veed.view.OnViewPagerListener;
import com.ralderio.veed.view.ViewPagerLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.player.core.VideoPlayer;

public class VideoPlayerActivity2 extends BaseActivity {
    private VideoPlayer player;
    private boolean isShowFirst = true;
    /**
     * Source code from the Intent, passed to the adapter and to each play report.
     */
    private int mSource;
    /**
     * A value of 1 means collection mode. That mode skips paging through moreLoadData and does not
     * save the last played sid.
     */
    private int mtype;
    private String msid;
    /**
     * The sid last passed to moreLoadData. Repeated page selections near the end of the list then
     * send only one request per sid.
     */
    String nowSid = "";
    @BindView(R.id.diXB)
    RecyclerView recy;
    /**
     * Index of the first loaded item whose sid matches msid; the list scrolls there after the
     * first load.
     */
    private int mIndex;
    private ImageView iv_poster;
    private PlayerAdapter madapter;
    private PlayerData.VideoItem currentItem;
    /**
     * Time in seconds when the current page started playing; onDestroy and page changes subtract
     * it to get the watch time.
     */
    private long itemStartTime;
    /**
     * Time in seconds when the activity was created, used for the whole-session duration reported
     * in onDestroy.
     */
    private long startTime;
    private int mCurPos;
    @BindView(R.id.deGU)
    IconImageView iv_back;
    /**
     * Makes sure the page listener triggers addADData at most once.
     */
    private boolean adItemsAdded = false;

    /**
     * Rebuilds the whole adapter list. Each index i with (i+1)%4 == 0 gets a new ad item instead
     * of the video at that index. With 8 items, indices 3 and 7 become ads. VIP users leave the
     * list untouched and the flag unset.
     */
    private void addADData() {
        ArrayList<PlayerData.VideoItem> adDataList = new ArrayList<>();
        boolean isVIP = AccountManager.getInstance().isVip();
        if (isVIP) return;
        for (int i = 0; i < madapter.getdata().size(); i++) {
            PlayerData.VideoItem videoItem = madapter.getdata().get(i);
            if (!isVIP && ((i+1) % 4 == 0)) {//每第4次显示广告
                PlayerData.VideoItem adItem = new PlayerData().new VideoItem();
                adItem.type = StringDecoder.decode(new byte[]{}, new byte[]{});
                adDataList.add(adItem);
            }else {
                adDataList.add(videoItem);
            }
        }
        adItemsAdded = true;
        madapter.setDatas(adDataList);
        madapter.notifyDataSetChanged();
    }

    /**
     * Puts the type, sid and source under decoded keys that onCreate reads back with the same
     * decode calls.
     */
    public static void startMyActivity(Context context,String sid,int source,int type) {
        Intent myintent = new Intent(context, VideoPlayerActivity2.class);
        myintent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
        myintent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),sid);
        myintent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),source);
        context.startActivity(myintent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.z0logging_host;
    }

    @Override
    protected void setViewText() {
        iv_back.setMyImageDrawable(184);
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTransparent();
        // The extras must be read before initView, because the adapter is built with mSource and
        // loadData depends on mtype and msid.
        mSource = getIntent().getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),0);
        mtype = getIntent().getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        msid = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        initView();
        loadData();
        startTime = System.currentTimeMillis() / 1000;
    }

    private void initView() {
        iv_back.setVisibility(View.VISIBLE);
        madapter = new PlayerAdapter(mSource,this);
        ViewPagerLayoutManager mViewPagerLayoutManager = new ViewPagerLayoutManager(this,RecyclerView.VERTICAL);
        recy.setLayoutManager(mViewPagerLayoutManager);
        recy.setAdapter(madapter);
        // The layout manager shows one item per page and reports page changes here, and this
        // drives playback.
        mViewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {

            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                try {
                    // Page 0 skips the leave report and history save for the previous item.
                    if(position>0) {
                        PlayerData.VideoItem videoItem = madapter.getdata().get(position);
                        // An ad page releases the player and returns from onPageSelected.
                        // startPlay and the ad-insertion check are then skipped for that page.
                        if (videoItem.type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            releasePlayer();
                            return;
                        }
                        long endTime = System.currentTimeMillis() / 1000;
                        if (currentItem != null) {
                            // Reports the item being left, with its watch time in seconds as the
                            // third argument.
                            EventReporter.reportTruncatedTimedRecord(currentItem.link, currentItem.id, endTime - itemStartTime, 0, currentItem.sid);
                        }
                        long durtion = endTime - itemStartTime;
                        // History is saved only after more than 10 seconds on the item. For
                        // example, a start at 100 and an end at 111 saves it.
                        if (durtion > 10 && currentItem != null) {
                            saveHistoryTime(currentItem);
                        }
                    }

                    //永久缓存+2
                    if(madapter.getdata().size()>position + 1) {
                        List<PlayerData.VideoItem> data = madapter.getdata();
                        PlayerData.VideoItem videoItem1 = data.get(position + 1);
                        if (videoItem1.type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            if (madapter.getdata().size() > (position + 2)) {
                                PlayerData.VideoItem videoItem2 = madapter.getdata().get(position + 2);
                                VideoProxyCacheManager.getInstance().startRequestVideoInfo(videoItem2.link, null, null);
                            }
                        } else {
                            VideoProxyCacheManager.getInstance().startRequestVideoInfo(videoItem1.link, null, null);
                        }
                    }
                    //释放-2
                    if (position - 1 >= 0) {
                        PlayerData.VideoItem videoItemLast = madapter.getdata().get(position - 1);
                        if (videoItemLast.type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {//如果是广告就往前移2
                            if (position - 2 >= 0) {
                                PlayerData.VideoItem videoItemLast2 = madapter.getdata().get(position - 2);
                                VideoProxyCacheManager.getInstance().stopCacheTask(videoItemLast2.link);
                            }
                        } else {
                            VideoProxyCacheManager.getInstance().stopCacheTask(videoItemLast.link);
                        }
                    }
                }catch (Exception e){
                }
                // Runs for every non-ad page, including 0, even when the bookkeeping above threw.
                startPlay(position);
                if (AdConfigManager.getInstance().adEnabled && !adItemsAdded) {
                    addADData();
                }
            }
        });
    }

    /**
     * Returns with no effect when data is null or position is past the end.
     */
    private void startPlay(int position) {
        if (madapter.getdata() == null || madapter.getdata().size() <= position) return;
        itemStartTime = System.currentTimeMillis() / 1000;
        currentItem = madapter.getdata().get(position);
        // Loads more when fewer than four items follow the current one. With 10 items, position 6
        // leaves 3 and triggers a request. The sid comes from the last item, or from the one
        // before it when the last is an ad.
        if (madapter.getdata().size()-1 - position < 4) {
            PlayerData.VideoItem item = madapter.getdata().get(madapter.getdata().size() - 1);
            if (item.type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                moreLoadData(madapter.getdata().get(madapter.getdata().size() - 2).sid);
            } else {
                moreLoadData(item.sid);
            }
        }
        if(mtype != 1) {
            PreferenceUtils.put(AppContext.getAppContext(), StringConstants.LAST_PLAY_SID, currentItem.sid);
        }
        // Ad items get no player; the page change and load-more checks above still took effect.
        if (currentItem.type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return;
        // The old player is released before a new one is built, so only one VideoPlayer is alive
        // at a time.
        releasePlayer();
        initExoPlayer();
        //初始化播放控制view
        PlayerAdapter.VideoPageHolder holderCurrent = (PlayerAdapter.VideoPageHolder) recy.getChildAt(0).getTag();
        if (holderCurrent != null) {
            String videoUrl = currentItem.link;
            holderCurrent.my_rlview.setPlayer(player.getInternalPlayer());
            initPlayer(videoUrl);
            mCurPos = position;
            isShowFirst = false;
        }
        EventReporter.reportTruncatedRecord(mSource,currentItem.link,currentItem.id,currentItem.sid, 2);
    }

    /**
     * Sets the URL as data source and prepares it. Playback itself starts through
     * onVideoPlayStart, which runs from onResume.
     */
    private void initPlayer(String uri) {
        try {
            player.setDataSource(this, Uri.parse(uri), null);
            player.prepare();
        } catch (Exception e) {

        }
    }

    /**
     * Collection mode sends the saved movie ids as one Arrays.toString string, for example "[a1,
     * b2]". The other mode queries by msid with type "2", or by the last played sid with type "1"
     * when msid is empty.
     */
    private void loadData() {
        if(mtype == 1){
            ArrayList<CollectionItem> collections = MovieDownloadManager.getInstance().getCollections();
            String[] array = new String[collections.size()];
            for (int i = 0; i < collections.size(); i++) {
                array[i] = collections.get(i).movieId;
            }
            ApiClient.postTextSingleD(Arrays.toString(array),new ResultCallback() {
                @Override
                public void onFailed(int code, String reason) {
                }

                @Override
                public void onSuccess(int code, String response) {
                    PlayerData main = JsonParser.fromJson(response, PlayerData.class);
                    if(main!=null && main.data!=null && main.data.size()>0){
                        setData(main.data);
                    }
                }
            });
        }else {
            String searchStr = TextUtils.isEmpty(msid) ? PreferenceUtils.get(AppContext.getAppContext(), StringConstants.LAST_PLAY_SID, "") : msid;
            String type = "1";
            if (!TextUtils.isEmpty(msid)) {
                type = "2";
            }
            ApiClient.postTextPair(searchStr, type, new ResultCallback() {
                @Override
                public void onFailed(int code, String reason) {
                    System.out.println();
                }

                @Override
                public void onSuccess(int code, String response) {
                    PlayerData main = JsonParser.fromJson(response, PlayerData.class);
                    if (main != null && main.data != null && main.data.size() > 0) {
                        setData2(main.data);
                    }
                }
            });
        }
    }

    /**
     * Does nothing in collection mode. A sid equal to the previous request is ignored, because
     * nowSid is updated before the call.
     */
    private void moreLoadData(String sid) {
        if(mtype != 1){
            if(TextUtils.equals(nowSid,sid)) return;
            nowSid = sid;
            ApiClient.postTextPair(sid, "1", new ResultCallback() {
                @Override
                public void onFailed(int code, String reason) {
                    System.out.println();
                }

                @Override
                public void onSuccess(int code, String response) {
                    PlayerData main = JsonParser.fromJson(response, PlayerData.class);
                    if (main != null && main.data != null && main.data.size() > 0) {
                        setData2(main.data);
                    }
                }
            });
        }
    }

    /**
     * Appends the collection items and scrolls to the first one whose sid equals msid. The auto
     * guard stops later matches from moving the index. If none match, mIndex keeps its old value,
     * 0 on the first load.
     */
    private void setData(List<PlayerData.VideoItem> data){
        int auto = -1;
        for (int i = 0; i < data.size(); i++) {
            PlayerData.VideoItem item = data.get(i);
            if (0 > auto && TextUtils.equals(msid, item.sid)) {
                mIndex = i;
                auto = mIndex;
            }
        }

        madapter.addDatas(data);
        madapter.notifyDataSetChanged();
        recy.scrollToPosition(mIndex);
    }

    /**
     * Ad slots are counted from zero within each batch, so every appended batch has its own 4th,
     * 8th and later entries replaced before it is added to the end.
     */
    private void setData2(List<PlayerData.VideoItem> data){
        boolean hasAdData = AdConfigManager.getInstance().adEnabled;
        boolean isVIP = AccountManager.getInstance().isVip();
        if (hasAdData && !isVIP) {
            ArrayList<PlayerData.VideoItem> adDataList = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                PlayerData.VideoItem videoItem = data.get(i);
                if (!isVIP && ((i + 1) % 4 == 0)) {//每第4次显示广告
                    PlayerData.VideoItem adItem = new PlayerData().new VideoItem();
                    adItem.type = StringDecoder.decode(new byte[]{}, new byte[]{});
                    adDataList.add(adItem);
                } else {
                    adDataList.add(videoItem);
                }
            }
            madapter.addDatas(adDataList);
        }else {
            madapter.addDatas(data);
        }
        madapter.notifyDataSetChanged();
    }


    /**
     * Builds an ExoPlayer-backed VideoPlayer whose internal player repeats the current item in a
     * loop.
     */
    private void initExoPlayer(){
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this, videoTrackSelectionFactory);
        player = new VideoPlayer(this, PlayerType.EXO_PLAYER);
        player.getInternalPlayer().setRepeatMode(ExoPlayer.REPEAT_MODE_ONE);
        PlayerConfig playerInitConfig = new PlayerConfig();
        playerInitConfig.setEnabled(true);
        player.setConfig(playerInitConfig);
    }

    /**
     * Safe to call repeatedly, because the field is set to null after the release.
     */
    private void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player =null;
        }
    }

    /**
     * Reports the whole session duration as the fourth argument. History is saved for the last
     * item if it ran more than 10 seconds.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
        try {
            long endTime = System.currentTimeMillis() / 1000;
            long durtion =  endTime- startTime;
            EventReporter.reportTruncatedTimedRecord(currentItem.link,currentItem.id,0,durtion,currentItem.sid);
            long durtion2 = endTime - itemStartTime;
            if (durtion2 > 10) {
                saveHistoryTime(currentItem);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Writes the history record on a ThreadUtil worker rather than the calling thread. It records
     * the item's sid, cover and title.
     */
    private void saveHistoryTime(PlayerData.VideoItem videoItem) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                HistoryRecord historyRecord = new HistoryRecord();
                historyRecord.movieId = videoItem.sid;
                historyRecord.postUrl = videoItem.cover;
                historyRecord.title = videoItem.title;
                historyRecord.rate = "0";
                historyRecord.videofrom = 3;
                MovieDownloadManager.getInstance().saveRecentItem(historyRecord,true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        onVideoPlayStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        onVideoPlayPause();
    }

    public void onVideoPlayPause() {
        if (player != null) player.pause();
    }

    public void onVideoPlayStart() {
        if (player != null) player.start();
    }
}
