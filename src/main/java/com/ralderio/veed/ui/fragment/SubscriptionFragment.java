/*
 * This fragment is the subscription screen. It loads prices through BillingManager2, keeps the
 * returned ProductInfo.Data in productBean and copies it into per-plan PriceData fields and id
 * strings. It then draws individual or family plan rows for the active payment line and marks one
 * plan as the selection in selectTrailType. A buy click passes that selection to buyProduct, which
 * checks login, session errors and existing purchases, then either shows a dialog or starts the
 * purchase through getProductUrl. verifySp re-checks purchases and redraws the current-plan card
 * through setSubStatus, and RxBus events rerun price loading and verification; productFlag,
 * payLine and selectTrailType are the state every draw and buy step reads.
 */
package com.ralderio.veed.ui.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralderio.veed.R;
import com.ralderio.veed.base.App;
import com.ralderio.veed.base.LazyFragment;
import com.ralderio.veed.data.bean.EventKeys;
import com.ralderio.veed.account.BillingManager2;
import com.ralderio.veed.account.PurchaseCallback;
import com.ralderio.veed.account.SubscriptionManager;
import com.ralderio.veed.core.billing.account.AccountManager;
import com.ralderio.veed.util.ToastUtils;
import com.ralderio.veed.core.user.UserSession;
import com.ralderio.veed.data.bean.ProductInfo;
import com.ralderio.veed.data.event.AppEvent;
import com.ralderio.veed.data.event.SubscriptionRefreshEvent;
import com.ralderio.veed.ui.activity.MainActivity;
import com.ralderio.veed.ui.activity.SubscriptionActivity2;
import com.ralderio.veed.ui.activity.SubscriptionHelpActivity;
import com.ralderio.veed.ui.activity.TermsActivity;
import com.ralderio.veed.ui.dialogs.ChooseAccountDialog;
import com.ralderio.veed.ui.dialogs.ConfirmDialog;
import com.ralderio.veed.ui.dialogs.SubErrorDialog;
import com.ralderio.veed.ui.widget.IconImageView;
import com.ralderio.veed.util.ActivityLauncher;
import com.ralderio.veed.util.StoragePaths;
import com.ralderio.veed.util.ClickGuard;
import com.ralderio.veed.util.DateUtils;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.PreferenceUtils;
import com.ralderio.veed.util.RxBus;
import com.ralderio.veed.util.ScreenUtil;
import com.ralderio.veed.util.ShareHelper;
import com.ralderio.veed.util.SpanUtils;
import com.ralderio.veed.network.StringConstants;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.StringFormatter;
import com.ralderio.veed.util.SystemInfoUtils;
import com.ralderio.veed.util.AppContext;
import com.ralderio.veed.view.ClickableRestoreSpan;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * ButterKnife binds the view fields from the layout given by getLayoutId, so they can be used only
 * after the view is created. Some methods null-check the retry frame and the price labels before
 * touching them. Others use bound views directly and depend on binding having happened before they
 * run.
 */
public class SubscriptionFragment extends LazyFragment {

    @BindView(R.id.dcLl)
    NestedScrollView scroll_view;
    @BindView(R.id.dKNs)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.dfhj)
    TextView tv_product_current_des;
    @BindView(R.id.dHfv)
    TextView tv_p_d_1;
    @BindView(R.id.dDGY)
    LinearLayout llIndTrial;
    @BindView(R.id.dlIn)
    LinearLayout llIndWeek;
    @BindView(R.id.dHQO)
    LinearLayout llIndMonth;
    @BindView(R.id.dGoE)
    LinearLayout llIndYear;
    @BindView(R.id.dEMC)
    FrameLayout tv_ind_flag_trail;
    @BindView(R.id.dbgJ)
    View view_div;


    @BindView(R.id.djml)
    TextView tv_one_year_title;
    @BindView(R.id.dfmP)
    TextView tv_one_year_price;
    @BindView(R.id.dlqn)
    TextView tv_one_month_title;
    @BindView(R.id.dltd)
    TextView tv_one_month_price;
    @BindView(R.id.dKvj)
    TextView tv_one_week_title;
    @BindView(R.id.dEbM)
    TextView tv_one_week_price;
    @BindView(R.id.dAbu)
    TextView tv_no_sub_notice_1;
    @BindView(R.id.dCWB)
    TextView tv_no_sub_notice_2;
    @BindView(R.id.deqF)
    LinearLayout ll_one_week;
    @BindView(R.id.dGjr)
    LinearLayout ll_one_month;
    @BindView(R.id.dJce)
    LinearLayout ll_one_year;


    @BindView(R.id.dhvw)
    TextView tvInfo1;
    @BindView(R.id.dhTT)
    TextView tvInfo2;
    @BindView(R.id.dhUA)
    TextView tvInfo3;
    @BindView(R.id.dhTJ)
    TextView tvInfo4;
    @BindView(R.id.dhTK)
    TextView tvInfo5;
    @BindView(R.id.dhSm)
    TextView tvInfo6;
        @BindView(R.id.dhti)
        TextView tvInfo7;
        @BindView(R.id.dhsj)
        TextView tvInfo8;

    @BindView(R.id.dKiy)
    TextView tv_current_plan_text;
    @BindView(R.id.dJVn)
    TextView tvCancelSub;


    @BindView(R.id.dllz)
    TextView tv_family_title;
    @BindView(R.id.diRW)
    TextView tv_fam;
    @BindView(R.id.ddzC)
    TextView tv_ind;
    @BindView(R.id.dMHs)
    TextView tv_terms_text;
    @BindView(R.id.dBvB)
    TextView tv_sub_terms;

    @BindView(R.id.dbKF)
    CardView card_identity;
    @BindView(R.id.dKkb)
    RadioButton rb_google;
    @BindView(R.id.dGcf)
    RadioButton rb_paypal;

    @BindView(R.id.dDUm)
    RelativeLayout r_pay_google;
    @BindView(R.id.dkIq)
    RelativeLayout r_pay_pal;
    @BindView(R.id.dhIR)
    RelativeLayout ll_product;
    @BindView(R.id.dgmW)
    FrameLayout ll_product_retry;
    @BindView(R.id.dcyB)
    LinearLayout llNoSub;
    @BindView(R.id.ddPN)
    IconImageView iv_s_itop;
    @BindView(R.id.dfix)
    IconImageView iv_s_logo;

    @BindView(R.id.dDZs)
    TextView tvIndMonthPercentage;
    @BindView(R.id.dCkj)
    TextView tvIndYearPercentage;
    @BindView(R.id.djvn)
    TextView tvIndTrialTitle;
    @BindView(R.id.dioV)
    TextView tvIndMonthTitle;
    @BindView(R.id.dCbR)
    TextView tvIndMonthPrice;
    @BindView(R.id.ddtT)
    TextView tvIndMonthOldPrice;
    @BindView(R.id.dhps)
    TextView tvIndYearTitle;
    @BindView(R.id.dnyW)
    RelativeLayout llAddFamily;
    @BindView(R.id.dChU)
    TextView tvAddFamilyBtn;
    @BindView(R.id.dMnf)
    TextView tvIndYearPrice;
    @BindView(R.id.devn)
    TextView tvIndYearOldPrice;
    @BindView(R.id.dLZn)
    TextView tvIndTrialPrice;
    @BindView(R.id.dmOa)
    TextView tvIndTrialOldPrice;
    @BindView(R.id.dLNu)
    TextView tvIndWeekTitle;
    @BindView(R.id.dHuk)
    TextView tvIndWeekPrice;


    @BindView(R.id.dHZN)
    LinearLayout rl_bottom;

    @BindView(R.id.dEub)
    TextView btn_retry;
    @BindView(R.id.dnYT)
    TextView btn_buy_p;

    @BindView(R.id.dNIY)
    TextView btn_buy_p1;
        @BindView(R.id.dnlI)
        TextView btn_buy_p1_p;
    @BindView(R.id.dBcK)
    ImageView iv_go_vp1;
    @BindView(R.id.dBcw)
    ImageView iv_go_vp2;
    @BindView(R.id.dNKt)
    IconImageView iv_s_teleg;
    @BindView(R.id.ddEr)
    IconImageView iv_s_wa;
    @BindView(R.id.deoF)
    IconImageView iv_s_tr;
    @BindView(R.id.dCnH)
    IconImageView iv_s_r_lg;
    @BindView(R.id.dNkg)
    TextView tv_r_txt_title;
    @BindView(R.id.dnng)
    TextView tv_r_txt_des;
    @BindView(R.id.dhKH)
    TextView tv_restore_text;
    @BindView(R.id.dnjC)
    TextView tv_xcid;
    @BindView(R.id.ddjg)
    IconImageView ivGoogle;
    @BindView(R.id.ddnC)
    IconImageView ivPaypal;
    @BindView(R.id.dHjK)
    CardView cardSubscription;



    /**
     * Plan tab: 0 means individual plans and 1 means family plans. setSelectInd and setSelectFam
     * set it. setPriceShow, the click handler, buyProduct and getProductUrl read it to choose
     * between the p_/g_p_/one_ fields and the f_/g_f_/one_f_ fields.
     */
    private int productFlag = 0;

    @BindView(R.id.dfWv)
    TextView tvUserCurrentType;
    @BindView(R.id.djDl)
    TextView tvUserCurrentProduct;
    @BindView(R.id.dNtl)
    TextView tvUserFree;


    @BindView(R.id.dfYS)
    LinearLayout ll_user_server_plan;
    @BindView(R.id.dKsj)
    TextView tv_server_user_current_type;
    @BindView(R.id.dhmO)
    TextView tv_server_user_current_product;
    @BindView(R.id.dcHk)
    TextView tv_user_syn;
    @BindView(R.id.deHJ)
    LinearLayout llChangTab;

    /**
     * lazyLoad checks this together with viewCreated and returns early while it is true.
     */
    private boolean load = false;
    /**
     * Set in onViewCreated just before initView. lazyLoad does nothing until it is true, so a lazy
     * load that arrives before the view exists never touches unbound views.
     */
    private boolean viewCreated = false;
    /**
     * Entry source code, default 1, read from the arguments. It is passed to every EventReporter
     * call and to the cancel and help screens. The value 7 suppresses the page-view report in
     * onViewCreated.
     */
    private int mSource = 1;
    /**
     * Active payment line. 0 buys with googlePayId and 1 buys with paypalPayId, as the buy branch
     * of onViewClicked shows. resetProductStatus and the two payment-row clicks change it.
     */
    private int payLine = 0;
    /**
     * Last ProductInfo.Data from queryPrices, null until the first successful query. setPriceShow
     * and setFamilyPriceShow return without drawing while it is null.
     */
    private ProductInfo.Data productBean;

    private ProductInfo.PriceData selectTrailType;
    /**
     * Third argument of newInstance, read back in onViewCreated.
     */
    private String mtID;
    /**
     * When true, onViewCreated loads prices and the status card at once instead of waiting for
     * lazyLoad.
     */
    private boolean forceLoad;
    /**
     * Text of the regular price that follows the trial. setPriceShow or setFamilyPriceShow builds
     * it from the week, month or year price plus a decoded suffix, and selectBuyProduct inserts it
     * into the trial description.
     */
    String indTrailOldPrice = "";


    //one_time
    private ProductInfo.PriceData one_week_id;
    /**
     * Individual one-time plans, set together with one_week_id. They back the three one-time rows,
     * and selectBuyProduct compares them by reference to decide which row to highlight.
     */
    private ProductInfo.PriceData one_month_id;
    private ProductInfo.PriceData one_year_id;
    /**
     * Google-line individual subscription plans. Here and in selectBuyProduct, getProductUrl and
     * setPriceShow, a plan is identified by object identity, so these fields must hold the same
     * objects the click handler passes in.
     */
    private ProductInfo.PriceData g_p_month_id;
    private ProductInfo.PriceData g_p_year_id;
    private ProductInfo.PriceData g_p_week_id;

    /**
     * Google-line family subscription plans, used the same way as the individual ones by
     * setFamilyPriceShow and the family branches.
     */
    private ProductInfo.PriceData g_f_month_id;
    private ProductInfo.PriceData g_f_year_id;
    private ProductInfo.PriceData g_f_week_id;
    private ProductInfo.PriceData g_p_trial_id;
    private ProductInfo.PriceData g_f_trial_id;

    /**
     * Family one-time plans. setFamilyPriceShow fills the one-time rows from them, and the family
     * one-time clicks select them.
     */
    private ProductInfo.PriceData one_f_week_id;
    private ProductInfo.PriceData one_f_month_id;
    private ProductInfo.PriceData one_f_year_id;

    /**
     * Plan id strings taken from the person and family BuyUser entries of data1. On the PayPal
     * line, plans are identified by these ids, and selectBuyProduct compares against them when
     * payLine is 1.
     */
    private String p_week_id;
    private String p_month_id;
    private String p_year_id;
    private String f_week_id;
    private String f_month_id;
    private String f_year_id;
    private String p_trial_id;
    private String f_trial_id;



    /**
     * Static, so one value is shared by every instance for the life of the process. After
     * checkUserDoubleBill shows its dialog once, the flag stays false and no instance shows that
     * dialog again.
     */
    private static boolean isShowDBDialog=true;

    /**
     * Stores the three values in the arguments under decoded keys. onViewCreated reads them back
     * with the matching decode calls, so both sides must stay in step. Fragment arguments are kept
     * when the fragment is re-created.
     */
    public static SubscriptionFragment newInstance(boolean forceLoad, int source, String id) {
        Bundle args = new Bundle();
        args.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), forceLoad);
        args.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
        args.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), id);
        SubscriptionFragment fragment = new SubscriptionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.m5full_tint;
    }


    /**
     * Each time the fragment becomes visible it reports a page view and may show the
     * multiple-purchase warning. Unlike onViewCreated, this report does not depend on mSource.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            EventReporter.reportPageView(mSource, 1);
            checkUserDoubleBill();
        }
    }

    /**
     * Loads prices and the status card once the view exists. An earlier call returns without doing
     * anything. onViewCreated handles the forceLoad case itself.
     */
    @Override
    protected void lazyLoad() {

        if (!viewCreated || load) {
            return;
        }
        getPriceData();
        setSubStatus();
    }



    /**
     * Override hook that sets the Google and PayPal payment icons through IconImageView.
     */
    @Override
    public void setViewText() {
        ivGoogle.setMyImageDrawable(207);
        ivPaypal.setMyImageDrawable(24);
    }



    /**
     * The status card is redrawn on resume only for logged-out users. Otherwise it is redrawn
     * after verifySp succeeds, on lazy load, or on a forced load.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!UserSession.isLoggedIn()) {
            setSubStatus();
        }
    }

    /**
     * Only request code 182 is handled. When a payment choice exists, prices are refreshed for the
     * current account, then purchases are verified and the plans redrawn with setFinalShowData.
     * That redraw uses the stored productBean, not the data passed to onPriceData. Without a
     * payment choice, only verification runs, which still redraws the status card. Errors from
     * either step are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 182) {
            if (AccountManager.getInstance().hasPaymentChoice()) {
                BillingManager2.getInstance().refreshPrices(null, AccountManager.getInstance().getAccountId(), false, new BillingManager2.PriceDataListener() {
                    @Override
                    public void onPriceData(ProductInfo.Data data) {
                        verifySp(new BillingManager2.PriceListener() {
                            @Override
                            public void onResult(boolean isActivate) {
                                setFinalShowData();
                            }

                            @Override
                            public void onError(String err) {

                            }
                        });
                    }

                    @Override
                    public void onError(String err) {

                    }
                });
            } else {
                verifySp(new BillingManager2.PriceListener() {
                    @Override
                    public void onError(String err) {

                    }

                    @Override
                    public void onResult(boolean isActivate) {

                    }
                });
            }
        }
    }



    /**
     * Fills static texts and icons and attaches listeners, once per created view. It runs before
     * any price load, so setProductName(0) gives the plan rows their line-0 titles until prices
     * are drawn.
     */
    private void initView() {
        iv_s_r_lg.setMyImageDrawable(300);
        iv_s_tr.setMyImageDrawable(373);
        iv_s_wa.setMyImageDrawable(130);
        iv_s_teleg.setMyImageDrawable(259);
        iv_s_itop.setMyImageDrawable(321);
        iv_s_logo.setMyImageDrawable(83);
        // The three one-time row titles are decoded fixed strings. Most other labels come from
        // StringDecoder text ids.
        tv_one_year_title.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        tv_one_month_title.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        tv_one_week_title.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        tv_xcid.setText(SystemInfoUtils.getClientId(App.getApp()));
        tv_family_title.setText(StringDecoder.getInstance().getText(931));
        tv_p_d_1.setText(StringDecoder.getInstance().getText(920));
        tv_user_syn.setText(StringDecoder.getInstance().getText(948));
        tv_fam.setText(StringDecoder.getInstance().getText(919));
        tv_ind.setText(StringDecoder.getInstance().getText(921));
        tvInfo1.setText(StringDecoder.getInstance().getText(923));
        tvInfo2.setText(StringDecoder.getInstance().getText(915));
        tvInfo3.setText(StringDecoder.getInstance().getText(920));
        tvInfo4.setText(StringDecoder.getInstance().getText(933));
        tvInfo5.setText(StringDecoder.getInstance().getText(982));
        tvInfo6.setText(StringDecoder.getInstance().getText(918));
        tvInfo7.setText(StringDecoder.getInstance().getText(1259));
        tvInfo8.setText(StringDecoder.getInstance().getText(1282));
        tv_current_plan_text.setText(StringDecoder.getInstance().getText(916));
        tvCancelSub.setText(StringDecoder.getInstance().getText(930));
        tv_no_sub_notice_2.setText(StringDecoder.getInstance().getText(922));

        setProductName(0);
        tv_r_txt_title.setText(StringDecoder.getInstance().getText(1126));
        tv_r_txt_des.setText(StringDecoder.getInstance().getText(1135));
        // Strikes through the three old-price labels; setDiscountPrice later writes the computed
        // reference prices into them.
        tvIndYearOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvIndMonthOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvIndTrialOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Pull-to-refresh only re-verifies purchases; it does not query prices. verifySp ends the
        // refresh animation on both success and failure.
        swipeRefresh.setOnRefreshListener(refreshLayout -> {
            verifySp(new PriceDataCallback(this));
        });
        String strTips1 = AppContext.getString(R.string.tap_Restore_text);
        String strTips = AppContext.getString(R.string.tap_Restore_text2);
        SpannableString spannableString = new SpannableString(strTips1);
        // Tapping the restore phrase reports a click and verifies purchases. A success toast
        // appears only when verification reports back; a verification failure produces no message.
        ClickableRestoreSpan click1 = new ClickableRestoreSpan(getContext(), "", new ClickableRestoreSpan.onClockRestore() {
            @Override
            public void clockRestore() {
                EventReporter.reportClick(5, mSource, 1);
                verifySp(new BillingManager2.PriceListener() {
                    @Override
                    public void onError(String error) {

                    }

                    @Override
                    public void onResult(boolean isActivate) {
                        ToastUtils.show(AppContext.getString(R.string.refresh_success));
                    }

                });
            }
        });
        // The clickable range is the last occurrence of the second string inside the first. For
        // example, a 30-character text that ends with a 10-character phrase gets a span from 20 to
        // 30, so only that phrase reacts to taps.
        int str1Pos = strTips1.lastIndexOf(strTips);
        spannableString.setSpan(click1, str1Pos, str1Pos + strTips.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // A ClickableSpan receives taps only when the TextView uses LinkMovementMethod. The
        // highlight colour replaces the default tap highlight.
        tv_restore_text.setMovementMethod(LinkMovementMethod.getInstance());
        tv_restore_text.setHighlightColor(getResources().getColor(R.color.aAj));
        tv_restore_text.setText(spannableString);
        // Same span technique for the terms phrase, which opens TermsActivity. Any exception while
        // building it is swallowed, leaving the terms text as the layout had it.
        try {
            String strTips1j = StringDecoder.getInstance().getText(1295);
            String str2 = StringDecoder.getInstance().getText(728);
            SpannableString jspanString = new SpannableString(strTips1j);
            ClickableRestoreSpan click2 = new ClickableRestoreSpan(getContext(), "", new ClickableRestoreSpan.onClockRestore() {
                @Override
                public void clockRestore() {

                    TermsActivity.startActivity(getActivity());
                }

            });
            int jstr1Pos = strTips1j.lastIndexOf(str2);
            jspanString.setSpan(click2, jstr1Pos, jstr1Pos + str2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_terms_text.setMovementMethod(LinkMovementMethod.getInstance());
            tv_terms_text.setHighlightColor(getResources().getColor(R.color.aAj));
            tv_terms_text.setText(jspanString);
        } catch (Exception ignore) {
        }
        tv_sub_terms.setText(StringDecoder.getInstance().getText(1025));
        // The Google radio starts checked. resetProductStatus checks it again whenever both
        // payment rows are shown.
        rb_google.setChecked(true);
    }

    /**
     * Arguments are optional; without them mSource stays 1 and forceLoad false. viewCreated must
     * be set before initView and any load, because lazyLoad checks it.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            mSource = getArguments().getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            mtID = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            forceLoad = getArguments().getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Source 7 skips this report; setUserVisibleHint still reports whenever the fragment
        // becomes visible.
        if (mSource != 7) {
            EventReporter.reportPageView(mSource, 1);
        }
        viewCreated = true;
        initView();
        if (forceLoad) {
            getPriceData();
            setSubStatus();
        }

    }






    /**
     * 获取商品信息
     */
     final void getPriceData() {
        // When subscriptions are closed for the account, the product area is replaced by the
        // no-subscription notice and no query is made. Otherwise the product area is shown and
        // queryPrices runs. A ProductInfo.Data result is stored in productBean and drawn through
        // setFinalShowData; any other result, or a failure, shows the retry frame instead.
        if (AccountManager.getInstance().isSubscriptionClosed()) {
            ll_product.setVisibility(View.GONE);
            llNoSub.setVisibility(View.VISIBLE);
            setNoSubNotice();
        } else {
            ll_product.setVisibility(View.VISIBLE);
            llNoSub.setVisibility(View.GONE);
            BillingManager2.getInstance().queryPrices(new PurchaseCallback() {
                @Override
                public void onSuccess(Object value) {
                    if (value instanceof ProductInfo.Data) {
                        productBean = (ProductInfo.Data) value;
                        setFinalShowData();
                    } else {
                        // The retry frame is swapped in only when it is bound; otherwise the
                        // layout is left as it is.
                        if (ll_product_retry != null) {
                            ll_product_retry.setVisibility(View.VISIBLE);
                            ll_product.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(Object source) {
                    if (ll_product_retry != null) {
                        ll_product_retry.setVisibility(View.VISIBLE);
                        ll_product.setVisibility(View.GONE);
                    }
                }
            });
        }

    }

    /**
     * Draws a fresh price set. It returns if the host activity is gone or finishing, because the
     * bound views are about to be discarded. It then hides the retry frame and the no-subscription
     * notice before resetting the selection.
     */
    private void setFinalShowData() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (ll_product_retry != null) {
            ll_product_retry.setVisibility(View.GONE);
            ll_product.setVisibility(View.VISIBLE);
        }
        llNoSub.setVisibility(View.GONE);
        ll_product.setVisibility(View.VISIBLE);
        if (AccountManager.getInstance().hasPaymentChoice() || AccountManager.getInstance().isGooglePayEnabled()) {
            resetProductStatus(0);
        } else {
            resetProductStatus(1);
        }
    }

    /**
     * The order matters. payLine and selectTrailType are reset first. setSelectInd then sets
     * productFlag to 0, and setProductValue copies the plan objects out of productBean. Only after
     * that does setPriceShow draw and, because selectTrailType is null, pick a default plan.
     * Drawing before setProductValue would compare against old or null plan fields.
     */
    private void resetProductStatus(int i) {
        payLine = i;
        selectTrailType = null;
        if (AccountManager.getInstance().hasPaymentChoice()) {
            r_pay_google.setVisibility(View.VISIBLE);
            r_pay_pal.setVisibility(View.VISIBLE);
            rb_google.setChecked(true);
            rb_paypal.setChecked(false);
        } else {
            r_pay_google.setVisibility(View.GONE);
            r_pay_pal.setVisibility(View.GONE);
        }

        setSelectInd();
        setProductValue(productBean);
        setPriceShow(payLine);
    }
    /**
     * Decides whether productID counts as the user's server product pid. An empty pid gives false
     * and an exact match gives true. Otherwise decoded substrings decide. If productID contains
     * the first substring, pid must contain its own checked substring and match exactly. If pid
     * contains that one but productID does not, the result is false. Otherwise the result is true
     * when productID and pid hold one of the three further substring pairs. A null productID with
     * a non-empty pid throws at contains.
     */
    private boolean isSameProduct(String productID) {
        String userPid = UserSession.getUser().pid;
        if (TextUtils.isEmpty(userPid)) {
            return false;
        }
        if (TextUtils.equals(productID, userPid)) {
            return true;
        }
        if (productID.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (userPid.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return (TextUtils.equals(productID, userPid));
            } else {
                return false;
            }
        } else {
            // productID did not contain the first checked substring, so a pid that does contain
            // its counterpart cannot match.
            if (userPid.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return false;
            } else {
                if (productID.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    if (userPid.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        return true;
                    }
                }
                if (productID.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    if (userPid.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        return true;
                    }
                }
                if (productID.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    if (userPid.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        return true;
                    }
                }
            }

        }
        return false;
    }

    private void selectBuyProduct(String id, ProductInfo.PriceData priceData) {
        if (payLine == 0 && priceData == null) {
            return;
        }
        // All seven plan rows and three badges go back to the unselected background first, so a
        // new selection never leaves two rows highlighted.
        ll_one_week.setBackgroundResource(R.drawable.m24activity_inhale);
        ll_one_month.setBackgroundResource(R.drawable.m24activity_inhale);
        ll_one_year.setBackgroundResource(R.drawable.m24activity_inhale);
        llIndTrial.setBackgroundResource(R.drawable.m24activity_inhale);
        llIndWeek.setBackgroundResource(R.drawable.m24activity_inhale);
        llIndMonth.setBackgroundResource(R.drawable.m24activity_inhale);
        llIndYear.setBackgroundResource(R.drawable.m24activity_inhale);
        tv_ind_flag_trail.setBackgroundResource(R.drawable.x1pompous_dialog);
        tvIndMonthPercentage.setBackgroundResource(R.drawable.x1pompous_dialog);
        tvIndYearPercentage.setBackgroundResource(R.drawable.x1pompous_dialog);
        String p1 = "";
        String p2 = "";
        String price = "";
        if (payLine == 0) {
            selectTrailType = priceData;
            tv_product_current_des.setTextColor(getResources().getColor(R.color.aBZ));
            tv_product_current_des.setVisibility(View.VISIBLE);
            tv_product_current_des.setText("* " + StringDecoder.getInstance().getText(925));
            // Trial selected. getCntNew holds two parts joined by "##": the first becomes the main
            // button text and the second goes to the small second button line. For example, "A##B"
            // gives p1 "A" and p2 "B". A value without "##" makes the index-1 lookup throw.
            if (priceData == g_p_trial_id || priceData == g_f_trial_id) {
                tv_product_current_des.setTextColor(getResources().getColor(R.color.aJH));
                tv_ind_flag_trail.setBackgroundResource(R.drawable.y6publish_inactive);
                llIndTrial.setBackgroundResource(R.drawable.d19days_default);
                if (!TextUtils.isEmpty(priceData.getCntNew())) {
                    p1 = priceData.getCntNew().split("##")[0];
                    p2 = priceData.getCntNew().split("##")[1];
                    price = p1 + StringDecoder.decode(new byte[]{}, new byte[]{}) + p2;
                    String desStr = "* " + price + ", then " + indTrailOldPrice + StringDecoder.getInstance().getText(1143);
                    String showDes = StringDecoder.getInstance().getText(1143);
                    SpannableString spannableString = SpanUtils.highlight(getResources().getColor(R.color.aBZ), desStr, showDes);
                    tv_product_current_des.setText(spannableString);
                } else {
                    String desStr = StringFormatter.format(StringDecoder.getInstance().getText(1142), indTrailOldPrice);
                    String showDes = StringDecoder.getInstance().getText(1143);
                    SpannableString spannableString = SpanUtils.highlight(getResources().getColor(R.color.aBZ), desStr, showDes);
                    tv_product_current_des.setText(spannableString);
                    price = priceData.getPrice();
                }
            } else if (priceData == g_p_month_id || priceData == g_f_month_id) {
                tvIndMonthPercentage.setBackgroundResource(R.drawable.y6publish_inactive);
                llIndMonth.setBackgroundResource(R.drawable.d19days_default);
                price = tvIndMonthPrice.getText().toString();
            } else if (priceData == g_p_year_id || priceData == g_f_year_id) {
                tvIndYearPercentage.setBackgroundResource(R.drawable.y6publish_inactive);
                llIndYear.setBackgroundResource(R.drawable.d19days_default);
                price = tvIndYearPrice.getText().toString();
            } else if (priceData == g_p_week_id || priceData == g_f_week_id) {
                llIndWeek.setBackgroundResource(R.drawable.d19days_default);
                price = tvIndWeekPrice.getText().toString();
            } else if (priceData == one_week_id || priceData == one_f_week_id) {
                // One-time plans hide the description with INVISIBLE, so its space is kept and the
                // layout does not shift.
                tv_product_current_des.setVisibility(View.INVISIBLE);
                ll_one_week.setBackgroundResource(R.drawable.d19days_default);
                price = tv_one_week_price.getText().toString();
            } else if (priceData == one_month_id || priceData == one_f_month_id) {
                tv_product_current_des.setVisibility(View.INVISIBLE);
                ll_one_month.setBackgroundResource(R.drawable.d19days_default);
                price = tv_one_month_price.getText().toString();
            } else if (priceData == one_year_id || priceData == one_f_year_id) {
                tv_product_current_des.setVisibility(View.INVISIBLE);
                ll_one_year.setBackgroundResource(R.drawable.d19days_default);
                price = tv_one_year_price.getText().toString();
            }
        } else if (payLine == 1) {
            tv_product_current_des.setVisibility(View.INVISIBLE);
            selectTrailType.setId(id);
            if (TextUtils.equals(id, p_trial_id) || TextUtils.equals(id, f_trial_id)) {
                tv_ind_flag_trail.setBackgroundResource(R.drawable.y6publish_inactive);
                llIndTrial.setBackgroundResource(R.drawable.d19days_default);
                price = tvIndTrialPrice.getText().toString();

            } else if (TextUtils.equals(id, p_month_id) || TextUtils.equals(id, f_month_id)) {
                tvIndMonthPercentage.setBackgroundResource(R.drawable.y6publish_inactive);
                llIndMonth.setBackgroundResource(R.drawable.d19days_default);
                price = tvIndMonthPrice.getText().toString();
            } else if (TextUtils.equals(id, p_year_id) || TextUtils.equals(id, f_year_id)) {
                tvIndYearPercentage.setBackgroundResource(R.drawable.y6publish_inactive);
                llIndYear.setBackgroundResource(R.drawable.d19days_default);
                price = tvIndYearPrice.getText().toString();
            } else if (TextUtils.equals(id, p_week_id) || TextUtils.equals(id, f_week_id)) {
                llIndWeek.setBackgroundResource(R.drawable.d19days_default);
                price = tvIndWeekPrice.getText().toString();
            }
        }

        // p1 is set only by a split trial value. In every other case the button shows a prefix
        // text plus the price, and the second line is cleared.
        if (TextUtils.isEmpty(p1)) {
            btn_buy_p1.setText(StringDecoder.getInstance().getText(1144) + " " + price);
            btn_buy_p1_p.setText("");
        } else {
            btn_buy_p1.setText(p1);
            btn_buy_p1_p.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + p2);
        }
    }


    /**
     * Informational dialog whose buttons do nothing beyond closing it. The message is set after
     * show. checkHelp adds the help entry. All callers here pass an empty right-hand label.
     */
    private void showUserBuyStatusDialog(String des, String left, String right, boolean checkHelp) {
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), "", left, right, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
            }
        });
        confirmDialog.show();
        confirmDialog.setMessage(des);
        if (checkHelp) {
            confirmDialog.showHelp();
        }
    }


    /**
     * One dispatcher for all bound clicks. Plan rows call selectBuyProduct with the individual or
     * family id and PriceData according to productFlag. The tabs switch productFlag and redraw.
     * The payment rows switch payLine only when it changes. The buy buttons pass selectTrailType
     * to buyProduct with the pay id chosen by payLine.
     */
    @OnClick({2131362987, 2131363234, 2131362185, 2131362409, 2131362377, 2131363397, 2131362522, 2131362274,
            2131362161, 2131362961, 2131362333, 2131362144, 2131362900, 2131363339, 2131362202, 2131363522, 2131362731,
            2131362531, 2131362370, 2131363030, 2131362087, 2131362088, 2131363449})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dBcK:
                EventReporter.reportClick(22, mSource, 1);
                SubscriptionActivity2.startActivity(getActivity(),0);
                break;
            case R.id.dBcw:
                EventReporter.reportClick(22, mSource, 1);
                // The second entry opens page 1 only while the first entry is visible, which
                // setSubStatus allows only in the ubt case that shows the server plan row.
                if(iv_go_vp1.getVisibility()==View.VISIBLE){
                    SubscriptionActivity2.startActivity(getActivity(),1);
                }else {
                    SubscriptionActivity2.startActivity(getActivity(),0);
                }
                break;
            case R.id.dcHk:
                EventReporter.reportClick(17, mSource, 1);
                showBindAccountDialog(StringDecoder.getInstance().getText(958),"1");
                break;
            case R.id.dChU:
                if (UserSession.isLoggedIn()) {
                    SubscriptionHelpActivity.startActivity(getActivity(), "3");
                } else {
                    ActivityLauncher.openLoginPage(getActivity(), "6", "");
                }
                break;
            case R.id.dDGY:
                if (productFlag == 0) {
                    selectBuyProduct(p_trial_id, g_p_trial_id);
                } else {
                    selectBuyProduct(f_trial_id, g_f_trial_id);
                }
                break;
            case R.id.dHQO://month
                if (productFlag == 0) {
                    selectBuyProduct(p_month_id, g_p_month_id);
                } else {
                    selectBuyProduct(f_month_id, g_f_month_id);
                }
                break;
            case R.id.dGoE://year
                if (productFlag == 0) {
                    selectBuyProduct(p_year_id, g_p_year_id);
                } else {
                    selectBuyProduct(f_year_id, g_f_year_id);
                }
                break;
            case R.id.dJce://one_year

                if (productFlag == 0) {
                    selectBuyProduct(p_year_id, one_year_id);
                } else {
                    selectBuyProduct(f_year_id, one_f_year_id);
                }
                break;
            case R.id.dlIn://week
                if (productFlag == 0) {
                    selectBuyProduct(p_week_id, g_p_week_id);
                } else {
                    selectBuyProduct(f_week_id, g_f_week_id);
                }
                break;
            case R.id.deqF://one_week
                if (productFlag == 0) {
                    selectBuyProduct(p_week_id, one_week_id);
                } else {
                    selectBuyProduct(f_week_id, one_f_week_id);
                }
                break;
            case R.id.dGjr://one_month
                if (productFlag == 0) {
                    selectBuyProduct(p_month_id, one_month_id);
                } else {
                    selectBuyProduct(f_month_id, one_f_month_id);
                }
                break;
            // Switching tabs redraws with the current payLine and keeps selectTrailType.
            // setPriceShow then maps the old selection onto the matching plan of the new tab.
            case R.id.diRW:
                setSelectFam();
                setPriceShow(payLine);
                break;
            case R.id.ddzC:
                setSelectInd();
                setPriceShow(payLine);

                break;

            case R.id.dNIY:
            case R.id.dmFX:
            case R.id.dnYT: {
                if (selectTrailType != null) {
                    buyProduct(payLine == 0 ? AccountManager.getInstance().googlePayId : AccountManager.getInstance().paypalPayId, selectTrailType.getId(), selectTrailType);
                }
            }
            break;
            case R.id.dFvs://whatsapp
                FeedbackFragment.jumpWhatsapp(mActivity);
                break;
            case R.id.ddXP://tg
                FeedbackFragment.jumpTelegram(mActivity);
                break;
            // Opens the stored no-subscription link in a browser, and only when preferences hold a
            // non-empty one.
            case R.id.dCWB:
                if (TextUtils.isEmpty(PreferenceUtils.getString(getContext(), StringConstants.KEY_NO_SUB_URL, ""))) {
                    return;
                }
                mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PreferenceUtils.getString(getContext(), StringConstants.KEY_NO_SUB_URL, ""))));
                break;
            case R.id.dJVn://cancelSub
                EventReporter.reportClick(14, mSource, 1);
                cancelSub();
                break;
            // Retry goes through autoRefresh, whose refresh listener set in initView re-verifies
            // purchases.
            case R.id.dEub://retry
                if (swipeRefresh != null) {
                    swipeRefresh.autoRefresh();
                }
                break;
            // Payment rows: nothing happens when that line is already active. Otherwise the radios
            // are swapped and prices are redrawn for the new line, with the current selection
            // mapped across.
            case R.id.dDUm:
                if (payLine != 0) {
                    payLine = 0;
                    rb_google.setChecked(true);
                    rb_paypal.setChecked(false);
                    setPriceShow(0);
                }
                break;
            case R.id.dkIq:
                if (payLine != 1) {
                    payLine = 1;
                    rb_google.setChecked(false);
                    rb_paypal.setChecked(true);
                    setPriceShow(1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Non-subscribers get a toast. Subscribers are sent to the cancellation screen with the entry
     * source.
     */
    private void cancelSub() {
        if (!AccountManager.getInstance().isSubscribed()) {
            ToastUtils.show(mActivity, AppContext.getString(R.string.Not_subscribed));
            return;
        }
        ActivityLauncher.openCancelSubscription(getActivity(), mSource);
    }




    private void setPriceShow(int payLine) {
        try {
            if (productBean == null) {
                return;
            }

            // All three subscription rows are shown again before the trial logic may hide one, so
            // a row hidden on an earlier draw comes back.
            llIndMonth.setVisibility(View.VISIBLE);
            llIndYear.setVisibility(View.VISIBLE);
            llIndWeek.setVisibility(View.VISIBLE);
            setProductName(payLine);
            if (productFlag == 0) {
                ProductInfo.BuyUser person;
                // person stays null when data1 or its person entry is missing, which turns off the
                // line-1 branch below.
                if (productBean.getData1() != null && productBean.getData1().getPerson() != null) {
                    person = productBean.getData1().getPerson();
                } else {
                    person = null;
                }
                if (payLine == 0 && g_p_week_id != null) {
                    String p1;
                    String p2;
                    // getTrail must be non-null here. A show value of "1" turns the trial row on;
                    // anything else hides it and restores the other rows.
                    ProductInfo.PriceData trailPrice = productBean.getTrail();
                    if (TextUtils.equals("1", trailPrice.getShow())) {
                        if (!TextUtils.isEmpty(trailPrice.getCntNew())) {
                            p1 = trailPrice.getCntNew().split("##")[0];
                            p2 = trailPrice.getCntNew().split("##")[1];
                        }
                        llIndTrial.setVisibility(View.VISIBLE);
                        // 0 = first period name, 1 = month, 2 = year
                        String name = trailPrice.getName();
                        // The name is matched by a hash test followed by equals. period stays -1
                        // for an unmatched name; then no row is hidden, and the trial row keeps
                        // its earlier title and price. A null name throws, which leads to the
                        // retry frame.
                        int period = -1;
                        int hashCode = name.hashCode();
                        if (hashCode == 3645428) {
                            if (name.equals("")) {
                                period = 0;
                            }
                        } else if (hashCode == 3704893) {
                            if (name.equals("year")) {
                                period = 2;
                            }
                        } else if (hashCode == 104080000) {
                            if (name.equals("month")) {
                                period = 1;
                            }
                        }
                        switch (period) {
                            case 0:
                                llIndWeek.setVisibility(View.GONE);
                                indTrailOldPrice = g_p_week_id.getPrice() + StringDecoder.decode(new byte[]{}, new byte[]{});
                                break;
                            // Month trial: the month row is hidden and the trial row takes the
                            // month title and price. The text after the trial price becomes the
                            // monthly price plus a decoded suffix.
                            case 1:
                                llIndMonth.setVisibility(View.GONE);
                                indTrailOldPrice = g_p_month_id.getPrice() + StringDecoder.decode(new byte[]{}, new byte[]{});
                                tvIndTrialTitle.setText(StringDecoder.getInstance().getText(885));
                                setDiscountPrice(StringDecoder.decode(new byte[]{}, new byte[]{}), g_p_week_id.getPrice(), g_p_month_id.getPrice());
                                tvIndTrialPrice.setText(g_p_month_id.getPrice());
                                break;
                            // Year trial: the same steps as the month case, using the yearly plan
                            // and the year title.
                            case 2:
                                indTrailOldPrice = g_p_year_id.getPrice() + StringDecoder.decode(new byte[]{}, new byte[]{});
                                llIndYear.setVisibility(View.GONE);
                                tvIndTrialTitle.setText(StringDecoder.getInstance().getText(881));
                                setDiscountPrice(StringDecoder.decode(new byte[]{}, new byte[]{}), g_p_week_id.getPrice(), g_p_year_id.getPrice());
                                tvIndTrialPrice.setText(g_p_year_id.getPrice());
                                break;
                            default:
                                break;
                        }
                        g_p_trial_id = trailPrice;
                    } else {
                        llIndTrial.setVisibility(View.GONE);
                        llIndMonth.setVisibility(View.VISIBLE);
                        llIndYear.setVisibility(View.VISIBLE);
                        llIndWeek.setVisibility(View.VISIBLE);
                    }
                    // The one-time rows are filled only when the yearly one-time plan exists. In
                    // that case the month and week one-time plans are dereferenced too, so a
                    // missing one throws into the retry path. Without the yearly plan, all three
                    // one-time rows are hidden.
                    if (tv_one_year_price != null && one_year_id != null) {
                        tv_one_year_price.setText(one_year_id.getPrice());
                        tv_one_month_price.setText(one_month_id.getPrice());
                        tv_one_week_price.setText(one_week_id.getPrice());
                    } else {
                        ll_one_month.setVisibility(View.GONE);
                        ll_one_week.setVisibility(View.GONE);
                        ll_one_year.setVisibility(View.GONE);
                    }
                    if (tvIndWeekPrice != null) {
                        tvIndWeekPrice.setText(g_p_week_id.getPrice());
                    }
                    // Each month and year price also recomputes its reference price and saving
                    // through setDiscountPrice, which scales the weekly price.
                    if (tvIndMonthPrice != null) {
                        tvIndMonthPrice.setText(g_p_month_id.getPrice());
                        setDiscountPrice(StringDecoder.decode(new byte[]{}, new byte[]{}), g_p_week_id.getPrice(), g_p_month_id.getPrice());

                    }
                    if (tvIndYearPrice != null) {
                        tvIndYearPrice.setText(g_p_year_id.getPrice());
                        setDiscountPrice(StringDecoder.decode(new byte[]{}, new byte[]{}), g_p_week_id.getPrice(), g_p_year_id.getPrice());
                    }

                } else if (payLine == 1 && person != null) {
                    if (tvIndWeekPrice != null) {
                        tvIndWeekPrice.setText(person.getWeek().getPrice());
                    }
                    if (tvIndMonthPrice != null) {
                        tvIndMonthPrice.setText(person.getMonth().getPrice());
                        setDiscountPrice(StringDecoder.decode(new byte[]{}, new byte[]{}), person.getWeek().getPrice(), person.getMonth().getPrice());

                    }
                    if (tvIndYearPrice != null) {
                        tvIndYearPrice.setText(person.getYear().getPrice());
                        setDiscountPrice(StringDecoder.decode(new byte[]{}, new byte[]{}), person.getWeek().getPrice(), person.getYear().getPrice());
                    }
                    llIndTrial.setVisibility(View.GONE);
                    llIndMonth.setVisibility(View.VISIBLE);
                    llIndYear.setVisibility(View.VISIBLE);
                    llIndWeek.setVisibility(View.VISIBLE);
                }
            } else {
                setFamilyPriceShow(payLine);
            }

            // pick a default product, or keep the current selection on the new price list
            if (selectTrailType == null) {
                if (productFlag == 0) {
                    if (g_p_trial_id != null && payLine == 0) {
                        selectBuyProduct(p_trial_id, g_p_trial_id);
                    } else {
                        selectBuyProduct(p_month_id, g_p_month_id);
                    }

                } else {
                    if (g_f_trial_id != null && payLine == 0) {
                        selectBuyProduct(f_trial_id, g_f_trial_id);
                    } else {
                        selectBuyProduct(f_month_id, g_f_month_id);
                    }
                }


            } else {
                // With a prior selection, the new tab's plan is chosen from the old one. A pType
                // of "0" maps to the subscription objects and any other value to the one-time
                // objects. Decoded substrings of the old id pick month, year or week. A month or
                // year subscription moves to the tab's trial when that trial is shown and its id
                // contains the substring checked on that branch. If the id matches none of them,
                // nothing is re-selected.
                if (productFlag == 1) {
                    if (TextUtils.equals(selectTrailType.getpType(), "0")) {
                        if (selectTrailType.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            if (g_f_trial_id != null && TextUtils.equals(g_f_trial_id.getShow(), "1")
                                    && g_f_trial_id.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                selectBuyProduct(f_trial_id, g_f_trial_id);
                            } else {
                                selectBuyProduct(f_month_id, g_f_month_id);
                            }
                        } else if (selectTrailType.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            if (g_f_trial_id != null && TextUtils.equals(g_f_trial_id.getShow(), "1")
                                    && g_f_trial_id.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                selectBuyProduct(f_trial_id, g_f_trial_id);
                            } else {
                                selectBuyProduct(f_year_id, g_f_year_id);
                            }
                        } else if (selectTrailType.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            selectBuyProduct(f_week_id, g_f_week_id);
                        }
                    } else {
                        if (selectTrailType.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            selectBuyProduct(f_month_id, one_f_month_id);
                        } else if (selectTrailType.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            selectBuyProduct(f_year_id, one_f_year_id);
                        } else if (selectTrailType.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            selectBuyProduct(f_week_id, one_f_week_id);
                        }
                    }


                } else {
                    if (TextUtils.equals(selectTrailType.getpType(), "0")) {
                        if (selectTrailType.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            if (g_p_trial_id != null && TextUtils.equals(g_p_trial_id.getShow(), "1") && g_p_trial_id.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                selectBuyProduct(p_trial_id, g_p_trial_id);
                            } else {
                                selectBuyProduct(p_month_id, g_p_month_id);
                            }
                        } else if (selectTrailType.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            if (g_p_trial_id != null && TextUtils.equals(g_p_trial_id.getShow(), "1") && g_p_trial_id.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                selectBuyProduct(p_trial_id, g_p_trial_id);
                            } else {
                                selectBuyProduct(p_year_id, g_p_year_id);
                            }
                        } else if (selectTrailType.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            selectBuyProduct(p_week_id, g_p_week_id);
                        }
                    } else {
                        if (selectTrailType.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            selectBuyProduct(p_month_id, one_month_id);
                        } else if (selectTrailType.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            selectBuyProduct(p_year_id, one_year_id);
                        } else if (selectTrailType.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            selectBuyProduct(p_week_id, one_week_id);
                        }
                    }

                }
            }
        }catch (Exception e){
            // Any failure while drawing shows the retry frame, provided it is bound.
            if (ll_product_retry != null) {
                ll_product_retry.setVisibility(View.VISIBLE);
                ll_product.setVisibility(View.GONE);
            }
        }

    }


    private void setProductName(int payLine) {
        if (payLine == 0) {
            tvIndMonthTitle.setText(StringDecoder.getInstance().getText(885));
            tvIndYearTitle.setText(StringDecoder.getInstance().getText(881));
            tvIndWeekTitle.setText(StringDecoder.getInstance().getText(898));
        } else {
            tvIndMonthTitle.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            tvIndYearTitle.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            tvIndWeekTitle.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Copies plan objects and ids out of the price data into fields, so clicks and identity checks
     * can use them directly. Null data leaves every field unchanged. The fields are overwritten on
     * each call and never cleared.
     */
    private void setProductValue(ProductInfo.Data data) {
        if (data == null) {
            return;
        }
        g_p_week_id = data.getWeek();
        g_p_month_id = data.getMonth();
        g_p_year_id = data.getYear();

        // One-time plans may be null; setPriceShow and setFamilyPriceShow hide the one-time rows
        // when the yearly one is null.
        one_year_id = data.getOneTimeYear();
        one_month_id = data.getOneTimeMonth();
        one_week_id = data.getOneTimeWeek();
        one_f_week_id = data.getOneTimeFamilyWeek();
        one_f_month_id = data.getOneTimeFamilyMonth();
        one_f_year_id = data.getOneTimeFamilyYear();
        // Person and family ids are read only when data1 and the entry exist. Inside an entry,
        // week, month and year must all be non-null, or getId throws.
        if (data.getData1() != null && data.getData1().getPerson() != null) {
            ProductInfo.BuyUser person = data.getData1().getPerson();
            p_week_id = person.getWeek().getId();
            p_month_id = person.getMonth().getId();
            p_year_id = person.getYear().getId();
        }

        g_f_week_id = data.getFamilyWeek();
        g_f_month_id = data.getFamilyMonth();
        g_f_year_id = data.getFamilyYear();
        if (data.getData1() != null && data.getData1().getFamily() != null) {
            ProductInfo.BuyUser family = data.getData1().getFamily();
            f_week_id = family.getWeek().getId();
            f_month_id = family.getMonth().getId();
            f_year_id = family.getYear().getId();
        }


    }


    /**
     * Family version of the drawing in setPriceShow, using the g_f_ objects and the family entry
     * of data1. Unlike the individual path, the one-time rows are filled before the line check, so
     * they update on both lines.
     */
    private void setFamilyPriceShow(int payLine) {
        if (productBean == null) {
            return;
        }
        setProductName(payLine);

        // The yearly family one-time plan decides for all three one-time rows, as in the
        // individual path.
        if (tv_one_year_price != null && one_f_year_id != null) {
            tv_one_year_price.setText(one_f_year_id.getPrice());
            tv_one_month_price.setText(one_f_month_id.getPrice());
            tv_one_week_price.setText(one_f_week_id.getPrice());
        } else {
            ll_one_month.setVisibility(View.GONE);
            ll_one_week.setVisibility(View.GONE);
            ll_one_year.setVisibility(View.GONE);
        }


        ProductInfo.BuyUser family = null;
        if (productBean.getData1() != null && productBean.getData1().getFamily() != null) {
            family = productBean.getData1().getFamily();
        }

        if (payLine == 0 && g_f_week_id != null) {
            String p1;
            String p2;
            ProductInfo.PriceData trailPrice = productBean.getFamilyTrial();
            if (TextUtils.equals("1", trailPrice.getShow())) {
                if (!TextUtils.isEmpty(trailPrice.getCntNew())) {
                    p1 = trailPrice.getCntNew().split("##")[0];
                    p2 = trailPrice.getCntNew().split("##")[1];
                }
                llIndTrial.setVisibility(View.VISIBLE);
                // 0 = first period name, 1 = month, 2 = year
                String name = trailPrice.getName();
                // period starts at 0 here and drops to -1 for any name that fails its check. This
                // gives the same mapping as the individual path, which starts from -1.
                int period = 0;
                int hashCode = name.hashCode();
                if (hashCode == 3645428) {
                    if (!name.equals("")) {
                        period = -1;
                    }
                } else if (hashCode == 3704893) {
                    period = name.equals("year") ? 2 : -1;
                } else if (hashCode == 104080000 && name.equals("month")) {
                    period = 1;
                } else {
                    period = -1;
                }
                // The cases mirror setPriceShow: the trial replaces the matching family row, and
                // its old price comes from that plan.
                switch (period) {
                    case 0:
                        llIndWeek.setVisibility(View.GONE);
                        indTrailOldPrice = g_f_week_id.getPrice() + StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    case 1:
                        llIndMonth.setVisibility(View.GONE);
                        indTrailOldPrice = g_f_month_id.getPrice() + StringDecoder.decode(new byte[]{}, new byte[]{});
                        tvIndTrialTitle.setText(StringDecoder.getInstance().getText(885));
                        tvIndTrialPrice.setText(g_f_month_id.getPrice());
                        setDiscountPrice(StringDecoder.decode(new byte[]{}, new byte[]{}), g_f_week_id.getPrice(), g_f_month_id.getPrice());
                        break;
                    case 2:
                        llIndYear.setVisibility(View.GONE);
                        indTrailOldPrice = g_f_year_id.getPrice() + StringDecoder.decode(new byte[]{}, new byte[]{});
                        tvIndTrialTitle.setText(StringDecoder.getInstance().getText(881));
                        tvIndTrialPrice.setText(g_f_year_id.getPrice());
                        setDiscountPrice(StringDecoder.decode(new byte[]{}, new byte[]{}), g_f_week_id.getPrice(), g_f_year_id.getPrice());
                        break;
                    default:
                        break;
                }
                g_f_trial_id = trailPrice;
            } else {
                llIndTrial.setVisibility(View.GONE);
                llIndMonth.setVisibility(View.VISIBLE);
                llIndYear.setVisibility(View.VISIBLE);
                llIndWeek.setVisibility(View.VISIBLE);
            }

            if (tvIndWeekPrice != null) {
                tvIndWeekPrice.setText(g_f_week_id.getPrice());
            }
            if (tvIndMonthPrice != null) {
                tvIndMonthPrice.setText(g_f_month_id.getPrice());
                setDiscountPrice(StringDecoder.decode(new byte[]{}, new byte[]{}), g_f_week_id.getPrice(), g_f_month_id.getPrice());

            }
            if (tvIndYearPrice != null) {
                tvIndYearPrice.setText(g_f_year_id.getPrice());
                setDiscountPrice(StringDecoder.decode(new byte[]{}, new byte[]{}), g_f_week_id.getPrice(), g_f_year_id.getPrice());

            }

        }
        else if (payLine == 1 && family != null) {
            // PayPal line: prices come from the family entry, and the trial row is hidden.
            if (tvIndWeekPrice != null) {
                tvIndWeekPrice.setText(family.getWeek().getPrice());
            }
            if (tvIndMonthPrice != null) {
                tvIndMonthPrice.setText(family.getMonth().getPrice());
                setDiscountPrice(StringDecoder.decode(new byte[]{}, new byte[]{}), family.getWeek().getPrice(), family.getMonth().getPrice());
            }

            if (tvIndYearPrice != null) {
                tvIndYearPrice.setText(family.getYear().getPrice());
                setDiscountPrice(StringDecoder.decode(new byte[]{}, new byte[]{}), family.getWeek().getPrice(), family.getYear().getPrice());
            }
            llIndTrial.setVisibility(View.GONE);
            llIndMonth.setVisibility(View.VISIBLE);
            llIndYear.setVisibility(View.VISIBLE);
            llIndWeek.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes a reference price, and for the month a saving percentage. price is the weekly price;
     * its currency symbol is kept, and its amount is scaled by 30/7 for a month and 365/7 for a
     * year, formatted with two decimals. scim is the plan's own price. type, compared with decoded
     * tags, selects the label written. For example, a weekly 7.00 gives a monthly 30.00; a monthly
     * 24.00 then gives 1 - 24/30 = 0.2, shown as -20%. Parse errors are caught and leave the
     * labels as before.
     */
    private void setDiscountPrice(String type, String price, String scim) {
        try {

            String price_type = AppContext.getCurrency(price);
            // the weekly price scaled to a month (30 days) and a year (365 days)
            double amountMonth = AppContext.parsePrice(price) / 7 * 30;
            double amountYear = AppContext.parsePrice(price) / 7 * 365;

            DecimalFormat df = new DecimalFormat("##0.00");
            String priceMonth = df.format(amountMonth);
            String priceAmount = df.format(amountYear);
            NumberFormat percentFormat2 = NumberFormat.getPercentInstance();

            // The two year tags write the same reference price and differ only in which trial
            // object controls the badge.
            if (TextUtils.equals(type, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                tvIndYearOldPrice.setText(price_type + priceAmount);
                double percent2 = AppContext.parsePrice(scim) / amountYear;
                percent2 = 1 - percent2;
                percentFormat2.format(percent2);
                tvIndYearPercentage.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The yearly badge keeps its space but is hidden while an individual trial object
                // exists.
                if (g_p_trial_id == null) {
                    tvIndYearPercentage.setVisibility(View.VISIBLE);
                } else {
                    tvIndYearPercentage.setVisibility(View.INVISIBLE);

                }
            } else if (TextUtils.equals(type, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                tvIndYearOldPrice.setText(price_type + priceAmount);
                double percent2 = AppContext.parsePrice(scim) / amountYear;
                percent2 = 1 - percent2;
                percentFormat2.format(percent2);
                tvIndYearPercentage.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (g_f_trial_id == null) {
                    tvIndYearPercentage.setVisibility(View.VISIBLE);
                } else {
                    tvIndYearPercentage.setVisibility(View.INVISIBLE);

                }
            } else if (TextUtils.equals(type, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // The month saving can be negative. A monthly 35.00 against a weekly 7.00 gives 1
                // - 35/30, about -0.17, so the badge shows "--17%".
                tvIndMonthOldPrice.setText(price_type + priceMonth);
                double percent2 = AppContext.parsePrice(scim) / amountMonth;
                percent2 = 1 - percent2;
                NumberFormat percentFormat3 = NumberFormat.getPercentInstance();
                String percent3 = percentFormat3.format(percent2);
                tvIndMonthPercentage.setText("-" + percent3);
            } else if (TextUtils.equals(type, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // Trial tags write either the monthly or the yearly scaled weekly price into the
                // trial's old-price label.
                tvIndTrialOldPrice.setText(price_type + priceMonth);

            } else if (TextUtils.equals(type, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                tvIndTrialOldPrice.setText(price_type + priceAmount);
            }
        } catch (Exception e) {
            System.out.println();
        }

    }

    /**
     * Changes the layout's current params in place and sets them again so the new size is laid
     * out. The layout must already have params.
     */
    private void setLayoutParams(LinearLayout layout, int width, int height) {
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        layout.setLayoutParams(layoutParams);
    }

    /**
     * Redraws the current-plan card from AccountManager, UserSession and the local purchase list.
     * Subscribers see the card, and the login state and user flags choose between the server plan,
     * the local plan or both. Non-subscribers get the free-user text with all plan rows hidden.
     * Exceptions are swallowed, so a redraw can stop partway.
     */
    private void setSubStatus() {

        try {
            if (AccountManager.getInstance().isSubscribed()) {
                card_identity.setVisibility(View.VISIBLE);
                cardSubscription.setVisibility(View.VISIBLE);
                tvUserFree.setVisibility(View.GONE);
                iv_go_vp2.setVisibility(View.VISIBLE);
                tvUserCurrentProduct.setVisibility(View.VISIBLE);
                tvUserCurrentType.setVisibility(View.VISIBLE);
                if (UserSession.isLoggedIn()) {
                    // When bb is set or no local purchase exists, the server record is the only
                    // plan shown.
                    if (UserSession.getUser().bb || (SubscriptionManager.getInstance().getPurchases().size()<1)) {
                        setUserServerCurrentPlan();
                        tv_user_syn.setVisibility(View.GONE);
                        ll_user_server_plan.setVisibility(View.GONE);
                        view_div.setVisibility(View.GONE);
                        iv_go_vp1.setVisibility(View.GONE);
                    } else {
                        // With ubt, both the local plan and the server plan row are shown, with
                        // the first entry arrow. With tbu alone, only the local plan is shown.
                        if (UserSession.getUser().tbu||UserSession.getUser().ubt) {
                            if(UserSession.getUser().ubt){
                                setUserLocalCurrentPlan(true);
                                tv_user_syn.setVisibility(View.GONE);
                                ll_user_server_plan.setVisibility(View.VISIBLE);
                                view_div.setVisibility(View.VISIBLE);
                                iv_go_vp1.setVisibility(View.VISIBLE);
                            }else if(UserSession.getUser().tbu&&!UserSession.getUser().ubt){
                                setUserLocalCurrentPlan(false);
                                tv_user_syn.setVisibility(View.GONE);
                                ll_user_server_plan.setVisibility(View.GONE);
                                view_div.setVisibility(View.GONE);
                                iv_go_vp1.setVisibility(View.GONE);
                            }
                        } else {
                            // With neither flag, the local plan is shown with the sync link; its
                            // click offers account binding.
                            setUserLocalCurrentPlan(false);
                            tv_user_syn.setVisibility(View.VISIBLE);
                            ll_user_server_plan.setVisibility(View.GONE);
                            view_div.setVisibility(View.GONE);
                            iv_go_vp1.setVisibility(View.GONE);
                        }
                    }

                } else {
                    // Logged out: only the local purchase can be shown.
                    setUserLocalCurrentPlan(false);
                    tv_user_syn.setVisibility(View.GONE);
                    ll_user_server_plan.setVisibility(View.GONE);
                    view_div.setVisibility(View.GONE);
                    iv_go_vp1.setVisibility(View.GONE);
                }
                // This runs after the plan helpers, so a disabled cancel stays hidden even when
                // they made it visible.
                if (AccountManager.getInstance().isCancelDisabled()) {
                    tvCancelSub.setVisibility(View.GONE);
                }
            } else {
                // Not subscribed: everything plan-related is hidden, the free-user text is shown,
                // and the card colour goes back to its default.
                tv_user_syn.setVisibility(View.GONE);
                llAddFamily.setVisibility(View.GONE);
                cardSubscription.setVisibility(View.GONE);
                card_identity.setCardBackgroundColor(getResources().getColor(R.color.ael));
                card_identity.setVisibility(View.GONE);
                tvUserFree.setVisibility(View.VISIBLE);
                iv_go_vp2.setVisibility(View.GONE);
                tvUserCurrentProduct.setVisibility(View.GONE);
                tvUserCurrentType.setVisibility(View.GONE);
                ll_user_server_plan.setVisibility(View.GONE);
                view_div.setVisibility(View.GONE);
                iv_go_vp1.setVisibility(View.GONE);
            }

            // Asks the host for the gift prompt on each redraw, but only when hosted by
            // MainActivity and visible to the user.
            if (getActivity() instanceof MainActivity) {
                if (getUserVisibleHint()) {
                    ((MainActivity) getActivity()).showCodeGift();
                }
            }

            // Closed subscriptions hide the bottom bar; no code here makes it visible again.
            if (AccountManager.getInstance().isSubscriptionClosed()) {
                rl_bottom.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Fills the card from server-side user data. val 1 gets the family styling and the add-family
     * row; cancel is shown for the family owner, or for others only when a local purchase exists.
     * Any other val gets the individual styling. Both text ids match those of the tab labels.
     */
    private void setUserServerCurrentPlan() {
        if (UserSession.getUser().val == 1) {
            llAddFamily.setVisibility(View.VISIBLE);
            card_identity.setCardBackgroundColor(getResources().getColor(R.color.agu));
            tvUserCurrentType.setText(StringDecoder.getInstance().getText(919));
            if (UserSession.isFamilyOwner()) {
                tvAddFamilyBtn.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                tvCancelSub.setVisibility(View.VISIBLE);
            } else {
                tvAddFamilyBtn.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (SubscriptionManager.getInstance().getFirstPurchase() == null) {
                    tvCancelSub.setVisibility(View.GONE);

                } else {
                    tvCancelSub.setVisibility(View.VISIBLE);
                }
            }
        } else {
            llAddFamily.setVisibility(View.GONE);
            card_identity.setCardBackgroundColor(getResources().getColor(R.color.aIZ));
            tvUserCurrentType.setText(StringDecoder.getInstance().getText(921));

        }


        // When sub is "0", expires_date_ms is parsed as epoch milliseconds and shown as a date. A
        // fallback text is used when it is empty or "0".
        if (TextUtils.equals(UserSession.getUser().sub, "0")) {
            if (!TextUtils.isEmpty(UserSession.getUser().expires_date_ms) && !TextUtils.equals("0", UserSession.getUser().expires_date_ms)) {
                tvUserCurrentProduct.setText(StringFormatter.format(StringDecoder.getInstance().getText(877), DateUtils.formatDate(Long.parseLong(!TextUtils.isEmpty(UserSession.getUser().expires_date_ms) ? UserSession.getUser().expires_date_ms : "0"))));
            } else {
                tvUserCurrentProduct.setText(StringDecoder.getInstance().getText(1148));

            }

        } else {
            // Otherwise the server product name pn is preferred. Failing that, a name is derived
            // from pid.
            if (!TextUtils.isEmpty(UserSession.getUser().pn)) {
                tvUserCurrentProduct.setText(UserSession.getUser().pn);
            } else if (!TextUtils.isEmpty(UserSession.getUser().pid)) {
                String googSubName = getGoogleSubName(UserSession.getUser().pid);
                if (!TextUtils.isEmpty(googSubName)) {
                    // Derived names are split at the dash, the part before it being the type and
                    // the part after it the product. Only the second part is shown here, and a
                    // name without a dash throws.
                    tvUserCurrentProduct.setText(googSubName.split("-")[1]);
                }
            }
        }
    }

    /**
     * Uses only the first local purchase and its first product id. With isShowIsverify true, it
     * also fills the server plan row from UserSession, much as setUserServerCurrentPlan does. With
     * false, the family styling follows a decoded substring of the derived name. The derived name
     * then sets the type and product texts.
     */
    private void setUserLocalCurrentPlan(boolean isShowIsverify) {
        List<Purchase> purchase_list = SubscriptionManager.getInstance().getPurchases();
        if (purchase_list.size() > 0) {
            Purchase purchase = purchase_list.get(0);
            String subName = getGoogleSubName(purchase.getProducts().get(0));

            if (!TextUtils.isEmpty(subName)) {
                // The server branch writes its type text into tv_server_user_current_type. The
                // local type and product texts are written after the branch, from subName.
                if (isShowIsverify) {
                    if (UserSession.getUser().val == 1) {
                        llAddFamily.setVisibility(View.VISIBLE);
                        card_identity.setCardBackgroundColor(getResources().getColor(R.color.agu));
                        tv_server_user_current_type.setText(StringDecoder.getInstance().getText(919));
                        if (UserSession.isFamilyOwner()) {
                            tvAddFamilyBtn.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            tvCancelSub.setVisibility(View.VISIBLE);
                        } else {
                            tvAddFamilyBtn.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (SubscriptionManager.getInstance().getFirstPurchase() == null) {
                                tvCancelSub.setVisibility(View.GONE);

                            } else {
                                tvCancelSub.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        llAddFamily.setVisibility(View.GONE);
                        card_identity.setCardBackgroundColor(getResources().getColor(R.color.aIZ));
                        tv_server_user_current_type.setText(StringDecoder.getInstance().getText(921));
                    }
                    if (TextUtils.equals(UserSession.getUser().sub, "0")) {
                        if (!TextUtils.isEmpty(UserSession.getUser().expires_date_ms) && !TextUtils.equals("0", UserSession.getUser().expires_date_ms)) {
                            tvUserCurrentProduct.setText(StringFormatter.format(StringDecoder.getInstance().getText(877), DateUtils.formatDate(Long.parseLong(!TextUtils.isEmpty(UserSession.getUser().expires_date_ms) ? UserSession.getUser().expires_date_ms : "0"))));
                        } else {
                            tvUserCurrentProduct.setText(StringDecoder.getInstance().getText(1148));

                        }

                    } else {
                        if (!TextUtils.isEmpty(UserSession.getUser().pn)) {
                            tv_server_user_current_product.setText(UserSession.getUser().pn);
                        } else if (!TextUtils.isEmpty(UserSession.getUser().pid)) {
                            String googSubName = getGoogleSubName(UserSession.getUser().pid);
                            if (!TextUtils.isEmpty(googSubName)) {
                                tv_server_user_current_product.setText(googSubName.split("-")[1]);
                            }
                        }
                    }
                } else {
                    // Local-only view: the family styling and add-family row depend on the derived
                    // name containing a decoded substring.
                    if (subName.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        tvAddFamilyBtn.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        llAddFamily.setVisibility(View.VISIBLE);
                        card_identity.setCardBackgroundColor(getResources().getColor(R.color.agu));
                    } else {
                        llAddFamily.setVisibility(View.GONE);
                        card_identity.setCardBackgroundColor(getResources().getColor(R.color.aIZ));
                    }
                }

                tvUserCurrentType.setText(subName.split("-")[0]);
                tvUserCurrentProduct.setText(subName.split("-")[1]);
            }
            // This runs even when no name could be derived, so a non-renewing first purchase shows
            // the fallback text.
            if (!purchase.isAutoRenewing()) {
                tvUserCurrentProduct.setText(StringDecoder.getInstance().getText(1148));
            }
        }
    }


    /**
     * Runs every check before any purchase starts. Repeated quick taps are dropped, family plans
     * need login, and a logged-in user with a subscription error gets the error dialog. The PayPal
     * path needs login and a sku. The Google path needs a PriceData, and then depends on the local
     * purchase and the flags tbu, ubt and bb. Each branch ends in a dialog, an account chooser, or
     * getProductUrl.
     */
    private void buyProduct(String payId, String sku, ProductInfo.PriceData skuDetails) {
        if (ClickGuard.isFastClick()) {
            return;

        }
        // Family plans need a logged-in user. This is the first check after the fast-click guard.
        if (productFlag == 1 && !UserSession.isLoggedIn()) {
            ActivityLauncher.openLogin(getActivity(), "5");
            return;
        }
        if (UserSession.isLoggedIn() && UserSession.hasSubscriptionError()) {
            showSubErrorDialog();
            return;
        }
        if (TextUtils.equals(payId, AccountManager.getInstance().paypalPayId)) {
            if (UserSession.isLoggedIn()) {
                // An empty sku reloads prices instead of buying.
                if (TextUtils.isEmpty(sku)) {
                    getPriceData();

                } else {
                    // A subscriber whose val does not match the tab (1 on the individual tab, 0 on
                    // the family tab) gets a message instead of a purchase.
                    if (AccountManager.getInstance().isSubscribed() && ((UserSession.getUser().val == 1 && productFlag == 0) || (UserSession.getUser().val == 0 && productFlag == 1))) {
                        showUserBuyStatusDialog(StringDecoder.getInstance().getText(961), StringDecoder.getInstance().getText(619), "", true);
                    } else {
                        getProductUrl(payId, sku);
                    }
                }
            } else {
                ActivityLauncher.openLogin(getActivity(), "8");
            }
        } else if (TextUtils.equals(payId, AccountManager.getInstance().googlePayId)) {
            // Without a PriceData, prices are reloaded and a toast is shown.
            if (skuDetails == null) {
                getPriceData();
                ToastUtils.show(AppContext.getString(R.string.no_login_google_text));

            } else {
                // Only the first local purchase and its first product id are compared with the
                // chosen plan.
                Purchase purchase = SubscriptionManager.getInstance().getFirstPurchase();
                if (UserSession.isLoggedIn()) {
                    if (purchase != null) {
                        // With both tbu and ubt set, bb sends the user straight to the purchase.
                        // Otherwise the four cases below decide, one for each combination of same
                        // local product and isSameProduct.
                        if (UserSession.getUser().tbu) {
                            if (UserSession.getUser().ubt) {
                                if (UserSession.getUser().bb) {
                                    getProductUrl(payId, skuDetails);
                                } else {
                                    // Same local product and same server product: already-owned
                                    // message. Same locally but not on the server: the message
                                    // depends on shelf and app id. A different local product leads
                                    // to a confirm dialog whose confirm starts the purchase.
                                    if (TextUtils.equals(purchase.getProducts().get(0), skuDetails.getId())&&isSameProduct(skuDetails.getId())) {
                                        showUserBuyStatusDialog(StringDecoder.getInstance().getText(957), StringDecoder.getInstance().getText(619), "", true);
                                    } else if (TextUtils.equals(purchase.getProducts().get(0), skuDetails.getId())&&!isSameProduct(skuDetails.getId())) {
                                       if(TextUtils.equals(UserSession.getUser().shelf,"1")){
                                           showUserBuyStatusDialog(StringDecoder.getInstance().getText(955), StringDecoder.getInstance().getText(619), "", true);
                                       }else {
                                           // The message depends on whether the server record's
                                           // app_id matches this app's id; otherwise the other
                                           // app's name is inserted.
                                           if (TextUtils.equals("" + StoragePaths.appId, UserSession.getUser().app_id)) {
                                               showUserBuyStatusDialog(StringDecoder.getInstance().getText(956), StringDecoder.getInstance().getText(619), "", true);
                                           } else {
                                               showUserBuyStatusDialog(StringFormatter.format(StringDecoder.getInstance().getText(953),UserSession.getUser().app_name), StringDecoder.getInstance().getText(619), "", true);
                                           }
                                       }

                                    } else if (!TextUtils.equals(purchase.getProducts().get(0), skuDetails.getId()) && isSameProduct(skuDetails.getId())) {
                                        // Confirm starts the purchase. The message, set after
                                        // show, names the chosen plan through getGoogleSubName.
                                        ConfirmDialog dialog2 = new ConfirmDialog(getActivity(), "", StringDecoder.getInstance().getText(942), StringDecoder.getInstance().getText(589), new ConfirmDialog.ConfirmDialogListener() {
                                            @Override
                                            public void onCancel() {

                                            }

                                            @Override
                                            public void onConfirm() {
                                                getProductUrl(payId, skuDetails);
                                            }
                                        });
                                        dialog2.show();
                                        String desSTR = StringFormatter.format(StringDecoder.getInstance().getText(954), getGoogleSubName(skuDetails.getId()));
                                        dialog2.setMessage(desSTR);

                                    } else if (!TextUtils.equals(purchase.getProducts().get(0), skuDetails.getId()) && !isSameProduct(skuDetails.getId())) {
                                        ConfirmDialog dialog2 = new ConfirmDialog(getActivity(), "", StringDecoder.getInstance().getText(942), StringDecoder.getInstance().getText(589), new ConfirmDialog.ConfirmDialogListener() {
                                            @Override
                                            public void onCancel() {

                                            }

                                            @Override
                                            public void onConfirm() {
                                                getProductUrl(payId, skuDetails);
                                            }

                                        });
                                        dialog2.show();
                                        if(TextUtils.equals(UserSession.getUser().shelf,"1")){
                                            String desSTR2 = StringDecoder.getInstance().getText(951);
                                            dialog2.setMessage(desSTR2);
                                        }else {

                                            if (TextUtils.equals("" + StoragePaths.appId, UserSession.getUser().app_id)) {
                                                String desSTR2 = StringDecoder.getInstance().getText(952);
                                                dialog2.setMessage(desSTR2);
                                            } else {
                                                String desSTR2 = StringFormatter.format(StringDecoder.getInstance().getText(959),UserSession.getUser().app_name);
                                                dialog2.setMessage(desSTR2);
                                            }
                                        }

                                    }
                                }

                            } else {
                                // tbu without ubt: the user chooses which account the purchase is
                                // tied to, and getProductUrlGoogle runs with the user's uid or the
                                // brand uid.
                                ChooseAccountDialog dialog = new ChooseAccountDialog(getActivity(), "", UserSession.getUser().brand_mail, UserSession.getUser().email, StringDecoder.getInstance().getText(589), new ChooseAccountDialog.AccountSelectListener() {

                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onSelectUser() {
                                        getProductUrlGoogle(skuDetails, UserSession.getUser().uid);
                                    }

                                    @Override
                                    public void onSelectBrand() {
                                        getProductUrlGoogle(skuDetails, UserSession.getUser().brand_uid);
                                    }
                                });
                                dialog.show();
                                String desSTR = StringDecoder.getInstance().getText(960);
                                dialog.setMessage(desSTR);
                            }
                        }else {
                            // tbu not set: with ubt, the same four-way comparison as above
                            // applies; without it, the purchase starts directly.
                            if (UserSession.getUser().ubt){
                                if (TextUtils.equals(purchase.getProducts().get(0), skuDetails.getId())&&isSameProduct(skuDetails.getId())) {
                                    showUserBuyStatusDialog(StringDecoder.getInstance().getText(957), StringDecoder.getInstance().getText(619), "", true);
                                } else if (TextUtils.equals(purchase.getProducts().get(0), skuDetails.getId())&&!isSameProduct(skuDetails.getId())) {
                                    if(TextUtils.equals(UserSession.getUser().shelf,"1")){
                                        showUserBuyStatusDialog(StringDecoder.getInstance().getText(955), StringDecoder.getInstance().getText(619), "", true);
                                    }else {
                                        if (TextUtils.equals("" + StoragePaths.appId, UserSession.getUser().app_id)) {
                                            showUserBuyStatusDialog(StringDecoder.getInstance().getText(956), StringDecoder.getInstance().getText(619), "", true);
                                        } else {
                                            showUserBuyStatusDialog(StringFormatter.format(StringDecoder.getInstance().getText(953),UserSession.getUser().app_name), StringDecoder.getInstance().getText(619), "", true);
                                        }
                                    }

                                } else if (!TextUtils.equals(purchase.getProducts().get(0), skuDetails.getId()) && isSameProduct(skuDetails.getId())) {
                                    ConfirmDialog dialog2 = new ConfirmDialog(getActivity(), "", StringDecoder.getInstance().getText(942), StringDecoder.getInstance().getText(589), new ConfirmDialog.ConfirmDialogListener() {
                                        @Override
                                        public void onCancel() {

                                        }

                                        @Override
                                        public void onConfirm() {
                                            getProductUrl(payId, skuDetails);
                                        }
                                    });
                                    dialog2.show();
                                    String desSTR = StringFormatter.format(StringDecoder.getInstance().getText(954), getGoogleSubName(skuDetails.getId()));
                                    dialog2.setMessage(desSTR);

                                } else if (!TextUtils.equals(purchase.getProducts().get(0), skuDetails.getId()) && !isSameProduct(skuDetails.getId())) {
                                    ConfirmDialog dialog2 = new ConfirmDialog(getActivity(), "", StringDecoder.getInstance().getText(942), StringDecoder.getInstance().getText(589), new ConfirmDialog.ConfirmDialogListener() {
                                        @Override
                                        public void onCancel() {

                                        }

                                        @Override
                                        public void onConfirm() {
                                            getProductUrl(payId, skuDetails);
                                        }

                                    });
                                    dialog2.show();
                                    if(TextUtils.equals(UserSession.getUser().shelf,"1")){
                                        String desSTR2 = StringDecoder.getInstance().getText(951);
                                        dialog2.setMessage(desSTR2);
                                    }else {

                                        if (TextUtils.equals("" + StoragePaths.appId, UserSession.getUser().app_id)) {
                                            String desSTR2 = StringDecoder.getInstance().getText(952);
                                            dialog2.setMessage(desSTR2);
                                        } else {
                                            String desSTR2 = StringFormatter.format(StringDecoder.getInstance().getText(959),UserSession.getUser().app_name);
                                            dialog2.setMessage(desSTR2);
                                        }
                                    }
                                }

                            }else{
                                getProductUrl(payId, skuDetails);
                            }
                        }

                    } else {
                        // No local purchase: with ubt, the server product is compared only through
                        // isSameProduct. Without ubt, the purchase starts.
                        if (UserSession.getUser().ubt) {
                                if (isSameProduct(skuDetails.getId())) {
                                    showUserBuyStatusDialog(StringDecoder.getInstance().getText(957), StringDecoder.getInstance().getText(619), "", true);
                                } else {
                                    if(TextUtils.equals(UserSession.getUser().shelf,"1")){
                                        showUserBuyStatusDialog(StringDecoder.getInstance().getText(961), StringDecoder.getInstance().getText(619), "", true);
                                    } else if (TextUtils.equals("" + StoragePaths.appId, UserSession.getUser().app_id)) {
                                        String desSTR2 = StringFormatter.format(StringDecoder.getInstance().getText(962),getGoogleSubName(skuDetails.getId()));
                                        showUserBuyStatusDialog(desSTR2, StringDecoder.getInstance().getText(619), "", true);
                                    } else {
                                        String desSTR2 = StringFormatter.format(StringDecoder.getInstance().getText(963),getGoogleSubName(skuDetails.getId()),UserSession.getUser().app_name);
                                        showUserBuyStatusDialog(desSTR2, StringDecoder.getInstance().getText(619), "", true);
                                    }
                                }

                        } else {
                            getProductUrl(payId, skuDetails);
                        }
                    }
                } else {
                    // Logged-out Google purchases skip every account check.
                    getProductUrl(payId, skuDetails);
                }
            }


        }
    }


    /**
     * Verifies purchases first, then starts a purchase tied to the chosen account id. If
     * verification fails, onResult is never called, so no purchase starts. The purchase result is
     * not handled here.
     */
    private void getProductUrlGoogle(ProductInfo.PriceData skuDetails, String brandID) {
        verifySp(new BillingManager2.PriceListener() {
            @Override
            public void onResult(boolean isActivate) {
                BillingManager2.getInstance().purchaseForAccount(getActivity(), "", skuDetails, brandID, new PurchaseCallback() {
                    @Override
                    public void onSuccess(Object data) {
                    }

                    @Override
                    public void onFailure(Object source) {
                    }
                });
            }

            @Override
            public void onError(String err) {
            }
        });

    }

    /**
     * Returns the plan's offer token, or null when no plan is given.
     */
    private String getGoogleOfferToken(ProductInfo.PriceData priceData) {
        if (priceData != null) {
            return priceData.getOfferToken();
        }
        return null;
    }

    /**
     * Needs a live activity. Confirm opens the help screen with mSource as its source.
     */
    private void showSubErrorDialog() {
        if (getActivity() == null) {
            return;
        }
        SubErrorDialog dialog = new SubErrorDialog(getActivity(), new SubErrorDialog.SubErrorListener() {

            @Override
            public void onConfirm() {
                SubscriptionHelpActivity.startActivity(getActivity(), String.valueOf(mSource));
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }


    /**
     * Central verification step. On success it stops the pull-to-refresh, passes the result to the
     * listener if one is given, and then redraws the status card. On failure it only stops the
     * refresh; neither the listener nor setSubStatus runs, so work chained in onResult is skipped.
     * The success value must be a Boolean, or the cast throws.
     */
    private void verifySp(BillingManager2.PriceListener priceListener) {
        BillingManager2.getInstance().verifyPurchases(new PurchaseCallback() {
            @Override
            public void onSuccess(Object value) {
                if (swipeRefresh != null) {
                    swipeRefresh.finishRefresh();
                }
                if (priceListener != null) {
                    priceListener.onResult((boolean) value);
                }

                setSubStatus();
            }

            @Override
            public void onFailure(Object source) {
                if (swipeRefresh != null) {
                    swipeRefresh.finishRefresh();
                }


            }
        });
    }

    /**
     * Resumes the subscription for sku and re-verifies on success so the card updates. A failure
     * shows a decoded prefix followed by the failure object.
     */
    private void resumeSub(String sku) {
        BillingManager2.getInstance().resumeSubscription(getActivity(), sku, new PurchaseCallback() {
            @Override
            public void onSuccess(Object value) {
                ToastUtils.show(StringDecoder.getInstance().getText(884));
                verifySp(null);
            }

            @Override
            public void onFailure(Object source) {
                ToastUtils.show(StringDecoder.decode(new byte[]{}, new byte[]{}) + source);
            }
        });
    }

    /**
     * Upgrades to sku and re-verifies on success. A failure shows a decoded prefix followed by the
     * failure object.
     */
    private void upgradeSub(String sku) {
        BillingManager2.getInstance().upgradeSubscription(getActivity(), sku, new PurchaseCallback() {
            @Override
            public void onSuccess(Object value) {
                ToastUtils.show(AppContext.getString(R.string.prodcat_sub_success));
                verifySp(null);
            }

            @Override
            public void onFailure(Object source) {
                ToastUtils.show(StringDecoder.decode(new byte[]{}, new byte[]{}) + source);
            }
        });
    }


    /**
     * Maps one of the three individual ids to a decoded name. Any other id gives an empty string.
     * Before ids are loaded, a null id equals the null p_week_id and gets the first name.
     */
    private String getSubName(String id) {
        if (TextUtils.equals(id, p_week_id)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (TextUtils.equals(id, p_month_id)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (TextUtils.equals(id, p_year_id)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return "";
    }

    /**
     * Derives a display name from decoded substrings of a product id. Callers split the name at a
     * dash into type and product. An empty or null id, or one matching no substring, gives an
     * empty string, and callers check for that before splitting. The first matching branch wins.
     */
    private String getGoogleSubName(String id) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        String subName = "";
        if (id.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (id.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                subName = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (id.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                subName = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (id.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                subName = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        } else if (id.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            subName = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (id.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            subName = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (id.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            subName = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return subName;

    }

    /**
     * Switches to the individual tab: productFlag becomes 0, the tab backgrounds are swapped, and
     * one feature line is recoloured with its icon. It does not redraw prices; every caller
     * follows it with setPriceShow.
     */
    private void setSelectInd() {
        productFlag = 0;
        tv_ind.setBackground(mActivity.getResources().getDrawable(R.drawable.b2data_devilry));
        tv_fam.setBackground(mActivity.getResources().getDrawable(R.drawable.a12paths_resource));
        tvInfo3.setTextColor(getResources().getColor(R.color.aAt));
        Drawable drawableLeft = getResources().getDrawable(R.drawable.r19navi_referable);
        tvInfo3.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
    }

    /**
     * Family counterpart of setSelectInd: productFlag becomes 1, with the opposite backgrounds,
     * colour and icon.
     */
    private void setSelectFam() {
        productFlag = 1;
        tv_fam.setBackground(mActivity.getResources().getDrawable(R.drawable.b2data_devilry));
        tv_ind.setBackground(mActivity.getResources().getDrawable(R.drawable.a12paths_resource));
        tvInfo3.setTextColor(getResources().getColor(R.color.agI));
        Drawable drawableLeft = getResources().getDrawable(R.drawable.t11refreshes_table);
        tvInfo3.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);

    }

    /**
     * Chooses the notice shown when subscriptions are closed. Subscribers get one text and no
     * link. Everyone else gets another text plus the link row, which opens the stored URL.
     */
    private void setNoSubNotice() {
        if (AccountManager.getInstance().isSubscribed()) {
            tv_no_sub_notice_2.setVisibility(View.GONE);
            tv_no_sub_notice_1.setText(StringDecoder.getInstance().getText(926));
        } else {
            tv_no_sub_notice_2.setVisibility(View.VISIBLE);
            tv_no_sub_notice_1.setText(StringDecoder.getInstance().getText(929));
        }
    }


    /**
     * Confirm asks SubscriptionManager to refresh the VIP status and shows a toast for success or
     * failure. flag is passed to ConfirmDialog unchanged, and the message is set after show.
     */
    private void showBindAccountDialog(String des,String flag) {
        ConfirmDialog dialog = new ConfirmDialog(getActivity(), flag, StringDecoder.getInstance().getText(948), StringDecoder.getInstance().getText(941), StringDecoder.getInstance().getText(589), new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                SubscriptionManager.getInstance().refreshVipStatus(new SubscriptionManager.CompletionCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils.show(StringDecoder.getInstance().getText(970));
                    }

                    @Override
                    public void onSuccess() {
                        ToastUtils.show(StringDecoder.getInstance().getText(972));
                    }
                });
            }

        });
        dialog.show();
        dialog.setMessage(des);

    }

    /**
     * Reports the purchase attempt and then starts it. The report's product code comes from the
     * argument. A sku string gives "2" or "3" by decoded substring, "" when none applies, or stays
     * "7". A trial PriceData gives "9". Other PriceData give "2", "3" or stay "7", becoming "20",
     * "21" or "19" when pType is "1", and "" when no substring matches. Any other type gives "".
     */
    private void getProductUrl(String payId, Object obj) {
        String productId = "7";
        if (obj instanceof String) {
            String sku = (String) obj;
            if (sku.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                productId = "2";
            } else if (sku.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                productId = "3";
            } else if (!sku.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                productId = "";
            }
        } else if (obj instanceof ProductInfo.PriceData) {
            // Trials are recognised by identity with the stored trial objects, before any id
            // check.
            if ((obj == g_p_trial_id) || (obj == g_f_trial_id)) {
                productId = "9";
            } else {
                ProductInfo.PriceData skuDetails = (ProductInfo.PriceData) obj;
                if (skuDetails.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    productId = "2";
                    if (TextUtils.equals("1", skuDetails.getpType())) {
                        productId = "20";
                    }
                } else if (skuDetails.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    productId = "3";
                    if (TextUtils.equals("1", skuDetails.getpType())) {
                        productId = "21";
                    }
                } else if (skuDetails.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    if (TextUtils.equals("1", skuDetails.getpType())) {
                        productId = "19";
                    }
                } else {
                    productId = "";
                }
            }
        } else {
            productId = "";
        }
        // The channel is "1" for the individual tab and "3" for family. The other two values are
        // "1" for the Google pay id and "2" otherwise.
        String channelType = productFlag == 0 ? "1" : "3";
        String modId = TextUtils.equals(payId, AccountManager.getInstance().googlePayId) ? "1" : "2";
        String needSync = TextUtils.equals(payId, AccountManager.getInstance().googlePayId) ? "1" : "2";
        EventReporter.reportPurchase(productId, mSource, channelType, modId, needSync);

        // Google purchases pass a null callback, so nothing here reacts to their result directly.
        // PayPal shows a progress dialog, dismisses it on either outcome, and adds a toast on
        // failure.
        if (TextUtils.equals(payId, AccountManager.getInstance().googlePayId)) {
            BillingManager2.getInstance().purchase(getActivity(), payId, obj, null);
        } else {
            showProgressDialog();
            BillingManager2.getInstance().purchase(getActivity(), payId, obj, new PurchaseCallback() {
                @Override
                public void onSuccess(Object value) {
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(Object source) {
                    dismissProgressDialog();
                    ToastUtils.show(StringDecoder.getInstance().getText(1266));
                }
            });
        }

    }


    /**
     * Listens on the RxBus on the main thread. Purchase-finished and restore events refresh
     * prices, verify, update ShareHelper and reload prices, then offer binding to a logged-in user
     * who has a local purchase but neither tbu nor ubt. AppEvent refreshes and verifies in the
     * same way, may open the gift once, and sends logged-out users to login.
     * SubscriptionRefreshEvent starts a pull-to-refresh. Errors go to RxBus.errorAction.
     */
    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread())

                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o != null) {
                            // Event keys are compared with equals, so key constants and event
                            // objects share one stream.
                            if (o.equals(EventKeys.GOOGLE_PURCHASE_FINISHED) || o.equals(EventKeys.PAYPAL_PURCHASE_FINISHED) || o.equals(EventKeys.PURCHASE_RESTORED)) {
                                // The data passed to onPriceData is not used; getPriceData queries
                                // prices again after verification succeeds.
                                BillingManager2.getInstance().refreshPrices(null, AccountManager.getInstance().getAccountId(), false, new BillingManager2.PriceDataListener() {
                                    @Override
                                    public void onPriceData(ProductInfo.Data data) {
                                        verifySp(new BillingManager2.PriceListener() {
                                            @Override
                                            public void onResult(boolean isActivate) {
                                                ShareHelper.update(App.getContext());
                                                getPriceData();
                                                if (SubscriptionManager.getInstance().getFirstPurchase() != null) {
                                                    if (UserSession.isLoggedIn() && !UserSession.getUser().tbu && !UserSession.getUser().ubt) {
                                                        showBindAccountDialog(StringDecoder.getInstance().getText(969),"2");
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onError(String err) {

                                            }
                                        });

                                    }

                                    @Override
                                    public void onError(String err) {

                                    }
                                });
                            } else if (o instanceof AppEvent) {
                                // With a payment choice, prices are refreshed before verification
                                // and reloaded after it, as for purchase events.
                                if (AccountManager.getInstance().hasPaymentChoice()) {
                                    BillingManager2.getInstance().refreshPrices(null, AccountManager.getInstance().getAccountId(), false, new BillingManager2.PriceDataListener() {
                                        @Override
                                        public void onPriceData(ProductInfo.Data data) {
                                            verifySp(new BillingManager2.PriceListener() {
                                                @Override
                                                public void onResult(boolean isActivate) {
                                                    getPriceData();
                                                }

                                                @Override
                                                public void onError(String err) {

                                                }
                                            });

                                        }

                                        @Override
                                        public void onError(String err) {

                                        }
                                    });
                                } else {
                                    // Without a payment choice, only verification runs. That
                                    // redraws the status card but not the prices.
                                    verifySp(null);
                                }
                                // When flag is 0 and the preference still allows it, the flag is
                                // cleared before the gift opens, so it opens once. The host must
                                // be a MainActivity here, or the cast throws.
                                if (getActivity() != null) {
                                    AppEvent event = (AppEvent) o;
                                    if (event.flag == 0) {
                                        if (PreferenceUtils.getBoolean(App.getContext(), StringConstants.KEY_CODE_GIFT_SHOWN, true)) {
                                            PreferenceUtils.putBoolean(App.getContext(), StringConstants.KEY_CODE_GIFT_SHOWN, false);
                                            ((MainActivity) getActivity()).onCodeGiftClick();
                                        }
                                    }
                                }

                                // After an AppEvent, logged-out users are sent to the login page
                                // with source "28".
                                if (!UserSession.isLoggedIn()) {
                                    if (getActivity() != null) {
                                        ActivityLauncher.openLoginPage(getActivity(), "28", "");
                                    }
                                }
                            } else if (o instanceof SubscriptionRefreshEvent) {
                                // Starts the pull-to-refresh, whose listener re-verifies
                                // purchases.
                                swipeRefresh.autoRefresh();
                            }
                        }
                    }


                }).subscribe(RxBus.errorAction());


    }

    /**
     * Warns when more than one local purchase exists. It shows at most once per process because of
     * the static flag, and only while the preference allows it. The cancel button is hidden, so
     * confirm, which opens a decoded URL, is the only action.
     */
    private void checkUserDoubleBill() {
        if (SubscriptionManager.getInstance().getPurchases().size() > 1) {
            if (PreferenceUtils.getBoolean(getContext(), StringConstants.KEY_DOUBLE_BILL_TIP, true) && isShowDBDialog) {
                ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), StringDecoder.getInstance().getText(1145), StringDecoder.getInstance().getText(930),StringDecoder.getInstance().getText(1147), new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                       ScreenUtil.openUrl(getActivity(), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                });
                confirmDialog.show();
                String desSTR = StringDecoder.getInstance().getText(1146);
                confirmDialog.setMessage(desSTR);
                confirmDialog.hideCancel();
                isShowDBDialog=false;
            }
        }
    }

}
