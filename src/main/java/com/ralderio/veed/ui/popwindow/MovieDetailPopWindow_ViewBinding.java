/*
 * Binds the thirteen annotated view fields of MovieDetailPopWindow from its inflated layout and
 * clears them on unbind, in ButterKnife's binding pattern. Each lookup goes through
 * findRequiredViewAsType, which throws when an id is absent or its view has another class. So the
 * layout given to ButterKnife.bind must hold all thirteen ids with matching view types.
 */
package com.ralderio.veed.ui.popwindow;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralderio.veed.R;
import com.ralderio.veed.ui.widget.IconImageView;

public class MovieDetailPopWindow_ViewBinding implements Unbinder {
  private MovieDetailPopWindow target;

  @UiThread
  public MovieDetailPopWindow_ViewBinding(MovieDetailPopWindow target, View source) {
    this.target = target;

    target.rcyv = Utils.findRequiredViewAsType(source, R.id.diNd, "", RecyclerView.class);
    target.controlProgress = Utils.findRequiredViewAsType(source, R.id.dfcg, "field 'controlProgress'", ProgressBar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.dKiC, "field 'tvName'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.dnqk, "field 'ivClose'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.deGU, "field 'ivBack'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.dgJE, "field 'tv_title'", TextView.class);
    // iv_stars is cast to the app's IconImageView, so a plain ImageView under this id fails
    // binding.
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
    MovieDetailPopWindow target = this.target;
    // Single use: after one unbind the target is gone, and a repeat call throws instead of quietly
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the popup's references to the views it was bound to.
    target.rcyv = null;
    target.controlProgress = null;
    target.tvName = null;
    target.ivClose = null;
    target.ivBack = null;
    target.tv_title = null;
    target.iv_stars = null;
    target.tv_stars_num = null;
    target.tv_movie_info1 = null;
    target.tv_movie_info2 = null;
    target.tv_movie_info3 = null;
    target.tv_movie_info4 = null;
    target.tv_movie_info5 = null;
  }
}
