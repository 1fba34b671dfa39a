/*
 * Receives details for the six products queried by PriceQueryListener and posts SkuDetailsTask
 * through ThreadUtil. The billing result is ignored, so an empty list is what signals failure.
 */
package com.ralderio.veed.account;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.ralderio.veed.core.common.ThreadUtil;

import java.util.List;

class SkuDetailsResponse implements ProductDetailsResponseListener {

    final PriceQueryListener listener;

    SkuDetailsResponse(PriceQueryListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
        ThreadUtil.post(new SkuDetailsTask(this, list));
    }
}
