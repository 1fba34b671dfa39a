package com.ralderio.veed.data.bean;

import java.io.Serializable;

/** A Google Play purchase as its original JSON gives it (Purchase / PurchaseHistoryRecord.getOriginalJson()). */
public class PurchaseRecord implements Serializable {
    public String orderId;
    public String packageName;
    public String productId;
    public long purchaseTime;
    public int purchaseState;
    public String purchaseToken;
    public int quantity;
    public boolean autoRenewing;
    public boolean acknowledged;

    public String getProductId() {
        return productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
