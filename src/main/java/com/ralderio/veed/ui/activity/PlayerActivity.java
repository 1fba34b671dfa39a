/*
 * Either forwards a notification's play action to the video player or plays the notification's
 * file path inline with ExoPlayer. In the forwarding case it finishes before any player exists,
 * which is why onStop and onDestroy check player for null. Otherwise it builds the player in
 * onCreate and attaches a controller-less view. Tapping the video or the play button toggles
 * playback. onIsPlayingChanged starts and stops a Runnable that refreshes both progress views
 * every 500 ms. onStop pauses, and onDestroy stops the loop and releases the player.
 */
package com.ralderio.veed.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.ralderio.veed.R;
import com.ralderio.veed.base.BaseActivity;
import com.ralderio.veed.data.bean.PlayRecord;
import com.ralderio.veed.downservice.movieservice.MovieDownloadManager;
import com.ralderio.veed.ui.notifications.NotificationConstants;
import com.ralderio.veed.ui.widget.IconImageView;
import com.ralderio.veed.util.ActivityLauncher;
import com.ralderio.veed.util.CollectionUtils;
import com.ralderio.veed.util.PrefKeys;
import com.ralderio.veed.view.ProgressView;

import java.util.ArrayList;

/** Plays the video a notification points at, with play/pause and its progress. */
public class PlayerActivity extends BaseActivity implements Player.Listener {
    private static final long PROGRESS_INTERVAL_MS = 500;

    ImageView iv_back2;
    RelativeLayout rl_player_view;
    ImageView iv_caver;
    TextView tv_title;
    IconImageView iv_save_fav;
    IconImageView iv_share;
    ProgressView progress_bar;
    ProgressBar seek_bar;
    IconImageView iv_zan;
    TextView tv_zan_num;
    TextView tv_save_fav_num;
    TextView tv_share_num;
    RelativeLayout rl_control;
    RelativeLayout rl_bg_all_view;
    IconImageView iv_stop;
    IconImageView startOrStop;

    private ExoPlayer player;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressUpdate = new Runnable() {
        @Override
        public void run() {
            // Reposts itself only while player exists. Once onDestroy nulls the player, a pending
            // run does nothing and the loop ends.
            if (player != null) {
                // ExoPlayer reports C.TIME_UNSET, a large negative value, until the duration is
                // known. The clamp turns that into 0 instead of a negative maximum.
                long duration = Math.max(player.getDuration(), 0);
                progress_bar.setMax(duration);
                progress_bar.setProgress(player.getCurrentPosition());
                seek_bar.setMax((int) duration);
                seek_bar.setProgress((int) player.getCurrentPosition());
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_player;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra(PrefKeys.KEY_START_TYPE)) {
            // a notification's play action: the newest play record, the title the resume notification is about
            ArrayList<PlayRecord> records = MovieDownloadManager.getInstance().getPlayRecords();
            CollectionUtils.sortRecords(records);
            if (!records.isEmpty()) {
                PlayRecord newest = records.get(0);
                // The record's playProgress is divided by 1000 with the remainder dropped, so
                // 95500 becomes 95.
                ActivityLauncher.startVideoPlayer(this, newest.movieId, newest.title, (int) (newest.playProgress / 1000), 0, "", "", true, false);
            }
            finish();
            return;
        }
        player = new ExoPlayer.Builder(this).build();
        player.addListener(this);
        StyledPlayerView playerView = new StyledPlayerView(this);
        playerView.setUseController(false);
        rl_player_view.addView(playerView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        playerView.setPlayer(player);
        iv_back2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the play intent rather than the current state, so a tap while buffering
                // still pauses or resumes.
                player.setPlayWhenReady(!player.getPlayWhenReady());
            }
        };
        startOrStop.setOnClickListener(toggle);
        rl_player_view.setOnClickListener(toggle);
        String path = getIntent().getStringExtra(NotificationConstants.EXTRA_PATH);
        // With no path, the player is built but never prepared, and nothing plays.
        if (!TextUtils.isEmpty(path)) {
            player.setMediaItem(MediaItem.fromUri(Uri.parse(path)));
            player.prepare();
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        iv_stop.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
        // Removing first keeps a single loop running even if playback restarts several times.
        // While paused, no updates are scheduled.
        handler.removeCallbacks(progressUpdate);
        if (isPlaying) {
            handler.post(progressUpdate);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            // Pausing here triggers onIsPlayingChanged(false), which stops the progress loop and
            // shows the stop icon.
            player.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Callbacks are removed before the release, so a queued update cannot run against a
        // released player.
        handler.removeCallbacks(progressUpdate);
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
