/*
 * Fills the single PriceData slot of a ProductQueryListener from the returned product details and
 * reports it. Each offer whose first phase has recurrence mode 1 is read by its phase count. Three
 * phases give a trial length in days, an intro price with its period text, and the recurring name
 * and price. Two phases give the intro price and the recurring part, and one phase gives only the
 * recurring part. Every matching offer writes to the same slot, so the last one visited wins.
 */
package com.ralderio.veed.account;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

class ProductDetailsTask implements Runnable {

    final ProductDetailsResponse response;

    final List productDetails;

    ProductDetailsTask(ProductDetailsResponse response, List productDetails) {
        this.response = response;
        this.productDetails = productDetails;
    }

    @Override
    public void run() {
        // A null or empty list reports onFailed(null). A non-empty list reports onSuccess even
        // when no offer matched, leaving the slot with only its preset id.
        if (productDetails != null && productDetails.size() > 0) {
            for (ProductDetails p : (List<ProductDetails>) productDetails) {
                List<ProductDetails.SubscriptionOfferDetails> offerDetailsList = p.getSubscriptionOfferDetails();

                if (offerDetailsList != null) {
                    for (ProductDetails.SubscriptionOfferDetails offer : offerDetailsList) {
                        String offerToken = offer.getOfferToken();
                        List<ProductDetails.PricingPhase> phases = offer.getPricingPhases().getPricingPhaseList();
                        // Recurrence mode 1 is RecurrenceMode.INFINITE_RECURRING; offers with
                        // other first-phase modes are skipped.
                        if (phases.size() > 0 && phases.get(0).getRecurrenceMode() == 1) {
                            if (phases.size() == 3) {

                                String trialPeriod = phases.get(0).getBillingPeriod();

                                // Trial length as a day count; for example, a one-month phase
                                // becomes "30 Days".
                                String freeDays = response.listener.manager.formatFreeTrialDays(trialPeriod);

                                String loopPrice = phases.get(1).getBillingPeriod();

                                String cntPrice = phases.get(1).getFormattedPrice();

                                String loopPeriod = phases.get(2).getBillingPeriod();

                                String cntDays = response.listener.manager.formatFreeDays(loopPrice);

                                String priceName = response.listener.manager.formatPeriodName(loopPeriod);

                                response.listener.priceData.setFreeDays(freeDays);
                                // cntNew is stored as "price##period text", so a consumer can
                                // split it on "##".
                                response.listener.priceData.setCntNew(cntPrice + "##" + cntDays);
                                response.listener.priceData.setName(priceName);
                                response.listener.priceData.setOfferToken(offerToken);
                                response.listener.priceData.setProductDetails(p);
                                response.listener.priceData.setId(p.getProductId());
                                // The shown price comes from the third phase, not the intro phase.
                                response.listener.priceData.setPrice(phases.get(2).getFormattedPrice());
                            } else if (phases.size() == 2) {

                                String freePeriod = phases.get(0).getBillingPeriod();

                                String freePrice = phases.get(0).getFormattedPrice();

                                String loopPeriod = phases.get(1).getBillingPeriod();

                                String cntDays = response.listener.manager.formatFreeDays(freePeriod);

                                String priceName = response.listener.manager.formatPeriodName(loopPeriod);

                                // With two phases, the first phase's price and period form cntNew
                                // and freeDays is left unset.
                                response.listener.priceData.setCntNew(freePrice + "##" + cntDays);
                                response.listener.priceData.setName(priceName);
                                response.listener.priceData.setOfferToken(offerToken);
                                response.listener.priceData.setProductDetails(p);
                                response.listener.priceData.setId(p.getProductId());
                                response.listener.priceData.setPrice(phases.get(1).getFormattedPrice());
                            } else if (phases.size() == 1) {

                                String loopPeriod = phases.get(0).getBillingPeriod();

                                String priceName = response.listener.manager.formatPeriodName(loopPeriod);

                                response.listener.priceData.setName(priceName);
                                response.listener.priceData.setOfferToken(offerToken);
                                response.listener.priceData.setProductDetails(p);
                                response.listener.priceData.setId(p.getProductId());
                                // A single phase leaves cntNew and freeDays untouched.
                                response.listener.priceData.setPrice(phases.get(0).getFormattedPrice());
                            }
                        }
                    }
                }
            }

            if (response.listener.callback != null) {
                response.listener.callback.onSuccess(response.listener.priceData);
            }
        } else {

            if (response.listener.callback != null) {
                response.listener.callback.onFailed(null);
            }
        }
    }
}
