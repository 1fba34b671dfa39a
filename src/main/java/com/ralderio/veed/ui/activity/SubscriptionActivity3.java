/*
 * Shows individual and family subscription prices, lets the user pick one to buy, and offers a way
 * to cancel or manage the current subscription. onCreate reads the launch source, wires
 * pull-to-refresh and asks BillingManager2 for prices. The price callback fills the six price
 * labels, stores the six SkuDetails fields and hides the option matching the first stored
 * purchase. A click on an option goes through buyProduct, which compares the chosen SKU with that
 * purchase and the session profile flags, then starts billing, shows an account chooser, asks for
 * confirmation or only shows an information dialog.
 */
package com.ralderio.veed.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralderio.veed.R;
import com.ralderio.veed.core.billing.account.AccountManager;
import com.ralderio.veed.account.BillingManager2;
import com.ralderio.veed.account.PurchaseCallback;
import com.ralderio.veed.account.SubscriptionManager;
import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.network.ResultCallback;
import com.ralderio.veed.util.ToastUtils;
import com.ralderio.veed.core.user.UserSession;
import com.ralderio.veed.base.BaseActivity;
import com.ralderio.veed.data.bean.PriceInfo;
import com.ralderio.veed.ui.dialogs.AccountSelectDialog;
import com.ralderio.veed.ui.dialogs.ConfirmDialog;
import com.ralderio.veed.ui.dialogs.SubCancelDialog;
import com.ralderio.veed.ui.dialogs.SubErrorDialog;
import com.ralderio.veed.util.ActivityLauncher;
import com.ralderio.veed.util.StoragePaths;
import com.ralderio.veed.util.ScreenUtil;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.StringFormatter;
import com.ralderio.veed.util.AppContext;

import java.util.List;

public class SubscriptionActivity3 extends BaseActivity {
    /**
     * ButterKnife injects these views from the layout returned by getLayoutId. The null checks in
     * setPriceShow, setFamilyPriceShow and verifySp cover a callback that runs while a reference
     * is null.
     */
    @BindView(R.id.dKNs)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.dgEo)
    TextView tv_keep;
    @BindView(R.id.dIqX)
    TextView toolbar_title;
    @BindView(R.id.dbEq)
    TextView tv_indi_price1;
    @BindView(R.id.dbel)
    TextView tv_indi_price2;
    @BindView(R.id.dbeB)
    TextView tv_indi_price3;
    @BindView(R.id.dNta)
    TextView tv_fam_price1;
    @BindView(R.id.dMyP)
    TextView tv_fam_price2;
    @BindView(R.id.dNRW)
    TextView tv_fam_price3;
    @BindView(R.id.dLHh)
    TextView tv_desc_chang;
    @BindView(R.id.dMXc)
    TextView tv_cancel;
    @BindView(R.id.djst)
    TextView tv_indi_title;
    @BindView(R.id.dGyZ)
    TextView tv_fam_title;
    /**
     * The six option containers, as mapped in onViewClicked: ly_indi_1, 2 and 3 buy the individual
     * week, month and year products, and ly_fam_1, 2 and 3 buy the family week, month and year
     * products. setBtnSelect changes their backgrounds and setLocalSubStatus changes their
     * visibility.
     */
    @BindView(R.id.dcjm)
    LinearLayout ly_indi_1;
    @BindView(R.id.dcJo)
    LinearLayout ly_indi_2;
    @BindView(R.id.dckr)
    LinearLayout ly_indi_3;
    @BindView(R.id.deKg)
    LinearLayout ly_fam_1;
    @BindView(R.id.deLH)
    LinearLayout ly_fam_2;
    @BindView(R.id.deKJ)
    LinearLayout ly_fam_3;
    /**
     * SkuDetails for each option, filled only when getPriceData succeeds and null until then.
     * buyProduct receives these exact objects, so setBtnSelect can compare them by reference.
     */
    private SkuDetails g_p_week_id, g_p_month_id, g_p_year_id;
    private SkuDetails f_week_id, f_month_id, f_year_id;

    /**
     * Launch source from the intent, defaulting to 1. It is only passed on when showSubErrorDialog
     * opens SubscriptionActivity.
     */
    private int mSource;

    /**
     * Launches this screen for a result so the caller learns when it closed with RESULT_OK, which
     * the keep button and finishThisPage both set.
     */
    public static void startActivity(Activity context, int source) {
        Intent starter = new Intent(context, SubscriptionActivity3.class);
        // The extra key is decoded at runtime. onCreate must read it back with the same decode
        // call or mSource falls back to its default.
        starter.putExtra(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                source);
        // Request code 100 is what the calling activity sees in its result callback.
        context.startActivityForResult(starter, 100);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 1, so a plain intent without a source still works.
        mSource = getIntent().getIntExtra(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                1);
        // The refresh listener is installed before prices are requested, so a pull can re-check
        // status even if the price load is still pending or failed.
        initView();
        getPriceData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.q5timeout_right;
    }

    /**
     * Fills fixed labels from StringDecoder's string table by numeric id. The ids are used as they
     * stand.
     */
    @Override
    protected void setViewText() {
        //buy select
        tv_indi_title.setText(StringDecoder.getInstance().getString(1027));
        tv_fam_title.setText(StringDecoder.getInstance().getString(1026));
        toolbar_title.setText(StringDecoder.getInstance().getString(1058));
        tv_desc_chang.setText(StringDecoder.getInstance().getString(1028));
        tv_cancel.setText(StringDecoder.getInstance().getString(1053));
        tv_keep.setText(StringDecoder.getInstance().getString(1086));
    }


    @Override
    protected String pageName() {
        return null;
    }

    private void initView() {
        // A pull re-checks subscription status through verifySp. That call ends the refresh
        // animation on both success and failure and re-applies option visibility on success.
        swipeRefresh.setOnRefreshListener(refreshLayout -> {
            verifySp(new RefreshVerifyTask(this));
        });
    }

    /**
     * First resets all six options to the unselected background, then highlights only the one
     * whose stored SkuDetails is the same object as the argument. An argument that equals none of
     * the six leaves every option unselected. The order matters, because skipping the reset would
     * leave an earlier highlight in place.
     */
    private void setBtnSelect(SkuDetails skuDetails) {
        ly_indi_1.setBackgroundResource(R.drawable.j11hubbub_maximum);
        ly_indi_2.setBackgroundResource(R.drawable.j11hubbub_maximum);
        ly_indi_3.setBackgroundResource(R.drawable.j11hubbub_maximum);
        ly_fam_1.setBackgroundResource(R.drawable.j11hubbub_maximum);
        ly_fam_2.setBackgroundResource(R.drawable.j11hubbub_maximum);
        ly_fam_3.setBackgroundResource(R.drawable.j11hubbub_maximum);
        if (skuDetails == g_p_week_id) {
            ly_indi_1.setBackgroundResource(R.drawable.b8consent_time);
        } else if (skuDetails == g_p_month_id) {
            ly_indi_2.setBackgroundResource(R.drawable.b8consent_time);
        } else if (skuDetails == g_p_year_id) {
            ly_indi_3.setBackgroundResource(R.drawable.b8consent_time);
        } else if (skuDetails == f_week_id) {
            ly_fam_1.setBackgroundResource(R.drawable.b8consent_time);
        } else if (skuDetails == f_month_id) {
            ly_fam_2.setBackgroundResource(R.drawable.b8consent_time);
        } else if (skuDetails == f_year_id) {
            ly_fam_3.setBackgroundResource(R.drawable.b8consent_time);
        }
    }

    //获取最新的价格信息
    final void getPriceData() {
        // The callback only acts on a PriceInfo.Data response. It fills the individual prices,
        // then the family prices, then re-applies visibility. Any other response, or a failure,
        // leaves the SkuDetails fields as they were, so a later buy with a null one triggers
        // another load.
        BillingManager2.getInstance().loadPrices(new PurchaseCallback() {
            @Override
            public void onSuccess(Object response) {
                if (response instanceof PriceInfo.Data) {
                    PriceInfo.Data priceData = (PriceInfo.Data) response;
                    setPriceShow(priceData);
                    setFamilyPriceShow(priceData);
                    setLocalSubStatus();
                }
            }

            @Override
            public void onFailure(Object error) {

            }
        });
    }

    /**
     * Each PriceData supplies both the label text and the SkuDetails. The label is skipped when
     * its view is null, but the SkuDetails is stored either way, so buying still works.
     */
    private void setPriceShow(PriceInfo.Data priceData) {
        PriceInfo.PriceData week = priceData.getWeek();
        if (tv_indi_price1 != null) {
            tv_indi_price1.setText(week.getPrice());
        }
        g_p_week_id = week.getSkuDetails();
        PriceInfo.PriceData month = priceData.getMonth();
        if (tv_indi_price2 != null) {
            tv_indi_price2.setText(month.getPrice());
        }
        g_p_month_id = month.getSkuDetails();
        PriceInfo.PriceData year = priceData.getYear();
        if (tv_indi_price3 != null) {
            tv_indi_price3.setText(year.getPrice());
        }
        g_p_year_id = year.getSkuDetails();
    }

    /**
     * Same pattern as setPriceShow, for the three family products and the f_ fields.
     */
    private void setFamilyPriceShow(PriceInfo.Data priceData) {
        PriceInfo.PriceData familyWeek = priceData.getFamilyWeek();
        if (tv_fam_price1 != null) {
            tv_fam_price1.setText(familyWeek.getPrice());
        }
        f_week_id = familyWeek.getSkuDetails();
        PriceInfo.PriceData familyMonth = priceData.getFamilyMonth();
        if (tv_fam_price2 != null) {
            tv_fam_price2.setText(familyMonth.getPrice());
        }
        f_month_id = familyMonth.getSkuDetails();
        PriceInfo.PriceData familyYear = priceData.getFamilyYear();
        if (tv_fam_price3 != null) {
            tv_fam_price3.setText(familyYear.getPrice());
        }
        f_year_id = familyYear.getSkuDetails();
    }

    /**
     * The click ids are not in layout order. dcjm is the week option, dcJo the month option and
     * dckr the year option, while deKg, deLH and deKJ are family week, month and year. deGU closes
     * without setting a result, dgEo closes with RESULT_OK, and dMXc starts cancellation.
     */
    @OnClick({R.id.deGU, R.id.dMXc,
            R.id.dcJo, R.id.dcjm, R.id.dckr, R.id.deKJ, R.id.deKg, R.id.deLH, R.id.dgEo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.deGU:
                finish();
                break;
            case R.id.dMXc:
                cancelSub();
                break;
            case R.id.dcJo:
                buyProduct(g_p_month_id);
                break;
            case R.id.dcjm:
                buyProduct(g_p_week_id);
                break;
            case R.id.dckr:
                buyProduct(g_p_year_id);
                break;
            case R.id.deKJ:
                buyProduct(f_year_id);
                break;
            case R.id.deKg:
                buyProduct(f_week_id);
                break;
            case R.id.deLH:
                buyProduct(f_month_id);
                break;
            case R.id.dgEo:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * The chosen option is highlighted before any check, so the selection shows even when the
     * purchase is refused or deferred to a dialog.
     */
    private void buyProduct(SkuDetails skuDetails) {
        setBtnSelect(skuDetails);
        // A null SkuDetails means prices have not loaded for that option. Prices are requested
        // again and a toast is shown instead of starting billing.
        if (skuDetails == null) {
            getPriceData();
            ToastUtils.show(AppContext.getString3(R.string.no_login_google_text));
            return;
        }
        // Only the first stored purchase is considered, and below only its first SKU is compared
        // with the chosen SKU.
        Purchase purchase = SubscriptionManager.getInstance().getFirstPurchase();
        // Compare the existing purchase and profile subscription with the chosen product before buying
        if (UserSession.isLoggedIn()) {
            if (purchase != null) {
                // With tbu and ubt both set, bb decides between buying directly and the four-way
                // comparison. With tbu set but ubt clear, the user chooses an account first.
                if (UserSession.getProfile().tbu) {
                    if (UserSession.getProfile().ubt) {
                        if (UserSession.getProfile().bb) {
                            getProductUrl(skuDetails);
                        } else {
                            // Four cases follow, keyed on whether the chosen SKU equals the
                            // purchase SKU and whether isSameProduct matches the profile pid. A
                            // match on both shows an information dialog with a single button and
                            // buys nothing.
                            if (TextUtils.equals(purchase.getSkus().get(0), skuDetails.getSku())
                                    && isSameProduct(skuDetails.getSku())) {
                                showUserBuyStatusDialog(
                                        StringDecoder.getInstance().getString(957),
                                        StringDecoder.getInstance().getString(619),
                                        "",
                                        true
                                );
                            } else if (TextUtils.equals(purchase.getSkus().get(0), skuDetails.getSku())
                                    && !isSameProduct(skuDetails.getSku())) {
                                // Same SKU as the purchase but not the profile product: only an
                                // information dialog is shown. Its text depends first on shelf
                                // being "1", then on whether the profile app_id is this app's id,
                                // and otherwise it names the profile's app_name.
                                if (TextUtils.equals(UserSession.getProfile().shelf, "1")) {
                                    showUserBuyStatusDialog(
                                            StringDecoder.getInstance().getString(955),
                                            StringDecoder.getInstance().getString(619),
                                            "",
                                            true
                                    );
                                } else {
                                    // The numeric appId is turned into a string by concatenation
                                    // so it can be compared with the profile's app_id string.
                                    if (TextUtils.equals("" + StoragePaths.appId, UserSession.getProfile().app_id)) {
                                        showUserBuyStatusDialog(
                                                StringDecoder.getInstance().getString(956),
                                                StringDecoder.getInstance().getString(619),
                                                "",
                                                true
                                        );
                                    } else {
                                        showUserBuyStatusDialog(
                                                StringFormatter.format(StringDecoder.getInstance().getString(953), UserSession.getProfile().app_name),
                                                StringDecoder.getInstance().getString(619),
                                                "",
                                                true
                                        );
                                    }
                                }
                            } else if (!TextUtils.equals(purchase.getSkus().get(0), skuDetails.getSku())
                                    && isSameProduct(skuDetails.getSku())) {
                                // Different SKU from the purchase but matching the profile
                                // product: a confirmation dialog names the Google subscription,
                                // and only confirming calls getProductUrl. Cancel does nothing.
                                ConfirmDialog dialog = new ConfirmDialog(this, "",
                                        StringDecoder.getInstance().getString(942),
                                        StringDecoder.getInstance().getString(589), new ConfirmDialog.ConfirmDialogListener() {
                                    @Override
                                    public void onConfirm() {
                                        getProductUrl(skuDetails);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                dialog.show();
                                // The message is set after show(), the same order used for every
                                // dialog in this class.
                                dialog.setMessage(StringFormatter.format(StringDecoder.getInstance().getString(954), getGoogleSubName(skuDetails.getSku())));
                            } else if (!TextUtils.equals(purchase.getSkus().get(0), skuDetails.getSku())
                                    && !isSameProduct(skuDetails.getSku())) {
                                // Different from both: confirming still buys, and the message is
                                // chosen by the same shelf, then app_id, then app_name order used
                                // for the information dialogs.
                                ConfirmDialog dialog = new ConfirmDialog(this, "",
                                        StringDecoder.getInstance().getString(942),
                                        StringDecoder.getInstance().getString(589), new ConfirmDialog.ConfirmDialogListener() {
                                    @Override
                                    public void onConfirm() {
                                        getProductUrl(skuDetails);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                dialog.show();
                                if (TextUtils.equals(UserSession.getProfile().shelf, "1")) {
                                    dialog.setMessage(StringDecoder.getInstance().getString(951));
                                } else {
                                    if (TextUtils.equals("" + StoragePaths.appId, UserSession.getProfile().app_id)) {
                                        dialog.setMessage(StringDecoder.getInstance().getString(952));
                                    } else {
                                        dialog.setMessage(StringFormatter.format(StringDecoder.getInstance().getString(959), UserSession.getProfile().app_name));
                                    }
                                }
                            }
                        }
                    } else {
                        // With ubt clear, the user picks between the profile's email and
                        // brand_mail. The matching uid or brand_uid is passed to
                        // getProductUrlGoogle as the purchase id.
                        AccountSelectDialog dialog = new AccountSelectDialog(this, "",
                                UserSession.getProfile().brand_mail,
                                UserSession.getProfile().email,
                                StringDecoder.getInstance().getString(589), new AccountSelectDialog.AccountSelectListener() {
                            @Override
                            public void onSelectAccount() {
                                getProductUrlGoogle(skuDetails, UserSession.getProfile().uid);
                            }

                            @Override
                            public void onSelectBrandAccount() {
                                getProductUrlGoogle(skuDetails, UserSession.getProfile().brand_uid);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        dialog.show();
                        dialog.setMessage(StringDecoder.getInstance().getString(960));
                    }
                } else {
                    // Without tbu, the same four-way comparison runs when ubt is set. Otherwise
                    // the purchase goes ahead directly.
                    if (UserSession.getProfile().ubt) {
                        if (TextUtils.equals(purchase.getSkus().get(0), skuDetails.getSku())
                                && isSameProduct(skuDetails.getSku())) {
                            showUserBuyStatusDialog(
                                    StringDecoder.getInstance().getString(957),
                                    StringDecoder.getInstance().getString(619),
                                    "",
                                    true
                            );
                        } else if (TextUtils.equals(purchase.getSkus().get(0), skuDetails.getSku())
                                && !isSameProduct(skuDetails.getSku())) {
                            if (TextUtils.equals(UserSession.getProfile().shelf, "1")) {
                                showUserBuyStatusDialog(
                                        StringDecoder.getInstance().getString(955),
                                        StringDecoder.getInstance().getString(619),
                                        "",
                                        true
                                );
                            } else {
                                if (TextUtils.equals("" + StoragePaths.appId, UserSession.getProfile().app_id)) {
                                    showUserBuyStatusDialog(
                                            StringDecoder.getInstance().getString(956),
                                            StringDecoder.getInstance().getString(619),
                                            "",
                                            true
                                    );
                                } else {
                                    showUserBuyStatusDialog(
                                            StringFormatter.format(StringDecoder.getInstance().getString(953), UserSession.getProfile().app_name),
                                            StringDecoder.getInstance().getString(619),
                                            "",
                                            true
                                    );
                                }
                            }
                        } else if (!TextUtils.equals(purchase.getSkus().get(0), skuDetails.getSku())
                                && isSameProduct(skuDetails.getSku())) {
                            ConfirmDialog dialog = new ConfirmDialog(this, "",
                                    StringDecoder.getInstance().getString(942),
                                    StringDecoder.getInstance().getString(589), new ConfirmDialog.ConfirmDialogListener() {
                                @Override
                                public void onConfirm() {
                                    getProductUrl(skuDetails);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            dialog.show();
                            dialog.setMessage(StringFormatter.format(StringDecoder.getInstance().getString(954), getGoogleSubName(skuDetails.getSku())));
                        } else if (!TextUtils.equals(purchase.getSkus().get(0), skuDetails.getSku())
                                && !isSameProduct(skuDetails.getSku())) {
                            ConfirmDialog dialog = new ConfirmDialog(this, "",
                                    StringDecoder.getInstance().getString(942),
                                    StringDecoder.getInstance().getString(589), new ConfirmDialog.ConfirmDialogListener() {
                                @Override
                                public void onConfirm() {
                                    getProductUrl(skuDetails);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            dialog.show();
                            if (TextUtils.equals(UserSession.getProfile().shelf, "1")) {
                                dialog.setMessage(StringDecoder.getInstance().getString(951));
                            } else {
                                if (TextUtils.equals("" + StoragePaths.appId, UserSession.getProfile().app_id)) {
                                    dialog.setMessage(StringDecoder.getInstance().getString(952));
                                } else {
                                    dialog.setMessage(StringFormatter.format(StringDecoder.getInstance().getString(959), UserSession.getProfile().app_name));
                                }
                            }
                        }
                    } else {
                        //跳转到购买订阅界面
                        getProductUrl(skuDetails);
                    }
                }
            } else {
                // No purchase on this device but ubt is set: this branch never buys and only shows
                // an information dialog. The dialog depends first on isSameProduct, then on shelf
                // being "1", then on app_id. The last two texts include the Google subscription
                // name, and the final one also includes app_name.
                if (UserSession.getProfile().ubt) {
                    if (isSameProduct(skuDetails.getSku())) {
                        showUserBuyStatusDialog(
                                StringDecoder.getInstance().getString(957),
                                StringDecoder.getInstance().getString(619),
                                "",
                                true
                        );
                    } else if (TextUtils.equals(UserSession.getProfile().shelf, "1")) {
                        showUserBuyStatusDialog(
                                StringDecoder.getInstance().getString(961),
                                StringDecoder.getInstance().getString(619),
                                "",
                                true
                        );
                    } else {
                        if (TextUtils.equals("" + StoragePaths.appId, UserSession.getProfile().app_id)) {
                            showUserBuyStatusDialog(
                                    StringFormatter.format(StringDecoder.getInstance().getString(962), getGoogleSubName(skuDetails.getSku())),
                                    StringDecoder.getInstance().getString(619),
                                    "",
                                    true
                            );
                        } else {
                            showUserBuyStatusDialog(
                                    StringFormatter.format(
                                            StringDecoder.getInstance().getString(963),
                                            getGoogleSubName(skuDetails.getSku()), UserSession.getProfile().app_name),
                                    StringDecoder.getInstance().getString(619),
                                    "",
                                    true
                            );
                        }
                    }
                } else {
                    //跳转到购买订阅界面
                    getProductUrl(skuDetails);
                }
            }
        } else {
            // Logged-out users skip every comparison and go to the billing flow, which
            // getProductUrl may still block.
            getProductUrl(skuDetails);
        }
    }

    /**
     * Each early return shows feedback. A required login with no session opens the check screen
     * with "9". An unsubscribed account, or a profile sub of "0", shows a toast. The second
     * subscription check runs even when login is not required.
     */
    private void cancelSub() {
        if (AccountManager.getAccount().isLoginRequired()) {
            if (!UserSession.isLoggedIn()) {
                ActivityLauncher.openChk(this, "9");
                return;
            } else if (!AccountManager.getAccount().isSubscribed() || TextUtils.equals(UserSession.getProfile().sub, "0")) {
                ToastUtils.showToast(this, AppContext.getString3(R.string.Not_subscribed));
                return;
            }
        }
        if (!AccountManager.getAccount().isSubscribed()) {
            ToastUtils.showToast(this, AppContext.getString3(R.string.Not_subscribed));
            return;
        }
        List<Purchase> purchases =  SubscriptionManager.getInstance().getPurchases();
        // All three conditions must hold: at least one purchase, a session, and a blocked user. In
        // that case the decoded page opens and the screen closes through finishThisPage.
        boolean blocked = purchases.size() > 0 && UserSession.isLoggedIn() && UserSession.isBlocked();
        if (blocked) {
            String url = StringDecoder.decode(new byte[]{}, new byte[]{});
            ScreenUtil.openPage(this, url);
            finishThisPage();
            return;
        }
        // The in-app cancel dialog is only used for a logged-in profile with bb clear, app_os "1"
        // and at least one purchase. Every other case goes to BillingManager2's subscription
        // management.
        if ((UserSession.isLoggedIn() && !UserSession.getProfile().bb
                && TextUtils.equals(UserSession.getProfile().app_os, "1")) && purchases.size() > 0) {
            Purchase currentSub = purchases.get(0);
            // The dialog compares the first purchase's product name and auto-renew state with the
            // profile's product name and its sub flag being "1".
            String csub = getGoogleSubName(currentSub.getSkus().get(0));
            String sub = getGoogleSubName(UserSession.getProfile().pid);
            SubCancelDialog dialog = new SubCancelDialog(this,
                    csub, currentSub.isAutoRenewing(), sub,
                    TextUtils.equals(UserSession.getProfile().sub, "1"),
                    new SubCancelDialog.SubCancelListener() {
                        // Confirm and alternate both open a decoded page and then close with a
                        // result. Cancel leaves the screen open.
                        @Override
                        public void onConfirm() {
                            String url = StringDecoder.decode(new byte[]{}, new byte[]{});
                            ScreenUtil.openPage(SubscriptionActivity3.this, url);
                            finishThisPage();
                        }

                        @Override
                        public void onAlternate() {
                            String url = StringDecoder.decode(new byte[]{}, new byte[]{});
                            ScreenUtil.openPage(SubscriptionActivity3.this, url);
                            finishThisPage();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
            dialog.show();
        } else {
            // Only a successful return from subscription management closes the screen. A failure
            // keeps it open without a message.
            BillingManager2.getInstance().openManageSubscriptions(this, "", new PurchaseCallback() {
                @Override
                public void onSuccess(Object response) {
                    finishThisPage();
                }

                @Override
                public void onFailure(Object error) {
                }
            });
        }
    }

    /**
     * Each closing path after cancellation goes through here, so the feedback post, RESULT_OK and
     * finish happen together. The feedback callbacks are empty, so the post's outcome does not
     * delay or change closing.
     */
    private void finishThisPage() {
        reportServerFB();
        setResult(RESULT_OK);
        finish();
    }


    /**
     * Maps a product id to a display name for dialog messages by testing decoded markers. One
     * outer marker splits the id into two groups of three checks, and the first inner match wins.
     * An empty id, or one matching nothing, yields an empty name, so the formatted message simply
     * leaves that part blank.
     */
    private String getGoogleSubName(String purchaseId) {
        String str = "";
        if (TextUtils.isEmpty(purchaseId)) {
            return str;
        }
        if (purchaseId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (purchaseId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                str = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                if (purchaseId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    str = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    if (purchaseId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        str = StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                }
            }
        } else {
            if (purchaseId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                str = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                if (purchaseId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    str = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    if (purchaseId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        str = StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                }
            }
        }
        return str;
    }

    /**
     * A blocked session gets SubErrorDialog instead of billing. Otherwise the purchase runs with
     * the account's billingAccount and no callback, so this screen is not told the result.
     */
    private void getProductUrl(Object skuDetails) {
        if (UserSession.isBlocked()) {
            showSubErrorDialog();
            return;
        }
        BillingManager2.getInstance().purchase(this, AccountManager.getAccount().billingAccount, skuDetails, null);
    }

    /**
     * Status is re-checked first, and the id-specific purchase starts only from verifySp's success
     * path. A failed check never reaches onSuccess, so nothing is bought and no message is shown.
     */
    private void getProductUrlGoogle(Object skuDetails, String sp) {
        verifySp(new BillingManager2.PriceListener() {
            @Override
            public void onSuccess(boolean blocked) {
                // The sp argument is the uid or brand_uid chosen in AccountSelectDialog.
                BillingManager2.getInstance().purchaseWithId(SubscriptionActivity3.this,
                        AccountManager.getAccount().billingAccount, skuDetails, sp, new PurchaseCallback() {
                            @Override
                            public void onSuccess(Object response) {

                            }

                            @Override
                            public void onFailure(Object error) {

                            }
                        });
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    /**
     * Returns whether the chosen SKU counts as the profile's product. An empty pid never matches,
     * and identical ids always match.
     */
    private boolean isSameProduct(String id) {
        String pid = UserSession.getProfile().pid;
        if (TextUtils.isEmpty(pid)) {
            return false;
        }
        if (TextUtils.equals(id, pid)) {
            return true;
        }
        // An id containing the first marker matches only on exact equality. When just one of id
        // and pid contains that marker, they never match.
        if (id.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (pid.contains(
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}))) {
                return TextUtils.equals(id, pid);
            } else {
                return false;
            }
        } else {
            if (pid.contains(
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}))) {
                return false;
            }
        }
        // Otherwise a match needs the id and pid each to contain their decoded marker from one of
        // three pairs. If no pair fits, the result is false.
        if (id.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) && pid.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        } else if (id.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) && pid.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        } else {
            return id.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) && pid.contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Starts by making all six options visible, then hides at most one. That option's id list
     * contains the first purchase's first SKU, giving four accepted month ids, three year ids, and
     * one id each for week and the family products. This method runs after prices load and after
     * each successful status check, so a changed purchase shows again on refresh.
     */
    private void setLocalSubStatus() {
        ly_indi_1.setVisibility(View.VISIBLE);
        ly_indi_2.setVisibility(View.VISIBLE);
        ly_indi_3.setVisibility(View.VISIBLE);
        ly_fam_1.setVisibility(View.VISIBLE);
        ly_fam_2.setVisibility(View.VISIBLE);
        ly_fam_3.setVisibility(View.VISIBLE);
        List<Purchase> purchases =  SubscriptionManager.getInstance().getPurchases();
        // With no purchases, all six options stay visible.
        if (purchases.size() > 0) {
            Purchase purchase = purchases.get(0);
            String id = purchase.getSkus().get(0);
            if (TextUtils.equals(id, AppContext.getString3(R.string.week_id))) {
                ly_indi_1.setVisibility(View.GONE);
            } else if (TextUtils.equals(id, AppContext.getString3(R.string.month_id))
                    || TextUtils.equals(id, AppContext.getString3(R.string.month_0))
                    || TextUtils.equals(id, AppContext.getString3(R.string.month_1))
                    || TextUtils.equals(id, AppContext.getString3(R.string.month_2))) {
                ly_indi_2.setVisibility(View.GONE);
            } else if (TextUtils.equals(id, AppContext.getString3(R.string.year_id))
                    || TextUtils.equals(id, AppContext.getString3(R.string.year_1))
                    || TextUtils.equals(id, AppContext.getString3(R.string.year_2))) {
                ly_indi_3.setVisibility(View.GONE);
            } else if (TextUtils.equals(id, AppContext.getString3(R.string.family_adfree_week_id))) {
                ly_fam_1.setVisibility(View.GONE);
            } else if (TextUtils.equals(id, AppContext.getString3(R.string.family_adfree_month_id))) {
                ly_fam_2.setVisibility(View.GONE);
            } else if (TextUtils.equals(id, AppContext.getString3(R.string.family_adfree_year_id))) {
                ly_fam_3.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a ConfirmDialog with an empty title and a listener that does nothing. Every caller
     * here passes an empty right label and hideright as true, so the dialog is informational with
     * one button.
     */
    private void showUserBuyStatusDialog(String content, String left, String right, boolean hideright) {
        ConfirmDialog dialog = new ConfirmDialog(this, "",
                left,
                right, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
        dialog.setMessage(content);
        if (hideright) {
            dialog.hideCancelButton();
        }

    }


    /**
     * Posts feedback with fixed arguments 18, "5", type 0, an empty description and the profile
     * email. Both callbacks are empty.
     */
    private void reportServerFB() {
        int type = 0;
        String desc = "";
        ApiClient.postFeedbackWithSubtitle(18, "5", type, "", desc,
                UserSession.getProfile().email, new ResultCallback() {
                    @Override
                    public void onFailed(int errCode, String errMsg) {

                    }

                    @Override
                    public void onSuccess(int successCode, String sResponse) {

                    }
                });
    }

    /**
     * Confirming opens SubscriptionActivity with the same mSource and leaves this screen open.
     * Cancel does nothing.
     */
    private void showSubErrorDialog() {
        SubErrorDialog subErrorDialog = new SubErrorDialog(this, new SubErrorDialog.SubErrorListener() {
            @Override
            public void onConfirm() {
                SubscriptionActivity.startActivity(SubscriptionActivity3.this, mSource);
            }

            @Override
            public void onCancel() {

            }
        });
        subErrorDialog.show();
    }

    /**
     * Asks BillingManager2 for the current status. On success it ends the refresh animation,
     * passes the response to the listener, then re-applies option visibility. The response must be
     * a Boolean, because the cast and the listener's boolean parameter unbox it. On failure it
     * only ends the refresh, and the listener is never called.
     */
    private void verifySp(BillingManager2.PriceListener listener) {
        BillingManager2.getInstance().checkStatus(new PurchaseCallback() {
            @Override
            public void onSuccess(Object response) {
                if (swipeRefresh != null) {
                    swipeRefresh.finishRefresh();
                }
                if (listener != null) {
                    listener.onSuccess((Boolean) response);
                }
                setLocalSubStatus();
            }

            @Override
            public void onFailure(Object error) {
                if (swipeRefresh != null) {
                    swipeRefresh.finishRefresh();
                }
            }
        });
    }
}
