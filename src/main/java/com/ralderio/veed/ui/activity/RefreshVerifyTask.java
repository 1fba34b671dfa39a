package com.ralderio.veed.ui.activity;

import com.ralderio.veed.account.BillingManager2;

/** After the purchases are checked again (pull to refresh), SubscriptionActivity3 loads the prices again. */
class RefreshVerifyTask implements BillingManager2.PriceListener {

    final SubscriptionActivity3 activity;

    RefreshVerifyTask(SubscriptionActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onPriceRefresh(boolean isNetFlag) {
        activity.getPriceData();
    }
}
