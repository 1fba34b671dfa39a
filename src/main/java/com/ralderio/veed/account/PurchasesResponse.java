/*
 * Receives the active subscription purchases requested at the end of SkuDetailsTask and posts a
 * PurchasesTask through ThreadUtil to finish the price load.
 */
package com.ralderio.veed.account;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.ralderio.veed.core.common.ThreadUtil;

import java.util.List;

class PurchasesResponse implements PurchasesResponseListener {

    final SkuDetailsTask task;

    PurchasesResponse(SkuDetailsTask task) {
        this.task = task;
    }

    @Override
    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
        ThreadUtil.post(new PurchasesTask(this, list));
    }
}
