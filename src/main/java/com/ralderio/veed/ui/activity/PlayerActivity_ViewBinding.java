/*
 * Butter Knife view binder for PlayerActivity. It finds each bound view by id under the given
 * root, casts it to the field's declared type, and assigns it to the activity. unbind clears every
 * field once and refuses a second call. The single-argument constructor searches the window's
 * decor view, so the activity's layout has to be in place before binding. Every listed id must
 * exist with a compatible type, or the required lookup fails during construction.
 */
package com.ralderio.veed.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralderio.veed.R;
import com.ralderio.veed.ui.widget.IconImageView;
import com.ralderio.veed.view.ProgressView;

public class PlayerActivity_ViewBinding implements Unbinder {
  private PlayerActivity target;

  @UiThread
  public PlayerActivity_ViewBinding(PlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayerActivity_ViewBinding(PlayerActivity target, View source) {
    this.target = target;

    target.iv_back2 = Utils.findRequiredViewAsType(source, R.id.dEzr, "field 'iv_back2'", ImageView.class);
    target.rl_player_view = Utils.findRequiredViewAsType(source, R.id.dKCy, "field 'rl_player_view'", RelativeLayout.class);
    target.iv_caver = Utils.findRequiredViewAsType(source, R.id.dLyb, "field 'iv_caver'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.dgJE, "field 'tv_title'", TextView.class);
    target.iv_save_fav = Utils.findRequiredViewAsType(source, R.id.dlKK, "field 'iv_save_fav'", IconImageView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.dNvS, "field 'iv_share'", IconImageView.class);
    // progress_bar is typed as the custom ProgressView, and seek_bar as a plain ProgressBar, so
    // the view with each id must be an instance of that class.
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.dDRn, "field 'progress_bar'", ProgressView.class);
    target.seek_bar = Utils.findRequiredViewAsType(source, R.id.dDgM, "field 'seek_bar'", ProgressBar.class);
    target.iv_zan = Utils.findRequiredViewAsType(source, R.id.dnvB, "", IconImageView.class);
    target.tv_zan_num = Utils.findRequiredViewAsType(source, R.id.djAa, "field 'tv_zan_num'", TextView.class);
    target.tv_save_fav_num = Utils.findRequiredViewAsType(source, R.id.dgZH, "field 'tv_save_fav_num'", TextView.class);
    target.tv_share_num = Utils.findRequiredViewAsType(source, R.id.djIM, "field 'tv_share_num'", TextView.class);
    target.rl_control = Utils.findRequiredViewAsType(source, R.id.dgig, "field 'rl_control'", RelativeLayout.class);
    target.rl_bg_all_view = Utils.findRequiredViewAsType(source, R.id.dIOg, "field 'rl_bg_all_view'", RelativeLayout.class);
    target.iv_stop = Utils.findRequiredViewAsType(source, R.id.dAwk, "field 'iv_stop'", IconImageView.class);
    target.startOrStop = Utils.findRequiredViewAsType(source, R.id.dDcC, "field 'startOrStop'", IconImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerActivity target = this.target;
    // target doubles as the bound state: it is null only after unbind, so this check rejects a
    // repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field releases the views held by the activity. A new binding is needed before
    // these fields can be used again.
    target.iv_back2 = null;
    target.rl_player_view = null;
    target.iv_caver = null;
    target.tv_title = null;
    target.iv_save_fav = null;
    target.iv_share = null;
    target.progress_bar = null;
    target.seek_bar = null;
    target.iv_zan = null;
    target.tv_zan_num = null;
    target.tv_save_fav_num = null;
    target.tv_share_num = null;
    target.rl_control = null;
    target.rl_bg_all_view = null;
    target.iv_stop = null;
    target.startOrStop = null;
  }
}
