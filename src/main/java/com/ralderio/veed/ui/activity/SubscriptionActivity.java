/*
 * Runs a subscription purchase screen. It loads price data through BillingManager2, fills rows for
 * recurring plans (the g_f_* entries), one-time plans (the one_f_* entries) and an optional trial,
 * tracks the chosen plan and payment line, and starts a purchase when the buy button is tapped.
 * Control runs onCreate, initView and getPriceData; a loaded result then goes through
 * setFinalShowData, resetProductStatus, setProductValue and setPriceShow, which calls
 * setFamilyPriceShow to draw prices and selectBuyProduct to mark a plan. productBean, the
 * PriceData references, the f_*_id strings, payLine and selectTrailType are the state these
 * methods share, and setPriceShow must run after setProductValue has filled them. A buy tap goes
 * through buyProduct, which checks session state and may show dialogs before getProductUrl or
 * getProductUrlGoogle calls BillingManager2.
 */
package com.ralderio.veed.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralderio.veed.R;
import com.ralderio.veed.base.BaseActivity;
import com.ralderio.veed.core.billing.account.AccountManager;
import com.ralderio.veed.account.BillingManager2;
import com.ralderio.veed.account.PurchaseCallback;
import com.ralderio.veed.account.SubscriptionManager;
import com.ralderio.veed.util.ToastUtils;
import com.ralderio.veed.core.user.UserSession;
import com.ralderio.veed.data.bean.ProductPriceBean;
import com.ralderio.veed.data.event.AppEvent;
import com.ralderio.veed.data.event.SubscriptionRefreshEvent;
import com.ralderio.veed.ui.dialogs.AccountSelectDialog;
import com.ralderio.veed.ui.dialogs.ConfirmDialog;
import com.ralderio.veed.ui.dialogs.SubErrorDialog;
import com.ralderio.veed.ui.widget.IconImageView;
import com.ralderio.veed.util.ActivityLauncher;
import com.ralderio.veed.util.StoragePaths;
import com.ralderio.veed.util.ClickGuard;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.RxBus;
import com.ralderio.veed.util.SpanUtils;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.StringFormatter;
import com.ralderio.veed.util.AppContext;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SubscriptionActivity extends BaseActivity {

    @BindView(R.id.dgJE)
    TextView tv_title;
    @BindView(R.id.dJce)
    LinearLayout ll_one_year;
    @BindView(R.id.dDUm)
    RelativeLayout r_pay_google;
    @BindView(R.id.dkIq)
    RelativeLayout r_pay_pal;
    @BindView(R.id.dKkb)
    RadioButton rb_google;
    @BindView(R.id.dGcf)
    RadioButton rb_paypal;
    @BindView(R.id.dhps)
    TextView tvIndYearTitle;
    @BindView(R.id.dCbR)
    TextView tvIndMonthPrice;
    @BindView(R.id.dioV)
    TextView tvIndMonthTitle;
    @BindView(R.id.dLZn)
    TextView tvIndTrialPrice;
    @BindView(R.id.djvn)
    TextView tvIndTrialTitle;
    @BindView(R.id.dhTT)
    TextView tvSubtitle;
    @BindView(R.id.dhTJ)
    TextView tvBenefitsHeader;
    @BindView(R.id.dhTK)
    TextView tvTermsHeader;
    @BindView(R.id.dhSm)
    TextView tvFooter;
    @BindView(R.id.dhUA)
    TextView tvPlanHeader;
    @BindView(R.id.dhvw)
    TextView tvHeadline;

    @BindView(R.id.dDGY)
    LinearLayout llIndTrial;
    @BindView(R.id.dHQO)
    LinearLayout llIndMonth;
    @BindView(R.id.dlIn)
    LinearLayout llIndWeek;
    @BindView(R.id.dGoE)
    LinearLayout llIndYear;
    @BindView(R.id.dHuk)
    TextView tvIndWeekPrice;
    @BindView(R.id.dLNu)
    TextView tvIndWeekTitle;
    @BindView(R.id.dMnf)
    TextView tvIndYearPrice;
    @BindView(R.id.dfhj)
    TextView tv_product_current_des;
    @BindView(R.id.dAbu)
    TextView tv_no_sub_notice_1;
    @BindView(R.id.dEub)
    TextView btn_retry;
    @BindView(R.id.dCWB)
    TextView tv_no_sub_notice_2;
    /**
     * Its text is rebuilt by selectBuyProduct on every selection as a table string, a space and
     * the price text of the selected row.
     */
    @BindView(R.id.dnYT)
    TextView btn_buy_p;//购买按钮
    @BindView(R.id.dcLl)
    NestedScrollView scroll_view;
    @BindView(R.id.dKNs)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.dhIR)
    RelativeLayout ll_product;
    @BindView(R.id.dfix)
    IconImageView iv_s_logo;
    @BindView(R.id.ddjg)
    IconImageView ivGoogleLogo;
    @BindView(R.id.ddnC)
    IconImageView ivPaypalLogo;
    @BindView(R.id.dfmP)
    TextView tv_one_year_price;
    @BindView(R.id.dEbM)
    TextView tv_one_week_price;
    @BindView(R.id.dltd)
    TextView tv_one_month_price;
    @BindView(R.id.dKvj)
    TextView tv_one_week_title;
    @BindView(R.id.dlqn)
    TextView tv_one_month_title;
    @BindView(R.id.djml)
    TextView tv_one_year_title;
    @BindView(R.id.dCkj)
    TextView tvIndYearPercentage;
    @BindView(R.id.dDZs)
    TextView tvIndMonthPercentage;
    @BindView(R.id.dGjr)
    LinearLayout ll_one_month;
    @BindView(R.id.deqF)
    LinearLayout ll_one_week;
    @BindView(R.id.devn)
    TextView tvIndYearOldPrice;
    @BindView(R.id.ddtT)
    TextView tvIndMonthOldPrice;
    /**
     * Flag on the trial row. selectBuyProduct resets its background to the unselected drawable on
     * each call and switches it to the selected drawable only when the trial is picked.
     */
    @BindView(R.id.dEMC)
    FrameLayout tv_ind_flag_trail;
    @BindView(R.id.dmOa)
    TextView tvIndTrialOldPrice;
    @BindView(R.id.dcyB)
    LinearLayout llNoSub;

    /**
     * Retry panel shown in place of ll_product whenever loading or drawing prices fails.
     * setFinalShowData hides it again after a later successful load.
     */
    @BindView(R.id.dgmW)
    FrameLayout ll_product_retry;

    /**
     * Entry source. onCreate overwrites it with the intent extra, falling back to 0 when the extra
     * is absent. It is sent with both the page-show report and the purchase report, so the two
     * reports carry the same source.
     */
    private int mSource = 1;
    private String mtID;
    private int payLine = 0;//0 google支付 1 paypal支付
    private String f_year_id, f_month_id, f_week_id, f_trial_id;
    /**
     * Result of loadProducts. setPriceShow and setFamilyPriceShow return at once while it is null,
     * so nothing is drawn before the first successful load.
     */
    private ProductPriceBean.Data productBean;
    /**
     * The g_f_* fields hold recurring plan entries, the one_f_* fields hold one-time entries, and
     * g_f_trial_id holds the trial once setFamilyPriceShow shows it. selectTrailType is the
     * current selection, which the buy tap sends. selectBuyProduct tells rows apart by comparing
     * references with these fields, so each must keep the object that came from productBean.
     */
    private ProductPriceBean.PriceData g_f_week_id, g_f_trial_id, g_f_month_id, g_f_year_id, one_f_month_id, one_f_year_id, one_f_week_id, selectTrailType;

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.j19controls_idiom;
    }

    @Override
    public void setViewText() {
        iv_s_logo.setMyImageDrawable(83);
        ivGoogleLogo.setMyImageDrawable(207);
        ivPaypalLogo.setMyImageDrawable(24);
    }

    /**
     * The extra key must match the one onCreate reads, because both come from the same decode
     * call. A missing or different key makes onCreate fall back to source 0.
     */
    public static void startActivity(Context context, int source) {
        Intent intent = new Intent(context, SubscriptionActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSource = getIntent().getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        // Source 7 skips the page-show report; every other source, including the fallback 0, sends
        // it with the second argument 3.
        if (mSource != 7) {
            EventReporter.reportPageShow(mSource, 3);
        }
        // initView sets static texts and the default recurring titles first. getPriceData then
        // loads prices asynchronously and fills the rows when the callback arrives.
        initView();
        getPriceData();
    }

    private void initView() {
        // Screen texts come from the StringDecoder string table by numeric id, and the three
        // one-time titles come from decode calls.
        tv_title.setText(StringDecoder.getInstance().getString(1026));
        tv_one_year_title.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        tv_one_month_title.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        tv_one_week_title.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));

        tvHeadline.setText(StringDecoder.getInstance().getString(923));
        tvSubtitle.setText(StringDecoder.getInstance().getString(1265));
        tvPlanHeader.setText(StringDecoder.getInstance().getString(920));
        tvBenefitsHeader.setText(StringDecoder.getInstance().getString(933));
        tvTermsHeader.setText(StringDecoder.getInstance().getString(982));
        tvFooter.setText(StringDecoder.getInstance().getString(918));
        // The plan header gets a colour resource and a drawable on its start side, sized to the
        // drawable's own bounds.
        tvPlanHeader.setTextColor(getResources().getColor(R.color.agI));

        Drawable icon = getResources().getDrawable(R.drawable.t11refreshes_table);
        tvPlanHeader.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);

        tv_no_sub_notice_2.setText(StringDecoder.getInstance().getString(922));
        // Puts the recurring-plan titles in place before any price arrives, matching the default
        // Google payment line.
        setProductName(0);
        // 设置原价为删除线
        tvIndYearOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvIndMonthOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // A pull-to-refresh only re-runs purchase verification; verifySp ends the refresh
        // animation on both success and failure, so the spinner does not stay up.
        swipeRefresh.setOnRefreshListener(refreshLayout -> {
            verifySp(new RefreshCallback(this));
        });

        // Matches the initial payLine of 0 before setFinalShowData or a pay-method tap changes it.
        rb_google.setChecked(true);
    }

    @Override
    protected Subscription subscribeEvents() {
        // Bus events are handled on the main thread because both branches touch views. An AppEvent
        // verifies with no listener, which only ends any running refresh. A
        // SubscriptionRefreshEvent starts the refresh animation, which runs the refresh listener
        // set in initView.
        return RxBus.getDefault().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof AppEvent) {
                    verifySp(null);
                } else if (o instanceof SubscriptionRefreshEvent) {
                    swipeRefresh.autoRefresh();
                }
            }
        }).subscribe(RxBus.defaultSubscriber());
    }

    /**
     * Chooses between the no-subscription notice and the product list. Only the product branch
     * starts a load, and its callbacks decide between drawing prices and the retry panel.
     * buyProduct also calls this to reload when it has no product id or price entry.
     */
    final void getPriceData() {
        if (AccountManager.getInstance().isSubscriptionDisabled()) {
            ll_product.setVisibility(View.GONE);
            llNoSub.setVisibility(View.VISIBLE);
            // Which notice text appears and whether the second notice shows depends on
            // AccountManager.isSingleNotice.
            setNoSubNotice();
        } else {
            ll_product.setVisibility(View.VISIBLE);
            llNoSub.setVisibility(View.GONE);
            BillingManager2.getInstance().loadProducts(new PurchaseCallback() {
                @Override
                public void onSuccess(Object t) {
                    // Only a ProductPriceBean.Data result is treated as success. Any other object,
                    // including null, falls through to the retry panel just like onFailure.
                    if (t instanceof ProductPriceBean.Data) {
                        productBean = (ProductPriceBean.Data) t;
                        setFinalShowData();
                    } else {
                        if (null != ll_product_retry) {
                            ll_product_retry.setVisibility(View.VISIBLE);
                            ll_product.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(Object t) {
                    if (null != ll_product_retry) {
                        ll_product_retry.setVisibility(View.VISIBLE);
                        ll_product.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Copies price entries from the loaded data into fields so later methods can compare by
     * reference. The f_*_id strings are filled only when getData1 and its family are both
     * non-null; otherwise they keep earlier values. The family's week, month and year entries must
     * be non-null when the family is present.
     */
    private void setProductValue(ProductPriceBean.Data data) {
        if (data == null) {
            return;
        }
        one_f_week_id = data.getOneTimeFamilyWeek();
        one_f_month_id = data.getOneTimeFamilyMonth();
        one_f_year_id = data.getOneTimeFamilyYear();

        g_f_week_id = data.getFamilyWeek();
        g_f_month_id = data.getFamilyMonth();
        g_f_year_id = data.getFamilyYear();
        if (data.getData1() != null && data.getData1().getFamily() != null) {
            ProductPriceBean.BuyUser family = data.getData1().getFamily();
            f_week_id = family.getWeek().getId();
            f_month_id = family.getMonth().getId();
            f_year_id = family.getYear().getId();
        }
    }

    private void setFamilyPriceShow(int type) {
        if (productBean == null) {
            return;
        }
        setProductName(type);
        // Only the yearly one-time entry is checked, so the month and week one-time entries must
        // be present whenever the yearly one is.
        if (tv_one_year_price != null && one_f_year_id != null) {
            tv_one_year_price.setText(one_f_year_id.getPrice());
            tv_one_month_price.setText(one_f_month_id.getPrice());
            tv_one_week_price.setText(one_f_week_id.getPrice());
        } else {
            ll_one_month.setVisibility(View.GONE);
            ll_one_week.setVisibility(View.GONE);
            ll_one_year.setVisibility(View.GONE);
        }
        ProductPriceBean.BuyUser family = null;
        if (productBean.getData1() != null && productBean.getData1().getFamily() != null) {
            family = productBean.getData1().getFamily();
        }

        if (type == 0) {
            if (g_f_week_id != null) {
                if (null != tvIndWeekPrice)
                    tvIndWeekPrice.setText(g_f_week_id.getPrice());
                if (null != tvIndMonthPrice) {
                    tvIndMonthPrice.setText(g_f_month_id.getPrice());
                    // Passes the month and year discounts to setDiscountPrice through decoded
                    // keys, which picks the target labels by comparing the key. Each call is made
                    // only when the matching price view is bound.
                    setDiscountPrice(StringDecoder.decode(new byte[]{}, new byte[]{}), g_f_week_id.getPrice(), g_f_month_id.getPrice());

                }
                if (null != tvIndYearPrice) {
                    tvIndYearPrice.setText(g_f_year_id.getPrice());
                    setDiscountPrice(StringDecoder.decode(new byte[]{}, new byte[]{}), g_f_week_id.getPrice(), g_f_year_id.getPrice());

                }
                //是否支持试用
                ProductPriceBean.PriceData g_f_trial_id = productBean.getFamilyTrial();
                // A show value of "1" turns the trial row on; any other value, including null,
                // hides it and shows all three regular rows.
                if (TextUtils.equals("1", g_f_trial_id.getShow())) {
                    String title = "";
                    String trailCont = "";
                    if (!TextUtils.isEmpty(g_f_trial_id.getCntNew())) {
                        // getCntNew holds two parts split on "##": "A##B" gives the title "A" and
                        // trailCont "B". A non-empty value without "##" makes the second index
                        // throw; that exception reaches setPriceShow's catch, which shows the
                        // retry panel.
                        title = g_f_trial_id.getCntNew().split("##")[0];
                        trailCont = g_f_trial_id.getCntNew().split("##")[1];
                    }
                    llIndTrial.setVisibility(View.VISIBLE);
                    String trialName = g_f_trial_id.getName();
                    int trialType;
                    if (trialName.hashCode() == 3645428 && trialName.equals("")) {
                        trialType = 0;
                    } else if (trialName.equals("month")) {
                        trialType = 1;
                    } else if (trialName.equals("year")) {
                        trialType = 2;
                    } else {
                        trialType = -1;
                    }
                    // Types 1 and 2 hide the regular row the trial replaces, set indTrailOldPrice
                    // to that row's price plus a decoded suffix, and retitle the trial. Type -1
                    // matches no case, so no row is hidden and indTrailOldPrice keeps its earlier
                    // value.
                    switch (trialType) {
                        case 0:
                            llIndWeek.setVisibility(View.GONE);
                            indTrailOldPrice = g_f_week_id.getPrice() + StringDecoder.decode(new byte[]{}, new byte[]{});
                            break;
                        case 1:
                            llIndMonth.setVisibility(View.GONE);
                            indTrailOldPrice = g_f_month_id.getPrice() + StringDecoder.decode(new byte[]{}, new byte[]{});
                            tvIndTrialTitle.setText(StringDecoder.getInstance().getString(885));

                            break;
                        case 2:
                            llIndYear.setVisibility(View.GONE);
                            indTrailOldPrice = g_f_year_id.getPrice() + StringDecoder.decode(new byte[]{}, new byte[]{});
                            tvIndTrialTitle.setText(StringDecoder.getInstance().getString(881));
                            break;
                    }
                    // Saves the trial entry in the field, so selectBuyProduct and getProductUrl
                    // can recognise it by reference and setPriceShow can choose it as the default.
                    this.g_f_trial_id = g_f_trial_id;
                    tvIndTrialPrice.setText(title);
                    // The old-price line under the trial is a decoded prefix, a space and the
                    // second "##" part.
                    tvIndTrialOldPrice.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + " " + trailCont);
                } else {
                    llIndTrial.setVisibility(View.GONE);
                    llIndMonth.setVisibility(View.VISIBLE);
                    llIndYear.setVisibility(View.VISIBLE);
                    llIndWeek.setVisibility(View.VISIBLE);
                }
            }
        } else if (type == 1 && family != null) {
            if (null != tvIndWeekPrice) tvIndWeekPrice.setText(family.getWeek().getPrice());
            if (null != tvIndMonthPrice) {
                tvIndMonthPrice.setText(family.getMonth().getPrice());
                setDiscountPrice(StringDecoder.decode(new byte[]{}, new byte[]{}), family.getWeek().getPrice(), family.getMonth().getPrice());
            }

            if (null != tvIndYearPrice) {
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
     * Holds the price text shown struck through for the trial. It is set in setFamilyPriceShow and
     * read by selectBuyProduct when the trial is selected, where it fills table string 1142.
     */
    String indTrailOldPrice = "";


    /**
     * Writes a derived old price and a discount percentage into the label pair chosen by s. The
     * weekly price is spread over days, so a weekly price of 7.00 gives 1.00 a day, a 30-day month
     * of 30.00 and a 365-day year of 365.00. A yearly price of 73.00 then gives 1 - 73/365 = 0.8,
     * shown as "-80%". Any exception, such as an unparseable price, is caught and the labels keep
     * their earlier text.
     */
    private void setDiscountPrice(String s, String weekPrice, String wWeekPrice) {
        try {
            // The currency symbol is taken from the weekly price text and prefixed to both derived
            // prices, so all prices are assumed to share one currency.
            String symbol = AppContext.getCurrencySymbol(weekPrice);
            double dayPrice = AppContext.parsePrice(weekPrice) / 7.0;

            double monthPrice = dayPrice * 30;
            double yearPrice = dayPrice * 365;
            // "##0.00" keeps at least one integer digit and exactly two decimals, so 0.5 prints as
            // "0.50". The percent instance formats a ratio such as 0.5 as 50% in the default
            // locale.
            DecimalFormat df = new DecimalFormat("##0.00");
            String monthStr = df.format(monthPrice);
            String yearStr = df.format(yearPrice);
            NumberFormat percentFormat = NumberFormat.getPercentInstance();

            if (TextUtils.equals(s, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                tvIndYearOldPrice.setText(symbol + yearStr);
                double wWeekPriceD = AppContext.parsePrice(wWeekPrice);
                // Monthly example: a monthly price of 15.00 against the derived 30.00 gives 1 -
                // 0.5 = 0.5, shown as "-50%". A price above the derived one gives a negative
                // ratio, so the label shows a minus sign in front of a negative percentage.
                double discount = wWeekPriceD / yearPrice;
                discount = 1 - discount;
                String discountStr = percentFormat.format(discount);
                tvIndYearPercentage.setText("-" + discountStr);

            } else if (TextUtils.equals(s, StringDecoder.decode(new byte[]{}, new byte[]{}))) {


                tvIndMonthOldPrice.setText(symbol + monthStr);
                double wWeekPriceD = AppContext.parsePrice(wWeekPrice);
                double discount = wWeekPriceD / monthPrice;
                discount = 1 - discount;
                String discountStr = percentFormat.format(discount);
                tvIndMonthPercentage.setText("-" + discountStr);

            } else if (TextUtils.equals(s, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // The last two keys write the derived month or year price into the trial's
                // old-price label and compute no percentage.
                tvIndTrialOldPrice.setText(symbol + monthStr);
            } else if (TextUtils.equals(s, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                tvIndTrialOldPrice.setText(symbol + yearStr);
            }
        } catch (Exception e) {
            System.out.println();
        }

    }


    /**
     * Type 0 takes the three regular-row titles from the string table, and any other type takes
     * them from decode calls. setPriceShow and setFamilyPriceShow both call this, so titles follow
     * the payment line.
     */
    private void setProductName(int type) {
        if (type == 0) {
            tvIndMonthTitle.setText(StringDecoder.getInstance().getString(885));
            tvIndYearTitle.setText(StringDecoder.getInstance().getString(881));
            tvIndWeekTitle.setText(StringDecoder.getInstance().getString(898));
        } else {
            tvIndMonthTitle.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            tvIndYearTitle.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            tvIndWeekTitle.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Called only on the branch where subscriptions are disabled. A single notice hides the second
     * text view, and each case uses a different table string for the first view.
     */
    private void setNoSubNotice() {
        if (AccountManager.getInstance().isSingleNotice()) {
            tv_no_sub_notice_2.setVisibility(View.GONE);
            tv_no_sub_notice_1.setText(StringDecoder.getInstance().getString(926));
        } else {
            tv_no_sub_notice_2.setVisibility(View.VISIBLE);
            tv_no_sub_notice_1.setText(StringDecoder.getInstance().getString(929));
        }
    }

    private void setFinalShowData() {
        if (ll_product_retry != null) {
            ll_product_retry.setVisibility(View.GONE);
            ll_product.setVisibility(View.VISIBLE);
        }
        llNoSub.setVisibility(View.GONE);
        ll_product.setVisibility(View.VISIBLE);
        if (AccountManager.getInstance().isPayChoiceEnabled() || AccountManager.getInstance().isGooglePayEnabled()) {
            resetProductStatus(0);
        } else {
            resetProductStatus(1);
        }
    }

    /**
     * Clearing selectTrailType makes setPriceShow pick a default plan instead of mapping a
     * previous choice. The two payment-method rows appear only when pay choice is enabled;
     * otherwise they are hidden and the line passed in stays fixed.
     */
    private void resetProductStatus(int type) {
        this.payLine = type;
        selectTrailType = null;
        if (AccountManager.getInstance().isPayChoiceEnabled()) {
            r_pay_google.setVisibility(View.VISIBLE);
            r_pay_pal.setVisibility(View.VISIBLE);
            rb_google.setChecked(true);
            rb_paypal.setChecked(false);
        } else {
            //google支付按钮隐藏
            r_pay_google.setVisibility(View.GONE);
            r_pay_pal.setVisibility(View.GONE);
        }
        // Must run before setPriceShow, which reads the references and ids that setProductValue
        // fills.
        setProductValue(productBean);
        setPriceShow(type);

    }

    private void setPriceShow(int type) {
        try {
            if (productBean == null) {
                return;
            }
            llIndMonth.setVisibility(View.VISIBLE);
            llIndYear.setVisibility(View.VISIBLE);
            llIndWeek.setVisibility(View.VISIBLE);


            setProductName(type);
            setFamilyPriceShow(type);
            if (selectTrailType == null) {
                if (g_f_trial_id != null && type == 0) {
                    selectBuyProduct(f_trial_id, g_f_trial_id);
                } else {
                    selectBuyProduct(f_month_id, g_f_month_id);
                }
            } else {
                if (TextUtils.equals(selectTrailType.getpType(), "0")) {
                    if (selectTrailType.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        if (g_f_trial_id != null && TextUtils.equals(g_f_trial_id.getShow(), "1") && g_f_trial_id.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            selectBuyProduct(f_trial_id, g_f_trial_id);
                        } else {
                            selectBuyProduct(f_month_id, g_f_month_id);
                        }
                    } else if (selectTrailType.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        if (g_f_trial_id != null && TextUtils.equals(g_f_trial_id.getShow(), "1") && g_f_trial_id.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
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
            }
        } catch (Exception e) {
            if (null != ll_product_retry) {
                ll_product_retry.setVisibility(View.VISIBLE);
                ll_product.setVisibility(View.GONE);
            }
        }

    }


    private void selectBuyProduct(String pId, ProductPriceBean.PriceData type) {
        if (payLine == 0 && type == null) {
            return;
        }


        ll_one_week.setBackgroundResource(R.drawable.m24activity_inhale);
        ll_one_month.setBackgroundResource(R.drawable.m24activity_inhale);
        ll_one_year.setBackgroundResource(R.drawable.m24activity_inhale);
        llIndTrial.setBackgroundResource(R.drawable.m24activity_inhale);
        llIndMonth.setBackgroundResource(R.drawable.m24activity_inhale);
        llIndWeek.setBackgroundResource(R.drawable.m24activity_inhale);
        llIndYear.setBackgroundResource(R.drawable.m24activity_inhale);
        tv_ind_flag_trail.setBackgroundResource(R.drawable.x1pompous_dialog);
        tvIndMonthPercentage.setBackgroundResource(R.drawable.x1pompous_dialog);
        tvIndYearPercentage.setBackgroundResource(R.drawable.x1pompous_dialog);
        String priceName = "";
        if (payLine == 0) {
            this.selectTrailType = type;
            tv_product_current_des.setTextColor(getResources().getColor(R.color.aBZ));
            tv_product_current_des.setVisibility(View.VISIBLE);
            tv_product_current_des.setText("* " + StringDecoder.getInstance().getString(925));
            // Selecting the trial colours the description differently and fills it with string
            // 1142 formatted with indTrailOldPrice, with that text highlighted inside string 1143.
            if (type == g_f_trial_id) {
                tv_product_current_des.setTextColor(getResources().getColor(R.color.aJH));
                tv_ind_flag_trail.setBackgroundResource(R.drawable.y6publish_inactive);
                llIndTrial.setBackgroundResource(R.drawable.d19days_default);
                String priceS = indTrailOldPrice;
                priceS = StringFormatter.format(StringDecoder.getInstance().getString(1142), priceS);
                String content = StringDecoder.getInstance().getString(1143);
                SpannableString spanStr = SpanUtils.highlightText(getResources().getColor(R.color.aBZ), priceS, content);
                tv_product_current_des.setText(spanStr);

                priceName = tvIndTrialPrice.getText().toString();
            } else if (type == g_f_month_id) {
                tvIndMonthPercentage.setBackgroundResource(R.drawable.y6publish_inactive);
                llIndMonth.setBackgroundResource(R.drawable.d19days_default);
                priceName = tvIndMonthPrice.getText().toString();
            } else if (type == g_f_year_id) {
                tvIndYearPercentage.setBackgroundResource(R.drawable.y6publish_inactive);
                llIndYear.setBackgroundResource(R.drawable.d19days_default);
                priceName = tvIndYearPrice.getText().toString();
            } else if (type == g_f_week_id) {
                llIndWeek.setBackgroundResource(R.drawable.d19days_default);
                priceName = tvIndWeekPrice.getText().toString();
            } else if (type == one_f_week_id) {
                // One-time rows make the description INVISIBLE rather than GONE, so it keeps its
                // space and the layout does not shift between selections.
                tv_product_current_des.setVisibility(View.INVISIBLE);
                ll_one_week.setBackgroundResource(R.drawable.d19days_default);
                priceName = tv_one_week_price.getText().toString();
            } else if (type == one_f_month_id) {
                tv_product_current_des.setVisibility(View.INVISIBLE);
                ll_one_month.setBackgroundResource(R.drawable.d19days_default);
                priceName = tv_one_month_price.getText().toString();
            } else if (type == one_f_year_id) {
                tv_product_current_des.setVisibility(View.INVISIBLE);
                ll_one_year.setBackgroundResource(R.drawable.d19days_default);
                priceName = tv_one_year_price.getText().toString();
            }

        } else if (payLine == 1) {
            tv_product_current_des.setVisibility(View.INVISIBLE);
            selectTrailType.setId(pId);
            if (TextUtils.equals(pId, f_trial_id)) {
                tv_ind_flag_trail.setBackgroundResource(R.drawable.y6publish_inactive);
                llIndTrial.setBackgroundResource(R.drawable.d19days_default);
                priceName = tvIndTrialPrice.getText().toString();
            } else if (TextUtils.equals(pId, f_month_id)) {
                tvIndMonthPercentage.setBackgroundResource(R.drawable.y6publish_inactive);
                llIndMonth.setBackgroundResource(R.drawable.d19days_default);
                priceName = tvIndMonthPrice.getText().toString();
            } else if (TextUtils.equals(pId, f_year_id)) {
                tvIndYearPercentage.setBackgroundResource(R.drawable.y6publish_inactive);
                llIndYear.setBackgroundResource(R.drawable.d19days_default);
                priceName = tvIndYearPrice.getText().toString();
            } else if (TextUtils.equals(pId, f_week_id)) {
                llIndWeek.setBackgroundResource(R.drawable.d19days_default);
                priceName = tvIndWeekPrice.getText().toString();
            }
        }

        // Shows a table string followed by the selected row's price text; with no matching row
        // only the string and a trailing space appear.
        btn_buy_p.setText(StringDecoder.getInstance().getString(1144) + " " + priceName);
    }


    @OnClick({R.id.dKPE, R.id.dDUm, R.id.dlIn, R.id.dDGY, R.id.dHQO,
            R.id.dkIq, R.id.dEub, R.id.dGoE, R.id.dJce, R.id.dGjr, R.id.deqF, R.id.dnYT})
    public void onViewClicked(View view) {
        // Plan rows pass a pair of id string and price entry to selectBuyProduct, so each payment
        // line has what it needs to match the row. The retry button starts a refresh rather than
        // reloading products directly.
        switch (view.getId()) {
            case R.id.dKPE:
                finish();
                break;
//            购买计划
            case R.id.dnYT:
                // A tap with nothing selected does nothing. Otherwise the channel follows payLine
                // and the selected entry supplies both the id and the price data.
                if (selectTrailType != null) {
                    String pay = payLine == 0 ? AccountManager.getInstance().googleChannel : AccountManager.getInstance().paypalChannel;
                    buyProduct(pay, selectTrailType.getId(), selectTrailType);
                }
                break;
//            google支付选择
            case R.id.dDUm:
                // Switching only when the line actually changes keeps repeated taps from redrawing
                // prices and moving the selection.
                if (payLine != 0) {
                    payLine = 0;
                    rb_google.setChecked(true);
                    rb_paypal.setChecked(false);
                    setPriceShow(0);
                }
                break;
//            paypal选择
            case R.id.dkIq:
                if (payLine != 1) {
                    payLine = 1;
                    rb_google.setChecked(false);
                    rb_paypal.setChecked(true);
                    setPriceShow(1);
                }
                break;

            case R.id.dlIn:
                selectBuyProduct(f_week_id, g_f_week_id);
                break;
            case R.id.dDGY:
                selectBuyProduct(f_trial_id, g_f_trial_id);
                break;
            case R.id.dHQO:
                selectBuyProduct(f_month_id, g_f_month_id);
                break;

            case R.id.dEub:
                if (swipeRefresh != null) {
                    swipeRefresh.autoRefresh();
                }
                break;
            case R.id.dGoE:
                selectBuyProduct(f_year_id, g_f_year_id);
                break;
            case R.id.dJce:
                selectBuyProduct(f_year_id, one_f_year_id);
                break;
            case R.id.dGjr:
                selectBuyProduct(f_month_id, one_f_month_id);
                break;
            case R.id.deqF:
                selectBuyProduct(f_week_id, one_f_week_id);
                break;
        }
    }

    /**
     * ClickGuard drops rapid repeat taps. A logged-in user with a subscription error sees the
     * error dialog instead of buying. PayPal needs a login and a product id; Google needs a price
     * entry and then runs the decision tree below.
     */
    private void buyProduct(String buyWhere, String pid, ProductPriceBean.PriceData wPrice) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (UserSession.isLoggedIn() && UserSession.hasSubscriptionError()) {
            showSubErrorDialog();
            return;
        }
        if (TextUtils.equals(buyWhere, AccountManager.getInstance().paypalChannel)) {//paypal支付
            if (!UserSession.isLoggedIn()) {
                // Not logged in on PayPal opens the login screen with the argument "8", and
                // nothing is bought on this tap.
                ActivityLauncher.startLogin(this, "8");
                return;
            } else {
                if (TextUtils.isEmpty(pid)) {
                    // An empty id reloads prices instead of buying; a non-empty id sends the
                    // String to getProductUrl, which takes its String branch for the report type.
                    getPriceData();
                } else {
                    getProductUrl(buyWhere, pid);
                }
            }
            return;
        } else if (TextUtils.equals(buyWhere, AccountManager.getInstance().googleChannel)) {//google支付
            // With no price entry the prices are reloaded and a toast is shown.
            if (wPrice == null) {
                getPriceData();
                ToastUtils.show(AppContext.getString(R.string.no_login_google_text));
            } else {
                // The tree below depends on whether a first purchase exists and on the session
                // user flags tbu, ubt and bb. It reads getProducts().get(0), so a first purchase
                // must list at least one product.
                Purchase firstPurchase = SubscriptionManager.getInstance().getFirstPurchase();
                if (UserSession.isLoggedIn()) {
                    if (firstPurchase != null) {
                        if (UserSession.getUser().tbu) {
                            if (UserSession.getUser().ubt) {
                                if (UserSession.getUser().bb) {
                                    getProductUrl(buyWhere, wPrice);
                                } else {
                                    // Two tests split the cases: whether the first purchase's
                                    // product equals the chosen id, and whether isSameProduct
                                    // matches it to the user's pid. Equal with a match shows
                                    // notice 957, and equal without a match picks a notice by
                                    // shelf "1", a matching app_id or the user's app_name. Not
                                    // equal shows a confirm dialog whose confirm buys.
                                    if (TextUtils.equals(firstPurchase.getProducts().get(0), wPrice.getId()) && isSameProduct(wPrice.getId())) {
                                        String content = StringDecoder.getInstance().getString(957);
                                        String ok = StringDecoder.getInstance().getString(619);
                                        String no = "";
                                        showUserBuyStatusDialog(content, ok, no, true);
                                    } else if (TextUtils.equals(firstPurchase.getProducts().get(0), wPrice.getId()) && !isSameProduct(wPrice.getId())) {
                                        if (TextUtils.equals(UserSession.getUser().shelf, "1")) {
                                            String content = StringDecoder.getInstance().getString(955);
                                            String ok = StringDecoder.getInstance().getString(619);
                                            String no = "";
                                            showUserBuyStatusDialog(content, ok, no, true);
                                        } else if (TextUtils.equals(StoragePaths.appId + "", UserSession.getUser().app_id)) {
                                            String content = StringDecoder.getInstance().getString(956);
                                            String ok = StringDecoder.getInstance().getString(619);
                                            String no = "";
                                            showUserBuyStatusDialog(content, ok, no, true);
                                        } else {
                                            String content = StringFormatter.format(StringDecoder.getInstance().getString(953), UserSession.getUser().app_name);
                                            String ok = StringDecoder.getInstance().getString(619);
                                            String no = "";
                                            showUserBuyStatusDialog(content, ok, no, true);
                                        }
                                    } else if (!TextUtils.equals(firstPurchase.getProducts().get(0), wPrice.getId()) && isSameProduct(wPrice.getId())) {
                                        String content = StringDecoder.getInstance().getString(942);
                                        String no = StringDecoder.getInstance().getString(589);
                                        ConfirmDialog dialog = new ConfirmDialog(this, "", content, no, new ConfirmDialog.ConfirmDialogListener() {
                                            @Override
                                            public void onCancel() {

                                            }

                                            @Override
                                            public void onConfirm() {
                                                getProductUrl(buyWhere, wPrice);
                                            }
                                        });
                                        dialog.show();
                                        String cContent = StringDecoder.getInstance().getString(954);
                                        // The message is replaced after show() with string 954
                                        // formatted with the plan's display name from
                                        // getGoogleSubName.
                                        cContent = StringFormatter.format(cContent, getGoogleSubName(wPrice.getId()));
                                        dialog.setMessage(cContent);

                                    } else if (!TextUtils.equals(firstPurchase.getProducts().get(0), wPrice.getId()) && !isSameProduct(wPrice.getId())) {
                                        String content = StringDecoder.getInstance().getString(942);
                                        String no = StringDecoder.getInstance().getString(589);
                                        ConfirmDialog dialog = new ConfirmDialog(this, "", content, no, new ConfirmDialog.ConfirmDialogListener() {
                                            @Override
                                            public void onCancel() {

                                            }

                                            @Override
                                            public void onConfirm() {
                                                getProductUrl(buyWhere, wPrice);
                                            }
                                        });
                                        dialog.show();

                                        // The message depends on shelf "1" first, then on whether
                                        // the app id stored in StoragePaths equals the user's
                                        // app_id, and otherwise on string 959 formatted with the
                                        // user's app_name.
                                        if (TextUtils.equals(UserSession.getUser().shelf, "1")) {
                                            String cContent = StringDecoder.getInstance().getString(951);
                                            dialog.setMessage(cContent);
                                        } else if (TextUtils.equals(StoragePaths.appId + "", UserSession.getUser().app_id)) {
                                            String cContent = StringDecoder.getInstance().getString(952);
                                            dialog.setMessage(cContent);
                                        } else {
                                            String cContent = StringDecoder.getInstance().getString(959);
                                            cContent = StringFormatter.format(cContent, UserSession.getUser().app_name);
                                            dialog.setMessage(cContent);
                                        }

                                    }
                                }
                            } else {
                                // With tbu set and ubt clear, the user picks an account. The plain
                                // choice purchases with uid and the brand choice with brand_uid,
                                // both through getProductUrlGoogle.
                                AccountSelectDialog dialog = new AccountSelectDialog(this, "",
                                        UserSession.getUser().brand_mail, UserSession.getUser().email, StringDecoder.getInstance().getString(589), new AccountSelectDialog.AccountSelectListener() {
                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onSelectAccount() {
                                        getProductUrlGoogle(wPrice, UserSession.getUser().uid);
                                    }

                                    @Override
                                    public void onSelectBrandAccount() {
                                        getProductUrlGoogle(wPrice, UserSession.getUser().brand_uid);
                                    }
                                });
                                dialog.show();
                                String text = StringDecoder.getInstance().getString(960);
                                dialog.setMessage(text);

                            }

                        } else {
                            // With tbu clear, ubt set runs the same four cases as above, and ubt
                            // clear buys directly.
                            if (UserSession.getUser().ubt) {
                                if (TextUtils.equals(firstPurchase.getProducts().get(0), wPrice.getId()) && isSameProduct(wPrice.getId())) {
                                    String content = StringDecoder.getInstance().getString(957);
                                    String ok = StringDecoder.getInstance().getString(619);
                                    String no = "";
                                    showUserBuyStatusDialog(content, ok, no, true);
                                } else if (TextUtils.equals(firstPurchase.getProducts().get(0), wPrice.getId()) && !isSameProduct(wPrice.getId())) {
                                    if (TextUtils.equals(UserSession.getUser().shelf, "1")) {
                                        String content = StringDecoder.getInstance().getString(955);
                                        String ok = StringDecoder.getInstance().getString(619);
                                        String no = "";
                                        showUserBuyStatusDialog(content, ok, no, true);
                                    } else if (TextUtils.equals(StoragePaths.appId + "", UserSession.getUser().app_id)) {
                                        String content = StringDecoder.getInstance().getString(956);
                                        String ok = StringDecoder.getInstance().getString(619);
                                        String no = "";
                                        showUserBuyStatusDialog(content, ok, no, true);
                                    } else {
                                        String content = StringFormatter.format(StringDecoder.getInstance().getString(953), UserSession.getUser().app_name);
                                        String ok = StringDecoder.getInstance().getString(619);
                                        String no = "";
                                        showUserBuyStatusDialog(content, ok, no, true);
                                    }
                                } else if (!TextUtils.equals(firstPurchase.getProducts().get(0), wPrice.getId()) && isSameProduct(wPrice.getId())) {
                                    String content = StringDecoder.getInstance().getString(942);
                                    String no = StringDecoder.getInstance().getString(589);
                                    ConfirmDialog dialog = new ConfirmDialog(this, "", content, no, new ConfirmDialog.ConfirmDialogListener() {
                                        @Override
                                        public void onCancel() {

                                        }

                                        @Override
                                        public void onConfirm() {
                                            getProductUrl(buyWhere, wPrice);
                                        }
                                    });
                                    dialog.show();
                                    String cContent = StringDecoder.getInstance().getString(954);
                                    cContent = StringFormatter.format(cContent, getGoogleSubName(wPrice.getId()));
                                    dialog.setMessage(cContent);

                                } else if (!TextUtils.equals(firstPurchase.getProducts().get(0), wPrice.getId()) && !isSameProduct(wPrice.getId())) {
                                    String content = StringDecoder.getInstance().getString(942);
                                    String no = StringDecoder.getInstance().getString(589);
                                    ConfirmDialog dialog = new ConfirmDialog(this, "", content, no, new ConfirmDialog.ConfirmDialogListener() {
                                        @Override
                                        public void onCancel() {

                                        }

                                        @Override
                                        public void onConfirm() {
                                            getProductUrl(buyWhere, wPrice);
                                        }
                                    });
                                    dialog.show();

                                    if (TextUtils.equals(UserSession.getUser().shelf, "1")) {
                                        String cContent = StringDecoder.getInstance().getString(951);
                                        dialog.setMessage(cContent);
                                    } else if (TextUtils.equals(StoragePaths.appId + "", UserSession.getUser().app_id)) {
                                        String cContent = StringDecoder.getInstance().getString(952);
                                        dialog.setMessage(cContent);
                                    } else {
                                        String cContent = StringDecoder.getInstance().getString(959);
                                        cContent = StringFormatter.format(cContent, UserSession.getUser().app_name);
                                        dialog.setMessage(cContent);
                                    }

                                }
                            } else {
                                getProductUrl(buyWhere, wPrice);
                            }
                        }

                    } else {
                        // With no first purchase and ubt set, a match shows notice 957. Otherwise
                        // one of strings 961, 962 or 963 is shown, chosen by shelf and app_id,
                        // with the last two formatted with the plan name and 963 also with the app
                        // name. With ubt clear the purchase starts directly.
                        if (UserSession.getUser().ubt) {
                            if (isSameProduct(wPrice.getId())) {
                                String content = StringDecoder.getInstance().getString(957);
                                String ok = StringDecoder.getInstance().getString(619);
                                String no = "";
                                showUserBuyStatusDialog(content, ok, no, true);
                            } else {
                                if (TextUtils.equals(UserSession.getUser().shelf, "1")) {
                                    String content = StringDecoder.getInstance().getString(961);
                                    String ok = StringDecoder.getInstance().getString(619);
                                    String no = "";
                                    showUserBuyStatusDialog(content, ok, no, true);
                                } else if (TextUtils.equals(StoragePaths.appId + "", UserSession.getUser().app_id)) {
                                    String content = StringDecoder.getInstance().getString(962);
                                    content = StringFormatter.format(content, getGoogleSubName(wPrice.getId()));
                                    String ok = StringDecoder.getInstance().getString(619);
                                    String no = "";
                                    showUserBuyStatusDialog(content, ok, no, true);
                                } else {
                                    String content = StringDecoder.getInstance().getString(963);
                                    content = StringFormatter.format(content, getGoogleSubName(wPrice.getId()), UserSession.getUser().app_name);
                                    String ok = StringDecoder.getInstance().getString(619);
                                    String no = "";
                                    showUserBuyStatusDialog(content, ok, no, true);
                                }
                            }
                        } else {
                            getProductUrl(buyWhere, wPrice);
                        }
                    }
                } else {//google支付但是没有登录
                    // A Google purchase while not logged in skips every session check and starts
                    // directly.
                    getProductUrl(buyWhere, wPrice);
                }

            }


        }
    }

    /**
     * Shows a notice with an empty listener, so neither button starts any action. The text is set
     * with setMessage after show(). Every caller in this class passes true, so the dialog is
     * switched to a single button.
     */
    private void showUserBuyStatusDialog(String content, String ok, String no, boolean isTrue) {
        ConfirmDialog dialog = new ConfirmDialog(this, "", ok, no, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {

            }
        });
        dialog.show();
        dialog.setMessage(content);
        if (isTrue) {
            dialog.setSingleButton();
        }


    }

    /**
     * Decides whether the chosen id counts as the same plan as the user's pid. An empty pid gives
     * false, and an exact match gives true. The first decoded marker then acts as a gate: when the
     * two ids differ on it, the result is false. Otherwise three marker pairs are tried, and the
     * result is true when id contains one marker of a pair and pId contains the other.
     */
    private boolean isSameProduct(String id) {
        String pId = UserSession.getUser().pid;
        if (TextUtils.isEmpty(pId)) {
            return false;
        }
        //完全匹配
        if (TextUtils.equals(id, pId)) {
            return true;
        }
        // When id has the marker, only exact equality counts; when only pId has it, the result is
        // false.
        if (id.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (pId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return TextUtils.equals(id, pId);
            }
            return false;
        } else {
            if (pId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return false;
            }
        }

        //模糊匹配
        if (id.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) && pId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        } else if (id.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) && pId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        } else if (id.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) && pId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        }
        return false;


    }

    /**
     * Returns a display name for a plan id by testing decoded markers in order. The first marker
     * opens a nested check. An empty id or an id matching none of the markers gives "". The result
     * is formatted into dialog strings 954, 962 and 963.
     */
    private String getGoogleSubName(String id) {
        String name = "";
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        if (id.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (id.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                name = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (id.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                name = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (id.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                name = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        } else if (id.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            name = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (id.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            name = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (id.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            name = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return name;
    }

    /**
     * Verifies purchases before buying with the chosen account id. The purchase runs whatever the
     * verify flag is, but verifySp tells the listener nothing on failure, so a failed verification
     * buys nothing. Both purchase callbacks are empty, so results are not shown here.
     */
    private void getProductUrlGoogle(ProductPriceBean.PriceData wPrice, String id) {
        verifySp(new BillingManager2.PriceListener() {
            @Override
            public void onVerified(boolean verify) {
                BillingManager2.getInstance().purchaseGoogle(SubscriptionActivity.this, "", wPrice, id, new PurchaseCallback() {
                    @Override
                    public void onSuccess(Object t) {
                    }

                    @Override
                    public void onFailure(Object t) {

                    }
                });
            }

            @Override
            public void onError(String pId) {
            }
        });

    }

    /**
     * Despite its name, pid carries the payment channel. A report type code is derived from the
     * price data, sent with mSource, and the purchase is then started. Google purchases pass no
     * callback; other channels show a progress dialog that is dismissed on both outcomes.
     */
    private void getProductUrl(String pid, Object wPrice) {
        String type = "7";
        if (wPrice instanceof ProductPriceBean.PriceData) {
            // The trial is recognised by reference and reports "9" before any id test.
            if (wPrice == g_f_trial_id) {
                type = "9";
            } else {
                ProductPriceBean.PriceData cPrice = (ProductPriceBean.PriceData) wPrice;
                // Entries are classed by decoded markers in the id and by pType. For example, an
                // id with the first marker and pType "1" reports "20", and with any other pType
                // "2". The third marker with a pType other than "1" keeps the default "7", and an
                // id with no marker reports "".
                if (cPrice.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    if (TextUtils.equals("1", cPrice.getpType())) {
                        type = "20";
                    } else {
                        type = "2";
                    }
                } else if (cPrice.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    if (TextUtils.equals("1", cPrice.getpType())) {
                        type = "21";
                    } else {
                        type = "3";
                    }
                } else if (cPrice.getId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    if (TextUtils.equals("1", cPrice.getpType())) {
                        type = "19";
                    }
                } else {
                    type = "";
                }
            }
        } else if (wPrice instanceof String) {
            // The String form comes from the PayPal path. The first two markers give "2" or "3",
            // an id lacking the third marker gives "", and one holding only the third keeps "7".
            String cPrice = (String) wPrice;
            if (cPrice.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                type = "2";
            } else if (cPrice.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                type = "3";
            } else if (!cPrice.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                type = "";
            }
        } else {
            type = "";
        }
        // The last two arguments are both "1" for the Google channel and "2" for any other
        // channel.
        EventReporter.reportPurchase(type, mSource, "3",
                TextUtils.equals(pid, AccountManager.getInstance().googleChannel) ? "1" : "2",
                TextUtils.equals(pid, AccountManager.getInstance().googleChannel) ? "1" : "2"
        );

        if (TextUtils.equals(pid, AccountManager.getInstance().googleChannel)) {
            BillingManager2.getInstance().purchase(this, pid, wPrice, null);
        } else {
            showProgressDialog(0);
            BillingManager2.getInstance().purchase(this, pid, wPrice, new PurchaseCallback() {
                @Override
                public void onSuccess(Object t) {
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(Object t) {
                    dismissProgressDialog();
                    // On failure the dialog is dismissed before the toast, so the toast is not
                    // left behind a dialog.
                    ToastUtils.show(StringDecoder.getInstance().getString(1266));
                }
            });
        }

    }

    /**
     * Checks purchases through BillingManager2 and always ends a running refresh. Only success
     * reaches the listener, with the result cast to Boolean, so a non-Boolean result would throw.
     * A null listener is allowed and means only the refresh ends.
     */
    private void verifySp(BillingManager2.PriceListener listener) {
        BillingManager2.getInstance().verifyPurchase(new PurchaseCallback() {
            @Override
            public void onSuccess(Object t) {
                if (swipeRefresh != null) {
                    swipeRefresh.finishRefresh();
                }
                if (listener != null) {
                    listener.onVerified(((Boolean) t).booleanValue());
                }
            }

            @Override
            public void onFailure(Object t) {
                if (swipeRefresh != null) {
                    swipeRefresh.finishRefresh();
                }
            }
        });
    }


    @Override

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 182 is handled. With pay choice enabled, products are refreshed with
        // AccountManager's parameters, purchases are verified, and the screen is redrawn from the
        // productBean field. Without pay choice, only verification runs, with empty callbacks.
        if (requestCode == 182) {
            if (AccountManager.getInstance().isPayChoiceEnabled()) {
                BillingManager2.getInstance().refreshProducts(null, AccountManager.getInstance().getProductParams(), false, new BillingManager2.ProductListener() {
                    @Override
                    public void onProductsLoaded(ProductPriceBean.Data data) {
                        verifySp(new BillingManager2.PriceListener() {
                            @Override
                            public void onVerified(boolean verify) {
                                setFinalShowData();
                            }

                            @Override
                            public void onError(String pId) {

                            }
                        });
                    }

                    @Override
                    public void onError(String pId) {

                    }
                });

            } else {
                verifySp(new BillingManager2.PriceListener() {
                    @Override
                    public void onVerified(boolean verify) {

                    }

                    @Override
                    public void onError(String pId) {

                    }

                });
            }
        }

    }

    /**
     * Confirming opens SubscriptionActivity2 with source 0 and cancelling does nothing. buyProduct
     * returns right after showing this dialog, so no purchase starts on that tap.
     */
    private void showSubErrorDialog() {
        SubErrorDialog dialog = new SubErrorDialog(this, new SubErrorDialog.SubErrorListener() {
            @Override
            public void onConfirm() {
                SubscriptionActivity2.startActivity(SubscriptionActivity.this, 0);

            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }
}
