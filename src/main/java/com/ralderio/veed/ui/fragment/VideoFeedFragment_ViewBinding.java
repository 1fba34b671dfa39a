/*
 * Binds VideoFeedFragment's RecyclerView and back button by resource id when constructed, and
 * nulls both fields on unbind.
 */
package com.ralderio.veed.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralderio.veed.R;
import com.ralderio.veed.ui.widget.IconImageView;

public class VideoFeedFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private VideoFeedFragment target;

  @UiThread
  public VideoFeedFragment_ViewBinding(VideoFeedFragment target, View source) {
    this.target = target;

    // Required lookups throw if the id is absent or the view is of another type.
    target.recy = Utils.findRequiredViewAsType(source, R.id.diXB, "field 'recy'", RecyclerView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.deGU, "field 'iv_back'", IconImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFeedFragment target = this.target;
    // unbind works once; a second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy = null;
    target.iv_back = null;
  }
}
