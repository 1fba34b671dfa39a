package com.ralderio.veed.account;

import com.android.billingclient.api.p_2;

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
        if (productDetails != null && productDetails.size() > 0) {
            for (p_2 p : (List<p_2>) productDetails) {
                List<p_2.e> offerDetailsList = p.f();

                if (offerDetailsList != null) {
                    for (p_2.e offer : offerDetailsList) {
                        String offerToken = offer.c();
                        List<p_2.b> phases = offer.d().a();
                        if (phases.size() > 0 && phases.get(0).f() == 1) {
                            if (phases.size() == 3) {

                                String trialPeriod = phases.get(0).b();

                                String freeDays = response.listener.manager.formatFreeTrialDays(trialPeriod);

                                String loopPrice = phases.get(1).b();

                                String cntPrice = phases.get(1).c();

                                String loopPeriod = phases.get(2).b();

                                String cntDays = response.listener.manager.formatFreeDays(loopPrice);

                                String priceName = response.listener.manager.formatPeriodName(loopPeriod);

                                response.listener.priceData.setFreeDays(freeDays);
                                response.listener.priceData.setCntNew(cntPrice + "##" + cntDays);
                                response.listener.priceData.setName(priceName);
                                response.listener.priceData.setOfferToken(offerToken);
                                response.listener.priceData.setProductDetails(p);
                                response.listener.priceData.setId(p.d());
                                response.listener.priceData.setPrice(phases.get(2).c());
                            } else if (phases.size() == 2) {

                                String freePeriod = phases.get(0).b();

                                String freePrice = phases.get(0).c();

                                String loopPeriod = phases.get(1).b();

                                String cntDays = response.listener.manager.formatFreeDays(freePeriod);

                                String priceName = response.listener.manager.formatPeriodName(loopPeriod);

                                response.listener.priceData.setCntNew(freePrice + "##" + cntDays);
                                response.listener.priceData.setName(priceName);
                                response.listener.priceData.setOfferToken(offerToken);
                                response.listener.priceData.setProductDetails(p);
                                response.listener.priceData.setId(p.d());
                                response.listener.priceData.setPrice(phases.get(1).c());
                            } else if (phases.size() == 1) {

                                String loopPeriod = phases.get(0).b();

                                String priceName = response.listener.manager.formatPeriodName(loopPeriod);

                                response.listener.priceData.setName(priceName);
                                response.listener.priceData.setOfferToken(offerToken);
                                response.listener.priceData.setProductDetails(p);
                                response.listener.priceData.setId(p.d());
                                response.listener.priceData.setPrice(phases.get(0).c());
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
