package com.ralderio.veed.ui.activity;

import com.ralderio.veed.account.BillingManager2;

/** After the purchases are checked again (pull to refresh), SubscriptionActivity loads the prices again. */
class RefreshCallback implements BillingManager2.PriceListener {

    final SubscriptionActivity activity;

    RefreshCallback(SubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPriceRefresh(boolean isNetFlag) {
        activity.getPriceData();
    }
}
