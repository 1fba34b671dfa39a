package com.ralderio.veed.account;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.h_2;
import com.android.billingclient.api.s;
import com.android.billingclient.api.t;
import com.ralderio.veed.core.common.ThreadUtil;

import java.util.List;

class PurchaseHistoryResponse implements t {

    final SubscriptionQueryListener listener;

    PurchaseHistoryResponse(SubscriptionQueryListener listener) {
        this.listener = listener;
    }

    @Override
    public void f(@NonNull h_2 billingResult, @Nullable List<s> list) {
        ThreadUtil.post(new PurchaseHistoryTask(this, list));
    }
}
