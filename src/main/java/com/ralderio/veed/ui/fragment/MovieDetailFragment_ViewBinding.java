/*
 * Looks up the detail fragment's ten views by id in the inflated layout and stores them in its
 * fields, typed as ScrollView, RecyclerView, ProgressBar, IconImageView or TextView. Each lookup
 * throws if the id is missing or the view has another type, so the layout must contain all ten.
 * unbind clears every field and refuses a second call.
 */
package com.ralderio.veed.ui.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralderio.veed.R;
import com.ralderio.veed.ui.widget.IconImageView;

public class MovieDetailFragment_ViewBinding implements Unbinder {
  private MovieDetailFragment target;

  @UiThread
  public MovieDetailFragment_ViewBinding(MovieDetailFragment target, View source) {
    this.target = target;

    // Lookups run in field order, so the first missing view stops binding and leaves the remaining
    // fields unset.
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.dcLl, "field 'scroll_view'", ScrollView.class);
    target.rcyv = Utils.findRequiredViewAsType(source, R.id.diNd, "", RecyclerView.class);
    target.controlProgress = Utils.findRequiredViewAsType(source, R.id.dfcg, "field 'controlProgress'", ProgressBar.class);
    target.iv_stars = Utils.findRequiredViewAsType(source, R.id.dlEx, "field 'iv_stars'", IconImageView.class);
    target.tv_stars_num = Utils.findRequiredViewAsType(source, R.id.dcVo, "field 'tv_stars_num'", TextView.class);
    target.tv_movie_info1 = Utils.findRequiredViewAsType(source, R.id.dEwM, "field 'tv_movie_info1'", TextView.class);
    target.tv_movie_info2 = Utils.findRequiredViewAsType(source, R.id.dBPG, "field 'tv_movie_info2'", TextView.class);
    target.tv_movie_info3 = Utils.findRequiredViewAsType(source, R.id.dEXf, "field 'tv_movie_info3'", TextView.class);
    target.tv_movie_info4 = Utils.findRequiredViewAsType(source, R.id.dEUH, "field 'tv_movie_info4'", TextView.class);
    target.tv_movie_info5 = Utils.findRequiredViewAsType(source, R.id.dEvH, "field 'tv_movie_info5'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieDetailFragment target = this.target;
    // target is nulled first, so a repeated unbind fails here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scroll_view = null;
    target.rcyv = null;
    target.controlProgress = null;
    target.iv_stars = null;
    target.tv_stars_num = null;
    target.tv_movie_info1 = null;
    target.tv_movie_info2 = null;
    target.tv_movie_info3 = null;
    target.tv_movie_info4 = null;
    target.tv_movie_info5 = null;
  }
}
