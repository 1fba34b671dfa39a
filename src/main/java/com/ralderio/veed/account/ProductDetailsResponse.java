/*
 * Receives the details for a ProductQueryListener query and posts their handling through
 * ThreadUtil as a ProductDetailsTask. The billing result is not inspected, so success or failure
 * is decided by whether the list is empty.
 */
package com.ralderio.veed.account;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.ralderio.veed.core.common.ThreadUtil;

import java.util.List;

class ProductDetailsResponse implements ProductDetailsResponseListener {

    final ProductQueryListener listener;

    ProductDetailsResponse(ProductQueryListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
        ThreadUtil.post(new ProductDetailsTask(this, list));
    }
}
