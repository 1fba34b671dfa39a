/*
 * Connects SubscriptionActivity to its layout, which has week, month, year and trial plan rows,
 * two payment choices, a retry button and a buy button. The constructor looks up fifty-one views
 * by id and writes each into the activity's matching field. It then gives twelve views a click
 * listener, and every one passes the tapped view to the activity's single onViewClicked. unbind
 * nulls the fields, then detaches the listeners through copies kept here. Construction must happen
 * once, with all ids present under the root, and unbind at most once.
 */
package com.ralderio.veed.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import com.android.billingclient.api.Purchase;
import com.ralderio.veed.R;
import com.ralderio.veed.account.BillingManager2;
import com.ralderio.veed.account.PurchaseCallback;
import com.ralderio.veed.account.SubscriptionManager;
import com.ralderio.veed.base.BaseActivity;
import com.ralderio.veed.core.billing.account.AccountManager;
import com.ralderio.veed.core.user.UserSession;
import com.ralderio.veed.data.bean.ProductPriceBean;
import com.ralderio.veed.data.event.AppEvent;
import com.ralderio.veed.data.event.SubscriptionRefreshEvent;
import com.ralderio.veed.ui.dialogs.AccountSelectDialog;
import com.ralderio.veed.ui.dialogs.ConfirmDialog;
import com.ralderio.veed.ui.dialogs.SubErrorDialog;
import com.ralderio.veed.ui.widget.IconImageView;
import com.ralderio.veed.util.ActivityLauncher;
import com.ralderio.veed.util.AppContext;
import com.ralderio.veed.util.ClickGuard;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.RxBus;
import com.ralderio.veed.util.SpanUtils;
import com.ralderio.veed.util.StoragePaths;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.StringFormatter;
import com.ralderio.veed.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/** ButterKnife's binding of SubscriptionActivity's @BindView fields and @OnClick methods (what its annotation processor writes). */
public class SubscriptionActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between construction and unbind; unbind sets it to null and throws if it
   * already is.
   */
  private SubscriptionActivity target;
  /**
   * Twelve private copies of the clickable views, needed because unbind nulls the target's fields
   * before it detaches listeners, and because dKPE is never stored in the activity.
   */
  private View viewdKPE;
  private View viewdDUm;
  private View viewdlIn;
  private View viewdDGY;
  private View viewdHQO;
  private View viewdkIq;
  private View viewdEub;
  private View viewdGoE;
  private View viewdJce;
  private View viewdGjr;
  private View viewdeqF;
  private View viewdnYT;

  @UiThread
  public SubscriptionActivity_ViewBinding(SubscriptionActivity target) {
    // The decor view is the search root, so this form only works once the activity's content view
    // is in place; any missing id throws from the other constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscriptionActivity_ViewBinding(final SubscriptionActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup below throws IllegalStateException if its id is absent under source or the view
    // has another class; the quoted text only labels the field in the error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.dgJE, "field 'tv_title'", TextView.class);
    // ll_one_year at dJce is also one of the twelve click targets.
    target.ll_one_year = Utils.findRequiredViewAsType(source, R.id.dJce, "field 'll_one_year'", LinearLayout.class);
    // r_pay_google and r_pay_pal (dDUm and dkIq) are both stored and clickable.
    target.r_pay_google = Utils.findRequiredViewAsType(source, R.id.dDUm, "field 'r_pay_google'", RelativeLayout.class);
    target.r_pay_pal = Utils.findRequiredViewAsType(source, R.id.dkIq, "field 'r_pay_pal'", RelativeLayout.class);
    // rb_google and rb_paypal are only stored; no listener is attached to either radio button
    // here, so clicks are wired only on the rows r_pay_google and r_pay_pal.
    target.rb_google = Utils.findRequiredViewAsType(source, R.id.dKkb, "field 'rb_google'", RadioButton.class);
    target.rb_paypal = Utils.findRequiredViewAsType(source, R.id.dGcf, "field 'rb_paypal'", RadioButton.class);
    target.tvIndYearTitle = Utils.findRequiredViewAsType(source, R.id.dhps, "field 'tvIndYearTitle'", TextView.class);
    target.tvIndMonthPrice = Utils.findRequiredViewAsType(source, R.id.dCbR, "field 'tvIndMonthPrice'", TextView.class);
    target.tvIndMonthTitle = Utils.findRequiredViewAsType(source, R.id.dioV, "field 'tvIndMonthTitle'", TextView.class);
    target.tvIndTrialPrice = Utils.findRequiredViewAsType(source, R.id.dLZn, "field 'tvIndTrialPrice'", TextView.class);
    target.tvIndTrialTitle = Utils.findRequiredViewAsType(source, R.id.djvn, "field 'tvIndTrialTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.dhTT, "field 'tvSubtitle'", TextView.class);
    target.tvBenefitsHeader = Utils.findRequiredViewAsType(source, R.id.dhTJ, "field 'tvBenefitsHeader'", TextView.class);
    target.tvTermsHeader = Utils.findRequiredViewAsType(source, R.id.dhTK, "field 'tvTermsHeader'", TextView.class);
    target.tvFooter = Utils.findRequiredViewAsType(source, R.id.dhSm, "field 'tvFooter'", TextView.class);
    target.tvPlanHeader = Utils.findRequiredViewAsType(source, R.id.dhUA, "field 'tvPlanHeader'", TextView.class);
    target.tvHeadline = Utils.findRequiredViewAsType(source, R.id.dhvw, "field 'tvHeadline'", TextView.class);
    // llIndTrial, llIndMonth, llIndWeek and llIndYear (dDGY, dHQO, dlIn, dGoE) are each stored
    // here and also registered for clicks below.
    target.llIndTrial = Utils.findRequiredViewAsType(source, R.id.dDGY, "field 'llIndTrial'", LinearLayout.class);
    target.llIndMonth = Utils.findRequiredViewAsType(source, R.id.dHQO, "field 'llIndMonth'", LinearLayout.class);
    target.llIndWeek = Utils.findRequiredViewAsType(source, R.id.dlIn, "field 'llIndWeek'", LinearLayout.class);
    target.llIndYear = Utils.findRequiredViewAsType(source, R.id.dGoE, "field 'llIndYear'", LinearLayout.class);
    // The price, title, percentage and old-price text views are only stored; none of them gets a
    // listener in this class.
    target.tvIndWeekPrice = Utils.findRequiredViewAsType(source, R.id.dHuk, "field 'tvIndWeekPrice'", TextView.class);
    target.tvIndWeekTitle = Utils.findRequiredViewAsType(source, R.id.dLNu, "field 'tvIndWeekTitle'", TextView.class);
    target.tvIndYearPrice = Utils.findRequiredViewAsType(source, R.id.dMnf, "field 'tvIndYearPrice'", TextView.class);
    target.tv_product_current_des = Utils.findRequiredViewAsType(source, R.id.dfhj, "field 'tv_product_current_des'", TextView.class);
    target.tv_no_sub_notice_1 = Utils.findRequiredViewAsType(source, R.id.dAbu, "field 'tv_no_sub_notice_1'", TextView.class);
    // btn_retry at dEub is stored and clickable, so onViewClicked receives it like the plan rows.
    target.btn_retry = Utils.findRequiredViewAsType(source, R.id.dEub, "field 'btn_retry'", TextView.class);
    target.tv_no_sub_notice_2 = Utils.findRequiredViewAsType(source, R.id.dCWB, "field 'tv_no_sub_notice_2'", TextView.class);
    // btn_buy_p at dnYT is the last view registered for clicks below.
    target.btn_buy_p = Utils.findRequiredViewAsType(source, R.id.dnYT, "field 'btn_buy_p'", TextView.class);
    // Checked as a NestedScrollView; a different view class at dcLl throws.
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.dcLl, "field 'scroll_view'", NestedScrollView.class);
    // dKNs must be a SmartRefreshLayout for this lookup to succeed.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.dKNs, "field 'swipeRefresh'", SmartRefreshLayout.class);
    target.ll_product = Utils.findRequiredViewAsType(source, R.id.dhIR, "field 'll_product'", RelativeLayout.class);
    // The three logos must be IconImageView instances, not plain ImageView, or the type check
    // fails.
    target.iv_s_logo = Utils.findRequiredViewAsType(source, R.id.dfix, "field 'iv_s_logo'", IconImageView.class);
    target.ivGoogleLogo = Utils.findRequiredViewAsType(source, R.id.ddjg, "field 'ivGoogleLogo'", IconImageView.class);
    target.ivPaypalLogo = Utils.findRequiredViewAsType(source, R.id.ddnC, "field 'ivPaypalLogo'", IconImageView.class);
    target.tv_one_year_price = Utils.findRequiredViewAsType(source, R.id.dfmP, "field 'tv_one_year_price'", TextView.class);
    target.tv_one_week_price = Utils.findRequiredViewAsType(source, R.id.dEbM, "field 'tv_one_week_price'", TextView.class);
    target.tv_one_month_price = Utils.findRequiredViewAsType(source, R.id.dltd, "field 'tv_one_month_price'", TextView.class);
    target.tv_one_week_title = Utils.findRequiredViewAsType(source, R.id.dKvj, "field 'tv_one_week_title'", TextView.class);
    target.tv_one_month_title = Utils.findRequiredViewAsType(source, R.id.dlqn, "field 'tv_one_month_title'", TextView.class);
    target.tv_one_year_title = Utils.findRequiredViewAsType(source, R.id.djml, "field 'tv_one_year_title'", TextView.class);
    target.tvIndYearPercentage = Utils.findRequiredViewAsType(source, R.id.dCkj, "field 'tvIndYearPercentage'", TextView.class);
    target.tvIndMonthPercentage = Utils.findRequiredViewAsType(source, R.id.dDZs, "field 'tvIndMonthPercentage'", TextView.class);
    // ll_one_month and ll_one_week (dGjr and deqF) join ll_one_year as clickable rows.
    target.ll_one_month = Utils.findRequiredViewAsType(source, R.id.dGjr, "field 'll_one_month'", LinearLayout.class);
    target.ll_one_week = Utils.findRequiredViewAsType(source, R.id.deqF, "field 'll_one_week'", LinearLayout.class);
    target.tvIndYearOldPrice = Utils.findRequiredViewAsType(source, R.id.devn, "field 'tvIndYearOldPrice'", TextView.class);
    target.tvIndMonthOldPrice = Utils.findRequiredViewAsType(source, R.id.ddtT, "field 'tvIndMonthOldPrice'", TextView.class);
    // tv_ind_flag_trail must be a FrameLayout, as must ll_product_retry below; the class argument
    // is what the lookup checks.
    target.tv_ind_flag_trail = Utils.findRequiredViewAsType(source, R.id.dEMC, "field 'tv_ind_flag_trail'", FrameLayout.class);
    target.tvIndTrialOldPrice = Utils.findRequiredViewAsType(source, R.id.dmOa, "field 'tvIndTrialOldPrice'", TextView.class);
    target.llNoSub = Utils.findRequiredViewAsType(source, R.id.dcyB, "field 'llNoSub'", LinearLayout.class);
    target.ll_product_retry = Utils.findRequiredViewAsType(source, R.id.dgmW, "field 'll_product_retry'", FrameLayout.class);
    // dKPE is looked up only for its click listener and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.dKPE, "method 'onViewClicked'");
    viewdKPE = view;
    // All twelve debouncing listeners share one main-thread reset, so a second tap on any of them
    // before that reset runs is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Because every listener calls the same onViewClicked, the activity can tell a plan row
        // from a payment row or button only by the View it receives.
        target.onViewClicked(p0);
      }
    });
    // dDUm is already stored as r_pay_google; this lookup finds the same view again to attach its
    // listener.
    view = Utils.findRequiredView(source, R.id.dDUm, "method 'onViewClicked'");
    viewdDUm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dlIn, "method 'onViewClicked'");
    viewdlIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dDGY, "method 'onViewClicked'");
    viewdDGY = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dHQO, "method 'onViewClicked'");
    viewdHQO = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dkIq, "method 'onViewClicked'");
    viewdkIq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The retry button goes through the same path as the others; only onViewClicked decides what a
    // tap on it does.
    view = Utils.findRequiredView(source, R.id.dEub, "method 'onViewClicked'");
    viewdEub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dGoE, "method 'onViewClicked'");
    viewdGoE = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dJce, "method 'onViewClicked'");
    viewdJce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dGjr, "method 'onViewClicked'");
    viewdGjr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deqF, "method 'onViewClicked'");
    viewdeqF = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_buy_p is wired last, but each view has its own listener, so registration order changes
    // nothing.
    view = Utils.findRequiredView(source, R.id.dnYT, "method 'onViewClicked'");
    viewdnYT = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor parameter captured by this anonymous class, so the view
        // keeps the activity reachable until unbind clears the listener.
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this method, or the views and listeners stay
   * attached to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    SubscriptionActivity target = this.target;
    // A second call finds target already null and throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above catches any repeated call.
    this.target = null;

    // All fifty-one fields are set back to null, so the activity no longer holds its views; using
    // one afterwards throws NullPointerException.
    target.tv_title = null;
    target.ll_one_year = null;
    target.r_pay_google = null;
    target.r_pay_pal = null;
    target.rb_google = null;
    target.rb_paypal = null;
    target.tvIndYearTitle = null;
    target.tvIndMonthPrice = null;
    target.tvIndMonthTitle = null;
    target.tvIndTrialPrice = null;
    target.tvIndTrialTitle = null;
    target.tvSubtitle = null;
    target.tvBenefitsHeader = null;
    target.tvTermsHeader = null;
    target.tvFooter = null;
    target.tvPlanHeader = null;
    target.tvHeadline = null;
    target.llIndTrial = null;
    target.llIndMonth = null;
    target.llIndWeek = null;
    target.llIndYear = null;
    target.tvIndWeekPrice = null;
    target.tvIndWeekTitle = null;
    target.tvIndYearPrice = null;
    target.tv_product_current_des = null;
    target.tv_no_sub_notice_1 = null;
    target.btn_retry = null;
    target.tv_no_sub_notice_2 = null;
    target.btn_buy_p = null;
    target.scroll_view = null;
    target.swipeRefresh = null;
    target.ll_product = null;
    target.iv_s_logo = null;
    target.ivGoogleLogo = null;
    target.ivPaypalLogo = null;
    target.tv_one_year_price = null;
    target.tv_one_week_price = null;
    target.tv_one_month_price = null;
    target.tv_one_week_title = null;
    target.tv_one_month_title = null;
    target.tv_one_year_title = null;
    target.tvIndYearPercentage = null;
    target.tvIndMonthPercentage = null;
    target.ll_one_month = null;
    target.ll_one_week = null;
    target.tvIndYearOldPrice = null;
    target.tvIndMonthOldPrice = null;
    target.tv_ind_flag_trail = null;
    target.tvIndTrialOldPrice = null;
    target.llNoSub = null;
    target.ll_product_retry = null;

    // Listeners are removed through the private copies because the target fields were just nulled;
    // removing them drops each view's reference to the captured activity.
    viewdKPE.setOnClickListener(null);
    viewdKPE = null;
    viewdDUm.setOnClickListener(null);
    viewdDUm = null;
    viewdlIn.setOnClickListener(null);
    viewdlIn = null;
    viewdDGY.setOnClickListener(null);
    viewdDGY = null;
    viewdHQO.setOnClickListener(null);
    viewdHQO = null;
    viewdkIq.setOnClickListener(null);
    viewdkIq = null;
    viewdEub.setOnClickListener(null);
    viewdEub = null;
    viewdGoE.setOnClickListener(null);
    viewdGoE = null;
    viewdJce.setOnClickListener(null);
    viewdJce = null;
    viewdGjr.setOnClickListener(null);
    viewdGjr = null;
    viewdeqF.setOnClickListener(null);
    viewdeqF = null;
    viewdnYT.setOnClickListener(null);
    // After this line the binding holds no view and no activity, and a later unbind fails at the
    // guard.
    viewdnYT = null;
  }
}
