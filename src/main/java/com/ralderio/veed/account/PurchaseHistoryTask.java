/*
 * Converts each history record's original JSON into a PurchaseInfo and appends it to the list
 * owned by SubscriptionQueryListener. It then passes that list to the history callback. A null or
 * empty record list still triggers the callback with whatever the list already held.
 */
package com.ralderio.veed.account;

import com.android.billingclient.api.PurchaseHistoryRecord;
import com.ralderio.veed.core.json.JsonParser;
import com.ralderio.veed.data.bean.PurchaseInfo;

import java.util.List;

class PurchaseHistoryTask implements Runnable {

    final PurchaseHistoryResponse response;

    final List records;

    PurchaseHistoryTask(PurchaseHistoryResponse response, List records) {
        this.response = response;
        this.records = records;
    }

    @Override
    public void run() {
        if (records != null && records.size() > 0) {
            for (int j = 0; j < records.size(); j++) {
                PurchaseHistoryRecord purchaseHistoryRecord = (PurchaseHistoryRecord) records.get(j);
                PurchaseInfo purchaseInfo = JsonParser.fromJson(purchaseHistoryRecord.getOriginalJson(), PurchaseInfo.class);
                response.listener.purchases.add(purchaseInfo);
            }
        }

        // The callback is invoked without a null check, so queryPurchaseHistory needs a non-null
        // callback.
        response.listener.callback.onResult(response.listener.purchases);
    }
}
