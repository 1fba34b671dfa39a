package com.ralderio.veed.account;

import com.android.billingclient.api.h_2;
import com.android.billingclient.api.p_2;
import com.android.billingclient.api.q_2;
import com.ralderio.veed.core.common.ThreadUtil;

import java.util.List;

class ProductDetailsResponse implements q_2 {

    final ProductQueryListener listener;

    ProductDetailsResponse(ProductQueryListener listener) {
        this.listener = listener;
    }

    @Override
    public void a(h_2 billingResult, List<p_2> list) {
        ThreadUtil.post(new ProductDetailsTask(this, list));
    }
}
