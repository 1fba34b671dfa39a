/*
 * Holds the slots, ids and callback of one loadPriceData call and runs its first step once the
 * billing connection is set up. On an OK setup it queries details for the three individual and
 * three family subscription ids and passes itself to SkuDetailsResponse. The resulting
 * SkuDetailsTask fills the slots and records subscribedId and familyMonthId; PurchasesTask then
 * reads those ids and sends priceGroup to the callback. A failed setup or a disconnect reports
 * onFailed(null).
 */
package com.ralderio.veed.account;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.common.collect.ImmutableList;
import com.ralderio.veed.R;
import com.ralderio.veed.data.bean.PriceInfo;
import com.ralderio.veed.util.AppContext;

class PriceQueryListener implements BillingClientStateListener {

    /**
     * Filled by SkuDetailsTask when the family month product has a multi-phase offer.
     */
    final PriceInfo.PriceData familyTrialPrice;

    /**
     * Type string from getSubscriptionType; SkuDetailsTask splits it on "-" to pick the trial
     * period.
     */
    final String currentProductId;

    final BillingManager manager;

    final PriceInfo.PriceData trialPrice;

    final PriceInfo.PriceData weekSubscription;

    final PriceInfo.PriceData monthSubscription;

    final PriceInfo.PriceData yearSubscription;

    final PriceInfo.PriceData familyYearSubscription;

    final PriceInfo.PriceData familyWeekSubscription;

    final PriceInfo.PriceData familyMonthSubscription;

    final PriceInfo.PriceData oneTimeWeek;

    final PriceInfo.PriceData oneTimeMonth;

    final PriceInfo.PriceData oneTimeYear;

    final PriceInfo.PriceData oneTimeFamilyYear;

    final PriceInfo.PriceData oneTimeFamilyWeek;

    final PriceInfo.PriceData oneTimeFamilyMonth;

    final PurchaseCallback callback;

    /**
     * The group holding every slot above; it is what the callback receives on success.
     */
    final PriceInfo.Data priceGroup;

    /**
     * Id of the product whose offer filled trialPrice. It stays empty until SkuDetailsTask sets
     * it, and PurchasesTask treats an empty value as matching any purchase.
     */
    String subscribedId;

    /**
     * Id of the product that filled familyTrialPrice, with the same empty-means-any rule in
     * PurchasesTask.
     */
    String familyMonthId;

    PriceQueryListener(BillingManager manager, PriceInfo.PriceData familyTrialPrice, String currentProductId, PriceInfo.PriceData trialPrice,
                       PriceInfo.PriceData weekSubscription, PriceInfo.PriceData monthSubscription, PriceInfo.PriceData yearSubscription,
                       PriceInfo.PriceData familyYearSubscription, PriceInfo.PriceData familyWeekSubscription, PriceInfo.PriceData familyMonthSubscription,
                       PriceInfo.PriceData oneTimeWeek, PriceInfo.PriceData oneTimeMonth, PriceInfo.PriceData oneTimeYear,
                       PriceInfo.PriceData oneTimeFamilyYear, PriceInfo.PriceData oneTimeFamilyWeek, PriceInfo.PriceData oneTimeFamilyMonth,
                       PurchaseCallback callback, PriceInfo.Data priceGroup) {
        this.manager = manager;
        this.familyTrialPrice = familyTrialPrice;
        this.currentProductId = currentProductId;
        this.trialPrice = trialPrice;
        this.weekSubscription = weekSubscription;
        this.monthSubscription = monthSubscription;
        this.yearSubscription = yearSubscription;
        this.familyYearSubscription = familyYearSubscription;
        this.familyWeekSubscription = familyWeekSubscription;
        this.familyMonthSubscription = familyMonthSubscription;
        this.oneTimeWeek = oneTimeWeek;
        this.oneTimeMonth = oneTimeMonth;
        this.oneTimeYear = oneTimeYear;
        this.oneTimeFamilyYear = oneTimeFamilyYear;
        this.oneTimeFamilyWeek = oneTimeFamilyWeek;
        this.oneTimeFamilyMonth = oneTimeFamilyMonth;
        this.callback = callback;
        this.priceGroup = priceGroup;
        subscribedId = "";
        familyMonthId = "";
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        // Code 0 is BillingResponseCode.OK; any other code goes straight to onFailed(null).
        if (billingResult.getResponseCode() == 0) {

            ImmutableList<QueryProductDetailsParams.Product> mutableProductList = ImmutableList.of(
                    QueryProductDetailsParams.Product.newBuilder().setProductId(AppContext.getString3(R.string.year_id_new)).setProductType("subs").build(),
                    QueryProductDetailsParams.Product.newBuilder().setProductId(AppContext.getString3(R.string.month_id_new)).setProductType("subs").build(),
                    QueryProductDetailsParams.Product.newBuilder().setProductId(AppContext.getString3(R.string.week_id)).setProductType("subs").build(),
                    QueryProductDetailsParams.Product.newBuilder().setProductId(AppContext.getString3(R.string.family_adfree_week_id)).setProductType("subs").build(),
                    QueryProductDetailsParams.Product.newBuilder().setProductId(AppContext.getString3(R.string.family_adfree_month_id)).setProductType("subs").build(),
                    QueryProductDetailsParams.Product.newBuilder().setProductId(AppContext.getString3(R.string.family_adfree_year_id)).setProductType("subs").build()
            );
            QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(mutableProductList).build();

            // Uses the shared static client of BillingManager for the follow-up query.
            BillingManager.billingClient.queryProductDetailsAsync(params, new SkuDetailsResponse(this));
        } else {
            if (callback != null) {
                callback.onFailed(null);
            }
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        if (callback != null) {
            callback.onFailed(null);
        }
    }
}
