/*
 * Binds HomeTabFragment's refresh layout, retry button, progress view, root layout and list from a
 * root view, and wires the retry button's debounced taps to retryClick. unbind nulls all five
 * fields, detaches the listener and throws if called a second time.
 */
package com.ralderio.veed.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralderio.veed.R;
import com.ralderio.veed.ui.widget.CustomRecyclerView;

public class HomeTabFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private HomeTabFragment target;

  private View retryView;

  @UiThread
  public HomeTabFragment_ViewBinding(final HomeTabFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.decJ, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    View view;
    // The same view backs both the btnRetry field and the retryClick binding, so it is looked up
    // once and cast separately.
    view = Utils.findRequiredView(source, R.id.dEub, "field 'btnRetry' and method 'retryClick'");
    target.btnRetry = Utils.castView(view, R.id.dEub, "field 'btnRetry'", Button.class);
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryClick();
      }
    });
    // Found without a type check, so ly_progress accepts whatever view type the layout holds under
    // this id.
    target.ly_progress = Utils.findRequiredView(source, R.id.deBE, "field 'ly_progress'");
    target.rootView = Utils.findRequiredViewAsType(source, R.id.djmL, "field 'rootView'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.diNd, "field 'recyclerView'", CustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTabFragment target = this.target;
    // Reached on a second unbind, after the first one has already cleared the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.btnRetry = null;
    target.ly_progress = null;
    target.rootView = null;
    target.recyclerView = null;

    // Removing the listener drops its captured reference to the fragment.
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
