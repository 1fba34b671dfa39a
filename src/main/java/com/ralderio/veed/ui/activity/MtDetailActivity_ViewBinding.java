/*
 * Binds MtDetailActivity's back image, close image and title text by id, throwing if one is
 * missing, and nulls them on unbind.
 */
package com.ralderio.veed.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralderio.veed.R;

public class MtDetailActivity_ViewBinding implements Unbinder {
  private MtDetailActivity target;

  @UiThread
  public MtDetailActivity_ViewBinding(MtDetailActivity target) {
    // Searches from the window's decor view, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MtDetailActivity_ViewBinding(MtDetailActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.dKPE, "field 'ivBack'", ImageView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.dnqk, "field 'iv_close'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dgJE, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MtDetailActivity target = this.target;
    // unbind works once; a second call throws because target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.iv_close = null;
    target.tvTitle = null;
  }
}
