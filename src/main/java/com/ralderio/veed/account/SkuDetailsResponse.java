package com.ralderio.veed.account;

import com.android.billingclient.api.h_2;
import com.android.billingclient.api.p_2;
import com.android.billingclient.api.q_2;
import com.ralderio.veed.core.common.ThreadUtil;

import java.util.List;

class SkuDetailsResponse implements q_2 {

    final PriceQueryListener listener;

    SkuDetailsResponse(PriceQueryListener listener) {
        this.listener = listener;
    }

    @Override
    public void a(h_2 billingResult, List<p_2> list) {
        ThreadUtil.post(new SkuDetailsTask(this, list));
    }
}
