/*
 * Binds the six view fields of MovieListFragment by id under the given root, and wires the retry
 * button's click to retryClick. Unbind clears the fields and detaches the listener, and works only
 * once.
 */
package com.ralderio.veed.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralderio.veed.R;

public class MovieListFragment_ViewBinding implements Unbinder {
  private MovieListFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment field is cleared.
   */
  private View retryView;

  @UiThread
  public MovieListFragment_ViewBinding(final MovieListFragment target, View source) {
    this.target = target;

    target.ll_filter = Utils.findRequiredViewAsType(source, R.id.ddgg, "field 'll_filter'", LinearLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.decJ, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rcyv = Utils.findRequiredViewAsType(source, R.id.diNd, "", RecyclerView.class);
    target.ly_progress = Utils.findRequiredView(source, R.id.deBE, "field 'ly_progress'");
    View view;
    // One lookup supplies both the btnRetry field and the view that receives the click listener.
    view = Utils.findRequiredView(source, R.id.dEub, "field 'btnRetry' and method 'retryClick'");
    target.btnRetry = Utils.castView(view, R.id.dEub, "field 'btnRetry'", Button.class);
    retryView = view;
    // The debouncing listener drops taps that follow another too quickly, so rapid taps do not
    // each start a reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryClick();
      }
    });
    target.ly_no_data = Utils.findRequiredView(source, R.id.dApA, "field 'ly_no_data'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieListFragment target = this.target;
    // A second unbind throws, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_filter = null;
    target.smartRefreshLayout = null;
    target.rcyv = null;
    target.ly_progress = null;
    target.btnRetry = null;
    target.ly_no_data = null;

    // Removing the listener drops its reference to the fragment.
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
