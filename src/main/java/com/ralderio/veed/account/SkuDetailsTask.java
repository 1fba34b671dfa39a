package com.ralderio.veed.account;

import android.text.TextUtils;

import com.android.billingclient.api.p_2;
import com.android.billingclient.api.y;
import com.ralderio.veed.R;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.ViewUtils;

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

            for (p_2 p : (List<p_2>) productDetails) {
                List<p_2.e> offerDetailsList = p.f();

                if (offerDetailsList != null) {

                    for (p_2.e offer : offerDetailsList) {
                        String offerToken = offer.c();
                        List<p_2.b> phases = offer.d().a();

                        String phasePrice = phases.get(0).c();

                        if (phases.size() > 1) {
                            if (p.d().toLowerCase().contains(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                                    TextUtils.equals(p.d(),
                                            ViewUtils.getString3(R.string.family_adfree_month_id))) {

                                String freePeriod = phases.get(0).b();

                                String freePrice = phases.get(0).c();

                                String loopPeriod = phases.get(1).b();

                                String cntDays = response.listener.manager.formatFreeDays(freePeriod);

                                response.listener.familyMonthId = p.d();

                                response.listener.familyTrialPrice.setCntNew(freePrice + "##" + cntDays);
                                response.listener.familyTrialPrice.setName(response.listener.manager.formatPeriodName(loopPeriod));
                                response.listener.familyTrialPrice.setOfferToken(offerToken);
                                response.listener.familyTrialPrice.setProductDetails(p);
                                response.listener.familyTrialPrice.setId(p.d());
                                response.listener.familyTrialPrice.setShow("1");
                                response.listener.familyTrialPrice.setPrice(phases.get(1).c());
                            } else {
                                String[] productIds = response.listener.currentProductId.split("-");

                                p_2.b trialOffer = null;
                                if ((TextUtils.equals("", productIds[0]) && TextUtils.equals(p.d(), ViewUtils.getString3(R.string.month_id_new)))
                                        || (TextUtils.equals("", productIds[0]) && TextUtils.equals(p.d(), ViewUtils.getString3(R.string.year_id_new)))) {
                                    String productId = productIds[1];

                                    for (p_2.b phase : phases) {
                                        if (TextUtils.equals(productId, phase.b())) {
                                            trialOffer = phase;
                                            break;
                                        }
                                    }
                                }

                                if (trialOffer != null) {

                                    String trialPeriod = trialOffer.b();
                                    String trialPrice = trialOffer.c();
                                    String loopPeriod = phases.get(1).b();

                                    String freeDays = response.listener.manager.formatFreeDays(trialPeriod);

                                    if (!TextUtils.isEmpty(trialPeriod) && !p.d().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {

                                        response.listener.subscribedId = p.d();

                                        response.listener.trialPrice.setCntNew(trialPrice + "##" + freeDays);
                                        response.listener.trialPrice.setName(response.listener.manager.formatPeriodName(loopPeriod));
                                        response.listener.trialPrice.setOfferToken(offerToken);
                                        response.listener.trialPrice.setProductDetails(p);
                                        response.listener.trialPrice.setId(p.d());
                                        response.listener.trialPrice.setShow("1");
                                        response.listener.trialPrice.setPrice(phases.get(1).c());
                                    }
                                }
                            }
                        } else {
                            if (phases.get(0).f() == 1) {

                                if (TextUtils.equals(p.d(), ViewUtils.getString3(R.string.week_id))) {
                                    response.listener.weekSubscription.setPrice(phasePrice);
                                    response.listener.weekSubscription.setProductDetails(p);
                                    response.listener.weekSubscription.setOfferToken(offerToken);
                                } else if (TextUtils.equals(p.d(), ViewUtils.getString3(R.string.month_id_new))) {
                                    response.listener.monthSubscription.setPrice(phasePrice);
                                    response.listener.monthSubscription.setProductDetails(p);
                                    response.listener.monthSubscription.setOfferToken(offerToken);
                                } else if (TextUtils.equals(p.d(), ViewUtils.getString3(R.string.year_id_new))) {
                                    response.listener.yearSubscription.setPrice(phasePrice);
                                    response.listener.yearSubscription.setProductDetails(p);
                                    response.listener.yearSubscription.setOfferToken(offerToken);
                                } else if (TextUtils.equals(p.d(), ViewUtils.getString3(R.string.family_adfree_year_id))) {
                                    response.listener.familyYearSubscription.setPrice(phasePrice);
                                    response.listener.familyYearSubscription.setProductDetails(p);
                                    response.listener.familyYearSubscription.setOfferToken(offerToken);
                                } else if (TextUtils.equals(p.d(), ViewUtils.getString3(R.string.family_adfree_week_id))) {
                                    response.listener.familyWeekSubscription.setPrice(phasePrice);
                                    response.listener.familyWeekSubscription.setProductDetails(p);
                                    response.listener.familyWeekSubscription.setOfferToken(offerToken);
                                } else if (TextUtils.equals(p.d(), ViewUtils.getString3(R.string.family_adfree_month_id))) {
                                    response.listener.familyMonthSubscription.setPrice(phasePrice);
                                    response.listener.familyMonthSubscription.setProductDetails(p);
                                    response.listener.familyMonthSubscription.setOfferToken(offerToken);
                                }
                            } else {
                                if (TextUtils.equals(p.d(), ViewUtils.getString3(R.string.week_id))) {
                                    response.listener.oneTimeWeek.setPrice(phasePrice);
                                    response.listener.oneTimeWeek.setProductDetails(p);
                                    response.listener.oneTimeWeek.setOfferToken(offerToken);
                                } else if (TextUtils.equals(p.d(), ViewUtils.getString3(R.string.month_id_new))) {
                                    response.listener.oneTimeMonth.setPrice(phasePrice);
                                    response.listener.oneTimeMonth.setProductDetails(p);
                                    response.listener.oneTimeMonth.setOfferToken(offerToken);
                                } else if (TextUtils.equals(p.d(), ViewUtils.getString3(R.string.year_id_new))) {
                                    response.listener.oneTimeYear.setPrice(phasePrice);
                                    response.listener.oneTimeYear.setProductDetails(p);
                                    response.listener.oneTimeYear.setOfferToken(offerToken);
                                } else if (TextUtils.equals(p.d(), ViewUtils.getString3(R.string.family_adfree_year_id))) {
                                    response.listener.oneTimeFamilyYear.setPrice(phasePrice);
                                    response.listener.oneTimeFamilyYear.setProductDetails(p);
                                    response.listener.oneTimeFamilyYear.setOfferToken(offerToken);
                                } else if (TextUtils.equals(p.d(), ViewUtils.getString3(R.string.family_adfree_week_id))) {
                                    response.listener.oneTimeFamilyWeek.setPrice(phasePrice);
                                    response.listener.oneTimeFamilyWeek.setProductDetails(p);
                                    response.listener.oneTimeFamilyWeek.setOfferToken(offerToken);
                                } else if (TextUtils.equals(p.d(), ViewUtils.getString3(R.string.family_adfree_month_id))) {
                                    response.listener.oneTimeFamilyMonth.setPrice(phasePrice);
                                    response.listener.oneTimeFamilyMonth.setProductDetails(p);
                                    response.listener.oneTimeFamilyMonth.setOfferToken(offerToken);
                                }
                            }
                        }
                    }
                }
            }

            BillingManager.billingClient.m(y.a()
                    .b("subs").a(), new PurchasesResponse(this));
        } else {

            if (response.listener.callback != null) {
                response.listener.callback.onFailed(null);
            }
        }
    }
}
