/*
 * Forwards BillingManager2 price events to a SubscriptionFragment. A refresh makes the fragment
 * reload its price data, while price errors are ignored.
 */
package com.ralderio.veed.ui.fragment;

import com.ralderio.veed.account.BillingManager2;

class PriceDataCallback implements BillingManager2.PriceListener {

    final SubscriptionFragment fragment;

    PriceDataCallback(SubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPriceRefresh(boolean isNetFlag) {
        // isNetFlag is not consulted, so every refresh calls getPriceData the same way.
        fragment.getPriceData();
    }

    @Override
    public void onPriceError(String msg) {
    }
}
