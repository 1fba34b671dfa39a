package com.ralderio.veed.account;

import androidx.annotation.NonNull;

import com.android.billingclient.api.f;
import com.android.billingclient.api.h_2;
import com.android.billingclient.api.x;

import java.util.List;

class SubscriptionQueryListener implements f {

    final BillingManager.HistoryCallback callback;

    final List purchases;

    final BillingManager manager;

    SubscriptionQueryListener(BillingManager manager, List purchases, BillingManager.HistoryCallback callback) {
        this.manager = manager;
        this.purchases = purchases;
        this.callback = callback;
    }

    @Override
    public void b(@NonNull h_2 billingResult) {
        if (billingResult.b() == 0) {
            BillingManager.billingClient.k(x.a()
                    .b("subs").a(), new PurchaseHistoryResponse(this));
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        callback.onResult(purchases);
    }
}
