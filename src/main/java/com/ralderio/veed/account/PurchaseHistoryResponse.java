/*
 * Receives purchase history for SubscriptionQueryListener and posts PurchaseHistoryTask through
 * ThreadUtil with the record list, which may be null. The billing result itself is not checked.
 */
package com.ralderio.veed.account;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.ralderio.veed.core.common.ThreadUtil;

import java.util.List;

class PurchaseHistoryResponse implements PurchaseHistoryResponseListener {

    final SubscriptionQueryListener listener;

    PurchaseHistoryResponse(SubscriptionQueryListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPurchaseHistoryResponse(@NonNull BillingResult billingResult, @Nullable List<PurchaseHistoryRecord> list) {
        ThreadUtil.post(new PurchaseHistoryTask(this, list));
    }
}
