/*
 * Keeps the account's membership state and runs the backend calls that change it. Each request
 * method sends one ApiClient call and turns its ResultCallback answer into a PurchaseCallback
 * result. refreshUserInfo also copies the account answer into the session user and stores the
 * membership flag. The membership, subscription and purchase flags, the play counter and the daily
 * tip marker live in the private "account_state" preferences. update() copies them into the public
 * fields, so those fields are only as fresh as the last getInstance() or setter call. A static
 * list of log-in screens is closed together by onLoginSuccess, which then refreshes the account.
 */
package com.ralderio.veed.core.billing.account;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.Context;
import android.text.TextUtils;

import com.ralderio.veed.account.AccountService;
import com.ralderio.veed.account.PurchaseCallback;
import com.ralderio.veed.account.SubscriptionManager;
import com.ralderio.veed.base.App;
import com.ralderio.veed.data.bean.DownloadMovieBean;
import com.ralderio.veed.data.bean.TaskItem;
import com.ralderio.veed.data.db.LiteOrmHelper;
import com.ralderio.veed.data.bean.AccountResponse;
import com.ralderio.veed.data.bean.ExpireResponse;
import com.ralderio.veed.data.bean.PayUrlResponse;
import com.ralderio.veed.data.bean.PurchaseInfoResponse;
import com.ralderio.veed.data.event.AccountChangedEvent;
import com.ralderio.veed.mvc.model.UserInfo;
import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.network.ResultCallback;
import com.ralderio.veed.ui.activity.WebContainerActivity;
import com.ralderio.veed.network.StringConstants;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.PreferenceUtils;
import com.ralderio.veed.util.RxBus;
import com.ralderio.veed.core.user.UserSession;
import com.ralderio.veed.core.json.JsonParser;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AccountManager implements AccountService {
    WeakReference<Context> contextRef;

    /**
     * Created on the first getInstance call and then reused.
     */
    private static AccountManager instance;

    AccountManager(Context context) {
        this.contextRef =new WeakReference<>(context);
    }

    /**
     * Creates the instance on first use with the application context. It re-runs update() on every
     * call, so callers always get fields that match the stored flags and the current log-in.
     */
    public static AccountManager getInstance(){
        if (instance == null) {
            instance = new AccountManager(App.getContext());
        }
        instance.update();
        return instance;
    }

    @Override
    public void verifyPurchase(Activity activity, String str, PurchaseCallback callback) {
        ApiClient.postTextUserE(str, new ResultCallback() {
            @Override
            public void onSuccess(int i, String response) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFailed(int i, String message) {
                if (callback != null) {
                    callback.onFailed(message);
                }
            }
        });
    }

    @Override
    public void restorePurchase(Activity activity, String str, PurchaseCallback callback) {
        ApiClient.postTextUserB(str, new ResultCallback() {
            @Override
            public void onSuccess(int i, String response) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFailed(int i, String message) {
                if (callback != null) {
                    callback.onFailed(message);
                }
            }
        });
    }

    @Override
    public void refreshUserInfo(PurchaseCallback callback) {
        // Falls back to an empty mail when none has been saved.
        String mail = PreferenceUtils.getString(App.getContext(), StringConstants.KEY_MAIL, "");
        String uid = UserSession.getUser().uid;
        ApiClient.postFiveText(uid, mail, "", "1", "0", new ResultCallback() {
            @Override
            public void onSuccess(int i, String response) {
                // If the response does not parse, nothing is stored and the callback is not
                // called.
                AccountResponse accountResponse = JsonParser.fromJson(response, AccountResponse.class);
                if (accountResponse != null) {
                    // Only the first entry of the data list is read.
                    AccountResponse.Data data = accountResponse.getData().get(0);
                    if (data != null) {
                        // A logout flag of 1 ends the session and returns before anything is
                        // stored or the callback is called.
                        if (data.getLogout() == 1) {
                            UserSession.logout(true);
                            return;
                        }
                        // Either field equal to 1 grants membership: value 0 with val 1 still
                        // gives true. setVip stores the flag and re-runs update(), so status is
                        // already PREMIUM or FREE before the event below is posted.
                        setVip(data.getValue()==1 || data.getVal()==1);
                        UserInfo userInfo = UserSession.getUser();
                        userInfo.fid = data.getFid();
                        userInfo.master = data.getMaster();
                        userInfo.val = data.getVal();
                        userInfo.pid = data.getPid();
                        userInfo.sub = data.getSub();
                        userInfo.bb  = data.isBb();

                        userInfo.app_id = data.getApp_id();
                        userInfo.shelf = data.getShelf();
                        userInfo.app_os = data.getApp_os();
                        userInfo.brand_uid = data.getUid();
                        userInfo.brand_mail = data.getMail();
                        userInfo.app_name = data.getApp_name();
                        userInfo.tbu = data.isTbu();
                        userInfo.ubt = data.isUbt();
                        userInfo.expires_date_ms = data.getExpires_date_ms();

                        // The session user is saved before AccountChangedEvent is posted, so
                        // listeners that reread the user see the new fields.
                        UserSession.saveUser(null, userInfo);
                        RxBus.getInstance().post(new AccountChangedEvent());

                        // isSubscribed and isTrial are read after setVip, so isTrial already
                        // reflects the new flag. A member gets "2" here, and tbu or ubt being true
                        // gives "2" for the last argument.
                        EventReporter.reportUserStatus(
                                data.getPid(),
                                isSubscribed() ? 1 : 2,
                                4,
                                isTrial() ? "1" : "2",
                                data.getValue()==1 ? "1" : "2",
                                data.getVal()==1 ? "1" : "2",
                                data.getMaster(),
                                data.getFid(),
                                UserSession.getUser().email,
                                data.getStartTimeMillis(),
                                TextUtils.equals(data.getSub(), "1") ? 1 : 2, // int
                                data.isTbu() || data.isUbt() ? "2" : "1"
                        );

                        if (callback != null) {
                            // Uses the same membership rule as the setVip call above.
                            callback.onSuccess(data.getValue()==1 || data.getVal()==1 ? true : false);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int i, String message) {
                 // A failed request leaves the stored state as it was.
                 if (callback != null) {
                    callback.onFailed(message);
                }
            }
        });

    }

    @Override
    public void startPayment(Activity activity, String payType, Object orderNo, PurchaseCallback callback) {
        // payType is matched by value against the two instance constants; any other value sends
        // nothing and never calls the callback. orderNo must be a String: the first branch sends
        // it as a mail, the second as a plan id.
        if (TextUtils.equals(payType, payTypePrimary)) {
            String mail = (String) orderNo;
            ApiClient.postTextSingleJ(mail, new ResultCallback() {
                @Override
                public void onSuccess(int i, String response) {
                    // Success is reported as soon as the request succeeds; the payment page opens
                    // only if the response parses and carries data.
                    if (callback != null) {
                        callback.onSuccess(true);
                    }
                    // open the payment page returned by the server
                    PayUrlResponse urlResponse = JsonParser.fromJson(response, PayUrlResponse.class);
                    if (urlResponse != null && urlResponse.getData() != null) {
                        String url = urlResponse.getData().getUrl();
                        WebContainerActivity.startActivity(activity, url, "", 182, "");
                    }
                }

                @Override
                public void onFailed(int i, String message) {
                    if (callback != null) {
                        // Failures pass false to the callback rather than the server message.
                        callback.onFailed(false);
                    }
                }
            });
        } else if (TextUtils.equals(payType, payTypeSecondary)) {
            String planId = (String) orderNo;
            // The pay type is sent to the backend together with the plan id.
            ApiClient.postTextPairB(payType, planId, new ResultCallback() {
                @Override
                public void onSuccess(int i, String response) {
                    if (callback != null) {
                        callback.onSuccess(true);
                    }
                    PayUrlResponse urlResponse = JsonParser.fromJson(response, PayUrlResponse.class);
                    if (urlResponse != null && urlResponse.getData() != null) {
                        String url = urlResponse.getData().getUrl();
                        WebContainerActivity.startActivity(activity, url, "", 182, "");
                    }
                }

                @Override
                public void onFailed(int i, String message) {
                    if (callback != null) {
                        callback.onFailed(false);
                    }
                }
            });
        }
    }

    @Override
    public void queryPurchaseInfo(PurchaseCallback callback) {
        // A parsed response passes its data object, which may itself be null. A response that does
        // not parse also gives onSuccess(null) rather than onFailed.
        ApiClient.postUserOnly(new ResultCallback() {
            @Override
            public void onSuccess(int i, String response) {
                PurchaseInfoResponse infoResponse = JsonParser.fromJson(response, PurchaseInfoResponse.class);
                if (infoResponse != null) {

                    if (callback != null) {
                        PurchaseInfoResponse.Data data = infoResponse.getData();
                        callback.onSuccess(data);
                    }

                } else {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }

                }
            }

            @Override
            public void onFailed(int i, String message) {
                if (callback != null) {
                    callback.onFailed(message);
                }
            }
        });
    }

    @Override
    public void expire(Activity activity, String payType, PurchaseCallback callback) {
        // Sends the product id stored on the session user.
        String pid = UserSession.getUser().pid;
        ApiClient.postTextUserD(pid, new ResultCallback() {
            @Override
            public void onSuccess(int i, String response) {
                ExpireResponse expireResponse = JsonParser.fromJson(response, ExpireResponse.class);
                // When the response has no data, no callback method is called.
                if (expireResponse != null && expireResponse.getData() != null ) {
                    if (callback != null) {
                        callback.onSuccess(expireResponse.getData().getExpire());
                    }
                }
            }

            @Override
            public void onFailed(int i, String message) {
                if (callback != null) {
                    callback.onFailed(message);
                }
            }
        });
    }

    /**
     * Works in two stages. The backend answer is parsed first; then SubscriptionManager's own
     * query supplies the data object, and data1 from the backend answer is copied into it before
     * it is passed on. If that query returns null or fails, the callback is not called.
     */
    public void queryFullPurchaseInfo(final PurchaseCallback callback) {
        ApiClient.postUserOnly(new ResultCallback() {
            @Override
            public void onSuccess(int i, String response) {
                PurchaseInfoResponse infoResponse = JsonParser.fromJson(response, PurchaseInfoResponse.class);
                SubscriptionManager.getInstance().queryPurchaseInfo(new PurchaseCallback() {
                    @Override
                    public void onSuccess(Object t) {
                        if (t != null) {
                            PurchaseInfoResponse.Data data = (PurchaseInfoResponse.Data) t;
                            // merge data1 from the server response into the subscription data
                            if (infoResponse != null) {
                                if (callback != null) {
                                    // Sets data1 on the object SubscriptionManager returned rather
                                    // than on a new one.
                                    data.setData1(infoResponse.getData().getData1());
                                    callback.onSuccess(data);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onSuccess(null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(Object t) {
                    }
                });
            }

            @Override
            public void onFailed(int i, String message) {
                if (callback != null) {
                    callback.onFailed(message);
                }
            }
        });
    }

    // ---- entitlement: read from the backend's account answer and from Play, kept in preferences ----

    public static final int STATUS_FREE = 0;
    public static final int STATUS_PREMIUM = 1;

    /** Downloads a free account keeps. */
    public static final int FREE_DOWNLOAD_LIMIT = 3;

    /** Casts a free account may start. */
    public static final int FREE_PLAY_LIMIT = 3;

    /**
     * Name of the private preferences file that holds every flag and counter below.
     */
    private static final String PREFS = "account_state";
    private static final String KEY_VIP = "vip";
    private static final String KEY_SUBSCRIBED = "subscribed";
    private static final String KEY_HAS_PURCHASE = "has_purchase";
    private static final String KEY_AUTO_PLAY = "auto_play";
    /**
     * Stores a day number from today(), not a timestamp.
     */
    private static final String KEY_QUOTA_TIP_DAY = "quota_tip_day";
    private static final String KEY_PLAY_COUNT = "play_count";

    /**
     * update() recomputes this from the stored membership flag, so a value written here directly
     * is not saved and is replaced on the next update().
     */
    public int status = STATUS_FREE;
    /**
     * Copied from the stored flag by update(); setSubscribed is the way to change it.
     */
    public boolean subscribed;
    /**
     * Starts at FREE_PLAY_LIMIT and is not changed anywhere in this class.
     */
    public int maxFreePlays = FREE_PLAY_LIMIT;
    /** The community group links (feedback page); the backend gives them, none by default. */
    public List<String> groupLinks;
    /** The account id that Play purchases carry. */
    public String productId = "";
    /**
     * Set by update() to the same value as productId.
     */
    public String billingAccount = "";

    /**
     * The payment constants are plain strings compared by value; startPayment reads payTypePrimary
     * and payTypeSecondary.
     */
    public final String googleChannel = "google_channel";
    public final String paypalChannel = "paypal_channel";
    public final String googlePayId = "google_pay_id";
    public final String paypalPayId = "paypal_pay_id";
    public final String payTypePrimary = "pay_type_primary";
    public final String payTypeSecondary = "pay_type_secondary";

    /**
     * Static and weakly held, so registered screens can still be garbage-collected; unregister and
     * clear drop the dead entries.
     */
    private static final List<WeakReference<Activity>> loginFlow = new ArrayList<>();

    public static AccountManager getAccount() {
        return getInstance();
    }

    private SharedPreferences prefs() {
        // Looked up on each use rather than kept in a field.
        return App.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Brings the fields up to date with the saved state and the log-in. */
    void update() {
        subscribed = prefs().getBoolean(KEY_SUBSCRIBED, false);
        // A logged-out user, or a null uid, makes productId and billingAccount empty strings.
        String uid = UserSession.isLoggedIn() ? UserSession.getUser().uid : "";
        productId = uid == null ? "" : uid;
        billingAccount = productId;
        status = isVip() ? STATUS_PREMIUM : STATUS_FREE;
    }

    /** Asks the backend for the account again. */
    public void refresh() {
        // Passes a null callback, so the result reaches other code only through the stored state
        // and the posted event.
        refreshUserInfo(null);
    }

    public void setVip(boolean vip) {
        // apply() writes to disk in the background, but SharedPreferences updates its in-memory
        // values at once, so update() already sees the new flag.
        prefs().edit().putBoolean(KEY_VIP, vip).apply();
        update();
    }

    public boolean isVip() {
        return prefs().getBoolean(KEY_VIP, false);
    }

    public boolean isPremium() {
        return isVip();
    }

    public boolean isAdFree() {
        return isVip();
    }

    public boolean isHdPreferred() {
        return isVip();
    }

    public void setSubscribed(boolean subscribed) {
        prefs().edit().putBoolean(KEY_SUBSCRIBED, subscribed).apply();
        update();
    }

    public boolean isSubscribed() {
        return prefs().getBoolean(KEY_SUBSCRIBED, false);
    }

    public void setHasPurchase(boolean hasPurchase) {
        prefs().edit().putBoolean(KEY_HAS_PURCHASE, hasPurchase).apply();
        update();
    }

    public boolean hasPurchase() {
        return prefs().getBoolean(KEY_HAS_PURCHASE, false);
    }

    public boolean isLoggedIn() {
        return UserSession.isLoggedIn();
    }

    /** Cancelling needs the account when a subscription is held. */
    public boolean isLoginRequired() {
        return isSubscribed();
    }

    /** A Play purchase is held but the backend has not made the account a member yet. */
    public boolean isTrial() {
        // A purchase with no membership yet gives true; once the backend grants membership and
        // setVip(true) runs, this gives false.
        return !isVip() && hasPurchase();
    }

    /** Logged in without membership. */
    public boolean isMember() {
        return isLoggedIn() && !isVip();
    }

    /** Neither logged in nor a member. */
    public boolean isFreeTier() {
        return !isLoggedIn() && !isVip();
    }

    /** Logged in, not a member, and the membership's end date has passed. */
    public boolean isExpired() {
        // A logged-out user or a member is never reported as expired.
        if (!isLoggedIn() || isVip()) {
            return false;
        }
        String expires = UserSession.getUser().expires_date_ms;
        try {
            // A null or non-numeric value throws NumberFormatException, which the catch below
            // turns into false.
            long end = Long.parseLong(expires);
            // Zero or a negative end counts as not expired; an end of 1000 ms with the current
            // time past it counts as expired.
            return end > 0 && end < System.currentTimeMillis();
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The backend reports a problem with the account's subscription. */
    public boolean isLimited() {
        return UserSession.hasSubscriptionError();
    }

    public boolean isRestricted() {
        return isLimited();
    }

    public int getDownloadCount() {
        // Adds the stored DownloadMovieBean rows to the TaskItem rows. For example, 2 + 1 = 3
        // reaches FREE_DOWNLOAD_LIMIT.
        return LiteOrmHelper.getInstance().query(DownloadMovieBean.class).size()
                + LiteOrmHelper.getInstance().query(TaskItem.class).size();
    }

    public int getUsedCount() {
        return getDownloadCount();
    }

    /** The titles played, kept apart from the play records so that removing a record gives no free play back. */
    public int getPlayCount() {
        return prefs().getInt(KEY_PLAY_COUNT, 0);
    }

    /** A new title's play record was saved. */
    public void addPlay() {
        // Adds one to the stored counter; nothing in this class resets it.
        prefs().edit().putInt(KEY_PLAY_COUNT, getPlayCount() + 1).apply();
    }

    /** The quota tip is shown at most once a day. */
    public boolean shouldShowQuotaTip() {
        // The default of -1 never equals a day number, so the first call returns true.
        return prefs().getLong(KEY_QUOTA_TIP_DAY, -1) != today();
    }

    public void recordQuotaTip() {
        prefs().edit().putLong(KEY_QUOTA_TIP_DAY, today()).apply();
    }

    private static long today() {
        // Whole days since the epoch in UTC, so the tip window rolls over at UTC midnight. For
        // example, 86,400,000 ms gives day 1.
        return System.currentTimeMillis() / (24L * 60 * 60 * 1000);
    }

    /** A free account that has used its free downloads is prompted to go premium. */
    public boolean hasPendingPrompt() {
        // A free account with 3 stored rows, at the limit of 3, gets the prompt; a member never
        // does.
        return !isVip() && getUsedCount() >= FREE_DOWNLOAD_LIMIT;
    }

    /** The backend counts the shares (/182/). */
    public void onShare() {
    }

    public void setAutoPlay(boolean autoPlay) {
        prefs().edit().putBoolean(KEY_AUTO_PLAY, autoPlay).apply();
    }

    public boolean isAutoPlay() {
        return prefs().getBoolean(KEY_AUTO_PLAY, false);
    }

    public boolean isPrimaryLinkSet() {
        // Null and empty both count as not set; nothing in this class assigns groupLinks.
        return groupLinks != null && !groupLinks.isEmpty();
    }

    // ---- payment choices: Google Play billing; the web payment is not offered ----

    public boolean isGooglePayEnabled() {
        return true;
    }

    /**
     * Fixed to false, so hasPaymentChoice is false and isSingleNotice is true.
     */
    public boolean isPayChoiceEnabled() {
        return false;
    }

    public boolean hasPaymentChoice() {
        return isPayChoiceEnabled();
    }

    public boolean isSingleNotice() {
        return !isPayChoiceEnabled();
    }

    public boolean isSubscriptionDisabled() {
        return false;
    }

    public boolean isSubscriptionClosed() {
        return isSubscriptionDisabled();
    }

    public boolean isCancelDisabled() {
        return false;
    }

    public String getAccountId() {
        // The session uid copied in update(), or an empty string when logged out.
        return billingAccount;
    }

    public String getProductParams() {
        return billingAccount;
    }

    // ---- codes the backend hands out (saved by SubscriptionManager as "c1##c2##c3") ----

    /** A typed code the backend gave unlocks downloads. */
    public boolean isUnlockCode(String text, FragmentActivity activity) {
        // Null or empty input never matches.
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // An empty saved value splits into a single empty piece, which the isEmpty check skips.
        String saved = PreferenceUtils.getString(App.getContext(), StringConstants.KEY_SERVER_CODES, "");
        for (String code : saved.split("##")) {
            // Only the input is trimmed; saved codes are compared exactly as stored. A match also
            // stores the download flag as a side effect.
            if (!TextUtils.isEmpty(code) && TextUtils.equals(code, text.trim())) {
                PreferenceUtils.putBoolean2(App.getContext(), StringConstants.KEY_DOWNLOAD, true);
                return true;
            }
        }
        return false;
    }

    public boolean handleCode(String text, FragmentActivity activity) {
        return isUnlockCode(text, activity);
    }

    public boolean checkInput(String text, FragmentActivity activity) {
        return isUnlockCode(text, activity);
    }

    // ---- the screens of the log-in flow, closed together once the user is logged in ----

    public static void register(Activity activity) {
        // Duplicates are allowed: registering one activity twice adds two entries, and unregister
        // removes both.
        loginFlow.add(new WeakReference<>(activity));
    }

    public static void attach(Activity activity) {
        register(activity);
    }

    public static void unregister(Activity activity) {
        // Removes through the iterator so entries can be deleted during the loop; entries whose
        // activity has been collected are dropped too.
        for (Iterator<WeakReference<Activity>> it = loginFlow.iterator(); it.hasNext(); ) {
            Activity a = it.next().get();
            if (a == null || a == activity) {
                it.remove();
            }
        }
    }

    public static void clear() {
        // Loops over a copy so the list can change while screens are being finished.
        for (WeakReference<Activity> ref : new ArrayList<>(loginFlow)) {
            Activity a = ref.get();
            // Screens that are already finishing are skipped rather than finished again.
            if (a != null && !a.isFinishing()) {
                a.finish();
            }
        }
        // Empties the list, including entries whose activity was already collected.
        loginFlow.clear();
    }

    public static void onLoginSuccess() {
        // Closes the log-in screens first, then asks the backend for the account again.
        clear();
        getInstance().refresh();
    }
}
