/*
 * Drives Google Play subscription billing for the app and mirrors its results to the app's own
 * server. A lazily built singleton owns one static BillingClient; the query methods open a
 * connection with startConnection and continue inside the setup callback, asking for SKU prices,
 * active purchases or purchase history, and most hand results back after reposting through
 * ThreadUtil.post. Completed purchases arrive through the listener registered in getInstance and
 * are uploaded, cached and acknowledged by handlePurchase. Active purchases are kept twice, as the
 * static purchases list and as PurchaseRecord JSON under KEY_PURCHASES; savePurchases updates
 * both, and each server call sends that JSON, whose reply sets the VIP flag, the stored user
 * profile and analytics reports.
 */
package com.ralderio.veed.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.kochava.tracker.events.Events;
import com.ralderio.veed.R;
import com.ralderio.veed.base.App;
import com.ralderio.veed.core.json.JsonParser;
import com.ralderio.veed.core.common.ThreadUtil;
import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.network.ResultCallback;
import com.ralderio.veed.core.user.UserSession;
import com.ralderio.veed.core.billing.account.AccountManager;
import com.ralderio.veed.data.bean.AccountResponse;
import com.ralderio.veed.data.bean.ProductPrices;
import com.ralderio.veed.data.bean.PurchaseRecord;
import com.ralderio.veed.data.event.AccountChangedEvent;
import com.ralderio.veed.data.event.AppEvent;
import com.ralderio.veed.mvc.model.UserInfo;
import com.ralderio.veed.util.AppContext;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.PreferenceUtils;
import com.ralderio.veed.util.RxBus;
import com.ralderio.veed.util.ScreenUtil;
import com.ralderio.veed.network.StringConstants;
import com.ralderio.veed.util.StringDecoder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Subscription manager for Google Play Billing
 */
public class SubscriptionManager implements AccountService {
    // === Inner interfaces ===
    public interface CompletionCallback {
        /**
         * onSuccess and onFailure report the outcome of syncVipStatus and refreshVipStatus;
         * onFailure covers both a failed request and, in refreshVipStatus, a reply whose tbu and
         * ubt flags are not both set.
         */
        void onSuccess();
        void onFailure();
    }

    /**
     * Receives PurchaseRecord objects parsed from Play purchase history; loadOwnedProducts passes
     * a list it created itself, so it is never null there, though it may be empty.
     */
    public interface ProductListCallback {
        void onProducts(List<PurchaseRecord> products);
    }

    // === Fields ===
    private static SubscriptionManager instance;
    /**
     * Static and created only inside getInstance, so methods that test it for null silently do
     * nothing before getInstance has run, while handlePurchase and isSubscriptionSupported use it
     * without a check.
     */
    static BillingClient billingClient;
    WeakReference<Context> contextRef;
    /**
     * Scratch state for checkSubscriptionState: the SKU id and introductory period on which its
     * SKU loop stopped, read again when the purchase history arrives.
     */
    String productId;
    String freeTrialPeriod;
    /**
     * Cleared at the start of each checkSubscriptionState call and set once the chosen SKU is
     * found in purchase history.
     */
    boolean subscribed = false;
    boolean queried = false;
    /**
     * Cache of the active purchases from the latest savePurchases call; entry 0 feeds
     * getFirstPurchase, receipt-state reporting and the old token used for subscription upgrades.
     */
    private static List<Purchase> purchases = new ArrayList<>();
    /**
     * Extra id sent with the purchase upload; purchase sets it to "" and purchaseWithId to its ids
     * argument, so a purchase update carries whatever the most recent launch stored.
     */
    private static String pendingProductId;

    SubscriptionManager(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * Processes one purchase from the update listener: uploads it with the cached purchases,
     * applies the server's reply, replaces the local cache with this purchase and, if needed,
     * acknowledges it with Play.
     */
    private static void handlePurchase(Purchase purchase) {
        SubscriptionManager mgr = getInstance();
        // isFeatureSupported answering response code 0 ends the method here, so the upload,
        // caching and acknowledgement below run only when the feature query returns any other
        // code.
        if (mgr.isSubscriptionSupported()) return;

        List<PurchaseRecord> list = new ArrayList<>();
        // The purchase's raw Play JSON is parsed into a PurchaseRecord and wrapped in a
        // one-element list, which is the shape the upload expects for the new purchase.
        PurchaseRecord bean = (PurchaseRecord) JsonParser.fromJson(purchase.getOriginalJson(), PurchaseRecord.class);
        list.add(bean);

        // Read before savePurchases runs further down, so the upload carries the previously cached
        // purchases alongside the new one rather than the new one twice.
        String savedPurchases = PreferenceUtils.getString(App.getApp(), StringConstants.KEY_PURCHASES, "");
        String objStr = JsonParser.toJson(list);
        // Asynchronous: the steps below do not wait for the reply, and a failed upload is ignored
        // while the purchase is still cached and acknowledged. A parsed reply goes to
        // applyServerData with event source 0.
        ApiClient.uploadPurchase(UserSession.getUser().uid, pendingProductId, savedPurchases, objStr,
                new ResultCallback() {
                    @Override
                    public void onSuccess(int i, String s) {
                        AccountResponse accountResponse = (AccountResponse) JsonParser.fromJson(s, AccountResponse.class);
                        if (accountResponse != null) {
                            SubscriptionManager.applyServerData(accountResponse, 0);
                        }
                    }

                    @Override
                    public void onFailed(int i, String s) {

                    }
                });

        // savePurchases clears the cache before adding, so afterwards the cache and KEY_PURCHASES
        // hold only this purchase; two earlier cached purchases would be dropped, leaving one.
        List<Purchase> newPurchases = new ArrayList<>();
        newPurchases.add(purchase);
        savePurchases(newPurchases);

        // After a successful acknowledgement (response code 0) the active subscriptions are
        // queried again and each one is reported.
        final AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    if (billingClient != null) {
                        billingClient.queryPurchasesAsync("subs", new PurchasesResponseListener() {
                            public void onQueryPurchasesResponse(@NonNull BillingResult query, @NonNull List<Purchase> purchaseList) {
                                if (purchaseList.size() > 0) {
                                    for (int i = 0; i < purchaseList.size(); i++) {
                                        Purchase purchase = purchaseList.get(i);
                                        // Only the first SKU of each purchase is reported; the
                                        // last argument is 1 for an auto-renewing purchase and 2
                                        // otherwise.
                                        EventReporter.reportPurchase(
                                                (String) purchase.getSkus().get(0),
                                                1, 3,
                                                purchase.getPurchaseTime(),
                                                purchase.isAutoRenewing() ? 1 : 2);
                                    }
                                }
                            }
                        });
                    }
                }
                System.out.println();
            }
        };

        // Purchase state 1 is PURCHASED; pending purchases and ones already acknowledged are
        // skipped. Google Play refunds subscriptions left unacknowledged for a few days, so this
        // call is what keeps a completed purchase.
        if (purchase.getPurchaseState() == 1 && !purchase.isAcknowledged()) {
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.acknowledgePurchase(params, acknowledgeListener);
        }
    }

    /**
     * Stores the given purchases both as PurchaseRecord JSON in preferences and in the static
     * cache, replacing whatever was there.
     */
    public static void savePurchases(List<Purchase> purchaseList) {
        // A null or empty list wipes both copies: the preference becomes "" and the cache is
        // emptied, which is what checkSubscription relies on when no subscription is active.
        if (purchaseList == null || purchaseList.size() <= 0) {
            PreferenceUtils.putString(App.getApp(), StringConstants.KEY_PURCHASES, "");
            purchases.clear();
            return;
        }

        // Each purchase's original JSON becomes one PurchaseRecord, so two purchases produce a
        // JSON array of two records under KEY_PURCHASES.
        List<PurchaseRecord> recordList = new ArrayList<>();
        for (int i = 0; i < purchaseList.size(); i++) {
            PurchaseRecord bean = (PurchaseRecord) JsonParser.fromJson(
                    ((Purchase) purchaseList.get(i)).getOriginalJson(), PurchaseRecord.class);
            recordList.add(bean);
        }

        String str = JsonParser.toJson(recordList);
        PreferenceUtils.putString(App.getApp(), StringConstants.KEY_PURCHASES, str);
        // Clearing and refilling keeps the same list object, so a list previously returned by
        // getPurchases keeps reflecting the cache.
        purchases.clear();
        purchases.addAll(purchaseList);
    }

    /**
     * Applies a server account reply: logout, VIP flag, user profile, one-time server codes,
     * analytics, then an AppEvent carrying eventSource (0 from handlePurchase, 1 from
     * refreshVipStatus).
     */
    private static void applyServerData(AccountResponse response, int eventSource) {
        List<AccountResponse.Data> dataList = response.getData();
        // Only the first data entry is read; an empty list makes get(0) throw, while a null first
        // entry leaves everything untouched.
        AccountResponse.Data data = dataList.get(0);
        if (data == null) return;

        // A logout flag of 1 logs the user out and stops here, so no profile update, report or
        // event follows.
        if (data.getLogout() == 1) {
            UserSession.logout(true);
            return;
        }

        // VIP holds when either value or val equals 1; for example value 0 and val 1 still gives
        // VIP.
        boolean vip = data.getValue() == 1 || data.getVal() == 1;
        AccountManager.getInstance().setVip(vip);

        // The session's user object is overwritten field by field and only persisted by saveUser
        // below, so these writes must stay before that call.
        UserInfo userInfo = UserSession.getUser();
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
        // The codes are stored once: only when c1 and c2 are non-empty, c1 is not "0" and nothing
        // is stored yet. They are joined with "##", and a null c3 becomes the text null, so c1
        // "a", c2 "b", c3 null gives "a##b##null".
        if (!TextUtils.isEmpty(c1) && !TextUtils.isEmpty(c2)
                && !TextUtils.equals(c1, "0")
                && TextUtils.isEmpty(PreferenceUtils.getString(App.getContext(), StringConstants.KEY_SERVER_CODES, ""))) {
            PreferenceUtils.putString(App.getContext(), StringConstants.KEY_SERVER_CODES, c1 + "##" + c2 + "##" + c3);
        }
        UserSession.saveUser(null, userInfo);

        // Receipt state is 1 only when a cached purchase exists and auto-renews; an empty cache or
        // a non-renewing purchase both give 2.
        Purchase firstPurchase = SubscriptionManager.getInstance().getFirstPurchase();
        int receiptState = (firstPurchase != null && firstPurchase.isAutoRenewing()) ? 1 : 2;
        EventReporter.reportVipStatus(data.getPid(), AccountManager.getInstance().isVip() ? 1 : 2, 4,
                AccountManager.getInstance().isSubscribed() ? "1" : "2",
                data.getValue() == 1 ? "1" : "2",
                data.getVal() == 1 ? "1" : "2",
                data.getMaster(), data.getFid(), UserSession.getUser().email,
                data.getStartTimeMillis(), receiptState,
                data.isTbu() || data.isUbt() ? "2" : "1");

        // Posted last so that subscribers to the event read the VIP flag and user profile already
        // updated above.
        RxBus.getDefault().post(new AppEvent(eventSource));
    }

    /**
     * Lazily creates the singleton and, in the same step, the static BillingClient with its
     * purchase listener; enablePendingPurchases is set before build. The client is not connected
     * here, that is left to each query method's startConnection.
     */
    public static SubscriptionManager getInstance() {
        if (instance == null) {
            instance = new SubscriptionManager(App.getApp());
            billingClient = BillingClient.newBuilder(App.getApp())
                    .setListener(new PurchasesUpdatedListener() {
                        @Override
                        public void onPurchasesUpdated(@NonNull BillingResult result, @Nullable List<Purchase> list) {
                            // Only response code 0 with a non-null list is handled; cancelled or
                            // failed purchase flows are dropped without any callback.
                            if (result.getResponseCode() == 0 && list != null) {
                                for (Purchase purchase : list) {
                                    try {
                                        // Tracking failures are swallowed so that they cannot stop
                                        // the purchase from being processed below.
                                        Events.getInstance().send(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    } catch (Exception ignored) {
                                    }
                                    // The subscribed flag is set before handlePurchase so that
                                    // reports made while handling it already see the subscription.
                                    AccountManager.getInstance().setSubscribed(true);
                                    SubscriptionManager.handlePurchase(purchase);
                                }
                            }
                        }
                    })
                    .enablePendingPurchases()
                    .build();
        }
        return instance;
    }

    /**
     * Turns an introductory period string into a label made of its count and a unit word,
     * returning "" for a null or empty input.
     */
    final String formatPeriodLabel(String result) {
        if (TextUtils.isEmpty(result)) return "";

        int numDigit;
        char unitChar;
        {
            // Only index 1 and index 2 are read, so the count is one digit: "P3D" gives count 3
            // and unit D. Strings shorter than three characters throw
            // StringIndexOutOfBoundsException, and a non-digit at index 1 throws
            // NumberFormatException.
            char digitChar = result.charAt(1);
            unitChar = result.charAt(2);
            String digitStr = String.valueOf(digitChar);
            numDigit = Integer.valueOf(digitStr);
        }

        // Every branch adds a plural word for counts above 1 and an ordinal form at 1, so the
        // first branch gives "3 days" for 3 and "1st day" for 1; the fourth branch returns just
        // "1" for a count of 1.
        if (TextUtils.equals(unitChar + "", "")) {
            String label = numDigit > 1 ? " days" : "st day";
            return numDigit + label;
        } else if (TextUtils.equals(unitChar + "", "")) {
            String label = numDigit > 1 ? " months" : "st month";
            return numDigit + label;
        } else if (TextUtils.equals(unitChar + "", "")) {
            String label = numDigit > 1 ? " years" : "st year";
            return numDigit + label;
        } else if (TextUtils.equals(unitChar + "", "")) {
            String label = numDigit > 1 ? " weeks" : "";
            return numDigit + label;
        }
        // A unit matching no branch yields "", which callers then join into the cntNew text.
        return "";
    }

    /**
     * Picks one of three decoded period names from the character at index 2, or "" when none
     * matches; there is no empty check, so null or strings shorter than three characters throw.
     */
    final String getPeriodName(String result) {
        char unitChar = result.charAt(2);

        if (TextUtils.equals(unitChar + "", "")) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (TextUtils.equals(unitChar + "", "")) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (TextUtils.equals(unitChar + "", "")) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return "";
    }

    /**
     * Converts a free-trial period into a day count label, parsed the same way as
     * formatPeriodLabel with the same exceptions for short strings or a non-digit count.
     */
    final String getFreeDays(String result) {
        if (TextUtils.isEmpty(result)) return "";

        int numDigit;
        char unitChar;
        {
            char digitChar = result.charAt(1);
            unitChar = result.charAt(2);
            String digitStr = String.valueOf(digitChar);
            numDigit = Integer.valueOf(digitStr);
        }

        if (TextUtils.equals(unitChar + "", "")) {
            // The first branch keeps the count as days: 3 gives "3 Days" and 1 gives "1st day".
            String label = numDigit > 1 ? " Days" : "st day";
            return String.valueOf(numDigit + label);
        } else if (TextUtils.equals(unitChar + "", "")) {
            // The remaining branches multiply the count by 30, 365 and 7, so a count of 2 gives
            // "60 Days", "730 Days" and "14 Days" respectively.
            return String.valueOf((numDigit * 30) + " Days");
        } else if (TextUtils.equals(unitChar + "", "")) {
            return String.valueOf((numDigit * 365) + " Days");
        } else if (TextUtils.equals(unitChar + "", "")) {
            return String.valueOf((numDigit * 7) + " Days");
        }
        return "";
    }

    /**
     * Asks the static client about a feature and returns true when it answers response code 0; it
     * throws NullPointerException if getInstance has not run yet.
     */
    public boolean isSubscriptionSupported() {
        return billingClient.isFeatureSupported("fff").getResponseCode() == 0;
    }

    /**
     * Sends the cached purchase JSON to the server and applies the reply like applyServerData, but
     * without storing server codes or posting an AppEvent.
     */
    public void syncVipStatus(final CompletionCallback callback) {
        String savedPurchases = PreferenceUtils.getString(App.getApp(), StringConstants.KEY_PURCHASES, "");
        ApiClient.verifyPurchase(UserSession.getUser().uid, savedPurchases, "", "1", "0", new ResultCallback() {
            @Override
            public void onFailed(int code, String s) {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onSuccess(int code, String s) {
                AccountResponse accountResponse = (AccountResponse) JsonParser.fromJson(s, AccountResponse.class);
                if (accountResponse != null) {
                    List<AccountResponse.Data> dataList = accountResponse.getData();
                    // As in applyServerData, an empty data list throws here and a null first entry
                    // skips the update.
                    AccountResponse.Data data = dataList.get(0);
                    if (data != null) {
                        // On a logout flag the method returns from inside the reply handler, so
                        // the callback gets neither onSuccess nor onFailure.
                        if (data.getLogout() == 1) {
                            UserSession.logout(true);
                            return;
                        }

                        AccountManager.getInstance().setVip(data.getValue() == 1 || data.getVal() == 1);

                        UserInfo userInfo = UserSession.getUser();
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

                        UserSession.saveUser(null, userInfo);

                        Purchase firstPurchase = SubscriptionManager.getInstance().getFirstPurchase();
                        int receiptState = (firstPurchase != null && firstPurchase.isAutoRenewing()) ? 1 : 2;
                        EventReporter.reportVipStatus(data.getPid(), AccountManager.getInstance().isVip() ? 1 : 2, 4,
                                AccountManager.getInstance().isSubscribed() ? "1" : "2",
                                data.getValue() == 1 ? "1" : "2",
                                data.getVal() == 1 ? "1" : "2",
                                data.getMaster(), data.getFid(), UserSession.getUser().email,
                                data.getStartTimeMillis(), receiptState,
                                data.isTbu() || data.isUbt() ? "2" : "1");
                    }
                }
                // Reached even when the reply could not be parsed or had no usable data, so
                // onSuccess means the request succeeded, not that VIP state changed.
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    // === AccountService interface implementation ===

    @Override
    public void checkSubscription(final PurchaseCallback callback) {
        // Connects, reads the active subscriptions, caches them and has the server verify them;
        // the callback gets the VIP flag or an error. With no billing client nothing happens and
        // the callback is never called.
        if (billingClient != null) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult result) {
                    // The setup result is not checked; the purchase query runs whatever code setup
                    // returned.
                    billingClient.queryPurchasesAsync("subs", new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(@NonNull BillingResult result, @NonNull final List<Purchase> purchaseList) {
                            ThreadUtil.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The subscribed flag and both purchase caches are updated
                                    // before the server call, so the JSON read next is exactly the
                                    // set Play just reported.
                                    AccountManager.getInstance().setSubscribed(purchaseList.size() > 0);
                                    SubscriptionManager.savePurchases(purchaseList);

                                    String localPurchases = PreferenceUtils.getString(App.getApp(), StringConstants.KEY_PURCHASES, "");
                                    ApiClient.verifyPurchase(UserSession.getUser().uid, localPurchases, "", "1", "0", new ResultCallback() {
                                        @Override
                                        public void onSuccess(int code, String s) {
                                            AccountResponse accountResponse = (AccountResponse) JsonParser.fromJson(s, AccountResponse.class);
                                            if (accountResponse != null) {
                                                List<AccountResponse.Data> dataList = accountResponse.getData();
                                                AccountResponse.Data data = dataList.get(0);
                                                if (data != null) {
                                                    if (data.getLogout() == 1) {
                                                        UserSession.logout(true);
                                                        return;
                                                    }

                                                    AccountManager.getInstance().setVip(data.getValue() == 1 || data.getVal() == 1);

                                                    UserInfo userInfo = UserSession.getUser();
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

                                                    UserSession.saveUser(null, userInfo);

                                                    // Announces the profile change after saveUser so
                                                    // listeners read the new values; applyServerData
                                                    // posts an AppEvent instead.
                                                    RxBus.getDefault().post(new AccountChangedEvent());

                                                    Purchase firstPurchase = SubscriptionManager.this.getFirstPurchase();
                                                    int receiptState = (firstPurchase != null && firstPurchase.isAutoRenewing()) ? 1 : 2;

                                                    EventReporter.reportVipStatus(data.getPid(), AccountManager.getInstance().isVip() ? 1 : 2, 4,
                                                            AccountManager.getInstance().isSubscribed() ? "1" : "2",
                                                            data.getValue() == 1 ? "1" : "2",
                                                            data.getVal() == 1 ? "1" : "2",
                                                            data.getMaster(), data.getFid(), UserSession.getUser().email,
                                                            data.getStartTimeMillis(), receiptState,
                                                            data.isTbu() || data.isUbt() ? "2" : "1");

                                                    // The boolean passed is the same value-or-val test
                                                    // used for the VIP flag; a logout or a null first
                                                    // entry ends the handler without any callback.
                                                    if (callback != null) {
                                                        callback.onResult(data.getValue() == 1 || data.getVal() == 1);
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailed(int code, String s) {
                                            if (callback != null) {
                                                callback.onError(s);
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
                        // A lost connection reports a decoded error message instead of a result.
                        callback.onError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
    }

    /**
     * Starts the Play purchase flow for the SKU details held in priceDetails, which must be a
     * ProductPrices.PriceData or the cast throws ClassCastException.
     */
    @Override
    public void purchase(Activity activity, String sku, Object priceDetails, PurchaseCallback callback) {
        // A missing or finishing activity, or missing price details, returns without calling the
        // callback.
        if (activity == null || activity.isFinishing()) return;
        if (priceDetails == null) return;

        // Cleared so that a later purchase update does not upload an id left behind by
        // purchaseWithId.
        pendingProductId = "";
        ProductPrices.PriceData priceData = (ProductPrices.PriceData) priceDetails;

        if (priceData.getSkuDetails() != null) {
            SubscriptionManager mgr = getInstance();
            // When a purchase is cached, its token becomes the old token and the flow replaces
            // that subscription with replacement mode 5; with an empty cache a plain new
            // subscription flow is launched.
            String firstPid = mgr.getFirstProductId();
            if (!TextUtils.isEmpty(firstPid)) {
                BillingFlowParams.SubscriptionUpdateParams params = BillingFlowParams.SubscriptionUpdateParams.newBuilder().setOldPurchaseToken(firstPid)
                        .setSubscriptionReplacementMode(5)
                        .build();
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setSubscriptionUpdateParams(params)
                        .setSkuDetails(priceData.getSkuDetails())
                        .build();
                billingClient.launchBillingFlow(activity, flowParams);
            } else {
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(priceData.getSkuDetails())
                        .build();
                billingClient.launchBillingFlow(activity, flowParams);
            }
        }

        // TRUE only means the method finished: it is sent even when the SKU details were null and
        // no flow was launched, and the real outcome arrives later through the listener in
        // getInstance.
        if (callback != null) {
            callback.onResult(Boolean.TRUE);
        }
    }

    /**
     * Builds the full plan list (week, month, year, trial and their family variants), fills prices
     * and SKU details from Play, hides trial offers the user already owns, and returns the
     * ProductPrices.Data through the callback.
     */
    @Override
    public void loadProducts(final PurchaseCallback callback) {
        final ProductPrices.Data data = new ProductPrices.Data();
        // The stored product id decides which SKU fills the month and year slots here and in the
        // SKU query below, so both places must keep the same rule.
        final String productId2 = getCurrentProductId();

        final ProductPrices.PriceData week = new ProductPrices.PriceData();
        week.setId(AppContext.getString(R.string.week_id));
        week.setpType("0");
        data.setWeek(week);

        final ProductPrices.PriceData month = new ProductPrices.PriceData();
        if (productId2.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            month.setId(productId2);
        } else {
            month.setId(AppContext.getString(R.string.month_0));
        }
        month.setpType("0");
        data.setMonth(month);

        final ProductPrices.PriceData year = new ProductPrices.PriceData();
        if (productId2.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            year.setId(productId2);
        } else {
            year.setId(AppContext.getString(R.string.year_id));
        }
        year.setpType("0");
        data.setYear(year);

        // Both trial slots start hidden with show "0" and become visible only when a SKU with an
        // introductory offer is found.
        final ProductPrices.PriceData trial = new ProductPrices.PriceData();
        trial.setShow("0");
        trial.setpType("0");
        data.setTrail(trial);

        final ProductPrices.PriceData familyWeek = new ProductPrices.PriceData();
        familyWeek.setId(AppContext.getString(R.string.family_adfree_week_id));
        familyWeek.setpType("0");
        data.setFamilyWeek(familyWeek);

        final ProductPrices.PriceData familyMonth = new ProductPrices.PriceData();
        familyMonth.setId(AppContext.getString(R.string.family_adfree_month_id));
        familyMonth.setpType("0");
        data.setFamilyMonth(familyMonth);

        final ProductPrices.PriceData familyYear = new ProductPrices.PriceData();
        familyYear.setId(AppContext.getString(R.string.family_adfree_year_id));
        familyYear.setpType("0");
        data.setFamilyYear(familyYear);

        final ProductPrices.PriceData familyTrial = new ProductPrices.PriceData();
        familyTrial.setShow("0");
        familyTrial.setpType("0");
        data.setFamilyTrial(familyTrial);

        if (billingClient != null) {
            // A new listener is created per call, so the two trial id fields below start empty for
            // each loadProducts call and are shared only by that call's nested callbacks. With no
            // billing client the callback is never called.
            billingClient.startConnection(new BillingClientStateListener() {
                // Product ids of the regular and the family trial offers
                String trialProductId = "";
                String familyTrialProductId = "";

                @Override
                public void onBillingSetupFinished(@NonNull BillingResult result) {
                    if (result.getResponseCode() == 0) {
                        // The query list mirrors the slot ids chosen above plus the three family
                        // ids, so each returned SKU can be matched to one slot.
                        List<String> skuList = new ArrayList<>();
                        skuList.add(AppContext.getString(R.string.week_id));
                        if (productId2.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            skuList.add(productId2);
                        } else {
                            skuList.add(AppContext.getString(R.string.month_0));
                        }
                        if (productId2.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            skuList.add(productId2);
                        } else {
                            skuList.add(AppContext.getString(R.string.year_id));
                        }
                        skuList.add(AppContext.getString(R.string.family_adfree_year_id));
                        skuList.add(AppContext.getString(R.string.family_adfree_week_id));
                        skuList.add(AppContext.getString(R.string.family_adfree_month_id));

                        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                        params.setSkusList(skuList).setType("subs");

                        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                            public void onSkuDetailsResponse(@NonNull BillingResult result, @Nullable final List<SkuDetails> list) {
                                ThreadUtil.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A null or empty SKU answer reports onError(null), and
                                        // the purchase and history checks below are skipped.
                                        if (list != null && list.size() > 0) {
                                            for (SkuDetails details : list) {
                                                // The month and year slots accept several
                                                // alternative SKU ids, so whichever variant the
                                                // stored product id selected still lands in its
                                                // slot.
                                                if (TextUtils.equals(details.getSku(), AppContext.getString(R.string.week_id))) {
                                                    week.setPrice(details.getPrice());
                                                    week.setSkuDetails(details);
                                                } else if (TextUtils.equals(details.getSku(), AppContext.getString(R.string.month_0))
                                                        || TextUtils.equals(details.getSku(), AppContext.getString(R.string.month_1))
                                                        || TextUtils.equals(details.getSku(), AppContext.getString(R.string.month_2))
                                                        || TextUtils.equals(details.getSku(), AppContext.getString(R.string.month_id))) {
                                                    month.setPrice(details.getPrice());
                                                    month.setSkuDetails(details);
                                                } else if (TextUtils.equals(details.getSku(), AppContext.getString(R.string.year_id))
                                                        || TextUtils.equals(details.getSku(), AppContext.getString(R.string.year_1))
                                                        || TextUtils.equals(details.getSku(), AppContext.getString(R.string.year_2))) {
                                                    year.setPrice(details.getPrice());
                                                    year.setSkuDetails(details);
                                                } else if (TextUtils.equals(details.getSku(), AppContext.getString(R.string.family_adfree_year_id))) {
                                                    familyYear.setPrice(details.getPrice());
                                                    familyYear.setSkuDetails(details);
                                                } else if (TextUtils.equals(details.getSku(), AppContext.getString(R.string.family_adfree_week_id))) {
                                                    familyWeek.setPrice(details.getPrice());
                                                    familyWeek.setSkuDetails(details);
                                                } else if (TextUtils.equals(details.getSku(), AppContext.getString(R.string.family_adfree_month_id))) {
                                                    familyMonth.setPrice(details.getPrice());
                                                    familyMonth.setSkuDetails(details);
                                                }

                                                // Any SKU with an introductory period becomes the
                                                // trial offer, the family one when its id contains
                                                // "family"; if several qualify, the last one in the
                                                // list wins.
                                                String freeTrialPeriod2 = details.getIntroductoryPricePeriod();
                                                String oldPrice = details.getIntroductoryPrice();
                                                String name = details.getSubscriptionPeriod();
                                                // Computed before the emptiness check;
                                                // formatPeriodLabel returns "" for an empty period,
                                                // so SKUs without an offer pass through safely.
                                                String formatted = formatPeriodLabel(freeTrialPeriod2);

                                                if (!TextUtils.isEmpty(freeTrialPeriod2) && !details.getSku().contains("family")) {
                                                    trialProductId = details.getSku();
                                                    // cntNew joins the introductory price and the period
                                                    // label with "##", for example price X and label "3
                                                    // days" give "X##3 days".
                                                    trial.setCntNew(oldPrice + "##" + formatted);
                                                    trial.setName(getPeriodName(name));
                                                    trial.setId(details.getSku());
                                                    trial.setSkuDetails(details);
                                                    trial.setShow("1");
                                                    trial.setPrice(details.getPrice());
                                                } else if (!TextUtils.isEmpty(freeTrialPeriod2) && details.getSku().contains("family")) {
                                                    familyTrialProductId = details.getSku();
                                                    familyTrial.setCntNew(oldPrice + "##" + formatted);
                                                    familyTrial.setName(getPeriodName(name));
                                                    familyTrial.setId(details.getSku());
                                                    familyTrial.setSkuDetails(details);
                                                    familyTrial.setShow("1");
                                                    familyTrial.setPrice(details.getPrice());
                                                }
                                            }

                                            // Owned subscriptions are read only after all SKU
                                            // details are processed, because hiding a trial needs
                                            // the trial ids found above.
                                            billingClient.queryPurchasesAsync("subs", new PurchasesResponseListener() {
                                                @Override
                                                public void onQueryPurchasesResponse(@NonNull BillingResult result, @NonNull final List<Purchase> list) {
                                                    ThreadUtil.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (list.size() > 0) {
                                                                AccountManager.getInstance().setSubscribed(true);
                                                                for (int i = 0; i < list.size(); i++) {
                                                                    Purchase purchase = list.get(i);
                                                                    String cntId = (String) purchase.getSkus().get(0);
                                                                    // The family check comes first and also fires when
                                                                    // no family trial was found; with trialProductId "t"
                                                                    // and familyTrialProductId "", every owned purchase
                                                                    // takes this branch and the regular trial stays
                                                                    // shown.
                                                                    if (TextUtils.equals(familyTrialProductId, cntId) || TextUtils.isEmpty(familyTrialProductId)) {
                                                                        familyTrial.setShow("0");
                                                                    } else if (TextUtils.equals(trialProductId, cntId) || TextUtils.isEmpty(trialProductId)) {
                                                                        trial.setShow("0");
                                                                    }
                                                                }
                                                            } else {
                                                                // With no active subscriptions the subscribed flag
                                                                // is cleared, while both trials keep the visibility
                                                                // set above.
                                                                AccountManager.getInstance().setSubscribed(false);
                                                            }

                                                            // Purchase history is checked with the same rule, so
                                                            // trials also stay hidden for subscriptions that
                                                            // have since ended.
                                                            loadOwnedProducts(new ProductListCallback() {
                                                                @Override
                                                                public void onProducts(List<PurchaseRecord> products) {
                                                                    if (products != null) {
                                                                        for (PurchaseRecord product : products) {
                                                                            String pId = product.getProductId();
                                                                            if (TextUtils.equals(familyTrialProductId, pId) || TextUtils.isEmpty(familyTrialProductId)) {
                                                                                familyTrial.setShow("0");
                                                                            } else if (TextUtils.equals(trialProductId, pId) || TextUtils.isEmpty(trialProductId)) {
                                                                                trial.setShow("0");
                                                                            }
                                                                        }
                                                                        // The only success path: the callback gets the same
                                                                        // data object whose slots were filled above.
                                                                        if (callback != null) {
                                                                            callback.onResult(data);
                                                                        }
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    });
                                                }
                                            });
                                        } else if (callback != null) {
                                            callback.onError(null);
                                        }
                                    }
                                });
                            }
                        });
                    } else if (callback != null) {
                        // Setup failure or a lost connection both report onError(null) with no
                        // data.
                        callback.onError(null);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    if (callback != null) {
                        callback.onError(null);
                    }
                }
            });
        }
    }

    /**
     * Opens a decoded link and reports TRUE immediately; the skuDetails argument is not used.
     */
    @Override
    public void openManageSubscriptions(Activity activity, String skuDetails, PurchaseCallback callback) {
        ScreenUtil.openLink(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (callback != null) {
            callback.onResult(Boolean.TRUE);
        }
    }

    @Override
    public void restorePurchase(Activity activity, String skuDetails, PurchaseCallback callback) {
    }

    @Override
    public void cancelPurchase(Activity activity, String skuDetails, PurchaseCallback callback) {
    }

    /**
     * Asks the server to restore purchases from the cached JSON and applies the reply with event
     * source 1.
     */
    public void refreshVipStatus(final CompletionCallback callback) {
        // Logged-out users get no request and no callback.
        if (!UserSession.isLoggedIn()) return;

        String savedPurchases = PreferenceUtils.getString(App.getApp(), StringConstants.KEY_PURCHASES, "");
        ApiClient.restorePurchase(UserSession.getUser().uid, savedPurchases, new ResultCallback() {
            public void onSuccess(int i, String s) {
                AccountResponse accountResponse = (AccountResponse) JsonParser.fromJson(s, AccountResponse.class);
                if (accountResponse != null) {
                    applyServerData(accountResponse, 1);
                    if (callback != null && accountResponse.getData() != null) {
                        // Success needs both tbu and ubt set on the first data entry; any other
                        // combination reports onFailure.
                        if (((AccountResponse.Data) accountResponse.getData().get(0)).isTbu()
                                && ((AccountResponse.Data) accountResponse.getData().get(0)).isUbt()) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure();
                        }
                    }
                }
            }

            @Override
            public void onFailed(int i, String s) {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Reads the Play purchase history for subscriptions and returns it as PurchaseRecord objects;
     * the callback must be non-null because it is called without a check.
     */
    public void loadOwnedProducts(final ProductListCallback callback) {
        // With no billing client it returns without calling the callback.
        if (billingClient == null) return;

        // Created before connecting so that the success, setup-failure and disconnect paths all
        // return a list, empty when nothing was read.
        final ArrayList<PurchaseRecord> results = new ArrayList<>();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult result) {
                if (result.getResponseCode() == 0) {
                    billingClient.queryPurchaseHistoryAsync("subs", new PurchaseHistoryResponseListener() {
                        @Override
                        public void onPurchaseHistoryResponse(@NonNull BillingResult billingResult, @Nullable final List<PurchaseHistoryRecord> purchaseHistory) {
                            ThreadUtil.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (purchaseHistory != null && purchaseHistory.size() > 0) {
                                        for (int i = 0; i < purchaseHistory.size(); i++) {
                                            PurchaseHistoryRecord history = purchaseHistory.get(i);
                                            // Each history record is parsed from its original JSON
                                            // into the same PurchaseRecord type used for active
                                            // purchases.
                                            PurchaseRecord item = (PurchaseRecord) JsonParser.fromJson(history.getOriginalJson(), PurchaseRecord.class);
                                            results.add(item);
                                        }
                                    }
                                    callback.onProducts(results);
                                }
                            });
                        }
                    });
                } else {
                    // A failed setup still answers with the empty list, so callers see "no
                    // history" rather than an error.
                    callback.onProducts(results);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                callback.onProducts(results);
            }
        });
    }

    /**
     * Same flow as purchase, except that ids is kept in pendingProductId and sent with the upload
     * when the purchase update arrives.
     */
    public void purchaseWithId(Activity activity, String sku, Object priceDetails, String ids, PurchaseCallback callback) {
        if (activity == null || activity.isFinishing()) return;
        if (priceDetails == null) return;

        pendingProductId = ids;
        ProductPrices.PriceData priceData = (ProductPrices.PriceData) priceDetails;

        if (priceData.getSkuDetails() != null) {
            SubscriptionManager mgr = getInstance();
            String firstPid = mgr.getFirstProductId();
            if (!TextUtils.isEmpty(firstPid)) {
                BillingFlowParams.SubscriptionUpdateParams params = BillingFlowParams.SubscriptionUpdateParams.newBuilder().setOldPurchaseToken(firstPid)
                        .setSubscriptionReplacementMode(5)
                        .build();
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setSubscriptionUpdateParams(params)
                        .setSkuDetails(priceData.getSkuDetails())
                        .build();
                billingClient.launchBillingFlow(activity, flowParams);
            } else {
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(priceData.getSkuDetails())
                        .build();
                billingClient.launchBillingFlow(activity, flowParams);
            }
        }

        if (callback != null) {
            callback.onResult(Boolean.TRUE);
        }
    }

    /**
     * Reads the active subscriptions, updates the subscribed flag and passes the raw Purchase list
     * to the callback; unlike checkSubscription it does not touch either purchase cache.
     */
    public void queryPurchases(final PurchaseCallback callback) {
        if (billingClient != null) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult result) {
                    // The setup result is not checked; the query runs whatever code setup
                    // returned.
                    billingClient.queryPurchasesAsync("subs", new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(@NonNull BillingResult result, @NonNull final List<Purchase> purchases) {
                            ThreadUtil.post(new Runnable() {
                                @Override
                                public void run() {
                                    AccountManager.getInstance().setSubscribed(purchases.size() > 0);
                                    if (callback != null) {
                                        callback.onResult(purchases);
                                    }
                                }
                            });
                        }
                    });
                }

                @Override
                public void onBillingServiceDisconnected() {
                    if (callback != null) {
                        callback.onError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
    }

    /**
     * Maps the stored SKU type preference to a product id resource, defaulting to month_0 when the
     * preference is empty or matches no branch.
     */
    public String getCurrentProductId() {
        String cntId = PreferenceUtils.getString(App.getContext(), StringConstants.KEY_SKU_TYPE, "");
        String skuResult = AppContext.getString(R.string.month_0);
        // Branches are tried in order and the first match wins.
        if (TextUtils.equals(cntId, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            skuResult = AppContext.getString(R.string.year_id);
        } else if (TextUtils.equals(cntId, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            skuResult = AppContext.getString(R.string.year_1);
        } else if (TextUtils.equals(cntId, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            skuResult = AppContext.getString(R.string.year_2);
        } else if (TextUtils.equals(cntId, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            skuResult = AppContext.getString(R.string.month_id);
        } else if (TextUtils.equals(cntId, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            skuResult = AppContext.getString(R.string.month_0);
        } else if (TextUtils.equals(cntId, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            skuResult = AppContext.getString(R.string.month_1);
        } else if (TextUtils.equals(cntId, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            skuResult = AppContext.getString(R.string.month_2);
        }
        return skuResult;
    }

    /**
     * Fetches Play details for one SKU and returns a filled PriceData, including free-day and
     * introductory labels.
     */
    public void loadSingleProduct(final String skuId, final PurchaseCallback callback) {
        final ProductPrices.PriceData priceData = new ProductPrices.PriceData();
        // The id is set up front, so a non-null but empty answer still returns a PriceData holding
        // only this id.
        priceData.setId(skuId);

        if (billingClient != null) {
            billingClient.startConnection(new BillingClientStateListener() {
                public void onBillingSetupFinished(@NonNull BillingResult result) {
                    if (result.getResponseCode() == 0) {
                        List<String> skuIds = new ArrayList<>();
                        skuIds.add(skuId);
                        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                        params.setSkusList(skuIds).setType("subs");
                        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                            public void onSkuDetailsResponse(@NonNull BillingResult result, @Nullable final List<SkuDetails> skuDetails) {
                                ThreadUtil.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (skuDetails != null) {
                                            for (SkuDetails details : skuDetails) {
                                                String freeTrialPeriod = details.getIntroductoryPricePeriod();
                                                String preco = details.getIntroductoryPrice();
                                                String name = details.getSubscriptionPeriod();
                                                // Despite its name this holds the free-trial period,
                                                // which getFreeDays turns into a day count such as
                                                // "14 Days".
                                                String localPrice = details.getFreeTrialPeriod();

                                                String freeDays = getFreeDays(localPrice);
                                                String formatted = formatPeriodLabel(freeTrialPeriod);

                                                priceData.setFreeDays(freeDays);
                                                // cntNew joins the introductory price and period
                                                // label with "##", the same format loadProducts
                                                // uses.
                                                priceData.setCntNew(preco + "##" + formatted);
                                                priceData.setName(getPeriodName(name));
                                                priceData.setId(details.getSku());
                                                priceData.setSkuDetails(details);
                                                priceData.setShow("1");
                                                priceData.setPrice(details.getPrice());
                                            }

                                            // Called for any non-null answer, even an empty one; a
                                            // null answer reports onError(null).
                                            if (callback != null) {
                                                callback.onResult(priceData);
                                            }
                                        } else if (callback != null) {
                                            callback.onError(null);
                                        }
                                    }
                                });
                            }
                        });
                    } else if (callback != null) {
                        callback.onError(null);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    if (callback != null) {
                        callback.onError(null);
                    }
                }
            });
        }
    }

    /**
     * Reports through the callback whether the current plan's trial offer is still available: true
     * when it is or when Play cannot answer, false when there is no trial offer or the SKU is
     * already in the purchase history.
     */
    public void checkSubscriptionState(final VipStatusCallback callback) {
        // The scratch fields are reset here because the nested callbacks write them and a previous
        // call may have left values behind.
        subscribed = false;
        queried = false;
        final String productId2 = getCurrentProductId();

        if (billingClient != null) {
            billingClient.startConnection(new BillingClientStateListener() {
                public void onBillingSetupFinished(@NonNull BillingResult result) {
                    if (result.getResponseCode() == 0) {
                        List<String> skuList = new ArrayList<>();
                        // The same week, month and year choice as in loadProducts, without the
                        // family SKUs.
                        skuList.add(AppContext.getString(R.string.week_id));
                        if (productId2.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            skuList.add(productId2);
                        } else {
                            skuList.add(AppContext.getString(R.string.month_0));
                        }
                        if (productId2.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            skuList.add(productId2);
                        } else {
                            skuList.add(AppContext.getString(R.string.year_id));
                        }

                        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                        params.setSkusList(skuList).setType("subs");

                        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(@NonNull BillingResult result, @Nullable List<SkuDetails> skuDetails) {
                                // No SKU details counts as available; the callback is called
                                // directly on the billing callback thread without ThreadUtil.post
                                // and must be non-null.
                                if (skuDetails == null || skuDetails.size() == 0) {
                                    callback.onResult(true);
                                    return;
                                }

                                // The loop stops on the first SKU that has an introductory period
                                // and equals the current product id; otherwise productId and
                                // freeTrialPeriod end up holding the last SKU. With [A with trial,
                                // B without] and current product not A, the loop ends on B with an
                                // empty period.
                                for (int i = 0; i < skuDetails.size(); i++) {
                                    SkuDetails details = skuDetails.get(i);
                                    productId = details.getSku();
                                    freeTrialPeriod = details.getIntroductoryPricePeriod();

                                    if (!TextUtils.isEmpty(freeTrialPeriod)) {
                                        if (TextUtils.equals(productId, productId2)) {
                                            break;
                                        }
                                    }
                                }

                                // An empty period on the stopped-on SKU reports false, meaning no
                                // trial is offered.
                                if (TextUtils.isEmpty(freeTrialPeriod)) {
                                    callback.onResult(false);
                                    return;
                                }

                                queried = true;
                                loadOwnedProducts(new ProductListCallback() {
                                    @Override
                                    public void onProducts(List<PurchaseRecord> products) {
                                        // Finding the SKU in history sets subscribed and reports
                                        // false; a non-empty history without it, or an empty
                                        // history, reports true.
                                        if (products.size() > 0) {
                                            for (int i = 0; i < products.size(); i++) {
                                                PurchaseRecord product = products.get(i);
                                                String pId = product.getProductId();
                                                if (productId.equals(pId)) {
                                                    subscribed = true;
                                                    break;
                                                }
                                            }
                                            callback.onResult(!subscribed);
                                        } else {
                                            callback.onResult(true);
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        // Setup failure and a lost connection both report true, the same answer as
                        // "trial available".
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
     * Returns the first purchase of the latest savePurchases call, or null when the cache is
     * empty.
     */
    public Purchase getFirstPurchase() {
        if (purchases.size() < 1) return null;
        return purchases.get(0);
    }

    /**
     * Returns the purchase token, not a product id, of the first cached purchase, or "" when
     * empty; the purchase flows pass it as the old purchase token.
     */
    public String getFirstProductId() {
        if (purchases.size() < 1) return "";
        return purchases.get(0).getPurchaseToken();
    }

    /**
     * The static cache list itself is returned, so it changes with each savePurchases call and
     * changes made by the caller alter the cache.
     */
    public List<Purchase> getPurchases() {
        return purchases;
    }

    /** The plans and their store prices (a PurchaseInfoResponse.Data) for the account's plan screen. */
    @Override
    public void queryPurchaseInfo(PurchaseCallback callback) {
        // The callback receives the ProductPrices.Data built by loadProducts.
        loadProducts(callback);
    }

    /**
     * true means the trial offer is treated as still available, including when Play gives no
     * answer; false means no trial offer exists or the SKU appears in purchase history.
     */
    public interface VipStatusCallback {
        void onResult(boolean notSubscribed);
    }
}
