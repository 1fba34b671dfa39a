/*
 * Binds FeedbackFragment's three view fields and its submit click when the fragment view is
 * created, and clears them all in unbind.
 */
package com.ralderio.veed.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralderio.veed.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses null to detect a second call.
   */
  private FeedbackFragment target;

  /**
   * Kept so unbind can remove the click listener it added.
   */
  private View view;

  @UiThread
  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type,
    // naming the field in the message.
    target.mEtDesc = Utils.findRequiredViewAsType(source, R.id.dMdM, "field 'mEtDesc'", EditText.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.dgLO, "field 'mEtEmail'", EditText.class);
    target.tv_remove_ads = Utils.findRequiredViewAsType(source, R.id.dhGX, "field 'tv_remove_ads'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dAzm, "method 'onViewClicked'");
    this.view = view;
    // The debouncing listener ignores repeat clicks that come in quick succession, which limits
    // duplicate submit calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackFragment target = this.target;
    // A second unbind fails fast instead of touching an already released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtDesc = null;
    target.mEtEmail = null;
    target.tv_remove_ads = null;

    // Removing the listener drops the view's reference to the fragment through the anonymous
    // listener.
    view.setOnClickListener(null);
    view = null;
  }
}
