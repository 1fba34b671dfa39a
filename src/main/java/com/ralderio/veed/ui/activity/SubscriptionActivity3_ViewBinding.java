/*
 * Connects SubscriptionActivity3 to its layout. The constructor stores nineteen views, including a
 * SmartRefreshLayout, three individual and three family price rows, into the activity's fields. It
 * then attaches a click listener to nine views, each forwarding the tapped view to the activity's
 * one onViewClicked. Eight of those nine are also stored fields, and deGU is the only one bound
 * for clicks alone. unbind clears the fields and listeners and may be called only once.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.ralderio.veed.R;
import com.ralderio.veed.account.BillingManager2;
import com.ralderio.veed.account.PurchaseCallback;
import com.ralderio.veed.account.SubscriptionManager;
import com.ralderio.veed.base.BaseActivity;
import com.ralderio.veed.core.billing.account.AccountManager;
import com.ralderio.veed.core.user.UserSession;
import com.ralderio.veed.data.bean.PriceInfo;
import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.network.ResultCallback;
import com.ralderio.veed.ui.dialogs.AccountSelectDialog;
import com.ralderio.veed.ui.dialogs.ConfirmDialog;
import com.ralderio.veed.ui.dialogs.SubCancelDialog;
import com.ralderio.veed.ui.dialogs.SubErrorDialog;
import com.ralderio.veed.util.ActivityLauncher;
import com.ralderio.veed.util.AppContext;
import com.ralderio.veed.util.ScreenUtil;
import com.ralderio.veed.util.StoragePaths;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.StringFormatter;
import com.ralderio.veed.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import java.util.List;

/** ButterKnife's binding of SubscriptionActivity3's @BindView fields and @OnClick methods (what its annotation processor writes). */
public class SubscriptionActivity3_ViewBinding implements Unbinder {
  /**
   * The activity the views are written into; null after unbind, which is what the guard in unbind
   * checks.
   */
  private SubscriptionActivity3 target;
  /**
   * One field per clickable view, kept apart from the target's fields because unbind detaches the
   * listeners after those fields are nulled, and deGU has no target field.
   */
  private View viewdeGU;
  private View viewdMXc;
  private View viewdcJo;
  private View viewdcjm;
  private View viewdckr;
  private View viewdeKJ;
  private View viewdeKg;
  private View viewdeLH;
  private View viewdgEo;

  @UiThread
  public SubscriptionActivity3_ViewBinding(SubscriptionActivity3 target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscriptionActivity3_ViewBinding(final SubscriptionActivity3 target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if dKNs is missing or is not a SmartRefreshLayout; the same
    // holds for every lookup below, with the quoted text naming the field.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.dKNs, "field 'swipeRefresh'", SmartRefreshLayout.class);
    // tv_keep at dgEo is also given a click listener at the end of the constructor.
    target.tv_keep = Utils.findRequiredViewAsType(source, R.id.dgEo, "field 'tv_keep'", TextView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.dIqX, "field 'toolbar_title'", TextView.class);
    // The six price text views get no listener here; only the ly_indi and ly_fam rows, tv_cancel,
    // tv_keep and deGU do.
    target.tv_indi_price1 = Utils.findRequiredViewAsType(source, R.id.dbEq, "field 'tv_indi_price1'", TextView.class);
    target.tv_indi_price2 = Utils.findRequiredViewAsType(source, R.id.dbel, "field 'tv_indi_price2'", TextView.class);
    target.tv_indi_price3 = Utils.findRequiredViewAsType(source, R.id.dbeB, "field 'tv_indi_price3'", TextView.class);
    target.tv_fam_price1 = Utils.findRequiredViewAsType(source, R.id.dNta, "field 'tv_fam_price1'", TextView.class);
    target.tv_fam_price2 = Utils.findRequiredViewAsType(source, R.id.dMyP, "field 'tv_fam_price2'", TextView.class);
    target.tv_fam_price3 = Utils.findRequiredViewAsType(source, R.id.dNRW, "field 'tv_fam_price3'", TextView.class);
    target.tv_desc_chang = Utils.findRequiredViewAsType(source, R.id.dLHh, "field 'tv_desc_chang'", TextView.class);
    // tv_cancel at dMXc is both stored and clickable.
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.dMXc, "field 'tv_cancel'", TextView.class);
    target.tv_indi_title = Utils.findRequiredViewAsType(source, R.id.djst, "field 'tv_indi_title'", TextView.class);
    target.tv_fam_title = Utils.findRequiredViewAsType(source, R.id.dGyZ, "field 'tv_fam_title'", TextView.class);
    // ly_indi_1 to ly_indi_3 are stored here and each also gets a listener below, in the order
    // dcJo, dcjm, dckr; the order has no effect, since every view has its own listener.
    target.ly_indi_1 = Utils.findRequiredViewAsType(source, R.id.dcjm, "field 'ly_indi_1'", LinearLayout.class);
    target.ly_indi_2 = Utils.findRequiredViewAsType(source, R.id.dcJo, "field 'ly_indi_2'", LinearLayout.class);
    target.ly_indi_3 = Utils.findRequiredViewAsType(source, R.id.dckr, "field 'ly_indi_3'", LinearLayout.class);
    // The family rows are stored as 1, 2, 3 here but registered below as deKJ, deKg, deLH, which
    // are ly_fam_3, ly_fam_1 and ly_fam_2.
    target.ly_fam_1 = Utils.findRequiredViewAsType(source, R.id.deKg, "field 'ly_fam_1'", LinearLayout.class);
    target.ly_fam_2 = Utils.findRequiredViewAsType(source, R.id.deLH, "field 'ly_fam_2'", LinearLayout.class);
    target.ly_fam_3 = Utils.findRequiredViewAsType(source, R.id.deKJ, "field 'ly_fam_3'", LinearLayout.class);
    // deGU is looked up only to attach a click; findRequiredView still throws if it is missing.
    view = Utils.findRequiredView(source, R.id.deGU, "method 'onViewClicked'");
    viewdeGU = view;
    // The debouncing listener drops clicks that arrive before its shared main-thread reset runs,
    // so one tap on any of these nine views reaches onViewClicked once, even across different
    // rows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners end in the same method, so onViewClicked must branch on the View it
        // receives to know which row or button was tapped.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dMXc, "method 'onViewClicked'");
    viewdMXc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dcJo, "method 'onViewClicked'");
    viewdcJo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dcjm, "method 'onViewClicked'");
    viewdcjm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dckr, "method 'onViewClicked'");
    viewdckr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deKJ, "method 'onViewClicked'");
    viewdeKJ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deKg, "method 'onViewClicked'");
    viewdeKg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deLH, "method 'onViewClicked'");
    viewdeLH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dgEo, "method 'onViewClicked'");
    viewdgEo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Overrides must call super, or the fields and listeners below are never cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    SubscriptionActivity3 target = this.target;
    // Throws on a second call, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before the clearing steps so a repeated call is caught by the check above.
    this.target = null;

    // Leaves the activity holding no bound views; code that touches these fields after unbind gets
    // a NullPointerException.
    target.swipeRefresh = null;
    target.tv_keep = null;
    target.toolbar_title = null;
    target.tv_indi_price1 = null;
    target.tv_indi_price2 = null;
    target.tv_indi_price3 = null;
    target.tv_fam_price1 = null;
    target.tv_fam_price2 = null;
    target.tv_fam_price3 = null;
    target.tv_desc_chang = null;
    target.tv_cancel = null;
    target.tv_indi_title = null;
    target.tv_fam_title = null;
    target.ly_indi_1 = null;
    target.ly_indi_2 = null;
    target.ly_indi_3 = null;
    target.ly_fam_1 = null;
    target.ly_fam_2 = null;
    target.ly_fam_3 = null;

    // Detaching each listener drops the captured activity reference the listener holds, so the
    // views no longer keep the activity reachable through these listeners.
    viewdeGU.setOnClickListener(null);
    viewdeGU = null;
    viewdMXc.setOnClickListener(null);
    viewdMXc = null;
    viewdcJo.setOnClickListener(null);
    viewdcJo = null;
    viewdcjm.setOnClickListener(null);
    viewdcjm = null;
    viewdckr.setOnClickListener(null);
    viewdckr = null;
    viewdeKJ.setOnClickListener(null);
    viewdeKJ = null;
    viewdeKg.setOnClickListener(null);
    viewdeKg = null;
    viewdeLH.setOnClickListener(null);
    viewdeLH = null;
    // dgEo is cleared last, but nothing below relies on the order; each view is handled
    // independently.
    viewdgEo.setOnClickListener(null);
    viewdgEo = null;
  }
}
