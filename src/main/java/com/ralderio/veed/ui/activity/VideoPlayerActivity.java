/*
 * Plays one video with ExoPlayer. onCreate reads the title, path, movie id, task id, start second
 * and speed from the intent; with no path it looks for a finished download of the movie or
 * episode. load then either plays that path directly or runs the stored sign script with a
 * UrlParseCallback. The loading bar, message and retry button follow the player's state through
 * the Player.Listener callbacks, and retry simply runs load again. onStop pauses and writes a
 * PlayRecord, onResume resumes, and onDestroy releases the player and clears the field so later
 * lifecycle calls skip it.
 */
package com.ralderio.veed.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.util.Util;
import com.ralderio.veed.R;
import com.ralderio.veed.base.BaseActivity;
import com.ralderio.veed.core.billing.account.AccountManager;
import com.ralderio.veed.data.bean.DownloadMovieBean;
import com.ralderio.veed.data.bean.PlayRecord;
import com.ralderio.veed.data.bean.TaskItem;
import com.ralderio.veed.data.bean.VideoSourceResponse;
import com.ralderio.veed.downservice.movieservice.DownloadManager2;
import com.ralderio.veed.downservice.movieservice.MovieDownloadManager;
import com.ralderio.veed.network.StringConstants;
import com.ralderio.veed.util.AppContext;
import com.ralderio.veed.util.KeepScreenOn;
import com.ralderio.veed.util.PreferenceUtils;
import com.ralderio.veed.util.RingtoneFileUtils;
import com.ralderio.veed.util.SystemInfoUtils;

import java.io.File;

/**
 * Plays one video: a file or link it is given, or the HD/SD source the backend parses for a movie id
 * (UrlParseCallback, DetailResponseCallback).
 */
public class VideoPlayerActivity extends BaseActivity implements Player.Listener {
    /**
     * Intent keys written by putExtras and read back in onCreate; EXTRA_PROGRESS carries whole
     * seconds and EXTRA_SPEED a playback speed factor.
     */
    public static final String EXTRA_TITLE = "player_title";
    public static final String EXTRA_PATH = "player_path";
    public static final String EXTRA_PROGRESS = "player_progress";
    public static final String EXTRA_MOVIE_ID = "player_movie_id";
    public static final String EXTRA_SPEED = "player_speed";
    /** The id of an episode's download task ("episodeId@@seriesId"). */
    public static final String EXTRA_TASK_ID = "player_task_id";

    public Context context;
    public ProgressBar control_progress_bar;
    public TextView tv_progress_message;
    public Button btn_retry;
    public TextView tv_hd_sd;
    public LinearLayout ll_container;
    public TextView tv_title;
    public StyledPlayerView player_view;

    public boolean isExistHdResources;
    public boolean isExistSdResources;
    /** 1 SD, 2 HD, 3 the source's own quality. */
    public int videoClarityState;
    public int playUrlType;
    public int localParsingmSource;
    /**
     * Starts empty; onCreate gives it an empty DataBean so that showClarity's state-3 branch has a
     * non-null data object to read quality from.
     */
    public VideoSourceResponse videoSource = new VideoSourceResponse();

    /**
     * Created in onCreate and set to null in onDestroy; each lifecycle method that touches it
     * checks for null first.
     */
    protected ExoPlayer player;
    protected String movieId;
    /**
     * Read from EXTRA_TASK_ID, which putExtras never writes, so it is present only when a caller
     * adds it; findLocalFile uses it to find a downloaded episode.
     */
    private String taskId;
    /**
     * The file or link to play; when it is still empty after onCreate, load asks for a parse
     * instead.
     */
    private String path;
    /**
     * Start offset in milliseconds, applied on every initPlayer call, retries included.
     */
    private long startPosition;

    /** Callers pass the movie's id, then its title (ActivityLauncher.startVideoPlayer). */
    public static void startMyActivity(Context context, String id, String title, int movieProgress, int source,
                                       String movie, String movieid, boolean autoPlay, boolean isLocal, boolean isCast,
                                       boolean isTrailer, String subtitle, boolean isSub, float speed) {
        // No path goes into the intent here, so onCreate falls back to a downloaded file or to the
        // parse.
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        putExtras(intent, title, null, movieProgress, id, speed);
        // A non-Activity context has no task to start into, so the new screen needs
        // FLAG_ACTIVITY_NEW_TASK; from an Activity it joins the caller's task.
        if (!(context instanceof android.app.Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A null path reads as no path in onCreate, since TextUtils.isEmpty treats null and empty
     * alike.
     */
    protected static void putExtras(Intent intent, String title, String path, int progress, String movieId, float speed) {
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_PROGRESS, progress);
        intent.putExtra(EXTRA_MOVIE_ID, movieId);
        intent.putExtra(EXTRA_SPEED, speed);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {
        tv_progress_message = findViewById(R.id.tv_progress_message);
        tv_progress_message.setText(R.string.player_loading);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        control_progress_bar = findViewById(R.id.control_progress_bar);
        btn_retry = findViewById(R.id.btn_retry);
        tv_hd_sd = findViewById(R.id.tv_hd_sd);
        ll_container = findViewById(R.id.ll_container);
        tv_title = findViewById(R.id.tv_title);
        player_view = findViewById(R.id.player_view);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        // Has to run before load so that showClarity finds a non-null data object.
        videoSource.data = new VideoSourceResponse.DataBean();
        Intent intent = getIntent();
        tv_title.setText(intent.getStringExtra(EXTRA_TITLE));
        path = intent.getStringExtra(EXTRA_PATH);
        movieId = intent.getStringExtra(EXTRA_MOVIE_ID);
        taskId = intent.getStringExtra(EXTRA_TASK_ID);
        // A missing path falls back to a finished download on the device, so a downloaded title
        // plays without a parse.
        if (TextUtils.isEmpty(path)) {
            path = findLocalFile();
        }
        // Seconds to milliseconds: a progress of 90 becomes 90000 ms.
        startPosition = intent.getIntExtra(EXTRA_PROGRESS, 0) * 1000L;
        // The player is built, given its listener and attached to the view before load, so
        // initPlayer always has a player to feed.
        player = new ExoPlayer.Builder(this).build();
        player.addListener(this);
        // A missing speed extra means 1.0, normal speed.
        player.setPlaybackSpeed(intent.getFloatExtra(EXTRA_SPEED, 1.0f));
        player_view.setPlayer(player);
        load();
    }

    /** Plays the given path, or asks the backend to parse the movie's sources. */
    protected void load() {
        // Puts the screen back into its loading state, which also covers a retry after an error.
        btn_retry.setVisibility(View.GONE);
        control_progress_bar.setVisibility(View.VISIBLE);
        tv_progress_message.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(path)) {
            initPlayer(path, movieId);
            return;
        }
        // Seconds since the epoch; the script's argument is the Android id with this number
        // appended (id abc and time 100 give abc100), and UrlParseCallback receives the same time
        // and the movie id.
        long time = System.currentTimeMillis() / 1000;
        String script = PreferenceUtils.get(AppContext.getAppContext(), StringConstants.KEY_SIGN_SCRIPT, "");
        RingtoneFileUtils.invokeScript(this, script, new Object[]{SystemInfoUtils.getAndroidId(this) + time},
                new UrlParseCallback(this, movieId, time));
    }

    /** A finished download of what is to be played, if its file is on the device. */
    private String findLocalFile() {
        // A movie download is tried first, then an episode task; a record counts only with status
        // 8, the state EpisodeDownloadAdapter labels as done, and a file that still exists, so a
        // deleted file sends playback to the parse.
        DownloadMovieBean movie = TextUtils.isEmpty(movieId) ? null : MovieDownloadManager.getInstance().findDownload(movieId);
        if (movie != null && movie.getDownStatus() == 8 && new File(movie.getAddress()).isFile()) {
            return movie.getAddress();
        }
        if (!TextUtils.isEmpty(taskId)) {
            // The first finished task for the task id whose file exists wins; with none, null is
            // returned and load parses.
            for (TaskItem item : DownloadManager2.getInstance().queryByMovieId(taskId)) {
                if (item.getDownStatus() == 8 && new File(item.getAddress()).isFile()) {
                    return item.getAddress();
                }
            }
        }
        return null;
    }

    /**
     * Seeks before prepare so playback begins at the saved offset, and starts as soon as the
     * player is ready.
     */
    public void initPlayer(String url, String id) {
        player.setMediaSource(buildMediaSource(url));
        if (startPosition > 0) {
            player.seekTo(startPosition);
        }
        player.prepare();
        player.setPlayWhenReady(true);
    }

    protected MediaSource buildMediaSource(String url) {
        // Absolute paths, as download addresses are, become file URIs; anything else is parsed as
        // a URI.
        Uri uri = url.startsWith("/") ? Uri.fromFile(new File(url)) : Uri.parse(url);
        DefaultDataSource.Factory factory = new DefaultDataSource.Factory(this);
        // inferContentType goes by the URI's path, so a name ending in .m3u8 plays as HLS and
        // anything else, such as an .mp4 file, plays progressively.
        if (Util.inferContentType(uri) == com.google.android.exoplayer2.C.CONTENT_TYPE_HLS) {
            return new HlsMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(uri));
        }
        return new ProgressiveMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(uri));
    }

    /** Shows which quality plays: 1 SD, 2 HD, 3 the source's own. */
    public void showClarity(int state) {
        // State 2 shows the HD label, 1 the SD label, and any other value, such as 3, the quality
        // text from the parsed source.
        if (state == 2) {
            tv_hd_sd.setText(R.string.player_hd);
        } else if (state == 1) {
            tv_hd_sd.setText(R.string.player_sd);
        } else {
            tv_hd_sd.setText(videoSource.data.quality);
        }
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // READY hides all loading and retry views; BUFFERING brings back only the bar, as the
        // message stays hidden once playback has started.
        if (playbackState == Player.STATE_READY) {
            control_progress_bar.setVisibility(View.GONE);
            tv_progress_message.setVisibility(View.GONE);
            btn_retry.setVisibility(View.GONE);
        } else if (playbackState == Player.STATE_BUFFERING) {
            control_progress_bar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // Any playback error stops the spinner and offers retry, which runs load again with the
        // same path or a fresh parse.
        control_progress_bar.setVisibility(View.GONE);
        tv_progress_message.setVisibility(View.GONE);
        btn_retry.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            KeepScreenOn.enable(this);
            player.setPlayWhenReady(true);
        }
    }

    @Override
    protected void onStop() {
        // Each time the screen leaves view, playback stops and the position is saved; onResume
        // starts it again.
        super.onStop();
        if (player != null) {
            KeepScreenOn.disable(this);
            player.setPlayWhenReady(false);
            savePlay();
        }
    }

    /** Keeps the play with where it stopped and its duration (History, Continue watching, the free plays). */
    private void savePlay() {
        // A play without a movie id, such as a bare path, leaves no record.
        if (TextUtils.isEmpty(movieId)) {
            return;
        }
        PlayRecord record = new PlayRecord();
        record.movieId = movieId;
        record.title = tv_title.getText().toString();
        // Positions are in milliseconds; getDuration is negative (C.TIME_UNSET) while the length
        // is unknown, so both values are clamped to 0.
        record.playProgress = Math.max(0, player.getCurrentPosition());
        record.totalPlayProgress = Math.max(0, player.getDuration());
        MovieDownloadManager.getInstance().savePlayRecord(record, AccountManager.getInstance().isVip(), false);
    }

    @Override
    protected void onDestroy() {
        // Removing the listener before release keeps player callbacks away from this activity's
        // views; clearing the field makes the null checks elsewhere skip it.
        if (player != null) {
            player.removeListener(this);
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
