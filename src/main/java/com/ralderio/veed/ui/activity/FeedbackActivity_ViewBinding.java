/*
 * Connects FeedbackActivity to its layout. It looks up each required view by id under a root view,
 * which defaults to the window's decor view, and stores it in the activity's package-private
 * field. Clicks on the continue view and two other views are routed to onViewClicked through
 * ButterKnife's debouncing listeners, which collapse rapid repeated taps. The three clickable
 * views are kept so that unbind can detach their listeners. unbind may run only once.
 */
package com.ralderio.veed.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralderio.veed.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View continueView;

  private View backView;

  private View dismissView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // This constructor searches the whole window, so the content view must already be set when it
    // is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws here, with the quoted description in the message,
    // rather than causing a NullPointerException later.
    target.et_desc = Utils.findRequiredViewAsType(source, R.id.dMdM, "field 'et_desc'", EditText.class);
    // One lookup serves two purposes: the view becomes the tv_continue field after a type-checked
    // cast, and it also becomes a click source.
    view = Utils.findRequiredView(source, R.id.desR, "field 'tv_continue' and method 'onViewClicked'");
    target.tv_continue = Utils.castView(view, R.id.desR, "field 'tv_continue'", TextView.class);
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.dgJE, "field 'tv_title'", TextView.class);
    target.tv_cancel_des = Utils.findRequiredViewAsType(source, R.id.dglJ, "field 'tv_cancel_des'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dKPE, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dEVD, "method 'onViewClicked'");
    dismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_desc = null;
    target.tv_continue = null;
    target.tv_title = null;
    target.tv_cancel_des = null;

    // Clearing each listener drops the view's reference to the anonymous listener, which captures
    // the activity.
    continueView.setOnClickListener(null);
    continueView = null;
    backView.setOnClickListener(null);
    backView = null;
    dismissView.setOnClickListener(null);
    dismissView = null;
  }
}
