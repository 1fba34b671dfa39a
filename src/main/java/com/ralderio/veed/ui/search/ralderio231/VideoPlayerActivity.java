/*
 * Plays a video whose stream address is scraped from a web page. The page URL and a regular
 * expression arrive as intent extras. The page is fetched on a background thread, the last capture
 * of the pattern becomes the stream URL, and an ExoPlayer media source is built for it on the main
 * thread. The player is created in onCreate before any URL is known, with play-when-ready set, so
 * preparing it later starts playback at once. Player state callbacks drive the loading spinner,
 * the retry button, the duration label and a 500 ms RxJava loop that refreshes the elapsed time
 * and seek bar, while lifecycle callbacks and taps toggle play and pause.
 */
package com.ralderio.veed.ui.search.ralderio231;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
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
import com.ralderio.veed.core.common.ThreadUtil;
import com.ralderio.veed.base.BaseActivity;
import com.ralderio.veed.util.ClickGuard;
import com.ralderio.veed.util.KeepScreenOn;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.TimeFormatter;
import com.ralderio.veed.util.AppContext;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Listens to its own player and handles taps on the play-button row, the back icon and the player
 * container; the player field is null before onCreate and again after onDestroy.
 */
public class VideoPlayerActivity extends BaseActivity implements Player.Listener ,View.OnClickListener {
    private SimpleExoPlayer player;
    @BindView(R.id.dCdf)
    StyledPlayerView player_view;
    /**
     * Non-null and undisposed only between startProgressLoop and stopProgressLoop; each tick of
     * the loop checks this through isProgressLoopRunning before updating the views.
     */
    protected io.reactivex.disposables.Disposable progressUpdateReactor;
    @BindView(R.id.dJbh)
    TextView progressCurrentTime;
    @BindView(R.id.dDgM)
    SeekBar progressSeekBar;
    @BindView(R.id.djFS)
    LinearLayout ly_button;
    @BindView(R.id.dFGL)
    TextView tv_release;
    @BindView(R.id.deGU)
    ImageView iv_back;
    @BindView(R.id.dfvE)
    TextView end_time;
    @BindView(R.id.dIHU)
    ImageView startOrStop;
    @BindView(R.id.dnDa)
    ProgressBar control_progress_bar;
    @BindView(R.id.dgig)
    RelativeLayout rl_control;
    @BindView(R.id.dGbu)
    TextView tv_sub;
    @BindView(R.id.dNoZ)
    TextView tv_title2;
    @BindView(R.id.dcNu)
    TextView tv_description;
    @BindView(R.id.dEub)
    Button btn_retry;
    @BindView(R.id.djbE)
    TextView tv_genres;
    /**
     * Tick period in milliseconds, so the elapsed-time label and seek bar refresh at most twice a
     * second.
     */
    protected static final int PROGRESS_LOOP_INTERVAL = 500;
    /**
     * Created while the activity is constructed, so it posts to the main looper; it only carries
     * the self-reposting runnable chain.
     */
    private Handler handler = new Handler();
    /**
     * Regular expression whose group 1, at its last match in the page at htmlurl, is taken as the
     * stream URL.
     */
    private String vreg;
    private String htmlurl;
    private String release;
    private String description;
    private String title;
    private String genres;
    private String cover;
    private static final String EXTRA_STARTED = "started"; // startMyActivity puts the values here too: the hidden extra names collide
    @BindView(R.id.dHHM)
    RelativeLayout rl_playerview_container;

    @Override
    protected int getLayoutId() {
        return R.layout.f11access_noblemen;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Each field first comes from its own extra and stays null when that extra is absent.
        genres = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        htmlurl = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        title = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        release = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        description = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        vreg = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        cover = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // When the array extra is present it overrides all seven fields by position, in the order
        // startMyActivity writes them; an array shorter than seven throws
        // ArrayIndexOutOfBoundsException here.
        String[] started = getIntent().getStringArrayExtra(EXTRA_STARTED);
        if (started != null) {
            genres = started[0];
            htmlurl = started[1];
            title = started[2];
            release = started[3];
            description = started[4];
            vreg = started[5];
            cover = started[6];
        }
        // The player must exist before initview runs, because initview starts the URL lookup and
        // initPlayer silently skips preparing while player is null.
        initExoPlayer();
        initview();

    }

    /**
     * Hides the control overlay 5000 ms after the call if it is still visible; each call schedules
     * its own independent timer, and none is ever cancelled.
     */
    private void controllerTimer() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (rl_control != null && rl_control.getVisibility() == View.VISIBLE) {
                    rl_control.setVisibility(View.GONE);
                }
            }
        }, 5000);
    }

    /**
     * Emits on a background scheduler every 500 ms, moves each tick to the main thread, and drops
     * ticks once the stored disposable is gone or disposed, so a late tick after stopProgressLoop
     * does nothing.
     */
    private io.reactivex.disposables.Disposable getProgressReactor() {
        return Observable.interval(PROGRESS_LOOP_INTERVAL, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).filter(new Predicate<Long>() {
            public boolean test(Long it) throws Exception {
                return isProgressLoopRunning();
            }
        }).subscribe(new Consumer<Long>() {
            public void accept(Long it) throws Exception {
                triggerProgressUpdate();
            }
        });
    }
    /**
     * Hides the retry button, then fetches and parses the page off the main thread; every view
     * change and the player call are posted back to the main thread.
     */
    private void getPlayerUrl() {
        btn_retry.setVisibility(View.GONE);
        ThreadUtil.runInBackground(() -> {
            try {
                // getWebHtml returns an empty string on any failure, so a network error shows up
                // here only as a page with no match, not as an exception.
                String result = getWebHtml("GET", htmlurl, null);
                // A vreg that is not a valid regex or has no capture group throws here, which
                // lands in the catch and shows the retry button.
                String playUrl = findLastGroup(vreg, result);
                String str2 = playUrl.replaceAll("", "&");
                int lastBackslash = playUrl.lastIndexOf("\\");
                // When the extracted URL contains a backslash, the rewritten str2 is played;
                // otherwise the raw match is played.
                if (lastBackslash != -1) {
                    String ss_test = playUrl.substring(0, lastBackslash);
                    ThreadUtil.runOnMainThread(() -> {

                        initPlayer(str2);
                    });
                } else {
                    ThreadUtil.runOnMainThread(() -> {
                        initPlayer(playUrl);
                    });
                }
            } catch (Exception e) {
                // Any failure in the lookup ends with the spinner hidden and the retry button
                // shown, which calls getPlayerUrl again.
                ThreadUtil.runOnMainThread(() -> {
                    control_progress_bar.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);
                });
            }
        });
    }

    /**
     * Scans every match and keeps group 1 of the last one. For example, the pattern src="([^"]+)"
     * over a page with src="a.mp4" and then src="b.m3u8" returns b.m3u8. A null or empty pattern,
     * or no match, gives an empty string, and a group that did not take part gives null.
     */
    private String findLastGroup(String pattern, String html) {
        String s = "";
        if (pattern == null) {
            return s;
        }
        if (pattern.isEmpty()) {
            return s;
        }
        Matcher matcher = Pattern.compile(pattern).matcher(html);
        while (matcher.find()) {
            s = matcher.toMatchResult().group(1);
            System.out.println();
        }
        return s;
    }

    /**
     * POST sends the given headers with a 10 s timeout; any other method sends a fixed browser
     * user agent and gzip header with a 600000 ms timeout. maxBodySize(0) lifts jsoup's body size
     * limit, and any exception yields an empty string.
     */
    private String getWebHtml(String method, String url, HashMap<String, String> header) {
        try {
            return (method.equals("POST")
                    ? org.jsoup.Jsoup.connect(url)
                            .headers(header)
                            .maxBodySize(0)
                            .timeout(10000)
                            .post()
                    : org.jsoup.Jsoup.connect(url)
                            .header("Accept-Encoding", "gzip, deflate")
                            .userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:23.0) Gecko/20100101 Firefox/23.0")
                            .maxBodySize(0).timeout(600000)
                            .get())
                    .html();
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Builds the player with an adaptive track selector and binds it to the view.
     * setPlayWhenReady(true) here means the later prepare in initPlayer starts playback without a
     * separate play call.
     */
    private void initExoPlayer() {
        AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this, adaptiveTrackSelectionFactory);
        this.player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
        player_view.setPlayer(player);
        this.player.addListener(this);
        player.setPlayWhenReady(true);
        player.seekToDefaultPosition();
    }


    /**
     * Runs on the main thread after the URL lookup; preparing again, for example after a retry,
     * replaces the previous media source.
     */
    private void initPlayer(String playUrl) {
        MediaSource mediaSource = buildMediaSource(playUrl, null);
        if (player != null) {
            player.prepare(mediaSource);
        }

    }

    /**
     * Chooses the ExoPlayer source type from the URL or, when adsUrl is given, from adsUrl treated
     * as a file extension. Manifests for DASH and SmoothStreaming load through the plain HTTP
     * factory, while segments and all other media load through DefaultDataSource, which also
     * handles non-HTTP URIs.
     */
    public MediaSource buildMediaSource(String url, String adsUrl) {
        int type;
        Uri contentUri = Uri.parse(url);
        if (TextUtils.isEmpty(adsUrl)) {
            type = Util.inferContentType(contentUri);
        } else {
            // For example, adsUrl "m3u8" becomes ".m3u8" and is inferred as HLS; this activity
            // always passes null, so the URL itself decides.
            type = Util.inferContentType("." + adsUrl);
        }
        DefaultBandwidthMeter.Builder bandwidthMeterBuilder = new DefaultBandwidthMeter.Builder(this);
        DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();
        // Connection and read each give up after 8 s, and redirects between HTTP and HTTPS are
        // followed.
        httpDataSourceFactory.setConnectTimeoutMs(8000);
        httpDataSourceFactory.setReadTimeoutMs(8000);
        httpDataSourceFactory.setAllowCrossProtocolRedirects(true);
        DefaultDataSource.Factory factory = new DefaultDataSource.Factory(this, httpDataSourceFactory);
        // The bandwidth meter is a new instance here and only receives transfer events from this
        // data source factory.
        factory.setTransferListener(bandwidthMeterBuilder.build().getTransferListener());

        MediaSource temp;
        // A URL that ExoPlayer cannot classify as DASH, SmoothStreaming or HLS falls to
        // CONTENT_TYPE_OTHER and is played as a progressive file.
        if (type == C.CONTENT_TYPE_DASH) {
            temp = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(factory), httpDataSourceFactory).createMediaSource(MediaItem.fromUri(contentUri));
        } else if (type == C.CONTENT_TYPE_SS) {
            temp = new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(factory), httpDataSourceFactory).createMediaSource(MediaItem.fromUri(contentUri));
        } else if (type == C.CONTENT_TYPE_HLS) {
            temp = new HlsMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(contentUri));
        } else if (type == C.CONTENT_TYPE_OTHER) {
            temp = new ProgressiveMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(contentUri));
        } else {
            // Any other inferred type throws, with the numeric type as the message.
            throw new IllegalStateException("" + type);
        }
        return temp;
    }

    /**
     * Wires the click handlers, fills the title, genres, release and description labels from the
     * extras, and then starts the URL lookup last, once the retry button has a listener.
     */
    private void initview() {
        ly_button.setVisibility(View.VISIBLE);
        rl_playerview_container.setOnClickListener(this);
        ly_button.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_title2.setText(title);
        tv_genres.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + genres);
        tv_release.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + release);
        tv_description.setText(description);

        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPlayerUrl();
            }
        });
        // Toggles the label between two string resources with matching colors; any text other than
        // prodcat_sub_success switches it to that text.
        tv_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_sub.getText().toString().equals(AppContext.getString(R.string.prodcat_sub_success))) {
                    tv_sub.setText(AppContext.getString(R.string.prodcat_sub_success1));
                    tv_sub.setTextColor(AppContext.getColor(R.color.aDZ));
                } else {
                    tv_sub.setText(AppContext.getString(R.string.prodcat_sub_success));
                    tv_sub.setTextColor(AppContext.getColor(R.color.ahd));
                }
            }
        });
        // Runs on every creation, so rotating the device without a config change fetches the page
        // again.
        getPlayerUrl();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes playback on each return to the foreground; this does nothing until onCreate has
        // built the player.
        onVideoPlayStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pausing in onStop rather than onPause keeps the video playing while the activity is only
        // partly covered.
        onVideoPlayPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loop is stopped before release so no tick runs against a released player.
        stopProgressLoop();
        // Destroy the players
        releasePlayer();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void releasePlayer() {
        if (player != null) {
            // The listener is removed before stop, so the state change that stop causes never
            // reaches onPlaybackStateChanged.
            player.removeListener(this);
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // IDLE is reported before prepare and after stop, BUFFERING while loading, READY when
        // frames can play, and ENDED at the end of the media.
        if (playbackState == Player.STATE_IDLE) {
            System.out.println();
        } else if (playbackState == Player.STATE_BUFFERING) {
            control_progress_bar.setVisibility(View.VISIBLE);
            System.out.println();
        } else if (playbackState == Player.STATE_READY) {
            // READY can arrive many times, for example after each rebuffer; each time the duration
            // label is rewritten, and startProgressLoop replaces any running subscription.
            btn_retry.setVisibility(View.GONE);
            control_progress_bar.setVisibility(View.GONE);
            if (!(player == null)) {
                long dur = player.getDuration();
                long curr = player.getContentPosition();
                end_time.setText(TimeFormatter.formatSeconds(dur / 1000));
            }
            // Start progress loop once ready.
            startProgressLoop();
        } else if (playbackState == Player.STATE_ENDED) {
            // Stop progress loop when finished playback.
            stopProgressLoop();
        }
    }

    @Override
    public void onRenderedFirstFrame() {

    }

    @Override
    public void onPlayerError(PlaybackException error) {
        control_progress_bar.setVisibility(View.GONE);
        btn_retry.setVisibility(View.VISIBLE);
        System.out.println();
    }

    // Play video
    public void onVideoPlayStart() {
        // The screen-on flag, the play-when-ready state, the button icon and the runnable chain
        // all change together here and in onVideoPlayPause.
        if (this.player != null) {
            KeepScreenOn.enable(VideoPlayerActivity.this);
            this.player.setPlayWhenReady(true);
            startOrStop.setImageResource(R.drawable.p11updates_left);
            handler.post(runnable);

        }
    }

    // Pause video
    public void onVideoPlayPause() {
        // removeCallbacks drops every pending post of the runnable, ending the 300 ms chain.
        if (this.player != null) {
            KeepScreenOn.disable(VideoPlayerActivity.this);
            this.player.setPlayWhenReady(false);
            startOrStop.setImageResource(R.drawable.d7paused_test);
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * False while buffering even if play was requested, so a tap during buffering goes through
     * onVideoPlayStart.
     */
    public boolean isPlaying() {
        return this.player != null && this.player.getPlaybackState() == Player.STATE_READY && this.player.getPlayWhenReady();
    }

    @Override
    protected void setViewText() {
        // Sets tv_sub to the text that the toggle switches away from on its first tap.
        tv_sub.setText(AppContext.getString(R.string.prodcat_sub_success1));
    }

    /**
     * Disposes any earlier subscription first, so at most one progress loop runs at a time.
     */
    protected void startProgressLoop() {
        if (this.progressUpdateReactor != null) {
            this.progressUpdateReactor.dispose();
        }

        this.progressUpdateReactor = this.getProgressReactor();
    }

    protected void stopProgressLoop() {
        if (this.progressUpdateReactor != null) {
            this.progressUpdateReactor.dispose();
        }

        this.progressUpdateReactor = null;
    }

    public boolean isProgressLoopRunning() {
        return this.progressUpdateReactor != null && !this.progressUpdateReactor.isDisposed();
    }

    // Reposts itself every 300 ms while playback is running.
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(runnable, 300);

        }
    };

    //触摸屏幕时，设查看状态
    private void showControl() {
        // A tap hides visible controls; showing them starts the auto-hide timer only in landscape.
        if (rl_control.getVisibility() == View.VISIBLE) {
            rl_control.setVisibility(View.GONE);
        } else {
            rl_control.setVisibility(View.VISIBLE);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏有五秒后自动关闭定时器
                controllerTimer();
            }
        }

    }

    /**
     * The parameter order differs from the extra order: genres is written first, then htmlurl,
     * title, release, description, vreg and cover, matching the array read in onCreate.
     */
    public static void startMyActivity(Context context, String htmlurl, String title, String genres, String release, String description, String vreg, String cover) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), genres);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), htmlurl);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), title);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), release);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), description);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), vreg);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), cover);
        intent.putExtra(EXTRA_STARTED, new String[]{genres, htmlurl, title, release, description, vreg, cover});
        context.startActivity(intent);
    }

    /**
     * Seek bar units are milliseconds. For example, a 120000 ms duration with 25 percent buffered
     * sets max 120000 and secondary progress 30000, and a position of 45000 ms sets progress 45000
     * and passes 45 seconds to the time label.
     */
    private void triggerProgressUpdate() {
        int bufferedPercentage;
        if (player != null) {
            bufferedPercentage = player.getBufferedPercentage();
            long progress = player.getContentPosition();
            long duration = player.getDuration();
            this.progressCurrentTime.setText(TimeFormatter.formatSeconds(progress / 1000));
            this.progressSeekBar.setMax((int) duration);
            this.progressSeekBar.setSecondaryProgress((int) (((float) this.progressSeekBar.getMax()) * (((float) bufferedPercentage) / 100.0f)));
            this.progressSeekBar.setProgress((int) progress);
        }
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    public void onClick(View view) {
        // Each case matches one of the three views registered in initview; no other view uses this
        // listener.
        switch (view.getId()) {
            case R.id.djFS:
                if (player != null) {
                    if (isPlaying()) {
                        onVideoPlayPause();
                    } else {
                        onVideoPlayStart();
                    }
                }
                break;
            case R.id.deGU:
                finish();
                break;
            case R.id.dHHM:
                // When ClickGuard.isDoubleClick(500) reports true, the tap toggles playback;
                // otherwise it toggles the control overlay.
                if (ClickGuard.isDoubleClick(500)) {
                    if (isPlaying()) {
                        onVideoPlayPause();
                    } else {
                        onVideoPlayStart();
                    }
                } else {
                    showControl();
                }
                break;

        }
    }
}
