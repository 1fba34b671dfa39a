/*
 * Binds ItemListDialog's five annotated view fields from an inflated layout and clears them again
 * on unbind, following ButterKnife's binding pattern. findRequiredViewAsType throws when an id is
 * missing or its view has another class. unbind works only once: it drops the target and nulls the
 * fields, and a second call throws IllegalStateException.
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

public class ItemListDialog_ViewBinding implements Unbinder {
  private ItemListDialog target;

  @UiThread
  public ItemListDialog_ViewBinding(ItemListDialog target, View source) {
    this.target = target;

    target.rcyv = Utils.findRequiredViewAsType(source, R.id.diNd, "", RecyclerView.class);
    target.controlProgress = Utils.findRequiredViewAsType(source, R.id.dfcg, "field 'controlProgress'", ProgressBar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.dKiC, "field 'tvName'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.dnqk, "field 'ivClose'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.deGU, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any repeat call fails at the check above.
    this.target = null;

    target.rcyv = null;
    target.controlProgress = null;
    target.tvName = null;
    target.ivClose = null;
    target.ivBack = null;
  }
}
