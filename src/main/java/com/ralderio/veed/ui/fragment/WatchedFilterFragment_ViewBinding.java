/*
 * Binds the list and divider views by id into WatchedFilterFragment's fields and clears them on
 * unbind. A missing id throws during binding, and a second unbind throws too.
 */
package com.ralderio.veed.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralderio.veed.R;

public class WatchedFilterFragment_ViewBinding implements Unbinder {
  private WatchedFilterFragment target;

  @UiThread
  public WatchedFilterFragment_ViewBinding(WatchedFilterFragment target, View source) {
    this.target = target;

    target.rv_data = Utils.findRequiredViewAsType(source, R.id.dIrn, "field 'rv_data'", RecyclerView.class);
    target.view_div = Utils.findRequiredView(source, R.id.dbgJ, "field 'view_div'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchedFilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so any later unbind call fails at the check above.
    this.target = null;

    target.rv_data = null;
    target.view_div = null;
  }
}
