/*
 * Binds the fragment's view fields from an inflated view, and later clears them, in ButterKnife's
 * binder form. The constructor finds each id under source and assigns it to target; ButterKnife's
 * Utils throws when a required view is missing or has the wrong type. unbind clears the same ten
 * fields once.
 */
package com.ralderio.veed.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralderio.veed.R;

public class SeasonDownloadFragment_ViewBinding implements Unbinder {
  private SeasonDownloadFragment target;

  @UiThread
  public SeasonDownloadFragment_ViewBinding(SeasonDownloadFragment target, View source) {
    this.target = target;

    target.ly_season_select = Utils.findRequiredViewAsType(source, R.id.dKOd, "field 'ly_season_select'", LinearLayout.class);
    target.tv_Season_now = Utils.findRequiredViewAsType(source, R.id.dADJ, "field 'tv_Season_now'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.diNd, "", RecyclerView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.dIqX, "field 'toolbar_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.deGU, "field 'iv_back'", ImageView.class);
    // ly_all is declared as a plain View, so it is looked up with no type cast.
    target.ly_all = Utils.findRequiredView(source, R.id.dkbH, "field 'ly_all'");
    target.tv_download_all = Utils.findRequiredViewAsType(source, R.id.dIjs, "field 'tv_download_all'", TextView.class);
    target.tv_manage_task = Utils.findRequiredViewAsType(source, R.id.dGQQ, "field 'tv_manage_task'", TextView.class);
    target.control_progress_bar = Utils.findRequiredViewAsType(source, R.id.dnDa, "field 'control_progress_bar'", LinearLayout.class);
    target.btn_retry = Utils.findRequiredViewAsType(source, R.id.dEub, "field 'btn_retry'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeasonDownloadFragment target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment must not touch these views until the next bind.
    target.ly_season_select = null;
    target.tv_Season_now = null;
    target.recyclerView = null;
    target.toolbar_title = null;
    target.iv_back = null;
    target.ly_all = null;
    target.tv_download_all = null;
    target.tv_manage_task = null;
    target.control_progress_bar = null;
    target.btn_retry = null;
  }
}
