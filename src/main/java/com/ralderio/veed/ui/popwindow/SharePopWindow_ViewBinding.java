/*
 * Binds SharePopWindow's backdrop layout, share grid and cancel label from the inflated sheet and
 * nulls them again on unbind, in ButterKnife's pattern. Each lookup throws if its id is missing or
 * holds another view class. unbind may run only once, and a second call throws
 * IllegalStateException.
 */
package com.ralderio.veed.ui.popwindow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralderio.veed.R;

public class SharePopWindow_ViewBinding implements Unbinder {
  private SharePopWindow target;

  @UiThread
  public SharePopWindow_ViewBinding(SharePopWindow target, View source) {
    this.target = target;

    // root_view must be a LinearLayout in the layout, or binding fails.
    target.root_view = Utils.findRequiredViewAsType(source, R.id.dHBy, "field 'root_view'", LinearLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.dbOQ, "field 'rv'", RecyclerView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.dMXc, "field 'tv_cancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SharePopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root_view = null;
    target.rv = null;
    target.tv_cancel = null;
  }
}
