/*
 * Starts a subscription purchase-history query on the shared client for queryPurchaseHistory and
 * owns the list that PurchaseHistoryTask fills. The callback receives that list either after the
 * query or, if the connection drops, as it stands.
 */
package com.ralderio.veed.account;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchaseHistoryParams;

import java.util.List;

class SubscriptionQueryListener implements BillingClientStateListener {

    final BillingManager.HistoryCallback callback;

    final List purchases;

    final BillingManager manager;

    SubscriptionQueryListener(BillingManager manager, List purchases, BillingManager.HistoryCallback callback) {
        this.manager = manager;
        this.purchases = purchases;
        this.callback = callback;
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        // On a non-OK setup no query is made and this listener does not invoke the callback.
        if (billingResult.getResponseCode() == 0) {
            BillingManager.billingClient.queryPurchaseHistoryAsync(QueryPurchaseHistoryParams.newBuilder().setProductType("subs").build(), new PurchaseHistoryResponse(this));
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // A disconnect passes the list as it stands, which is empty when no query has completed.
        callback.onResult(purchases);
    }
}
