/*
 * Last step of loadPriceData. It records whether any subscription is active, hides trial slots
 * that match an owned product, and then returns the whole price group to the callback.
 */
package com.ralderio.veed.account;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.ralderio.veed.core.billing.account.AccountManager;

import java.util.List;

class PurchasesTask implements Runnable {

    final PurchasesResponse response;

    final List purchases;

    PurchasesTask(PurchasesResponse response, List purchases) {
        this.response = response;
        this.purchases = purchases;
    }

    @Override
    public void run() {
        // The library marks this list non-null, so only its size decides the branch.
        if (purchases.size() > 0) {
            AccountManager.getInstance().setHasPurchase(true);

            for (int j = 0; j < purchases.size(); j++) {
                Purchase purchase = (Purchase) purchases.get(j);
                List<String> ids = purchase.getSkus();
                // Only the first product id of each purchase is compared.
                String purchaseId = ids.get(0);
                // The family test comes first and also passes when familyMonthId is empty. For
                // example, with no family trial found, every purchase hides only familyTrialPrice,
                // and trialPrice keeps its show flag.
                if (TextUtils.equals(response.task.response.listener.familyMonthId, purchaseId)
                        || TextUtils.isEmpty(response.task.response.listener.familyMonthId)) {
                    response.task.response.listener.familyTrialPrice.setShow("0");
                } else {
                    if (TextUtils.equals(response.task.response.listener.subscribedId, purchaseId)
                            || TextUtils.isEmpty(response.task.response.listener.subscribedId)) {
                        response.task.response.listener.trialPrice.setShow("0");
                    }
                }
            }
        } else {
            AccountManager.getInstance().setHasPurchase(false);
        }

        if (response.task.response.listener.callback != null) {
            // Runs in both branches, so the group is returned whether or not any purchase exists.
            response.task.response.listener.callback.onSuccess(response.task.response.listener.priceGroup);
        }
    }
}
