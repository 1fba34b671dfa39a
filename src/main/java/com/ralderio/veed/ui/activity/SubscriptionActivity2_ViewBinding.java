/*
 * Connects SubscriptionActivity2 to its layout. The constructor looks up fourteen views by id and
 * writes them straight into the activity's fields, then gives five views a click listener each,
 * all forwarding to the activity's one onViewClicked. unbind reverses both steps. The calls must
 * come in order: construct once, after the views exist under the root being searched, then unbind
 * at most once.
 */
package com.ralderio.veed.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import com.android.billingclient.api.Purchase;
import com.ralderio.veed.R;
import com.ralderio.veed.account.PurchaseCallback;
import com.ralderio.veed.account.SubscriptionManager;
import com.ralderio.veed.base.BaseActivity;
import com.ralderio.veed.core.user.UserSession;
import com.ralderio.veed.network.StringConstants;
import com.ralderio.veed.ui.dialogs.ConfirmDialog;
import com.ralderio.veed.ui.widget.IconImageView;
import com.ralderio.veed.util.ActivityLauncher;
import com.ralderio.veed.util.DateUtils;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.ImageLoader;
import com.ralderio.veed.util.RxBus;
import com.ralderio.veed.util.ScreenUtil;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.StringFormatter;
import com.ralderio.veed.util.ToastUtils;
import java.util.List;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/** ButterKnife's binding of SubscriptionActivity2's @BindView fields and @OnClick methods (what its annotation processor writes). */
public class SubscriptionActivity2_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity; it becomes null in unbind, and that null is how a
   * repeated unbind is detected.
   */
  private SubscriptionActivity2 target;
  /**
   * Each viewd field keeps one clickable view so unbind can still detach its listener after the
   * matching target field has been nulled; dKPE has no target field at all, so this is its only
   * reference.
   */
  private View viewdKPE;
  private View viewdFql;
  private View viewdnRO;
  private View viewdLFd;
  private View viewdJVn;

  @UiThread
  public SubscriptionActivity2_ViewBinding(SubscriptionActivity2 target) {
    // Searches the whole window from its decor view, so every id must already be in the activity's
    // content when this runs, or the two-argument constructor throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscriptionActivity2_ViewBinding(final SubscriptionActivity2 target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is missing under source or the view there
    // is not of the given class; the quoted text only names the field in that message.
    target.iv_s_icon_go_band = Utils.findRequiredViewAsType(source, R.id.dCKb, "field 'iv_s_icon_go_band'", IconImageView.class);
    target.tv_ed_title = Utils.findRequiredViewAsType(source, R.id.dDPU, "field 'tv_ed_title'", TextView.class);
    target.rl_ed = Utils.findRequiredViewAsType(source, R.id.ddPw, "field 'rl_ed'", RelativeLayout.class);
    target.iv_user_head = Utils.findRequiredViewAsType(source, R.id.dIMh, "field 'iv_user_head'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.dIWU, "field 'tv_user_name'", TextView.class);
    // dFql is stored here as tv_login and also gets a click listener below; dnRO, dLFd and dJVn
    // are likewise both fields and click targets.
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.dFql, "field 'tv_login'", TextView.class);
    target.tv_user_email = Utils.findRequiredViewAsType(source, R.id.dkuA, "field 'tv_user_email'", TextView.class);
    target.rl_al_login = Utils.findRequiredViewAsType(source, R.id.dnes, "field 'rl_al_login'", RelativeLayout.class);
    target.tv_current_plan_ex_data = Utils.findRequiredViewAsType(source, R.id.dMuH, "field 'tv_current_plan_ex_data'", TextView.class);
    target.tv_current_plan_text = Utils.findRequiredViewAsType(source, R.id.dKiy, "field 'tv_current_plan_text'", TextView.class);
    target.tv_sync = Utils.findRequiredViewAsType(source, R.id.dnRO, "field 'tv_sync'", LinearLayout.class);
    target.tvCancelSub = Utils.findRequiredViewAsType(source, R.id.dJVn, "field 'tvCancelSub'", TextView.class);
    target.tv_re_sub = Utils.findRequiredViewAsType(source, R.id.dLFd, "field 'tv_re_sub'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.dgJE, "field 'tv_title'", TextView.class);
    // All five listeners call the same onViewClicked, so the activity can tell which view was
    // tapped only from the View it is passed.
    view = Utils.findRequiredView(source, R.id.dKPE, "method 'onViewClicked'");
    viewdKPE = view;
    // DebouncingOnClickListener ignores a click that arrives before its main-thread reset from the
    // previous click has run, and that reset is shared by every such listener, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target here is the final constructor parameter captured by the anonymous class, so each
        // listener keeps the activity reachable until unbind removes it.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dFql, "method 'onViewClicked'");
    viewdFql = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dnRO, "method 'onViewClicked'");
    viewdnRO = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dLFd, "method 'onViewClicked'");
    viewdLFd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dJVn, "method 'onViewClicked'");
    viewdJVn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A subclass overriding unbind must call this one, because only this method clears the fields
   * and listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    SubscriptionActivity2 target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the check above fires on any later call, even if a step
    // below fails.
    this.target = null;

    // After this the activity holds none of the bound views; any later use of these fields throws
    // NullPointerException.
    target.iv_s_icon_go_band = null;
    target.tv_ed_title = null;
    target.rl_ed = null;
    target.iv_user_head = null;
    target.tv_user_name = null;
    target.tv_login = null;
    target.tv_user_email = null;
    target.rl_al_login = null;
    target.tv_current_plan_ex_data = null;
    target.tv_current_plan_text = null;
    target.tv_sync = null;
    target.tvCancelSub = null;
    target.tv_re_sub = null;
    target.tv_title = null;

    // Removing each listener breaks the link from the view back to the activity captured inside
    // it; the local viewd fields are needed here because the target fields are already null.
    viewdKPE.setOnClickListener(null);
    viewdKPE = null;
    viewdFql.setOnClickListener(null);
    viewdFql = null;
    viewdnRO.setOnClickListener(null);
    viewdnRO = null;
    viewdLFd.setOnClickListener(null);
    viewdLFd = null;
    viewdJVn.setOnClickListener(null);
    viewdJVn = null;
  }
}
