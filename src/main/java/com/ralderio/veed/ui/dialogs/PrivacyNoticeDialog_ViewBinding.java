/*
 * Wires PrivacyNoticeDialog to its layout. It looks up the four annotated views by id under a root
 * view and stores them in the dialog's fields. It routes three clickable views to onClose,
 * onSubmitClick and onSubmitClick2. The clickable views are kept so that unbind can detach their
 * listeners and clear every field.
 */
package com.ralderio.veed.ui.dialogs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralderio.veed.R;

public class PrivacyNoticeDialog_ViewBinding implements Unbinder {
  private PrivacyNoticeDialog target;

  private View viewClose;

  private View viewSubmit;

  private View viewSubmit2;

  @UiThread
  public PrivacyNoticeDialog_ViewBinding(PrivacyNoticeDialog target) {
    // Uses the dialog window's decor view as the root, so the layout must already be set; a
    // missing id makes findRequiredView throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyNoticeDialog_ViewBinding(final PrivacyNoticeDialog target, View source) {
    this.target = target;

    View view;
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.dgJE, "field 'tvDesc'", TextView.class);
    target.tv_button_text = Utils.findRequiredViewAsType(source, R.id.dCSb, "field 'tv_button_text'", TextView.class);
    target.tv_button_text_r = Utils.findRequiredViewAsType(source, R.id.diIp, "field 'tv_button_text_r'", TextView.class);
    target.cb_next = Utils.findRequiredViewAsType(source, R.id.dHvm, "field 'cb_next'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.dIZf, "method 'onClose'");
    viewClose = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap
    // cannot run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.dAzm, "method 'onSubmitClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dCLT, "method 'onSubmitClick2'");
    viewSubmit2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick2();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyNoticeDialog target = this.target;
    // Unbinding works once; a second call throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc = null;
    target.tv_button_text = null;
    target.tv_button_text_r = null;
    target.cb_next = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewSubmit2.setOnClickListener(null);
    viewSubmit2 = null;
  }
}
