/*
 * Wraps the Play Billing client for subscription purchases and keeps the server-side account in
 * step with it. A lazily created singleton owns one static BillingClient. Its purchase listener
 * sends each new purchase through handlePurchase, which uploads the purchase JSON with the user
 * id, the stored tracker id and pendingAccountId, copies the reply into the user session and
 * acknowledges the purchase. Price loading, single-product lookup and history queries each open a
 * connection and hand the result to a listener class in this package, which posts the parsing
 * through ThreadUtil and fills the PriceInfo objects passed in. pendingAccountId is set by
 * whichever launch method ran last and is read when the purchase result arrives.
 */
package com.ralderio.veed.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;
import com.kochava.tracker.events.Events;
import com.ralderio.veed.R;
import com.ralderio.veed.base.App;
import com.ralderio.veed.core.json.JsonParser;
import com.ralderio.veed.core.common.ThreadUtil;
import com.ralderio.veed.core.billing.account.AccountManager;
import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.network.ResultCallback;
import com.ralderio.veed.core.user.UserSession;
import com.ralderio.veed.data.bean.AccountResponse;
import com.ralderio.veed.data.bean.PriceInfo;
import com.ralderio.veed.data.bean.PurchaseInfo;
import com.ralderio.veed.data.event.AccountChangedEvent;
import com.ralderio.veed.data.event.AppEvent;
import com.ralderio.veed.mvc.model.UserInfo;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.PreferenceUtils;
import com.ralderio.veed.util.RxBus;
import com.ralderio.veed.util.ScreenUtil;
import com.ralderio.veed.network.StringConstants;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.AppContext;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * billingClient is assigned in getInstance, and the connection-based methods do nothing while it
 * is null, so callers must go through getInstance first.
 */
public class BillingManager implements AccountService {

    /**
     * Created on the first getInstance call with the application context and reused after that.
     */
    private static BillingManager instance;

    /**
     * Package-visible so PriceQueryListener, ProductQueryListener, SkuDetailsTask and
     * SubscriptionQueryListener can issue their follow-up queries on the same client.
     */
    static BillingClient billingClient;

    /**
     * Account id sent with the next purchase upload. launchPurchaseFlow sets it to an empty string
     * and launchPurchaseFlowWithAccount sets it to the caller's value. handlePurchase reads
     * whatever was set last, and the value stays null until one of the launch methods runs.
     */
    @Nullable
    private static String pendingAccountId;

    /**
     * Receives the parsed purchase history from queryPurchaseHistory; the list is empty when no
     * records came back.
     */
    public interface HistoryCallback {

        void onResult(List<PurchaseInfo> historyList);
    }

    /**
     * Receives the answer of checkTrialAvailability. It is true when a matching trial phase was
     * found, and also true when the connection drops or setup is not OK.
     */
    public interface RestoreCallback {

        void onResult(boolean eligible);
    }

    String lastSubscriptionId;

    String lastProductId;

    /**
     * This flag and the next one are reset to false at the start of checkTrialAvailability.
     */
    boolean trialProductId = false;

    boolean trialEligible = false;

    /**
     * Result type for syncUserStatus and fetchUserInfo. It carries no data, so the caller reads
     * the updated session instead.
     */
    public interface PaymentCallback {

        void onFailed();

        void onSuccess();
    }

    /**
     * Held weakly so the singleton does not keep a context alive; getInstance passes the
     * application context.
     */
    WeakReference<Context> contextRef;

    BillingManager(Context context) {
        contextRef = new WeakReference<>(context);
    }

    /**
     * The instance and the client are built together on the first call, so later calls return the
     * same instance and never rebuild the client.
     */
    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager(App.getAppContext());

            // Completed purchase flows report back through this listener rather than through the
            // launch methods' callbacks. enablePendingPurchases lets the client deliver purchases
            // that are still pending.
            billingClient = BillingClient.newBuilder(App.getAppContext())
                    .setListener(new PurchasesUpdatedListener() {
                        @Override
                        public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
                            // Response code 0 is BillingResponseCode.OK, so a cancelled or failed
                            // flow, or a null list, is ignored here.
                            if (billingResult.getResponseCode() == 0 && list != null) {
                                for (Purchase purchase : list) {
                                    // Set for each purchase before it is handled, so the flag is
                                    // true even when handlePurchase returns early.
                                    AccountManager.getInstance().setHasPurchase(true);

                                    // The tracker event is best effort: any exception it throws is
                                    // swallowed so the purchase is still handled.
                                    try {
                                        Events.getInstance().send(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    } catch (Exception e) {
                                    }

                                    handlePurchase(purchase);
                                }
                            }
                        }
                    }).enablePendingPurchases().build();
        }
        return instance;
    }

    // Period code: count digit at index 1, unit character at index 2
    final String formatFreeDays(String freeDays) {
        // Null or empty input gives an empty string. Any other input needs at least three
        // characters and a digit at index 1, or charAt or Integer.valueOf throws.
        if (TextUtils.isEmpty(freeDays)) {
            return "";
        } else {
            char endUnitChar = freeDays.charAt(1);

            char unitChar = freeDays.charAt(2);

            String trialNum = String.valueOf(endUnitChar);

            // Only the single digit at index 1 is read, so for a period such as P3D the count is
            // 3.
            int num = Integer.valueOf(trialNum);

            String unit = "";

            // Each branch compares the unit character with one marker and builds count text. A
            // count above 1 gives plural text such as "3 days", while a count of 1 gives "1st"
            // plus the singular unit, such as "1st day".
            if (TextUtils.equals("" + unitChar, "")) {
                if (num > 1) {
                    unit = trialNum + " " + "days";
                } else {
                    unit = trialNum + "st" + " " + "day";
                }
            } else if (TextUtils.equals("" + unitChar, "")) {
                if (num > 1) {
                    unit = trialNum + " " + "months";
                } else {
                    unit = trialNum + "st" + " " + "month";
                }
            } else if (TextUtils.equals("" + unitChar, "")) {
                if (num > 1) {
                    unit = trialNum + " " + "years";
                } else {
                    unit = trialNum + "st" + " " + "year";
                }
            } else if (TextUtils.equals("" + unitChar, "")) {
                if (num > 1) {
                    unit = trialNum + " " + "weeks";
                } else {
                    // In this branch a count of 1 gives just the digit, "1", with no unit.
                    unit = trialNum + "";
                }
            }
            // When the unit matches no branch, the empty string set above is returned.
            return unit;
        }
    }

    final String formatPeriodName(String loopPeriod) {

        // Only the unit character at index 2 is examined. Unlike formatFreeDays there is no empty
        // check, so the input must be non-null and at least three characters long.
        char unitChar = loopPeriod.charAt(2);

        String unit = "";

        if (TextUtils.equals("" + unitChar, "")) {

            unit = "month";
        } else if (TextUtils.equals("" + unitChar, "")) {

            unit = "year";
        } else if (TextUtils.equals("" + unitChar, "")) {

            unit = "";
        }

        // An unmatched unit returns the empty string.
        return unit;
    }

    final String formatFreeTrialDays(String freeDays) {
        // Uses the same parsing and preconditions as formatFreeDays, but expresses every branch as
        // a number of days.
        if (TextUtils.isEmpty(freeDays)) {
            return "";
        } else {
            char endUnitChar = freeDays.charAt(1);

            char unitChar = freeDays.charAt(2);

            String trialNum = String.valueOf(endUnitChar);

            int num = Integer.valueOf(trialNum);

            String unit = "";

            if (TextUtils.equals("" + unitChar, "")) {
                if (num > 1) {
                    // The day branch keeps the count, so 3 gives "3 Days", but a count of 1 gives
                    // the lower-case "1st day".
                    unit = trialNum + " Days";
                } else {
                    unit = trialNum + "st" + " " + "day";
                }
            } else if (TextUtils.equals("" + unitChar, "")) {
                // Months are converted at a fixed 30 days each, so a count of 2 gives "60 Days".
                unit = (num * 30) + " " + "Days";
            } else if (TextUtils.equals("" + unitChar, "")) {
                // Years are converted at 365 days each, so a count of 1 gives "365 Days".
                unit = (num * 365) + " " + "Days";
            } else if (TextUtils.equals("" + unitChar, "")) {
                // Weeks are converted at 7 days each, so a count of 2 gives "14 Days".
                unit = (num * 7) + " " + "Days";
            }
            return unit;
        }
    }

    /**
     * Processes one purchase from the purchase listener in three independent steps: upload to the
     * account server, local save through SubscriptionManager, and acknowledgement. The
     * acknowledgement does not wait for the upload reply, so the two can finish in either order.
     */
    private static void handlePurchase(Purchase purchase) {

        // When subscriptions are reported as unsupported, nothing is uploaded, saved or
        // acknowledged.
        if (!SubscriptionManager.getInstance().isSubscriptionSupported()) {
            return;
        }

        List<PurchaseInfo> purchaseList = new ArrayList<>();
        // The server receives a one-element JSON array of PurchaseInfo parsed from the purchase's
        // original JSON.
        PurchaseInfo purchaseInfo = JsonParser.fromJson(purchase.getOriginalJson(), PurchaseInfo.class);
        purchaseList.add(purchaseInfo);

        // Tracker id stored in preferences; an empty string is sent when none has been saved.
        String af = PreferenceUtils.getString2(App.getAppContext(), StringConstants.KEY_AF_ID, "");

        String gpToken = JsonParser.toJson(purchaseList);

        // pendingAccountId is read at this point, so it reflects whichever launch method ran most
        // recently.
        ApiClient.uploadPurchase(UserSession.getUserInfo().uid, pendingAccountId, af, gpToken, new ResultCallback() {
            @Override
            public void onSuccess(int code, String body) {
                AccountResponse response = JsonParser.fromJson(body, AccountResponse.class);
                // Source 0 tags the AppEvent posted by applyUserData as coming from a purchase
                // upload; syncUserStatus uses 1. Upload failures are ignored.
                if (response != null) {
                    applyUserData(response, 0);
                }
            }
            @Override
            public void onFailed(int code, String body) { }
        });

        List<Purchase> activePurchases = new ArrayList<>();
        activePurchases.add(purchase);
        // Saves only this purchase; checkSubscriptionStatus later saves the full active list.
        SubscriptionManager.savePurchases(activePurchases);

        com.android.billingclient.api.AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new com.android.billingclient.api.AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                // After a successful acknowledgement, the active subscriptions are queried again.
                // Each one is reported with its first product id, its purchase time, and a renew
                // flag of 1 for auto-renewing or 2 otherwise.
                if (billingResult.getResponseCode() == 0 && billingClient != null) {

                    billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                            if (list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    Purchase purchase = list.get(i);

                                    EventReporter.reportTimedCountRecord((String) purchase.getSkus().get(0), 1, 3, purchase.getPurchaseTime(), purchase.isAutoRenewing() ? 1 : 2);
                                }
                            }
                        }
                    });
                }

                System.out.println();
            }
        };

        // Purchase state 1 is PurchaseState.PURCHASED. Pending purchases and purchases already
        // acknowledged are not sent for acknowledgement.
        if (purchase.getPurchaseState() == 1 && !purchase.isAcknowledged()) {
            com.android.billingclient.api.AcknowledgePurchaseParams acknowledgePurchaseParams = com.android.billingclient.api.AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();

            billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
        }
    }

    /**
     * Copies the first account entry of a server reply into the session and reports it. The data
     * list must hold at least one entry, because get(0) is called without a size check. source is
     * forwarded in the AppEvent so listeners can tell which call produced the update.
     */
    private static void applyUserData(AccountResponse response, int source) {
        List<AccountResponse.Data> list = response.getData();
        AccountResponse.Data data = list.get(0);
        if (data != null) {
            // A logout flag of 1 ends the session and skips every update below, including the
            // event.
            if (data.getLogout() == 1) {

                UserSession.logout(true);
                return;
            }

            // VIP is granted when either value or val equals 1.
            AccountManager.getInstance().setVip(data.getValue() == 1 || data.getVal() == 1);

            UserInfo userInfo = UserSession.getUserInfo();
            userInfo.fid = data.getFid();
            userInfo.master = data.getMaster();
            userInfo.val = data.getVal();
            userInfo.pid = data.getPid();
            userInfo.sub = data.getSub();
            userInfo.bb = data.isBb();
            userInfo.app_id = data.getApp_id();
            userInfo.shelf = data.getShelf();
            userInfo.app_os = data.getApp_os();
            userInfo.brand_uid = data.getUid();
            userInfo.brand_mail = data.getMail();
            userInfo.app_name = data.getApp_name();
            userInfo.tbu = data.isTbu();
            userInfo.ubt = data.isUbt();
            userInfo.expires_date_ms = data.getExpires_date_ms();

            String c1 = data.getC1();
            String c2 = data.getC2();
            String c3 = data.getC3();
            // Origin data is written only when c1 and c2 are non-empty, c1 is not "0" and nothing
            // is stored yet. It is stored as c1##c2##c3, for example "a##b##c", and later replies
            // never overwrite it.
            if (!TextUtils.isEmpty(c1) && !TextUtils.isEmpty(c2) && !TextUtils.equals(c1, "0")) {
                String originData = PreferenceUtils.getString2(App.getInstance(), StringConstants.KEY_ORIGIN_DATA, "");
                if (TextUtils.isEmpty(originData)) {
                    PreferenceUtils.putString2(App.getInstance(), StringConstants.KEY_ORIGIN_DATA, c1 + "##" + c2 + "##" + c3);
                }
            }

            // Saved before the report and the event so anything reacting to them sees the new
            // fields.
            UserSession.saveUserInfo(null, userInfo);

            Purchase purchase = SubscriptionManager.getInstance().getFirstPurchase();
            // Renew status defaults to 2 when no purchase is stored and is 1 only for an
            // auto-renewing first purchase.
            int renewStatus = 2;
            if (purchase != null) {
                renewStatus = purchase.isAutoRenewing() ? 1 : 2;
            }
            // The last argument is "1" only when both tbu and ubt are false, otherwise "2".
            EventReporter.reportBillingRecord(data.getPid(),
                    AccountManager.getInstance().isVip() ? 1 : 2,
                    4,
                    AccountManager.getInstance().hasPurchase() ? "1" : "2",
                    data.getValue() == 1 ? "1" : "2",
                    data.getVal() == 1 ? "1" : "2",
                    data.getMaster(),
                    data.getFid(),
                    UserSession.getUserInfo().email,
                    data.getStartTimeMillis(),
                    renewStatus,
                    !data.isTbu() && !data.isUbt() ? "1" : "2"
            );

            RxBus.getDefault().post(new AppEvent(source));
        }
    }

    /**
     * Refreshes the local purchase state from Play and then the account from the server. The
     * purchase query runs after setup whatever the setup result was. The callback gets onSuccess
     * with the VIP flag, onFailed with the server body, or onFailed with a fixed message on
     * disconnect. With a null client the callback is never called.
     */
    @Override
    public void checkSubscriptionStatus(PurchaseCallback callback) {
        if (billingClient != null) {

            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchases) {
                            // The purchase result is posted through ThreadUtil before any shared
                            // state is touched.
                            ThreadUtil.post(new Runnable() {
                                @Override
                                public void run() {
                                    // hasPurchase mirrors whether any subscription is active, so
                                    // an empty list sets it to false.
                                    AccountManager.getInstance().setHasPurchase(purchases.size() > 0);

                                    SubscriptionManager.savePurchases(purchases);

                                    String af = PreferenceUtils.getString2(App.getAppContext(), StringConstants.KEY_AF_ID, "");
                                    // The last three request arguments are fixed as "", "1" and
                                    // "0".
                                    ApiClient.fetchUserInfo(UserSession.getUserInfo().uid, af, "", "1", "0", new ResultCallback() {
                                        @Override
                                        public void onFailed(int code, String body) {
                                            if (callback != null) {
                                                callback.onFailed(body);
                                            }
                                        }

                                        @Override
                                        public void onSuccess(int code, String body) {
                                            // Does the same processing as applyUserData, except
                                            // that origin data is not stored and an
                                            // AccountChangedEvent is posted instead of an
                                            // AppEvent.
                                            AccountResponse response = JsonParser.fromJson(body, AccountResponse.class);
                                            if (response != null) {
                                                List<AccountResponse.Data> list = response.getData();
                                                AccountResponse.Data data = list.get(0);
                                                if (data != null) {
                                                    // A logout returns before the callback, so the
                                                    // caller gets neither onSuccess nor onFailed in that
                                                    // case.
                                                    if (data.getLogout() == 1) {
                                                        UserSession.logout(true);
                                                        return;
                                                    }

                                                    AccountManager.getInstance().setVip(data.getValue() == 1 || data.getVal() == 1);

                                                    UserInfo userInfo = UserSession.getUserInfo();
                                                    userInfo.fid = data.getFid();
                                                    userInfo.master = data.getMaster();
                                                    userInfo.val = data.getVal();
                                                    userInfo.pid = data.getPid();
                                                    userInfo.sub = data.getSub();
                                                    userInfo.bb = data.isBb();
                                                    userInfo.app_id = data.getApp_id();
                                                    userInfo.shelf = data.getShelf();
                                                    userInfo.app_os = data.getApp_os();
                                                    userInfo.brand_uid = data.getUid();
                                                    userInfo.brand_mail = data.getMail();
                                                    userInfo.app_name = data.getApp_name();
                                                    userInfo.tbu = data.isTbu();
                                                    userInfo.ubt = data.isUbt();
                                                    userInfo.expires_date_ms = data.getExpires_date_ms();

                                                    UserSession.saveUserInfo(null, userInfo);

                                                    RxBus.getDefault().post(new AccountChangedEvent());

                                                    Purchase purchase = SubscriptionManager.getInstance().getFirstPurchase();
                                                    int renewStatus = 2;
                                                    if (purchase != null) {
                                                        renewStatus = purchase.isAutoRenewing() ? 1 : 2;
                                                    }
                                                    EventReporter.reportBillingRecord(data.getPid(),
                                                            AccountManager.getInstance().isVip() ? 1 : 2,
                                                            4,
                                                            AccountManager.getInstance().hasPurchase() ? "1" : "2",
                                                            data.getValue() == 1 ? "1" : "2",
                                                            data.getVal() == 1 ? "1" : "2",
                                                            data.getMaster(),
                                                            data.getFid(),
                                                            UserSession.getUserInfo().email,
                                                            data.getStartTimeMillis(),
                                                            renewStatus,
                                                            !data.isTbu() && !data.isUbt() ? "1" : "2"
                                                    );

                                                    // A reply that does not parse, or whose first entry
                                                    // is null, also reaches neither callback method.
                                                    if (callback != null) {
                                                        callback.onSuccess(data.getValue() == 1 || data.getVal() == 1);
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    });
                }

                @Override
                public void onBillingServiceDisconnected() {
                    if (callback != null) {
                        callback.onFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
    }

    /**
     * Opens the Play purchase sheet for productDetails, which must be a PriceInfo.PriceData whose
     * product details and offer token were filled by the price loaders. Returns without calling
     * the callback when the activity is missing or finishing, or when productDetails is null.
     */
    @Override
    public void launchPurchaseFlow(Activity activity, String trialTips, Object productDetails, PurchaseCallback callback) {
        if (activity == null || activity.isFinishing() || productDetails == null) {
            return;
        }

        // Set to empty rather than null, so the upload after this flow carries no custom account
        // id and a value left by launchPurchaseFlowWithAccount is not reused.
        pendingAccountId = "";

        // The first product id stored by SubscriptionManager is passed as the old purchase token;
        // when it is present, the flow replaces the existing subscription.
        String oldPurchaseToken = SubscriptionManager.getInstance().getFirstProductId();
        PriceInfo.PriceData priceData = (PriceInfo.PriceData) productDetails;
        ProductDetails productDetailsResult = priceData.getProductDetails();
        // Slots whose details never arrived from the billing query fail here with "no product
        // details".
        if (productDetailsResult == null) {
            if (callback != null) {
                callback.onFailed("no product details");
            }
            return;
        }

        // Replacement mode 5 is the billing library's CHARGE_FULL_PRICE replacement mode.
        if (!TextUtils.isEmpty(oldPurchaseToken)) {

            com.android.billingclient.api.BillingFlowParams billingFlowParams = com.android.billingclient.api.BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList((ImmutableList.of(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetailsResult)
                                    .setOfferToken(priceData.getOfferToken())
                                    .build()
                    ))).setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                            .setOldPurchaseToken(oldPurchaseToken)
                            .setSubscriptionReplacementMode(5)
                            .build())
                    .build();

            billingClient.launchBillingFlow(activity, billingFlowParams);
        } else {

            com.android.billingclient.api.BillingFlowParams billingFlowParams = com.android.billingclient.api.BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList((ImmutableList.of(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetailsResult)
                                    .setOfferToken(priceData.getOfferToken())
                                    .build()
                    ))).build();
            billingClient.launchBillingFlow(activity, billingFlowParams);
        }

        // onSuccess(true) means only that the sheet was launched; the real purchase result arrives
        // later through the listener set in getInstance.
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    /**
     * Builds an empty slot for each of the six products in one-time and subscription form, plus
     * two trial slots. It then starts a connection whose listener chain fills the slots and
     * returns the whole group. The one-time and subscription slots share a product id;
     * SkuDetailsTask tells them apart by the recurrence mode of the offer's single phase.
     */
    @Override
    public void loadPriceData(PurchaseCallback callback) {
        PriceInfo.Data priceGroup = new PriceInfo.Data();

        // Read now and carried to SkuDetailsTask, where it selects which billing period counts as
        // the trial phase.
        String currentProductId = getSubscriptionType();

        PriceInfo.PriceData oneTimeWeek = new PriceInfo.PriceData();
        oneTimeWeek.setId(AppContext.getString3(R.string.week_id));
        // pType "1" marks the one-time slots and "0" the subscription slots.
        oneTimeWeek.setpType("1");
        priceGroup.setOneTimeWeek(oneTimeWeek);

        PriceInfo.PriceData oneTimeMonth = new PriceInfo.PriceData();
        oneTimeMonth.setId(AppContext.getString3(R.string.month_id_new));
        oneTimeMonth.setpType("1");
        priceGroup.setOneTimeMonth(oneTimeMonth);

        PriceInfo.PriceData oneTimeYear = new PriceInfo.PriceData();
        oneTimeYear.setId(AppContext.getString3(R.string.year_id_new));
        oneTimeYear.setpType("1");
        priceGroup.setOneTimeYear(oneTimeYear);

        PriceInfo.PriceData weekSubscription = new PriceInfo.PriceData();
        weekSubscription.setId(AppContext.getString3(R.string.week_id));
        weekSubscription.setpType("0");
        priceGroup.setWeek(weekSubscription);

        PriceInfo.PriceData monthSubscription = new PriceInfo.PriceData();
        monthSubscription.setId(AppContext.getString3(R.string.month_id_new));
        monthSubscription.setpType("0");
        priceGroup.setMonth(monthSubscription);

        PriceInfo.PriceData yearSubscription = new PriceInfo.PriceData();
        yearSubscription.setId(AppContext.getString3(R.string.year_id_new));
        yearSubscription.setpType("0");
        priceGroup.setYear(yearSubscription);

        PriceInfo.PriceData trialPrice = new PriceInfo.PriceData();
        // Trial slots start hidden with show "0". SkuDetailsTask sets "1" when it finds a matching
        // offer, and PurchasesTask may hide them again.
        trialPrice.setShow("0");
        trialPrice.setpType("0");
        priceGroup.setTrail(trialPrice);

        PriceInfo.PriceData oneFamilyWeek = new PriceInfo.PriceData();
        oneFamilyWeek.setId(AppContext.getString3(R.string.family_adfree_week_id));
        oneFamilyWeek.setpType("1");
        priceGroup.setOneTimeFamilyWeek(oneFamilyWeek);

        PriceInfo.PriceData oneFamilyMonth = new PriceInfo.PriceData();
        oneFamilyMonth.setId(AppContext.getString3(R.string.family_adfree_month_id));
        oneFamilyMonth.setpType("1");
        priceGroup.setOneTimeFamilyMonth(oneFamilyMonth);

        PriceInfo.PriceData oneFamilyYear = new PriceInfo.PriceData();
        oneFamilyYear.setId(AppContext.getString3(R.string.family_adfree_year_id));
        oneFamilyYear.setpType("1");
        priceGroup.setOneTimeFamilyYear(oneFamilyYear);

        PriceInfo.PriceData familyWeekSubscription = new PriceInfo.PriceData();
        familyWeekSubscription.setId(AppContext.getString3(R.string.family_adfree_week_id));
        familyWeekSubscription.setpType("0");
        priceGroup.setFamilyWeek(familyWeekSubscription);

        PriceInfo.PriceData familyMonthSubscription = new PriceInfo.PriceData();
        familyMonthSubscription.setId(AppContext.getString3(R.string.family_adfree_month_id));
        familyMonthSubscription.setpType("0");
        priceGroup.setFamilyMonth(familyMonthSubscription);

        PriceInfo.PriceData familyYearSubscription = new PriceInfo.PriceData();
        familyYearSubscription.setId(AppContext.getString3(R.string.family_adfree_year_id));
        familyYearSubscription.setpType("0");
        priceGroup.setFamilyYear(familyYearSubscription);

        PriceInfo.PriceData familyTrialPrice = new PriceInfo.PriceData();
        familyTrialPrice.setShow("0");
        familyTrialPrice.setpType("0");
        priceGroup.setFamilyTrial(familyTrialPrice);

        // With a null client the callback is never called.
        if (billingClient != null) {
            billingClient.startConnection(new PriceQueryListener(this, familyTrialPrice, currentProductId, trialPrice, weekSubscription,
                    monthSubscription, yearSubscription, familyYearSubscription, familyWeekSubscription, familyMonthSubscription,
                    oneTimeWeek, oneTimeMonth, oneTimeYear, oneFamilyYear, oneFamilyWeek, oneFamilyMonth,
                    callback, priceGroup));
        }
    }

    @Override
    public void onPrimaryAction(Activity activity, String channel, PurchaseCallback callback) { }

    @Override
    public void onSecondaryAction(Activity activity, String channel, PurchaseCallback callback) {}

    @Override
    public void openSubscriptionPage(Activity activity, String channel, PurchaseCallback callback) {
        // Opens a fixed link and reports success right away, without waiting for anything on the
        // opened page.
        ScreenUtil.openLink(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    /**
     * Asks the server to sync the account and applies the reply with source 1. When no user is
     * logged in it returns at once and the callback is not called.
     */
    public void syncUserStatus(PaymentCallback callback) {
        if (!UserSession.isLoggedIn()) {
            return;
        }
        String af = PreferenceUtils.getString2(App.getAppContext(), StringConstants.KEY_AF_ID, "");
        ApiClient.syncUserInfo(UserSession.getUserInfo().uid, af, new ResultCallback() {
            @Override
            public void onFailed(int code, String body) {
                if (callback != null) {
                    callback.onFailed();
                }
            }

            @Override
            public void onSuccess(int code, String body) {

                AccountResponse response = JsonParser.fromJson(body, AccountResponse.class);
                if (response != null) {
                    applyUserData(response, 1);
                    if (callback != null) {
                        // onSuccess is called only when the first entry has both tbu and ubt true;
                        // any other combination gives onFailed. This runs after applyUserData,
                        // even when that call logged the user out.
                        if (response.getData() != null) {
                            if (response.getData().get(0).isTbu() && response.getData().get(0).isUbt()) {
                                callback.onSuccess();
                            } else {
                                callback.onFailed();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * The fresh list is shared with SubscriptionQueryListener, which fills it through
     * PurchaseHistoryTask and hands the same list to the callback.
     */
    public void queryPurchaseHistory(HistoryCallback callback) {
        if (billingClient != null) {
            List<PurchaseInfo> purchases = new ArrayList<>();
            billingClient.startConnection(new SubscriptionQueryListener(this, purchases, callback));
        }
    }

    public void launchPurchaseFlowWithAccount(Activity activity, String trialTips, Object productDetails, String customAccountId, PurchaseCallback callback) {

        if (activity == null || activity.isFinishing()) {

            return;
        }

        // This is the only difference from launchPurchaseFlow: the caller's account id is kept for
        // the upload in handlePurchase.
        pendingAccountId = customAccountId;

        String oldPurchaseToken = SubscriptionManager.getInstance().getFirstProductId();
        PriceInfo.PriceData priceData = (PriceInfo.PriceData) productDetails;
        ProductDetails productDetailsResult = priceData.getProductDetails();
        if (productDetailsResult == null) {
            if (callback != null) {
                callback.onFailed("no product details");
            }
            return;
        }

        if (!TextUtils.isEmpty(oldPurchaseToken)) {

            com.android.billingclient.api.BillingFlowParams billingFlowParams = com.android.billingclient.api.BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList((ImmutableList.of(
                            com.android.billingclient.api.BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetailsResult)
                                    .setOfferToken(priceData.getOfferToken())
                                    .build()
                    )))
                    .setSubscriptionUpdateParams(com.android.billingclient.api.BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                            .setOldPurchaseToken(oldPurchaseToken)
                            .setSubscriptionReplacementMode(5)
                            .build())
                    .build();

            billingClient.launchBillingFlow(activity, billingFlowParams);
        } else {

            com.android.billingclient.api.BillingFlowParams billingFlowParams = com.android.billingclient.api.BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList((ImmutableList.of(
                            com.android.billingclient.api.BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetailsResult)
                                    .setOfferToken(priceData.getOfferToken())
                                    .build()
                    ))).build();
            billingClient.launchBillingFlow(activity, billingFlowParams);
        }

        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    /**
     * Maps the product id stored in preferences to a level string through a chain of equality
     * checks. It returns the first matched level, or the default assigned first when nothing
     * matches. Callers split the result on "-" and, when the first part passes their check, read
     * the second part as a billing period.
     */
    public String getSubscriptionType() {
        String productId = PreferenceUtils.getString2(App.getInstance(), StringConstants.KEY_PRODUCT_ID, "");

        String level = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (TextUtils.equals(productId, StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                TextUtils.equals(productId, StringDecoder.decode(new byte[]{}, new byte[]{}))) {

            level = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (TextUtils.equals(productId, StringDecoder.decode(new byte[]{}, new byte[]{}))) {

            level = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (TextUtils.equals(productId, StringDecoder.decode(new byte[]{}, new byte[]{}))) {

            level = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (TextUtils.equals(productId, StringDecoder.decode(new byte[]{}, new byte[]{}))) {

            level = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (TextUtils.equals(productId, StringDecoder.decode(new byte[]{}, new byte[]{}))) {

            level = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (TextUtils.equals(productId, StringDecoder.decode(new byte[]{}, new byte[]{}))) {

            level = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return level;
    }

    /**
     * Looks up a single subscription product. The slot created here carries only the id until
     * ProductDetailsTask fills it and passes it to callback.onSuccess.
     */
    public void queryProductDetails(String productId, PurchaseCallback callback) {
        PriceInfo.PriceData trialPrice = new PriceInfo.PriceData();
        trialPrice.setId(productId);

        if (billingClient != null) {
            billingClient.startConnection(new ProductQueryListener(this, callback, productId, trialPrice));
        }
    }

    /**
     * Reports whether the year, month or week product has a pricing phase whose billing period
     * matches the period part of getSubscriptionType. A non-OK setup or a disconnect answers true
     * rather than false. With a null client nothing is reported.
     */
    public void checkTrialAvailability(RestoreCallback callback) {

        trialProductId = false;
        trialEligible = false;

        String currentProductId = getSubscriptionType();

        if (billingClient != null) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == 0) {

                        ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                                QueryProductDetailsParams.Product.newBuilder().setProductId(AppContext.getString3(R.string.year_id_new)).setProductType("subs").build(),
                                QueryProductDetailsParams.Product.newBuilder().setProductId(AppContext.getString3(R.string.month_id_new)).setProductType("subs").build(),
                                QueryProductDetailsParams.Product.newBuilder().setProductId(AppContext.getString3(R.string.week_id)).setProductType("subs").build()
                        );
                        QueryProductDetailsParams params =
                                QueryProductDetailsParams.newBuilder().setProductList(productList).build();

                        billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
                            @Override
                            public void onProductDetailsResponse(@NonNull BillingResult billingResult,
                                          @NonNull List<ProductDetails> productDetailsList) {

                                ProductDetails.PricingPhase trialOffer = null;
                                for (ProductDetails p : productDetailsList) {
                                    List<ProductDetails.SubscriptionOfferDetails> offerDetailsList = p.getSubscriptionOfferDetails();

                                    if (offerDetailsList != null) {

                                        for (ProductDetails.SubscriptionOfferDetails offer : offerDetailsList) {
                                            List<ProductDetails.PricingPhase> phases = offer.getPricingPhases().getPricingPhaseList();

                                            // Index 1 of this split is read only when the first
                                            // part passes the check below.
                                            String[] productIds = currentProductId.split("-");

                                            if ((TextUtils.equals("", productIds[0]) && TextUtils.equals(p.getProductId(), AppContext.getString3(R.string.month_id_new)))
                                                    || (TextUtils.equals("", productIds[0]) && TextUtils.equals(p.getProductId(), AppContext.getString3(R.string.year_id_new)))) {
                                                String productId = productIds[1];

                                                // The first phase whose billing period equals the
                                                // second part wins. trialOffer is never cleared
                                                // afterwards, so a match in any product makes the
                                                // answer true.
                                                for (ProductDetails.PricingPhase phase : phases) {
                                                    if (TextUtils.equals(productId, phase.getBillingPeriod())) {
                                                        trialOffer = phase;
                                                        break;
                                                    }
                                                }

                                                if (trialOffer != null) {
                                                    // Stops scanning the remaining offers of this
                                                    // product; later products are still visited but
                                                    // cannot reset the result.
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }

                                callback.onResult(trialOffer != null);
                            }
                        });
                    } else {
                        callback.onResult(true);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    System.out.println();
                    callback.onResult(true);
                }
            });
        }
    }

    /**
     * Performs the same server fetch and session update as the second half of
     * checkSubscriptionStatus, but posts no event.
     */
    public void fetchUserInfo(PaymentCallback callback) {
        String af = PreferenceUtils.getString2(App.getAppContext(), StringConstants.KEY_AF_ID, "");
        ApiClient.fetchUserInfo(UserSession.getUserInfo().uid, af, "", "1", "0", new ResultCallback() {
            @Override
            public void onFailed(int code, String body) {
                if (callback != null) {
                    callback.onFailed();
                }
            }

            @Override
            public void onSuccess(int code, String body) {

                AccountResponse response = JsonParser.fromJson(body, AccountResponse.class);
                if (response != null) {
                    List<AccountResponse.Data> list = response.getData();
                    AccountResponse.Data data = list.get(0);
                    if (data != null) {
                        if (data.getLogout() == 1) {

                            UserSession.logout(true);
                            return;
                        }

                        AccountManager.getInstance().setVip(data.getValue() == 1 || data.getVal() == 1);

                        UserInfo userInfo = UserSession.getUserInfo();
                        userInfo.fid = data.getFid();
                        userInfo.master = data.getMaster();
                        userInfo.val = data.getVal();
                        userInfo.pid = data.getPid();
                        userInfo.sub = data.getSub();
                        userInfo.bb = data.isBb();
                        userInfo.app_id = data.getApp_id();
                        userInfo.shelf = data.getShelf();
                        userInfo.app_os = data.getApp_os();
                        userInfo.brand_uid = data.getUid();
                        userInfo.brand_mail = data.getMail();
                        userInfo.app_name = data.getApp_name();
                        userInfo.tbu = data.isTbu();
                        userInfo.ubt = data.isUbt();
                        userInfo.expires_date_ms = data.getExpires_date_ms();

                        UserSession.saveUserInfo(null, userInfo);

                        Purchase purchase = SubscriptionManager.getInstance().getFirstPurchase();
                        int renewStatus = 2;
                        if (purchase != null) {
                            renewStatus = purchase.isAutoRenewing() ? 1 : 2;
                        }
                        EventReporter.reportBillingRecord(data.getPid(),
                                AccountManager.getInstance().isVip() ? 1 : 2,
                                4,
                                AccountManager.getInstance().hasPurchase() ? "1" : "2",
                                data.getValue() == 1 ? "1" : "2",
                                data.getVal() == 1 ? "1" : "2",
                                data.getMaster(),
                                data.getFid(),
                                UserSession.getUserInfo().email,
                                data.getStartTimeMillis(),
                                renewStatus,
                                !data.isTbu() && !data.isUbt() ? "1" : "2"
                        );
                    }
                }

                // Reached when the reply parsed to null, when the first entry was null, or after
                // the update; only a logout returns before it.
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }
}
