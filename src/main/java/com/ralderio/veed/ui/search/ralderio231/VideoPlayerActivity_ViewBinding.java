/*
 * ButterKnife binder for VideoPlayerActivity that assigns sixteen views to the activity's fields
 * and nulls them on unbind. Each lookup is scoped to the source view, and a missing id or a wrong
 * view type fails fast with the field name in the message. No click handlers are attached here, so
 * the activity must wire its own listeners. unbind can run only once.
 */
package com.ralderio.veed.ui.search.ralderio231;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.ralderio.veed.R;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
  private VideoPlayerActivity target;

  /**
   * Uses the window's decor view as the search root, so it only finds views after setContentView
   * has run.
   */
  @UiThread
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another type.
    target.player_view = Utils.findRequiredViewAsType(source, R.id.dCdf, "field 'player_view'", StyledPlayerView.class);
    target.progressSeekBar = Utils.findRequiredViewAsType(source, R.id.dDgM, "field 'progressSeekBar'", SeekBar.class);
    target.end_time = Utils.findRequiredViewAsType(source, R.id.dfvE, "field 'end_time'", TextView.class);
    target.progressCurrentTime = Utils.findRequiredViewAsType(source, R.id.dJbh, "field 'progressCurrentTime'", TextView.class);
    target.startOrStop = Utils.findRequiredViewAsType(source, R.id.dIHU, "field 'startOrStop'", ImageView.class);
    target.rl_control = Utils.findRequiredViewAsType(source, R.id.dgig, "field 'rl_control'", RelativeLayout.class);
    target.tv_title2 = Utils.findRequiredViewAsType(source, R.id.dNoZ, "field 'tv_title2'", TextView.class);
    target.tv_sub = Utils.findRequiredViewAsType(source, R.id.dGbu, "field 'tv_sub'", TextView.class);
    target.tv_genres = Utils.findRequiredViewAsType(source, R.id.djbE, "field 'tv_genres'", TextView.class);
    target.tv_release = Utils.findRequiredViewAsType(source, R.id.dFGL, "field 'tv_release'", TextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.dcNu, "field 'tv_description'", TextView.class);
    // Shares its id with the fragment's retry button; lookups are confined to this activity's
    // source view, so the two do not collide.
    target.btn_retry = Utils.findRequiredViewAsType(source, R.id.dEub, "field 'btn_retry'", Button.class);
    target.ly_button = Utils.findRequiredViewAsType(source, R.id.djFS, "field 'ly_button'", LinearLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.deGU, "field 'iv_back'", ImageView.class);
    // Container around the ExoPlayer StyledPlayerView bound first.
    target.rl_playerview_container = Utils.findRequiredViewAsType(source, R.id.dHHM, "field 'rl_playerview_container'", RelativeLayout.class);
    target.control_progress_bar = Utils.findRequiredViewAsType(source, R.id.dnDa, "field 'control_progress_bar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that still touches these fields gets null.
    target.player_view = null;
    target.progressSeekBar = null;
    target.end_time = null;
    target.progressCurrentTime = null;
    target.startOrStop = null;
    target.rl_control = null;
    target.tv_title2 = null;
    target.tv_sub = null;
    target.tv_genres = null;
    target.tv_release = null;
    target.tv_description = null;
    target.btn_retry = null;
    target.ly_button = null;
    target.iv_back = null;
    target.rl_playerview_container = null;
    target.control_progress_bar = null;
  }
}
