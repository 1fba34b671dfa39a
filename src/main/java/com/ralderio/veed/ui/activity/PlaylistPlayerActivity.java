/*
 * Plays the songs of one playlist with ExoPlayer and keeps a song list, play controls, a seek bar
 * and cover images in step with playback. onCreate reads four intent extras, builds the views and
 * fetches the playlist. When a start song id is given, its play URL is fetched at the same time;
 * otherwise the first song's URL is fetched once the list arrives. Each URL goes through
 * getNewPlayUrlToPlay, playSong, releasePlayer, initExoPlayer, initPlayer and buildMediaSource, so
 * only one player exists at a time. Player.Listener callbacks start a 500 ms Rx loop that
 * refreshes the seek bar and time labels, while the selectStatus and playStatus flags on allDatas
 * tell the adapter which row to highlight.
 */
package com.ralderio.veed.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.ralderio.veed.R;
import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.network.ResultCallback;
import com.ralderio.veed.core.json.JsonParser;
import com.ralderio.veed.util.ToastUtils;
import com.ralderio.veed.base.App;
import com.ralderio.veed.base.BaseActivity;
import com.ralderio.veed.data.bean.PlayUrlBean;
import com.ralderio.veed.data.bean.PlaylistBean;
import com.ralderio.veed.ui.adapter.GuideListAdapter;
import com.ralderio.veed.ui.dialogs.GuideDialog2;
import com.ralderio.veed.ui.widget.IconImageView;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.TimeFormatter;
import com.ralderio.veed.util.StringFormatter;
import com.ralderio.veed.util.PrefKeys;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.ScreenUtil;
import com.ralderio.veed.util.KeepScreenOn;
import com.ralderio.veed.util.ImageLoader;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public  class PlaylistPlayerActivity extends BaseActivity implements Player.Listener, GuideListAdapter.ItemClickListener, SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.deGU)
    ImageView iv_back;
    @BindView(R.id.dgJE)
    TextView tv_title;
    @BindView(R.id.dCdf)
    StyledPlayerView player_view;
    @BindView(R.id.dIrn)
    RecyclerView rv_data;
    /**
     * This is the one live player, and it is null whenever none has been built or after
     * releasePlayer. Every method that reads it must guard for null.
     */
    private SimpleExoPlayer player;
    private GuideListAdapter guideListAdapter;
    @BindView(R.id.dDgM)
    SeekBar progressSeekBar;
    @BindView(R.id.dMtQ)
    TextView tv_m_end_time;
    @BindView(R.id.dkEn)
    TextView tv_m_start_time;
    @BindView(R.id.ddRV)
    TextView tv_bar_down;
    @BindView(R.id.dErN)
    TextView tv_bar_fav;
    @BindView(R.id.dLkH)
    TextView tv_bar_palyall;
    @BindView(R.id.dAqT)
    IconImageView iv_s_icon_m_l_down;
    @BindView(R.id.dMZJ)
    IconImageView iv_s_icon_m_l_fav;
    @BindView(R.id.djVJ)
    IconImageView iv_s_icon_m_l_playall;
    @BindView(R.id.dEzV)
    IconImageView play_status_flag;
    @BindView(R.id.dnAi)
    IconImageView iv_play_btn;
    @BindView(R.id.dlKe)
    IconImageView iv_tv_btn;
    @BindView(R.id.deuP)
    ImageView m_poster_cover;
    @BindView(R.id.dAJY)
    ImageView m_poster_cover_two;
    @BindView(R.id.dHHM)
    RelativeLayout rl_playerview_container;
    @BindView(R.id.dEub)
    Button btn_retry;
    @BindView(R.id.dBXG)
    RelativeLayout rl_playerview_guide;
    @BindView(R.id.dkny)
    TextView tv_ins_now;
    @BindView(R.id.dDdE)
    TextView tv_give_up;
    @BindView(R.id.dbzq)
    TextView tv_guide_tips;
    @BindView(R.id.dFzC)
    ImageView iv_app_icon;

    /**
     * Tick period of the progress loop, in milliseconds.
     */
    protected static final int PROGRESS_LOOP_INTERVAL = 500; //500ms
    /**
     * Holds the running interval subscription, or null when the loop is stopped.
     * isProgressLoopRunning and the loop's own filter both read it.
     */
    protected Disposable progressUpdateReactor;
    /**
     * The song now loaded or being loaded, matched to list rows by yid. It stays null if the start
     * song id is in no row of the fetched list.
     */
    private PlaylistBean.SongItem currentBean;
    /**
     * Shared with the adapter through setDatas, so flag changes on these items show up after
     * notifyDataSetChanged.
     */
    private List<PlaylistBean.SongItem> allDatas = new ArrayList<>();
    /**
     * Optional song to start with, taken from the intent. When it is empty, the first list entry
     * is loaded but not auto-played.
     */
    private String startSongId;
    private String movie_id;
    private String movie_name;
    private String listID;
    /**
     * Cover URL template from the playlist response, with "##" standing for a song yid. For
     * example, "img/##.jpg" with yid "a1" becomes "img/a1.jpg".
     */
    private String replace_cover;
    /**
     * Value handed to setPlayWhenReady for the next player built. It starts false and is set true
     * by initExoPlayer, by onCreate when a start song is given, and by onItemClick. So only the
     * very first player built for an empty start song id waits for the user to press play.
     */
    private boolean isFistPlay;


    /**
     * Fetches the playlist for listID, fills allDatas and the title, picks currentBean and loads
     * the matching cover and blurred background. Nothing is shown when the response has no songs.
     */
    private void getDataList() {
        ApiClient.postNonEmpty(listID, new ResultCallback() {
            @Override
            public void onSuccess(int code, String data) {
                PlaylistBean playlistBean = JsonParser.fromJson(data, PlaylistBean.class);
                if (playlistBean.data != null && playlistBean.data.songs_info != null && playlistBean.data.songs_info.size() > 0) {
                    replace_cover = playlistBean.data.cover;
                    tv_title.setText(playlistBean.data.playlist_name);
                    allDatas.addAll(playlistBean.data.songs_info);
                    // With a start song, its URL is already being fetched by onCreate, so this
                    // branch only marks the matching row. Without one, it loads the first song
                    // here.
                    if (!TextUtils.isEmpty(startSongId)) {
                        String replace = replace_cover.replace("##", startSongId);
                        showBgBlur(replace);
                        ImageLoader.load(PlaylistPlayerActivity.this, m_poster_cover, replace, R.drawable.q1creative_bounce);
                        for (PlaylistBean.SongItem songItem : allDatas) {
                            if (TextUtils.equals(songItem.yid, startSongId)) {
                                currentBean = songItem;
                                currentBean.selectStatus = true;
                                currentBean.playStatus = true;
                                break;
                            }
                        }
                    } else {
                        currentBean = allDatas.get(0);
                        String replace = replace_cover.replace("##", allDatas.get(0).yid);
                        showBgBlur(replace);
                        ImageLoader.load(PlaylistPlayerActivity.this, m_poster_cover, replace, R.drawable.q1creative_bounce);
                        // Reached only with an empty start song id, so isFistPlay is still false
                        // and this player is prepared paused.
                        getNewPlayUrlToPlay(allDatas.get(0).yid);
                        allDatas.get(0).selectStatus = true;
                    }
                    // Reports the playlist open with the song count as a string. For example, 12
                    // songs gives "12".
                    EventReporter.reportFiveTextsF(movie_id, movie_name, playlistBean.data.playlist_name, listID, "" + allDatas.size());
                    // The adapter also gets the cover template so it can build per-row images from
                    // each yid.
                    guideListAdapter.setDatas(allDatas, replace_cover);
                    guideListAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onFailed(int code, String data) {

            }
        });
    }

    /**
     * Sets up the vertical song list, the seek bar listener and the guide texts. The guide tip and
     * app icon come from a stored string list, where index 0 is a name and index 2 is an icon URL.
     */
    private void initview() {
        guideListAdapter = new GuideListAdapter(this);
        guideListAdapter.setOnItemClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_data.setLayoutManager(linearLayoutManager);
        rv_data.setAdapter(guideListAdapter);
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        progressSeekBar.setOnSeekBarChangeListener(this);

        //文案
        tv_ins_now.setText(StringDecoder.getInstance().getString(1274));
        tv_give_up.setText(StringDecoder.getInstance().getString(1307));

        String guideTipsFormat = StringDecoder.getInstance().getString(1310);
        List<String> data = com.hdl.m3u8.utils.M3U8Util.readPlaylist(this, PrefKeys.text137);
        String name = "";
        // Index 0 is optional. With an empty list, the tip format is filled with an empty name.
        if (data.size() > 0) {
            name = data.get(0);
        }
        tv_guide_tips.setText(StringFormatter.format(guideTipsFormat, name));
        //图片
        if (data != null && data.size()>2){
            String url = data.get(2);
            ImageLoader.load(this, iv_app_icon, url, R.drawable.u7upload_left);
        }else {
            iv_app_icon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Requests the playable URL for one song and starts it. A progress dialog covers the request
     * and is dismissed on both success and failure.
     */
    private void getNewPlayUrlToPlay(String songId) {
        showProgressDialog(0);
        ApiClient.postLabel(songId, new ResultCallback() {
            @Override
            public void onSuccess(int code, String data) {
                PlayUrlBean playUrlBean = JsonParser.fromJson(data, PlayUrlBean.class);
                if (playUrlBean != null && playUrlBean.data != null && !TextUtils.isEmpty(playUrlBean.data.m4a)) {
                    playSong(playUrlBean.data.m4a);
                } else {
                    ToastUtils.show(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    stopProgressLoop();
                    releasePlayer();
                }

                dismissProgressDialog();
            }

            @Override
            public void onFailed(int code, String data) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Stops the loop before releasing, because a pending tick would read the player after it
     * became null.
     */
    @Override
    protected void onDestroy() {
        stopProgressLoop();
        releasePlayer();
        super.onDestroy();
    }

    /**
     * Empty URLs are ignored, which leaves the current player untouched. Otherwise the old player
     * is always released before a new one is built, so two never run at once.
     */
    private void playSong(String url) {
        if (!TextUtils.isEmpty(url)) {
            releasePlayer();
            initExoPlayer();
            initPlayer(url);
        }
    }


    /**
     * Builds a fresh player with adaptive track selection and attaches it to the view and to this
     * listener. It must run before initPlayer, which needs a non-null player to prepare.
     */
    private void initExoPlayer() {
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this, videoTrackSelectionFactory);
        player = new SimpleExoPlayer.Builder(this)
                .setTrackSelector(trackSelector)
                .build();
        player_view.setPlayer(player);
        player.addListener(this);
        player.setPlayWhenReady(isFistPlay);
        player.seekToDefaultPosition();
        // Setting this after use makes every later player in this activity start playing as soon
        // as it is ready.
        isFistPlay =true;
    }

    /**
     * Prepares the current player with a media source whose type is inferred from the URL.
     * Playback starts only if playWhenReady was set in initExoPlayer.
     */
    private void initPlayer(String videourl) {
        MediaSource mediaSource = buildMediaSource(videourl, null);
        if (player != null) {
            player.prepare(mediaSource);
        }
    }


    /**
     * The listener is removed before stop so the resulting state change does not reach this
     * activity. Nulling the field makes isPlaying false and turns the null guards elsewhere into
     * no-ops.
     */
    private void releasePlayer() {
        if (player != null) {
            player.removeListener(this);
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * Sets the numbered icon and label resources. iv_play_btn starts with 149, the same icon
     * onVideoPlayPause uses.
     */
    @Override
    protected void setViewText() {
        iv_s_icon_m_l_playall.setMyImageDrawable(155);
        iv_s_icon_m_l_fav.setMyImageDrawable(335);
        iv_s_icon_m_l_down.setMyImageDrawable(38);
        play_status_flag.setMyImageDrawable(101);
        iv_play_btn.setMyImageDrawable(149);
        iv_tv_btn.setMyImageDrawable(59);

        tv_bar_palyall.setText(StringDecoder.getInstance().getString(213));
        tv_bar_fav.setText(StringDecoder.getInstance().getString(1270));
        tv_bar_down.setText(StringDecoder.getInstance().getString(146));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.q13decreases_header;
    }

    @Override
    protected String pageName() {
        return null;
    }

    /**
     * Pauses when the activity is no longer visible, so audio and the progress loop stop in the
     * background. The player itself is kept.
     */
    @Override
    protected void onStop() {
        super.onStop();
        onVideoPlayPause();
    }

    /**
     * The extra keys built here must match, one for one and in this order, the keys onCreate reads
     * back.
     */
    public static void startMyActivity(Context context, String movieId, String movieName, String listId, String startSongId) {
        Intent intent = new Intent(context, PlaylistPlayerActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), movieId);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), movieName);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), listId);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), startSongId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for this window's whole life, separately from the KeepScreenOn
        // toggling done on play and pause.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        movie_id = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        movie_name = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        listID = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        startSongId = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        initview();
        getDataList();
        // The playlist request and this URL request run in parallel. The player can therefore
        // start before currentBean and the list are set.
        if (!TextUtils.isEmpty(startSongId)) {
            isFistPlay = true;
            getNewPlayUrlToPlay(startSongId);
        }

    }

    /**
     * Handles every bound click. Each case sends its own action code through reportAction before
     * acting, except dlKe, which only opens the guide.
     */
    @OnClick({R.id.deGU, R.id.dBJx, R.id.dChF, R.id.dlKe, R.id.dDYn, R.id.dnAi, R.id.dBWh, R.id.dDdE,R.id.dHHM,R.id.dkny})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deGU:
            case R.id.dDYn:
                reportAction("1");
                finish();
                break;
            case R.id.dBJx:
                reportAction("6");
                showGuideDialog(0);
                break;
            case R.id.dChF:
                reportAction("5");
                showGuideDialog(1);
                break;
            case R.id.dlKe:
                showGuideDialog(1);
                break;
            // The play button reports "4" for both directions. setListPlayStatus runs after the
            // toggle so the list row shows the new state.
            case R.id.dnAi:
                reportAction("4");
                if (isPlaying()) {
                    onVideoPlayPause();
                } else {
                    onVideoPlayStart();
                }
                setListPlayStatus();
                break;
            case R.id.dBWh:
                reportAction("7");
                showGuideDialog(1);
                break;
            case R.id.dDdE:
                rl_playerview_guide.setVisibility(View.GONE);
                reportAction("13");
                break;
            // Tapping the player area toggles playback like the play button, but reports "2" for
            // pause and "3" for start.
            case R.id.dHHM:
                if (isPlaying()) {
                    reportAction("2");
                    onVideoPlayPause();
                } else {
                    reportAction("3");
                    onVideoPlayStart();
                }
                setListPlayStatus();
                break;
            case R.id.dkny:
                // Opens the link at index 2 of the stored companion list. It does nothing but
                // report when the list has three or fewer entries.
                List<String> data2 = com.hdl.m3u8.utils.M3U8Util.readPlaylist(this, PrefKeys.KEY_COMPANION_APP_LINKS);
                if (data2 != null && data2.size()>2){
                    String url = data2.get(2);
                    ScreenUtil.openLink(this, url);
                    App.hasOpenedLink  = true;
                }

                reportAction("14");
                break;
        }
    }

    /**
     * 埋点
     */
    public void reportAction(String action) {
        // Uses the current title text as the playlist name, so events sent before the list loads
        // carry whatever the layout shows.
        EventReporter.reportFiveTextsE(action, movie_id, movie_name, tv_title.getText().toString(), listID);
    }

    private void showGuideDialog(int type) {
        new GuideDialog2(this, type,listID).show();
    }

    /**
     * Marks only the row whose yid matches currentBean with the live playing state and clears
     * every other row. It does nothing until both a current song and list data exist.
     */
    private void setListPlayStatus() {
        if (currentBean != null && allDatas.size() > 0) {
            for (int i = 0; i < allDatas.size(); i++) {
                if (TextUtils.equals(currentBean.yid, allDatas.get(i).yid)) {
                    // isPlaying reads playWhenReady directly, so right after a pause or start call
                    // it already gives the new value while the player is ready.
                    allDatas.get(i).playStatus = isPlaying();
                } else {
                    allDatas.get(i).playStatus = false;
                }
            }
            guideListAdapter.notifyDataSetChanged();
        }
    }

    private void showBgBlur(String url) {
        // Null check covers the view not being bound yet.
        if (m_poster_cover_two == null) {
            return;
        }
        ImageLoader.loadBlur(this, m_poster_cover_two, url, R.drawable.e23final_relation);
    }

    @Override
    public void onItemClick(PlaylistBean.SongItem bean, int position) {
        reportAction("8");
        if (currentBean != null && TextUtils.equals(currentBean.yid, bean.yid)) {
            if (isPlaying()) {
                onVideoPlayPause();
                // position indexes allDatas, which is the same list the adapter was given in
                // getDataList.
                allDatas.get(position).playStatus = false;
            } else {
                onVideoPlayStart();
                allDatas.get(position).playStatus = true;
            }

        } else {
            getNewPlayUrlToPlay(bean.yid);
            // Icons switch to the playing pair at once, before the new URL has arrived.
            play_status_flag.setMyImageDrawable(101);
            iv_play_btn.setMyImageDrawable(48);
            //selectStatus
            for (PlaylistBean.SongItem songItem : allDatas) {
                songItem.selectStatus = false;
                songItem.playStatus = false;
            }
            allDatas.get(position).selectStatus = true;
            allDatas.get(position).playStatus = true;
            // Makes the player built for this song start on its own once it is ready.
            isFistPlay = true;
            if (!TextUtils.isEmpty(replace_cover)) {
                String replace = replace_cover.replace("##", bean.yid);
                ImageLoader.load(this, m_poster_cover, replace, R.drawable.q1creative_bounce);
            }
            currentBean = bean;
        }
        guideListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDownloadClick(PlaylistBean.SongItem bean) {
        reportAction("9");
        showGuideDialog(0);
    }

    @Override
    public void onFavoriteClick(PlaylistBean.SongItem bean) {
        reportAction("10");
        showGuideDialog(1);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only READY and ENDED change anything. READY starts the progress loop and shows the duration.
     * ENDED rewinds and leaves the song paused, without moving to the next song.
     */
    @Override
    public void onPlaybackStateChanged(int playbackState) {
        switch (playbackState) {
            case Player.STATE_IDLE:
                System.out.println();
                break;
            case Player.STATE_BUFFERING:
                System.out.println();
                break;
            case Player.STATE_READY:
                if (isPlaying()) {
                    play_status_flag.setMyImageDrawable(101);
                    iv_play_btn.setMyImageDrawable(48);
                }
                // The loop starts even if playback is paused, so the labels and seek bar also
                // reflect a paused, ready player.
                startProgressLoop();
                // Duration is in milliseconds. For example, 215000 becomes 215 seconds for the
                // formatter.
                tv_m_end_time.setText(TimeFormatter.formatSeconds(player.getDuration() / 1000));
                btn_retry.setVisibility(View.GONE);
                break;
            case Player.STATE_ENDED:
                // Pausing before seekTo(0) stops the rewind from playing the song again on its
                // own. The bar and label are reset by hand because the loop has been stopped.
                onVideoPlayPause();
                player.seekTo(0);
                progressSeekBar.setProgress(0);
                tv_m_start_time.setText("0:00");
                setListPlayStatus();
                break;
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        btn_retry.setVisibility(View.VISIBLE);
        System.out.println();
    }

    /**
     * Seek bar units are milliseconds, because triggerProgressUpdate sets the max to the duration.
     * While dragging, only the label moves, so 65000 shows 65 seconds. The actual seek waits for
     * onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            tv_m_start_time.setText(TimeFormatter.formatSeconds(progress / 1000));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks to the dropped position in milliseconds. Without a player, the drag changes only
        // the bar.
        if (player != null) {
            player.seekTo(seekBar.getProgress());
        }
    }

    /**
     * Pauses and shows the paused icons (381 and 149). It also lets the screen turn off and stops
     * the loop so the labels freeze. It does nothing without a player.
     */
    public void onVideoPlayPause() {
        if (player != null) {
            play_status_flag.setMyImageDrawable(381);
            iv_play_btn.setMyImageDrawable(149);
            KeepScreenOn.disable(this);
            stopProgressLoop();
            player.setPlayWhenReady(false);
        }


    }

    /**
     * Reverse of onVideoPlayPause. It shows the playing icons (101 and 48), restarts the loop and
     * keeps the screen on.
     */
    public void onVideoPlayStart() {
        if (player != null) {
            play_status_flag.setMyImageDrawable(101);
            iv_play_btn.setMyImageDrawable(48);
            startProgressLoop();
            KeepScreenOn.enable(this);
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Emits every 500 ms, moves each tick to the main thread so views can be updated, and drops
     * ticks once the subscription is no longer the live one.
     */
    private Disposable getProgressReactor() {
        return Observable.interval(PROGRESS_LOOP_INTERVAL, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(@io.reactivex.annotations.NonNull Long aLong) throws Exception {
                        return isProgressLoopRunning();
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        triggerProgressUpdate();
                    }
                });
    }

    // Player Progress Loop
    protected void startProgressLoop() {
        // Any earlier subscription is disposed first, so repeated READY states never stack several
        // loops.
        if (progressUpdateReactor != null) {
            progressUpdateReactor.dispose();
        }
        progressUpdateReactor = getProgressReactor();
    }

    protected void stopProgressLoop() {
        if (progressUpdateReactor != null) {
            progressUpdateReactor.dispose();
        }
        progressUpdateReactor = null;
    }


    public boolean isProgressLoopRunning() {
        return progressUpdateReactor != null && !progressUpdateReactor.isDisposed();
    }

    /**
     * Counts as playing only in the READY state with playWhenReady set, so buffering, idle, ended
     * and no player all return false.
     */
    public boolean isPlaying() {
        return player != null && player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady();
    }

    /**
     * Runs on each loop tick. It assumes a non-null player, which holds because the loop is
     * stopped before every release.
     */
    private void triggerProgressUpdate() {
        long contentPosition = player.getCurrentPosition();
        long duration = player.getDuration();
        String totalDuration = TimeFormatter.formatSeconds(duration / 1000);
        String currentPosition = TimeFormatter.formatSeconds(contentPosition / 1000);
        tv_m_start_time.setText(currentPosition);
        tv_m_end_time.setText(totalDuration);

        // The position and duration in milliseconds are cast to int for the seek bar. For example,
        // 90500 of 215000 sets progress 90500 of max 215000 and shows 90 and 215 seconds.
        progressSeekBar.setMax((int) duration);
        progressSeekBar.setProgress((int) contentPosition);
    }

    //构建播放源
    public MediaSource buildMediaSource(String url, @Nullable String overrideExtension) {
        Uri uri = Uri.parse(url);
        int type = TextUtils.isEmpty(overrideExtension) ? Util.inferContentType(uri) :
                Util.inferContentType("." + overrideExtension);
        DefaultBandwidthMeter.Builder bandwidthMeterBuilder = new DefaultBandwidthMeter.Builder(this);
        DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();
        // HTTP connects and reads time out after 8 seconds, and redirects may switch between http
        // and https.
        httpDataSourceFactory.setConnectTimeoutMs(8000);
        httpDataSourceFactory.setReadTimeoutMs(8000);
        httpDataSourceFactory.setAllowCrossProtocolRedirects(true);
        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(this, httpDataSourceFactory);
        // The bandwidth meter's transfer listener observes every transfer through this data
        // source.
        dataSourceFactory.setTransferListener(bandwidthMeterBuilder.build().getTransferListener());
        BaseMediaSource baseMediaSource;
        switch (type) {
            case C.TYPE_DASH:
                baseMediaSource = new DashMediaSource.Factory(
                        new DefaultDashChunkSource.Factory(dataSourceFactory),
                        httpDataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
                break;
            case C.TYPE_SS:
                baseMediaSource = new SsMediaSource.Factory(
                        new DefaultSsChunkSource.Factory(dataSourceFactory),
                        httpDataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
                break;
            case C.TYPE_HLS:
                baseMediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
                break;
            case C.TYPE_OTHER:
                baseMediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
                break;
            default: {
                throw new IllegalStateException("" + type);
            }
        }

        return baseMediaSource;
    }

}
