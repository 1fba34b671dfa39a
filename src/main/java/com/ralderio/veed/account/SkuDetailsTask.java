/*
 * Sorts the details returned for loadPriceData into the slots held by PriceQueryListener, then
 * asks for active subscriptions so PurchasesTask can finish. Multi-phase offers feed the two trial
 * slots, and single-phase offers fill the plain slots. The recurrence mode of that single phase
 * chooses between the subscription slot and the one-time slot for the same product id. An empty or
 * null list reports onFailed(null) and no purchase query runs.
 */
package com.ralderio.veed.account;

import android.text.TextUtils;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryPurchasesParams;
import com.ralderio.veed.R;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.AppContext;

import java.util.List;

class SkuDetailsTask implements Runnable {

    final SkuDetailsResponse response;

    final List productDetails;

    SkuDetailsTask(SkuDetailsResponse response, List productDetails) {
        this.response = response;
        this.productDetails = productDetails;
    }

    @Override
    public void run() {
        if (productDetails != null && productDetails.size() > 0) {

            for (ProductDetails p : (List<ProductDetails>) productDetails) {
                List<ProductDetails.SubscriptionOfferDetails> offerDetailsList = p.getSubscriptionOfferDetails();

                if (offerDetailsList != null) {

                    for (ProductDetails.SubscriptionOfferDetails offer : offerDetailsList) {
                        String offerToken = offer.getOfferToken();
                        List<ProductDetails.PricingPhase> phases = offer.getPricingPhases().getPricingPhaseList();

                        // Every offer must have at least one pricing phase, because the first is
                        // read before the count is checked.
                        String phasePrice = phases.get(0).getFormattedPrice();

                        if (phases.size() > 1) {
                            // The family trial slot is filled only for the family month id when
                            // its lower-cased id also contains the marker checked here.
                            if (p.getProductId().toLowerCase().contains(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                                    TextUtils.equals(p.getProductId(),
                                            AppContext.getString3(R.string.family_adfree_month_id))) {

                                String freePeriod = phases.get(0).getBillingPeriod();

                                String freePrice = phases.get(0).getFormattedPrice();

                                String loopPeriod = phases.get(1).getBillingPeriod();

                                // The intro period becomes count text through formatFreeDays, and
                                // cntNew joins price and text with "##".
                                String cntDays = response.listener.manager.formatFreeDays(freePeriod);

                                // Recorded so PurchasesTask can hide the family trial when this
                                // product is already owned.
                                response.listener.familyMonthId = p.getProductId();

                                response.listener.familyTrialPrice.setCntNew(freePrice + "##" + cntDays);
                                response.listener.familyTrialPrice.setName(response.listener.manager.formatPeriodName(loopPeriod));
                                response.listener.familyTrialPrice.setOfferToken(offerToken);
                                response.listener.familyTrialPrice.setProductDetails(p);
                                response.listener.familyTrialPrice.setId(p.getProductId());
                                // Becomes visible unless PurchasesTask hides it again.
                                response.listener.familyTrialPrice.setShow("1");
                                // The shown price is the second phase's recurring price.
                                response.listener.familyTrialPrice.setPrice(phases.get(1).getFormattedPrice());
                            } else {
                                // Index 1 of this split is read only when the first part passes
                                // the check below.
                                String[] productIds = response.listener.currentProductId.split("-");

                                ProductDetails.PricingPhase trialOffer = null;
                                if ((TextUtils.equals("", productIds[0]) && TextUtils.equals(p.getProductId(), AppContext.getString3(R.string.month_id_new)))
                                        || (TextUtils.equals("", productIds[0]) && TextUtils.equals(p.getProductId(), AppContext.getString3(R.string.year_id_new)))) {
                                    String productId = productIds[1];

                                    // The first phase whose billing period equals the second part
                                    // becomes the trial; other phases are skipped.
                                    for (ProductDetails.PricingPhase phase : phases) {
                                        if (TextUtils.equals(productId, phase.getBillingPeriod())) {
                                            trialOffer = phase;
                                            break;
                                        }
                                    }
                                }

                                if (trialOffer != null) {

                                    String trialPeriod = trialOffer.getBillingPeriod();
                                    String trialPrice = trialOffer.getFormattedPrice();
                                    String loopPeriod = phases.get(1).getBillingPeriod();

                                    String freeDays = response.listener.manager.formatFreeDays(trialPeriod);

                                    // The trial slot is filled only for a non-empty period and a
                                    // product id without the marker checked here.
                                    if (!TextUtils.isEmpty(trialPeriod) && !p.getProductId().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {

                                        // Recorded so PurchasesTask can hide this trial when the
                                        // same product is owned.
                                        response.listener.subscribedId = p.getProductId();

                                        response.listener.trialPrice.setCntNew(trialPrice + "##" + freeDays);
                                        response.listener.trialPrice.setName(response.listener.manager.formatPeriodName(loopPeriod));
                                        response.listener.trialPrice.setOfferToken(offerToken);
                                        response.listener.trialPrice.setProductDetails(p);
                                        response.listener.trialPrice.setId(p.getProductId());
                                        response.listener.trialPrice.setShow("1");
                                        // As with the family trial, the shown price is taken from
                                        // the second phase, whichever phase matched.
                                        response.listener.trialPrice.setPrice(phases.get(1).getFormattedPrice());
                                    }
                                }
                            }
                        } else {
                            // Recurrence mode 1 is RecurrenceMode.INFINITE_RECURRING and selects
                            // the subscription slot. Any other mode fills the one-time slot with
                            // the same id.
                            if (phases.get(0).getRecurrenceMode() == 1) {

                                // Each branch stores the single phase's formatted price, the
                                // product details and the offer token that the launch methods pass
                                // to the purchase sheet.
                                if (TextUtils.equals(p.getProductId(), AppContext.getString3(R.string.week_id))) {
                                    response.listener.weekSubscription.setPrice(phasePrice);
                                    response.listener.weekSubscription.setProductDetails(p);
                                    response.listener.weekSubscription.setOfferToken(offerToken);
                                } else if (TextUtils.equals(p.getProductId(), AppContext.getString3(R.string.month_id_new))) {
                                    response.listener.monthSubscription.setPrice(phasePrice);
                                    response.listener.monthSubscription.setProductDetails(p);
                                    response.listener.monthSubscription.setOfferToken(offerToken);
                                } else if (TextUtils.equals(p.getProductId(), AppContext.getString3(R.string.year_id_new))) {
                                    response.listener.yearSubscription.setPrice(phasePrice);
                                    response.listener.yearSubscription.setProductDetails(p);
                                    response.listener.yearSubscription.setOfferToken(offerToken);
                                } else if (TextUtils.equals(p.getProductId(), AppContext.getString3(R.string.family_adfree_year_id))) {
                                    response.listener.familyYearSubscription.setPrice(phasePrice);
                                    response.listener.familyYearSubscription.setProductDetails(p);
                                    response.listener.familyYearSubscription.setOfferToken(offerToken);
                                } else if (TextUtils.equals(p.getProductId(), AppContext.getString3(R.string.family_adfree_week_id))) {
                                    response.listener.familyWeekSubscription.setPrice(phasePrice);
                                    response.listener.familyWeekSubscription.setProductDetails(p);
                                    response.listener.familyWeekSubscription.setOfferToken(offerToken);
                                } else if (TextUtils.equals(p.getProductId(), AppContext.getString3(R.string.family_adfree_month_id))) {
                                    response.listener.familyMonthSubscription.setPrice(phasePrice);
                                    response.listener.familyMonthSubscription.setProductDetails(p);
                                    response.listener.familyMonthSubscription.setOfferToken(offerToken);
                                }
                            } else {
                                if (TextUtils.equals(p.getProductId(), AppContext.getString3(R.string.week_id))) {
                                    response.listener.oneTimeWeek.setPrice(phasePrice);
                                    response.listener.oneTimeWeek.setProductDetails(p);
                                    response.listener.oneTimeWeek.setOfferToken(offerToken);
                                } else if (TextUtils.equals(p.getProductId(), AppContext.getString3(R.string.month_id_new))) {
                                    response.listener.oneTimeMonth.setPrice(phasePrice);
                                    response.listener.oneTimeMonth.setProductDetails(p);
                                    response.listener.oneTimeMonth.setOfferToken(offerToken);
                                } else if (TextUtils.equals(p.getProductId(), AppContext.getString3(R.string.year_id_new))) {
                                    response.listener.oneTimeYear.setPrice(phasePrice);
                                    response.listener.oneTimeYear.setProductDetails(p);
                                    response.listener.oneTimeYear.setOfferToken(offerToken);
                                } else if (TextUtils.equals(p.getProductId(), AppContext.getString3(R.string.family_adfree_year_id))) {
                                    response.listener.oneTimeFamilyYear.setPrice(phasePrice);
                                    response.listener.oneTimeFamilyYear.setProductDetails(p);
                                    response.listener.oneTimeFamilyYear.setOfferToken(offerToken);
                                } else if (TextUtils.equals(p.getProductId(), AppContext.getString3(R.string.family_adfree_week_id))) {
                                    response.listener.oneTimeFamilyWeek.setPrice(phasePrice);
                                    response.listener.oneTimeFamilyWeek.setProductDetails(p);
                                    response.listener.oneTimeFamilyWeek.setOfferToken(offerToken);
                                } else if (TextUtils.equals(p.getProductId(), AppContext.getString3(R.string.family_adfree_month_id))) {
                                    response.listener.oneTimeFamilyMonth.setPrice(phasePrice);
                                    response.listener.oneTimeFamilyMonth.setProductDetails(p);
                                    response.listener.oneTimeFamilyMonth.setOfferToken(offerToken);
                                }
                            }
                        }
                    }
                }
            }

            // The purchase query starts only after every offer was sorted, so PurchasesTask sees
            // the final subscribedId and familyMonthId.
            BillingManager.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), new PurchasesResponse(this));
        } else {

            if (response.listener.callback != null) {
                response.listener.callback.onFailed(null);
            }
        }
    }
}
