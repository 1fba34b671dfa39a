/*
 * Connects SubscriptionFragment to its layout. The constructor finds each of the fragment's view
 * fields in the source view by id, checks it and casts it to the field's type. It then gives 23
 * more views, found by plain integer ids, debounced click listeners that all call the fragment's
 * onViewClicked with the clicked view. Those 23 views are kept in fields of this class only so
 * unbind can detach them. unbind clears the target, nulls every view field, removes each listener
 * and throws if run again; the constructor expects the UI thread.
 */
package com.ralderio.veed.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import com.android.billingclient.api.Purchase;
import com.ralderio.veed.R;
import com.ralderio.veed.account.BillingManager2;
import com.ralderio.veed.account.PurchaseCallback;
import com.ralderio.veed.account.SubscriptionManager;
import com.ralderio.veed.base.App;
import com.ralderio.veed.base.LazyFragment;
import com.ralderio.veed.core.billing.account.AccountManager;
import com.ralderio.veed.core.user.UserSession;
import com.ralderio.veed.data.bean.EventKeys;
import com.ralderio.veed.data.bean.ProductInfo;
import com.ralderio.veed.data.event.AppEvent;
import com.ralderio.veed.data.event.SubscriptionRefreshEvent;
import com.ralderio.veed.network.StringConstants;
import com.ralderio.veed.ui.activity.MainActivity;
import com.ralderio.veed.ui.activity.SubscriptionActivity2;
import com.ralderio.veed.ui.activity.SubscriptionHelpActivity;
import com.ralderio.veed.ui.activity.TermsActivity;
import com.ralderio.veed.ui.dialogs.ChooseAccountDialog;
import com.ralderio.veed.ui.dialogs.ConfirmDialog;
import com.ralderio.veed.ui.dialogs.SubErrorDialog;
import com.ralderio.veed.ui.widget.IconImageView;
import com.ralderio.veed.util.ActivityLauncher;
import com.ralderio.veed.util.AppContext;
import com.ralderio.veed.util.ClickGuard;
import com.ralderio.veed.util.DateUtils;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.PreferenceUtils;
import com.ralderio.veed.util.RxBus;
import com.ralderio.veed.util.ScreenUtil;
import com.ralderio.veed.util.ShareHelper;
import com.ralderio.veed.util.SpanUtils;
import com.ralderio.veed.util.StoragePaths;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.StringFormatter;
import com.ralderio.veed.util.SystemInfoUtils;
import com.ralderio.veed.util.ToastUtils;
import com.ralderio.veed.view.ClickableRestoreSpan;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/** ButterKnife's binding of SubscriptionFragment's @BindView fields and @OnClick methods (what its annotation processor writes). */
public class SubscriptionFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is null after unbind, which turns a second unbind into an exception.
   */
  private SubscriptionFragment target;
  /**
   * Each of these fields holds one clickable view for the life of the binding and is named after
   * the integer id it was found with. The fields exist only so unbind can clear each view's
   * listener.
   */
  private View view2131362987;
  private View view2131363234;
  private View view2131362185;
  private View view2131362409;
  private View view2131362377;
  private View view2131363397;
  private View view2131362522;
  private View view2131362274;
  private View view2131362161;
  private View view2131362961;
  private View view2131362333;
  private View view2131362144;
  private View view2131362900;
  private View view2131363339;
  private View view2131362202;
  private View view2131363522;
  private View view2131362731;
  private View view2131362531;
  private View view2131362370;
  private View view2131363030;
  private View view2131362087;
  private View view2131362088;
  private View view2131363449;

  /**
   * If a field lookup below fails, the fields assigned before it stay set and no click listener is
   * attached, because listeners are set only after all field lookups.
   */
  @UiThread
  public SubscriptionFragment_ViewBinding(final SubscriptionFragment target, View source) {
    this.target = target;

    // Reused for every click binding; only the per-id fields keep the views beyond the
    // constructor.
    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // from source or the view is not of the given class.
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.dcLl, "field 'scroll_view'", NestedScrollView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.dKNs, "field 'swipeRefresh'", SmartRefreshLayout.class);
    target.tv_product_current_des = Utils.findRequiredViewAsType(source, R.id.dfhj, "field 'tv_product_current_des'", TextView.class);
    target.tv_p_d_1 = Utils.findRequiredViewAsType(source, R.id.dHfv, "field 'tv_p_d_1'", TextView.class);
    target.llIndTrial = Utils.findRequiredViewAsType(source, R.id.dDGY, "field 'llIndTrial'", LinearLayout.class);
    target.llIndWeek = Utils.findRequiredViewAsType(source, R.id.dlIn, "field 'llIndWeek'", LinearLayout.class);
    target.llIndMonth = Utils.findRequiredViewAsType(source, R.id.dHQO, "field 'llIndMonth'", LinearLayout.class);
    target.llIndYear = Utils.findRequiredViewAsType(source, R.id.dGoE, "field 'llIndYear'", LinearLayout.class);
    // Checked as a FrameLayout despite the tv_ prefix, so the field's declared type must accept a
    // FrameLayout.
    target.tv_ind_flag_trail = Utils.findRequiredViewAsType(source, R.id.dEMC, "field 'tv_ind_flag_trail'", FrameLayout.class);
    // View.class accepts whatever the layout holds here, so only a missing id can make this lookup
    // fail.
    target.view_div = Utils.findRequiredViewAsType(source, R.id.dbgJ, "field 'view_div'", View.class);
    target.tv_one_year_title = Utils.findRequiredViewAsType(source, R.id.djml, "field 'tv_one_year_title'", TextView.class);
    target.tv_one_year_price = Utils.findRequiredViewAsType(source, R.id.dfmP, "field 'tv_one_year_price'", TextView.class);
    target.tv_one_month_title = Utils.findRequiredViewAsType(source, R.id.dlqn, "field 'tv_one_month_title'", TextView.class);
    target.tv_one_month_price = Utils.findRequiredViewAsType(source, R.id.dltd, "field 'tv_one_month_price'", TextView.class);
    target.tv_one_week_title = Utils.findRequiredViewAsType(source, R.id.dKvj, "field 'tv_one_week_title'", TextView.class);
    target.tv_one_week_price = Utils.findRequiredViewAsType(source, R.id.dEbM, "field 'tv_one_week_price'", TextView.class);
    target.tv_no_sub_notice_1 = Utils.findRequiredViewAsType(source, R.id.dAbu, "field 'tv_no_sub_notice_1'", TextView.class);
    target.tv_no_sub_notice_2 = Utils.findRequiredViewAsType(source, R.id.dCWB, "field 'tv_no_sub_notice_2'", TextView.class);
    target.ll_one_week = Utils.findRequiredViewAsType(source, R.id.deqF, "field 'll_one_week'", LinearLayout.class);
    target.ll_one_month = Utils.findRequiredViewAsType(source, R.id.dGjr, "field 'll_one_month'", LinearLayout.class);
    target.ll_one_year = Utils.findRequiredViewAsType(source, R.id.dJce, "field 'll_one_year'", LinearLayout.class);
    target.tvInfo1 = Utils.findRequiredViewAsType(source, R.id.dhvw, "field 'tvInfo1'", TextView.class);
    target.tvInfo2 = Utils.findRequiredViewAsType(source, R.id.dhTT, "field 'tvInfo2'", TextView.class);
    target.tvInfo3 = Utils.findRequiredViewAsType(source, R.id.dhUA, "field 'tvInfo3'", TextView.class);
    target.tvInfo4 = Utils.findRequiredViewAsType(source, R.id.dhTJ, "field 'tvInfo4'", TextView.class);
    target.tvInfo5 = Utils.findRequiredViewAsType(source, R.id.dhTK, "field 'tvInfo5'", TextView.class);
    target.tvInfo6 = Utils.findRequiredViewAsType(source, R.id.dhSm, "field 'tvInfo6'", TextView.class);
    target.tvInfo7 = Utils.findRequiredViewAsType(source, R.id.dhti, "field 'tvInfo7'", TextView.class);
    target.tvInfo8 = Utils.findRequiredViewAsType(source, R.id.dhsj, "field 'tvInfo8'", TextView.class);
    target.tv_current_plan_text = Utils.findRequiredViewAsType(source, R.id.dKiy, "field 'tv_current_plan_text'", TextView.class);
    target.tvCancelSub = Utils.findRequiredViewAsType(source, R.id.dJVn, "field 'tvCancelSub'", TextView.class);
    target.tv_family_title = Utils.findRequiredViewAsType(source, R.id.dllz, "field 'tv_family_title'", TextView.class);
    target.tv_fam = Utils.findRequiredViewAsType(source, R.id.diRW, "field 'tv_fam'", TextView.class);
    target.tv_ind = Utils.findRequiredViewAsType(source, R.id.ddzC, "field 'tv_ind'", TextView.class);
    target.tv_terms_text = Utils.findRequiredViewAsType(source, R.id.dMHs, "field 'tv_terms_text'", TextView.class);
    target.tv_sub_terms = Utils.findRequiredViewAsType(source, R.id.dBvB, "field 'tv_sub_terms'", TextView.class);
    // Checked against the androidx CardView class; a different class with the same simple name
    // would fail the cast.
    target.card_identity = Utils.findRequiredViewAsType(source, R.id.dbKF, "field 'card_identity'", CardView.class);
    // The radio buttons are bound on their own; nothing here groups them or reacts to their
    // checked state.
    target.rb_google = Utils.findRequiredViewAsType(source, R.id.dKkb, "field 'rb_google'", RadioButton.class);
    target.rb_paypal = Utils.findRequiredViewAsType(source, R.id.dGcf, "field 'rb_paypal'", RadioButton.class);
    // Bound as RelativeLayouts, separately from the radio buttons above.
    target.r_pay_google = Utils.findRequiredViewAsType(source, R.id.dDUm, "field 'r_pay_google'", RelativeLayout.class);
    target.r_pay_pal = Utils.findRequiredViewAsType(source, R.id.dkIq, "field 'r_pay_pal'", RelativeLayout.class);
    // Despite the ll_ prefix, this is checked as a RelativeLayout, and ll_product_retry below is
    // checked as a FrameLayout.
    target.ll_product = Utils.findRequiredViewAsType(source, R.id.dhIR, "field 'll_product'", RelativeLayout.class);
    target.ll_product_retry = Utils.findRequiredViewAsType(source, R.id.dgmW, "field 'll_product_retry'", FrameLayout.class);
    target.llNoSub = Utils.findRequiredViewAsType(source, R.id.dcyB, "field 'llNoSub'", LinearLayout.class);
    // IconImageView is the app's own widget, so the layout must use that class or a subclass for
    // these icon fields.
    target.iv_s_itop = Utils.findRequiredViewAsType(source, R.id.ddPN, "field 'iv_s_itop'", IconImageView.class);
    target.iv_s_logo = Utils.findRequiredViewAsType(source, R.id.dfix, "field 'iv_s_logo'", IconImageView.class);
    target.tvIndMonthPercentage = Utils.findRequiredViewAsType(source, R.id.dDZs, "field 'tvIndMonthPercentage'", TextView.class);
    target.tvIndYearPercentage = Utils.findRequiredViewAsType(source, R.id.dCkj, "field 'tvIndYearPercentage'", TextView.class);
    target.tvIndTrialTitle = Utils.findRequiredViewAsType(source, R.id.djvn, "field 'tvIndTrialTitle'", TextView.class);
    target.tvIndMonthTitle = Utils.findRequiredViewAsType(source, R.id.dioV, "field 'tvIndMonthTitle'", TextView.class);
    target.tvIndMonthPrice = Utils.findRequiredViewAsType(source, R.id.dCbR, "field 'tvIndMonthPrice'", TextView.class);
    target.tvIndMonthOldPrice = Utils.findRequiredViewAsType(source, R.id.ddtT, "field 'tvIndMonthOldPrice'", TextView.class);
    target.tvIndYearTitle = Utils.findRequiredViewAsType(source, R.id.dhps, "field 'tvIndYearTitle'", TextView.class);
    target.llAddFamily = Utils.findRequiredViewAsType(source, R.id.dnyW, "field 'llAddFamily'", RelativeLayout.class);
    target.tvAddFamilyBtn = Utils.findRequiredViewAsType(source, R.id.dChU, "field 'tvAddFamilyBtn'", TextView.class);
    target.tvIndYearPrice = Utils.findRequiredViewAsType(source, R.id.dMnf, "field 'tvIndYearPrice'", TextView.class);
    target.tvIndYearOldPrice = Utils.findRequiredViewAsType(source, R.id.devn, "field 'tvIndYearOldPrice'", TextView.class);
    target.tvIndTrialPrice = Utils.findRequiredViewAsType(source, R.id.dLZn, "field 'tvIndTrialPrice'", TextView.class);
    target.tvIndTrialOldPrice = Utils.findRequiredViewAsType(source, R.id.dmOa, "field 'tvIndTrialOldPrice'", TextView.class);
    target.tvIndWeekTitle = Utils.findRequiredViewAsType(source, R.id.dLNu, "field 'tvIndWeekTitle'", TextView.class);
    target.tvIndWeekPrice = Utils.findRequiredViewAsType(source, R.id.dHuk, "field 'tvIndWeekPrice'", TextView.class);
    // Checked as a LinearLayout, whatever the rl_ prefix suggests.
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.dHZN, "field 'rl_bottom'", LinearLayout.class);
    // The home bindings cast this same id to Button; here TextView is asked for, which a Button
    // also satisfies because Button extends TextView.
    target.btn_retry = Utils.findRequiredViewAsType(source, R.id.dEub, "field 'btn_retry'", TextView.class);
    target.btn_buy_p = Utils.findRequiredViewAsType(source, R.id.dnYT, "field 'btn_buy_p'", TextView.class);
    target.btn_buy_p1 = Utils.findRequiredViewAsType(source, R.id.dNIY, "field 'btn_buy_p1'", TextView.class);
    target.btn_buy_p1_p = Utils.findRequiredViewAsType(source, R.id.dnlI, "field 'btn_buy_p1_p'", TextView.class);
    target.iv_go_vp1 = Utils.findRequiredViewAsType(source, R.id.dBcK, "field 'iv_go_vp1'", ImageView.class);
    target.iv_go_vp2 = Utils.findRequiredViewAsType(source, R.id.dBcw, "field 'iv_go_vp2'", ImageView.class);
    target.iv_s_teleg = Utils.findRequiredViewAsType(source, R.id.dNKt, "field 'iv_s_teleg'", IconImageView.class);
    target.iv_s_wa = Utils.findRequiredViewAsType(source, R.id.ddEr, "field 'iv_s_wa'", IconImageView.class);
    target.iv_s_tr = Utils.findRequiredViewAsType(source, R.id.deoF, "field 'iv_s_tr'", IconImageView.class);
    target.iv_s_r_lg = Utils.findRequiredViewAsType(source, R.id.dCnH, "field 'iv_s_r_lg'", IconImageView.class);
    target.tv_r_txt_title = Utils.findRequiredViewAsType(source, R.id.dNkg, "field 'tv_r_txt_title'", TextView.class);
    target.tv_r_txt_des = Utils.findRequiredViewAsType(source, R.id.dnng, "field 'tv_r_txt_des'", TextView.class);
    target.tv_restore_text = Utils.findRequiredViewAsType(source, R.id.dhKH, "field 'tv_restore_text'", TextView.class);
    target.tv_xcid = Utils.findRequiredViewAsType(source, R.id.dnjC, "field 'tv_xcid'", TextView.class);
    target.ivGoogle = Utils.findRequiredViewAsType(source, R.id.ddjg, "field 'ivGoogle'", IconImageView.class);
    target.ivPaypal = Utils.findRequiredViewAsType(source, R.id.ddnC, "field 'ivPaypal'", IconImageView.class);
    target.cardSubscription = Utils.findRequiredViewAsType(source, R.id.dHjK, "field 'cardSubscription'", CardView.class);
    target.tvUserCurrentType = Utils.findRequiredViewAsType(source, R.id.dfWv, "field 'tvUserCurrentType'", TextView.class);
    target.tvUserCurrentProduct = Utils.findRequiredViewAsType(source, R.id.djDl, "field 'tvUserCurrentProduct'", TextView.class);
    target.tvUserFree = Utils.findRequiredViewAsType(source, R.id.dNtl, "field 'tvUserFree'", TextView.class);
    target.ll_user_server_plan = Utils.findRequiredViewAsType(source, R.id.dfYS, "field 'll_user_server_plan'", LinearLayout.class);
    target.tv_server_user_current_type = Utils.findRequiredViewAsType(source, R.id.dKsj, "field 'tv_server_user_current_type'", TextView.class);
    target.tv_server_user_current_product = Utils.findRequiredViewAsType(source, R.id.dhmO, "field 'tv_server_user_current_product'", TextView.class);
    target.tv_user_syn = Utils.findRequiredViewAsType(source, R.id.dcHk, "field 'tv_user_syn'", TextView.class);
    // Last field binding; everything after this line attaches click handling.
    target.llChangTab = Utils.findRequiredViewAsType(source, R.id.deHJ, "field 'llChangTab'", LinearLayout.class);
    // From here on, ids are plain integers rather than R.id constants. The description names only
    // the method, so a missing view's error mentions onViewClicked rather than a field.
    view = Utils.findRequiredView(source, 2131362987, "method 'onViewClicked'");
    view2131362987 = view;
    // ButterKnife's DebouncingOnClickListener drops clicks until a message it posts to the main
    // thread re-enables it. That switch is shared by all such listeners, so a quick second tap on
    // any of these 23 views is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, so onViewClicked has to tell the 23 sources apart through p0
        // itself.
        target.onViewClicked(p0);
      }
    });
    // Same wiring as the view above; only the id and the field that keeps the view differ.
    view = Utils.findRequiredView(source, 2131363234, "method 'onViewClicked'");
    view2131363234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each listener captures the final target, so the view keeps the fragment reachable until
    // unbind sets its listener to null.
    view = Utils.findRequiredView(source, 2131362185, "method 'onViewClicked'");
    view2131362185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Routing another view to this handler needs both a block here and a matching field and
    // clear-up pair in unbind; without the unbind part, the listener stays attached.
    view = Utils.findRequiredView(source, 2131362409, "method 'onViewClicked'");
    view2131362409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A lookup failure at this point throws after the views above already have listeners, because
    // each listener is attached right after its own lookup.
    view = Utils.findRequiredView(source, 2131362377, "method 'onViewClicked'");
    view2131362377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131363397, "method 'onViewClicked'");
    view2131363397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // None of these click lookups casts the view, since the handler takes a plain View.
    view = Utils.findRequiredView(source, 2131362522, "method 'onViewClicked'");
    view2131362522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362274, "method 'onViewClicked'");
    view2131362274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike the field bindings, this view is not stored on the fragment; the fragment sees it
    // only as p0.
    view = Utils.findRequiredView(source, 2131362161, "method 'onViewClicked'");
    view2131362161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362961, "method 'onViewClicked'");
    view2131362961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The anonymous listener overrides doClick, not onClick; the debouncing base class's onClick
    // decides whether doClick runs.
    view = Utils.findRequiredView(source, 2131362333, "method 'onViewClicked'");
    view2131362333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362144, "method 'onViewClicked'");
    view2131362144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The order of these blocks affects only which lookup fails first when ids are missing.
    view = Utils.findRequiredView(source, 2131362900, "method 'onViewClicked'");
    view2131362900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131363339, "method 'onViewClicked'");
    view2131363339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // setOnClickListener keeps a single listener, so this replaces any click listener the view
    // already had.
    view = Utils.findRequiredView(source, 2131362202, "method 'onViewClicked'");
    view2131362202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131363522, "method 'onViewClicked'");
    view2131363522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // After unbind removes this listener, a tap on the view no longer reaches the fragment.
    view = Utils.findRequiredView(source, 2131362731, "method 'onViewClicked'");
    view2131362731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362531, "method 'onViewClicked'");
    view2131362531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362370, "method 'onViewClicked'");
    view2131362370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131363030, "method 'onViewClicked'");
    view2131363030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362087, "method 'onViewClicked'");
    view2131362087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362088, "method 'onViewClicked'");
    view2131362088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last of the 23 click bindings; after it, the constructor returns with every field and
    // listener in place.
    view = Utils.findRequiredView(source, 2131363449, "method 'onViewClicked'");
    view2131363449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call stops at the check above.
    this.target = null;

    // Nulling every view field lets the old view hierarchy be collected while the fragment object
    // itself lives on.
    target.scroll_view = null;
    target.swipeRefresh = null;
    target.tv_product_current_des = null;
    target.tv_p_d_1 = null;
    target.llIndTrial = null;
    target.llIndWeek = null;
    target.llIndMonth = null;
    target.llIndYear = null;
    target.tv_ind_flag_trail = null;
    target.view_div = null;
    target.tv_one_year_title = null;
    target.tv_one_year_price = null;
    target.tv_one_month_title = null;
    target.tv_one_month_price = null;
    target.tv_one_week_title = null;
    target.tv_one_week_price = null;
    target.tv_no_sub_notice_1 = null;
    target.tv_no_sub_notice_2 = null;
    target.ll_one_week = null;
    target.ll_one_month = null;
    target.ll_one_year = null;
    target.tvInfo1 = null;
    target.tvInfo2 = null;
    target.tvInfo3 = null;
    target.tvInfo4 = null;
    target.tvInfo5 = null;
    target.tvInfo6 = null;
    target.tvInfo7 = null;
    target.tvInfo8 = null;
    target.tv_current_plan_text = null;
    target.tvCancelSub = null;
    target.tv_family_title = null;
    target.tv_fam = null;
    target.tv_ind = null;
    target.tv_terms_text = null;
    target.tv_sub_terms = null;
    target.card_identity = null;
    target.rb_google = null;
    target.rb_paypal = null;
    target.r_pay_google = null;
    target.r_pay_pal = null;
    target.ll_product = null;
    target.ll_product_retry = null;
    target.llNoSub = null;
    target.iv_s_itop = null;
    target.iv_s_logo = null;
    target.tvIndMonthPercentage = null;
    target.tvIndYearPercentage = null;
    target.tvIndTrialTitle = null;
    target.tvIndMonthTitle = null;
    target.tvIndMonthPrice = null;
    target.tvIndMonthOldPrice = null;
    target.tvIndYearTitle = null;
    target.llAddFamily = null;
    target.tvAddFamilyBtn = null;
    target.tvIndYearPrice = null;
    target.tvIndYearOldPrice = null;
    target.tvIndTrialPrice = null;
    target.tvIndTrialOldPrice = null;
    target.tvIndWeekTitle = null;
    target.tvIndWeekPrice = null;
    target.rl_bottom = null;
    target.btn_retry = null;
    target.btn_buy_p = null;
    target.btn_buy_p1 = null;
    target.btn_buy_p1_p = null;
    target.iv_go_vp1 = null;
    target.iv_go_vp2 = null;
    target.iv_s_teleg = null;
    target.iv_s_wa = null;
    target.iv_s_tr = null;
    target.iv_s_r_lg = null;
    target.tv_r_txt_title = null;
    target.tv_r_txt_des = null;
    target.tv_restore_text = null;
    target.tv_xcid = null;
    target.ivGoogle = null;
    target.ivPaypal = null;
    target.cardSubscription = null;
    target.tvUserCurrentType = null;
    target.tvUserCurrentProduct = null;
    target.tvUserFree = null;
    target.ll_user_server_plan = null;
    target.tv_server_user_current_type = null;
    target.tv_server_user_current_product = null;
    target.tv_user_syn = null;
    // Fields end here. The list matches the constructor's field bindings, so adding a binding
    // means adding its null here as well.
    target.llChangTab = null;

    // Setting the listener to null breaks the reference from the view to the fragment held through
    // the captured target; nulling the field then drops this class's own reference to the view.
    view2131362987.setOnClickListener(null);
    view2131362987 = null;
    view2131363234.setOnClickListener(null);
    view2131363234 = null;
    view2131362185.setOnClickListener(null);
    view2131362185 = null;
    view2131362409.setOnClickListener(null);
    view2131362409 = null;
    view2131362377.setOnClickListener(null);
    view2131362377 = null;
    view2131363397.setOnClickListener(null);
    view2131363397 = null;
    view2131362522.setOnClickListener(null);
    view2131362522 = null;
    view2131362274.setOnClickListener(null);
    view2131362274 = null;
    view2131362161.setOnClickListener(null);
    view2131362161 = null;
    view2131362961.setOnClickListener(null);
    view2131362961 = null;
    view2131362333.setOnClickListener(null);
    view2131362333 = null;
    // These pairs mirror the constructor's 23 click blocks one to one. A view bound there but left
    // out here keeps its listener, and with it the fragment, reachable.
    view2131362144.setOnClickListener(null);
    view2131362144 = null;
    view2131362900.setOnClickListener(null);
    view2131362900 = null;
    view2131363339.setOnClickListener(null);
    view2131363339 = null;
    view2131362202.setOnClickListener(null);
    view2131362202 = null;
    view2131363522.setOnClickListener(null);
    view2131363522 = null;
    view2131362731.setOnClickListener(null);
    view2131362731 = null;
    view2131362531.setOnClickListener(null);
    view2131362531 = null;
    view2131362370.setOnClickListener(null);
    view2131362370 = null;
    view2131363030.setOnClickListener(null);
    view2131363030 = null;
    view2131362087.setOnClickListener(null);
    view2131362087 = null;
    view2131362088.setOnClickListener(null);
    view2131362088 = null;
    // Last pair; after it, this binding holds no views and cannot be used again.
    view2131363449.setOnClickListener(null);
    view2131363449 = null;
  }
}
