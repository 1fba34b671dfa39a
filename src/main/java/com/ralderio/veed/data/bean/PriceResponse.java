package com.ralderio.veed.data.bean;

/** The paywall's plans and prices (see PriceInfo) under the name its screen uses. */
public class PriceResponse extends PriceInfo {
}
