package com.ralderio.veed.account;

import androidx.annotation.NonNull;

import com.android.billingclient.api.f;
import com.android.billingclient.api.h_2;
import com.android.billingclient.api.w;
import com.google.common.collect.ImmutableList;
import com.ralderio.veed.data.bean.PriceInfo;

class ProductQueryListener implements f {

    final PurchaseCallback callback;

    final String productId;

    final PriceInfo.PriceData priceData;

    final BillingManager manager;

    ProductQueryListener(BillingManager manager, PurchaseCallback callback, String productId, PriceInfo.PriceData priceData) {
        this.manager = manager;
        this.callback = callback;
        this.productId = productId;
        this.priceData = priceData;
    }

    @Override
    public void b(@NonNull h_2 billingResult) {
        if (billingResult.b() == 0) {

            ImmutableList<w.b> productList = ImmutableList.of(
                    w.b.a().b(productId).c("subs").a()
            );
            w query = w.a()
                    .b(productList).a();

            BillingManager.billingClient.j(query,
                    new ProductDetailsResponse(this));
        } else {
            if (callback != null) {
                callback.onFailed(null);
            }
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        if (callback != null) {
            callback.onFailed(null);
        }
    }
}
