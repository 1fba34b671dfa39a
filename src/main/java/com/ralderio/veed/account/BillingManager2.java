/*
 * Gives the paywall screens one shared object that passes billing requests to the two managers. A
 * purchase is routed by the kind of details passed. Prices, account purchases, upgrades and status
 * checks go to BillingManager; product lists, purchases with ids and the store's subscription page
 * go to SubscriptionManager. Many public methods are aliases of one call, so changing a path
 * changes all of its aliases. The refresh methods adapt PurchaseCallback answers to the narrower
 * listener interfaces and turn error objects into text.
 */
package com.ralderio.veed.account;

import android.app.Activity;

import com.ralderio.veed.data.bean.PriceInfo;

/**
 * The paywall screens' entry to billing: Google Play purchases and prices go through BillingManager
 * (product details), the older sku flows and the owned subscriptions through SubscriptionManager.
 * Whatever the store answers reaches the callbacks unchanged: without a store nothing is bought.
 */
public class BillingManager2 {

    /**
     * Created by the first getInstance call and kept from then on; the class holds no other state.
     */
    private static BillingManager2 instance;

    /**
     * Each default forwards to the next one: onSuccess to onResult to onVerified to
     * onPriceRefresh, and onError to onPriceError. An implementor overrides only the last method
     * it cares about and still receives calls made to any earlier one. Both chains end in empty
     * defaults that ignore the call.
     */
    public interface PriceListener {
        default void onSuccess(boolean paid) {
            onResult(paid);
        }

        default void onResult(boolean isActivate) {
            onVerified(isActivate);
        }

        default void onVerified(boolean verify) {
            onPriceRefresh(verify);
        }

        default void onPriceRefresh(boolean isNetFlag) {
        }

        default void onError(String error) {
            onPriceError(error);
        }

        default void onPriceError(String msg) {
        }
    }

    public interface PriceDataListener {
        void onPriceData(PriceInfo.Data data);

        void onError(String error);
    }

    public interface ProductListener {
        void onProductsLoaded(PriceInfo.Data data);

        void onError(String error);
    }

    public static BillingManager2 getInstance() {
        if (instance == null) {
            instance = new BillingManager2();
        }
        return instance;
    }

    public void purchase(Activity activity, String sku, Object details, PurchaseCallback callback) {
        // A PriceInfo.PriceData that carries sku details goes to SubscriptionManager's purchase.
        // Anything else goes to BillingManager's launchPurchaseFlow with the same arguments,
        // including null, another type, or a PriceData without sku details.
        if (details instanceof PriceInfo.PriceData && ((PriceInfo.PriceData) details).getSkuDetails() != null) {
            SubscriptionManager.getInstance().purchase(activity, sku, details, callback);
        } else {
            BillingManager.getInstance().launchPurchaseFlow(activity, sku, details, callback);
        }
    }

    public void purchaseWithId(Activity activity, String sku, Object details, String ids, PurchaseCallback callback) {
        SubscriptionManager.getInstance().purchaseWithId(activity, sku, details, ids, callback);
    }

    public void purchaseForAccount(Activity activity, String tips, Object details, String accountId, PurchaseCallback callback) {
        BillingManager.getInstance().launchPurchaseFlowWithAccount(activity, tips, details, accountId, callback);
    }

    public void purchaseGoogle(Activity activity, String tips, Object details, String accountId, PurchaseCallback callback) {
        purchaseForAccount(activity, tips, details, accountId, callback);
    }

    /** Buys the plan sku in place of the current one (the store replaces the old purchase). */
    public void upgradeSubscription(Activity activity, String sku, PurchaseCallback callback) {
        // The sku's product details are fetched first and passed as the details of the purchase
        // flow, which is launched only from the success callback. A failed lookup reaches the
        // caller's callback, and no flow starts.
        BillingManager.getInstance().queryProductDetails(sku, new PurchaseCallback() {
            @Override
            public void onSuccess(Object details) {
                BillingManager.getInstance().launchPurchaseFlow(activity, sku, details, callback);
            }

            @Override
            public void onFailure(Object error) {
                // Without a callback, the failed lookup is dropped silently.
                if (callback != null) {
                    callback.onFailed(error);
                }
            }
        });
    }

    /** A cancelled plan is resumed in the store's subscription page. */
    public void resumeSubscription(Activity activity, String sku, PurchaseCallback callback) {
        SubscriptionManager.getInstance().openManageSubscriptions(activity, sku, callback);
    }

    /**
     * resumeSubscription, manageSubscriptions and openManageSubscriptions all open the same store
     * page with the same arguments.
     */
    public void manageSubscriptions(Activity activity, String sku, PurchaseCallback callback) {
        SubscriptionManager.getInstance().openManageSubscriptions(activity, sku, callback);
    }

    public void openManageSubscriptions(Activity activity, String sku, PurchaseCallback callback) {
        SubscriptionManager.getInstance().openManageSubscriptions(activity, sku, callback);
    }

    public void queryPrices(PurchaseCallback callback) {
        // queryPrices and loadPrices send the same request, and the callback receives
        // BillingManager's answer unchanged.
        BillingManager.getInstance().loadPriceData(callback);
    }

    public void loadPrices(PurchaseCallback callback) {
        BillingManager.getInstance().loadPriceData(callback);
    }

    public void loadProducts(PurchaseCallback callback) {
        SubscriptionManager.getInstance().loadProducts(callback);
    }

    /** Checks the store's purchases with the server: onSuccess(true) only for a paid account. */
    public void verifyPurchase(PurchaseCallback callback) {
        // verifyPurchases and checkStatus forward here, so all three share this one status check.
        BillingManager.getInstance().checkSubscriptionStatus(callback);
    }

    public void verifyPurchases(PurchaseCallback callback) {
        verifyPurchase(callback);
    }

    public void checkStatus(PurchaseCallback callback) {
        verifyPurchase(callback);
    }

    public void refreshPrices(Activity activity, Object accountId, boolean showLoading, PriceDataListener listener) {
        queryPrices(new PurchaseCallback() {
            @Override
            public void onSuccess(Object data) {
                if (listener != null) {
                    listener.onPriceData((PriceInfo.Data) data);
                }
            }

            @Override
            public void onFailure(Object error) {
                if (listener != null) {
                    // A null error stays null instead of becoming the text "null" that
                    // String.valueOf would give. Any other object is passed as its toString.
                    listener.onError(error == null ? null : String.valueOf(error));
                }
            }
        });
    }

    public void refreshProducts(Activity activity, Object params, boolean showLoading, ProductListener listener) {
        loadProducts(new PurchaseCallback() {
            @Override
            public void onSuccess(Object data) {
                // An answer that is not a PriceInfo.Data reaches no listener method: neither
                // onProductsLoaded nor onError is called.
                if (listener != null && data instanceof PriceInfo.Data) {
                    listener.onProductsLoaded((PriceInfo.Data) data);
                }
            }

            @Override
            public void onFailure(Object error) {
                if (listener != null) {
                    listener.onError(error == null ? null : String.valueOf(error));
                }
            }
        });
    }
}
