/*
 * Declares every account and billing request as a default method that reports failure. A service
 * overrides only the requests it serves, and a caller may send any request to any service. Each
 * default ignores its other arguments and hands the callback to unsupported. Its onFailed(null)
 * runs down PurchaseCallback's failure chain to onFailure with a null error.
 */
package com.ralderio.veed.account;

import android.app.Activity;

/**
 * The account and billing services (Google Play billing, the backend's account, the web payment).
 * Each service implements the requests it offers; a request a service does not offer fails.
 */
public interface AccountService {

    /**
     * To offer a request, a service overrides its method here. The methods it leaves keep this
     * failing body, so adding a request to the interface does not break services that already
     * implement it.
     */
    default void purchase(Activity activity, String sku, Object details, PurchaseCallback callback) {
        unsupported(callback);
    }

    default void launchPurchaseFlow(Activity activity, String tips, Object details, PurchaseCallback callback) {
        unsupported(callback);
    }

    default void startPayment(Activity activity, String payType, Object order, PurchaseCallback callback) {
        unsupported(callback);
    }

    default void verifyPurchase(Activity activity, String token, PurchaseCallback callback) {
        unsupported(callback);
    }

    default void restorePurchase(Activity activity, String token, PurchaseCallback callback) {
        unsupported(callback);
    }

    default void cancelPurchase(Activity activity, String sku, PurchaseCallback callback) {
        unsupported(callback);
    }

    default void expire(Activity activity, String payType, PurchaseCallback callback) {
        unsupported(callback);
    }

    default void openManageSubscriptions(Activity activity, String sku, PurchaseCallback callback) {
        unsupported(callback);
    }

    default void openSubscriptionPage(Activity activity, String channel, PurchaseCallback callback) {
        unsupported(callback);
    }

    default void onPrimaryAction(Activity activity, String channel, PurchaseCallback callback) {
        unsupported(callback);
    }

    default void onSecondaryAction(Activity activity, String channel, PurchaseCallback callback) {
        unsupported(callback);
    }

    default void loadProducts(PurchaseCallback callback) {
        unsupported(callback);
    }

    default void loadPriceData(PurchaseCallback callback) {
        unsupported(callback);
    }

    default void checkSubscription(PurchaseCallback callback) {
        unsupported(callback);
    }

    default void checkSubscriptionStatus(PurchaseCallback callback) {
        unsupported(callback);
    }

    default void queryPurchaseInfo(PurchaseCallback callback) {
        unsupported(callback);
    }

    default void refreshUserInfo(PurchaseCallback callback) {
        unsupported(callback);
    }

    /**
     * The failure carries no error object, so handlers of these answers must accept null. With a
     * null callback the request does nothing and throws nothing.
     */
    static void unsupported(PurchaseCallback callback) {
        if (callback != null) {
            callback.onFailed(null);
        }
    }
}
