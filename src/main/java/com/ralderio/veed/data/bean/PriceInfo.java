/*
 * PriceInfo itself declares no fields; its nested types build a tree from Data down to PriceData
 * leaves. Data holds fourteen PriceData slots plus a Data1, which holds two BuyUser groups of
 * week, month and year. Every PriceData carries the server's string fields and, beside them, the
 * store's ProductDetails or SkuDetails once a caller sets them. All members are private behind
 * getters and setters that only read or write the field, so nothing is copied or checked on the
 * way.
 */
package com.ralderio.veed.data.bean;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.SkuDetails;

import java.io.Serializable;

/**
 * Plans and prices of the paywall: the server's price settings (data1: what a person and a family
 * buy) joined with the store's prices (Google Play product and sku details) of each plan.
 * ProductInfo, ProductPriceBean, ProductPrices and PriceResponse are this bean under the names
 * their screens use.
 */
public class PriceInfo implements Serializable {

    /**
     * The paywall's slots: four for a single plan (week, month, year, trail), four for a family
     * plan, and six one-time ones with no trial slot; any slot the reply omits stays null, so
     * readers check before use.
     */
    public static class Data implements Serializable {
        private PriceData week;
        private PriceData month;
        private PriceData year;
        private PriceData trail;
        private PriceData familyWeek;
        private PriceData familyMonth;
        private PriceData familyYear;
        private PriceData familyTrial;
        private PriceData oneTimeWeek;
        private PriceData oneTimeMonth;
        private PriceData oneTimeYear;
        private PriceData oneTimeFamilyWeek;
        private PriceData oneTimeFamilyMonth;
        private PriceData oneTimeFamilyYear;
        /**
         * The nested per-person and per-family plans sit here alongside the flat slots; the two
         * sets are separate objects, so filling one does not fill the other.
         */
        private Data1 data1;

        /**
         * Plain field accessors; a getter returns the very object stored, so changing what it
         * returns changes this Data.
         */
        public PriceData getWeek() { return week; }
        public void setWeek(PriceData week) { this.week = week; }
        public PriceData getMonth() { return month; }
        public void setMonth(PriceData month) { this.month = month; }
        public PriceData getYear() { return year; }
        public void setYear(PriceData year) { this.year = year; }
        public PriceData getTrail() { return trail; }
        public void setTrail(PriceData trail) { this.trail = trail; }
        public PriceData getFamilyWeek() { return familyWeek; }
        public void setFamilyWeek(PriceData familyWeek) { this.familyWeek = familyWeek; }
        public PriceData getFamilyMonth() { return familyMonth; }
        public void setFamilyMonth(PriceData familyMonth) { this.familyMonth = familyMonth; }
        public PriceData getFamilyYear() { return familyYear; }
        public void setFamilyYear(PriceData familyYear) { this.familyYear = familyYear; }
        public PriceData getFamilyTrial() { return familyTrial; }
        public void setFamilyTrial(PriceData familyTrial) { this.familyTrial = familyTrial; }
        public PriceData getOneTimeWeek() { return oneTimeWeek; }
        public void setOneTimeWeek(PriceData oneTimeWeek) { this.oneTimeWeek = oneTimeWeek; }
        public PriceData getOneTimeMonth() { return oneTimeMonth; }
        public void setOneTimeMonth(PriceData oneTimeMonth) { this.oneTimeMonth = oneTimeMonth; }
        public PriceData getOneTimeYear() { return oneTimeYear; }
        public void setOneTimeYear(PriceData oneTimeYear) { this.oneTimeYear = oneTimeYear; }
        public PriceData getOneTimeFamilyWeek() { return oneTimeFamilyWeek; }
        public void setOneTimeFamilyWeek(PriceData oneTimeFamilyWeek) { this.oneTimeFamilyWeek = oneTimeFamilyWeek; }
        public PriceData getOneTimeFamilyMonth() { return oneTimeFamilyMonth; }
        public void setOneTimeFamilyMonth(PriceData oneTimeFamilyMonth) { this.oneTimeFamilyMonth = oneTimeFamilyMonth; }
        public PriceData getOneTimeFamilyYear() { return oneTimeFamilyYear; }
        public void setOneTimeFamilyYear(PriceData oneTimeFamilyYear) { this.oneTimeFamilyYear = oneTimeFamilyYear; }
        public Data1 getData1() { return data1; }
        public void setData1(Data1 data1) { this.data1 = data1; }
    }

    /** The server's plans: what a single person and what a family may buy. */
    public static class Data1 implements Serializable {
        private BuyUser person;
        private BuyUser family;

        public BuyUser getPerson() { return person; }
        public void setPerson(BuyUser person) { this.person = person; }
        public BuyUser getFamily() { return family; }
        public void setFamily(BuyUser family) { this.family = family; }
    }

    /**
     * Three slots, week, month and year, with no trial, used for both the person and the family
     * groups of Data1.
     */
    public static class BuyUser implements Serializable {
        private PriceData week;
        private PriceData month;
        private PriceData year;

        public PriceData getWeek() { return week; }
        public void setWeek(PriceData week) { this.week = week; }
        public PriceData getMonth() { return month; }
        public void setMonth(PriceData month) { this.month = month; }
        public PriceData getYear() { return year; }
        public void setYear(PriceData year) { this.year = year; }
    }

    /**
     * One plan: the server's id, name, price and offer settings, joined with the store's details
     * of the same product.
     */
    public static class PriceData implements Serializable {
        private String id;
        private String name;
        /**
         * Kept as text, like cntNew, freeDays and show, so any arithmetic or comparison needs
         * parsing first.
         */
        private String price;
        private String cntNew;
        private String freeDays;
        private String offerToken;
        private String show;
        private String pType;
        /**
         * transient: Java serialization skips both store objects, so a PriceData that is
         * serialized and read back has both null and they must be set again.
         */
        private transient ProductDetails productDetails;
        private transient SkuDetails skuDetails;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getPrice() { return price; }
        public void setPrice(String price) { this.price = price; }
        public String getCntNew() { return cntNew; }
        public void setCntNew(String cntNew) { this.cntNew = cntNew; }
        public String getFreeDays() { return freeDays; }
        public void setFreeDays(String freeDays) { this.freeDays = freeDays; }
        public String getOfferToken() { return offerToken; }
        public void setOfferToken(String offerToken) { this.offerToken = offerToken; }
        public String getShow() { return show; }
        public void setShow(String show) { this.show = show; }
        public String getpType() { return pType; }
        public void setpType(String pType) { this.pType = pType; }
        /**
         * Null until a caller sets them; this class never derives one from the other.
         */
        public ProductDetails getProductDetails() { return productDetails; }
        public void setProductDetails(ProductDetails productDetails) { this.productDetails = productDetails; }
        public SkuDetails getSkuDetails() { return skuDetails; }
        public void setSkuDetails(SkuDetails skuDetails) { this.skuDetails = skuDetails; }
    }
}
