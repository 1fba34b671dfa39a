/*
 * Runs the lookup for queryProductDetails. Once the connection is set up with an OK result, it
 * queries details for the single product id as a subscription and hands them to
 * ProductDetailsResponse, which fills priceData. A non-OK setup or a disconnect reports
 * onFailed(null).
 */
package com.ralderio.veed.account;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.common.collect.ImmutableList;
import com.ralderio.veed.data.bean.PriceInfo;

class ProductQueryListener implements BillingClientStateListener {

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
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        if (billingResult.getResponseCode() == 0) {

            ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                    QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType("subs").build()
            );
            QueryProductDetailsParams query = QueryProductDetailsParams.newBuilder().setProductList(productList).build();

            BillingManager.billingClient.queryProductDetailsAsync(query,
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
