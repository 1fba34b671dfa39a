/*
 * ButterKnife binder for DeviceStorageFragment. The constructor looks up each required view by id
 * inside the inflated source and assigns it to the fragment's field. It wires the retry button to
 * retryClick. unbind reverses this and may run only once.
 */
package com.ralderio.veed.ui.search.ralderio231;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralderio.veed.R;

public class DeviceStorageFragment_ViewBinding implements Unbinder {
  private DeviceStorageFragment target;

  /**
   * Kept so unbind can detach the click listener from the retry button.
   */
  private View retryView;

  @UiThread
  public DeviceStorageFragment_ViewBinding(final DeviceStorageFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.decJ, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rcyv = Utils.findRequiredViewAsType(source, R.id.diNd, "", RecyclerView.class);
    target.ly_progress = Utils.findRequiredView(source, R.id.deBE, "field 'ly_progress'");
    View view;
    // Looked up untyped, then cast, because the same view serves both as a field and as the click
    // target.
    view = Utils.findRequiredView(source, R.id.dEub, "field 'btnRetry' and method 'retryClick'");
    target.btnRetry = Utils.castView(view, R.id.dEub, "field 'btnRetry'", Button.class);
    retryView = view;
    // ButterKnife's debouncing listener ignores repeat clicks that arrive before the previous one
    // is released, so retryClick does not fire twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.retryClick();
      }
    });
    target.ly_no_data = Utils.findRequiredView(source, R.id.dApA, "field 'ly_no_data'");
    target.iv_remove_ad = Utils.findRequiredViewAsType(source, R.id.dItY, "field 'iv_remove_ad'", ImageView.class);
    target.iv_setting = Utils.findRequiredViewAsType(source, R.id.dDOu, "field 'iv_setting'", ImageView.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.dcqN, "field 'tv_progress'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.dgJE, "field 'tv_title'", TextView.class);
    target.edit_search = Utils.findRequiredViewAsType(source, R.id.dEcs, "field 'edit_search'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceStorageFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.rcyv = null;
    target.ly_progress = null;
    target.btnRetry = null;
    target.ly_no_data = null;
    target.iv_remove_ad = null;
    target.iv_setting = null;
    target.tv_progress = null;
    target.tv_title = null;
    target.edit_search = null;

    // Removing the listener drops the view's reference to the fragment through the anonymous click
    // handler.
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
