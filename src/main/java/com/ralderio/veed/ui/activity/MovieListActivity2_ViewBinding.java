/*
 * Binds MovieListActivity2's views by id into its fields and sends clicks on the search text,
 * retry and back views to target.onClick. The one-argument constructor binds against the activity
 * window's decor view and delegates to the two-argument one. unbind() clears every field and
 * listener, and it may run only once.
 */
package com.ralderio.veed.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralderio.veed.R;
import com.ralderio.veed.ui.widget.SearchEditText;

public class MovieListActivity2_ViewBinding implements Unbinder {
  private MovieListActivity2 target;

  /**
   * References to the three clickable views, kept only so unbind() can remove their listeners.
   */
  private View viewSearchTxt;

  private View viewRetry;

  private View viewBack;

  @UiThread
  public MovieListActivity2_ViewBinding(MovieListActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MovieListActivity2_ViewBinding(final MovieListActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing from the layout, so
    // a layout without one of these views fails at bind time.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.dIsc, "field 'et_search'", SearchEditText.class);
    view = Utils.findRequiredView(source, R.id.dLzL, "field 'tv_search_txt' and method 'onClick'");
    target.tv_search_txt = Utils.castView(view, R.id.dLzL, "field 'tv_search_txt'", TextView.class);
    viewSearchTxt = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled. Quick double taps therefore reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.dMXc, "field 'tv_cancel'", TextView.class);
    target.rvMovieTv = Utils.findRequiredViewAsType(source, R.id.dawG, "field 'rvMovieTv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.dEub, "field 'btnRetry' and method 'onClick'");
    target.btnRetry = Utils.castView(view, R.id.dEub, "field 'btnRetry'", Button.class);
    viewRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lyProgress = Utils.findRequiredViewAsType(source, R.id.deBE, "field 'lyProgress'", LinearLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.decJ, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.dCAG, "field 'im_back' and method 'onClick'");
    target.im_back = Utils.castView(view, R.id.dCAG, "field 'im_back'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.dCDS, "field 'iv_search'", ImageView.class);
    target.tv_search_title = Utils.findRequiredViewAsType(source, R.id.dIpY, "field 'tv_search_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieListActivity2 target = this.target;
    // A second unbind() call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.tv_search_txt = null;
    target.tv_cancel = null;
    target.rvMovieTv = null;
    target.btnRetry = null;
    target.lyProgress = null;
    target.smartRefreshLayout = null;
    target.im_back = null;
    target.iv_search = null;
    target.tv_search_title = null;

    // Removing the listeners stops later clicks from reaching the released activity.
    viewSearchTxt.setOnClickListener(null);
    viewSearchTxt = null;
    viewRetry.setOnClickListener(null);
    viewRetry = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
