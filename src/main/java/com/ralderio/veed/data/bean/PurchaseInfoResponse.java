package com.ralderio.veed.data.bean;

/** The server's answer on the user's plans: the plans a person and a family may buy (PriceInfo.Data.data1). */
public class PurchaseInfoResponse extends PriceInfo {
    public int status;
    public Data data;

    public Data getData() {
        return data;
    }
}
