package com.ralderio.veed.data.bean;

/** A Google Play purchase (see PurchaseRecord) under the name the billing code uses. */
public class PurchaseInfo extends PurchaseRecord {
}
