package com.ralderio.veed.account;

import androidx.annotation.NonNull;

import com.android.billingclient.api.h_2;
import com.android.billingclient.api.r_2;
import com.android.billingclient.api.u;
import com.ralderio.veed.core.common.ThreadUtil;

import java.util.List;

class PurchasesResponse implements u {

    final SkuDetailsTask task;

    PurchasesResponse(SkuDetailsTask task) {
        this.task = task;
    }

    @Override
    public void a(@NonNull h_2 billingResult, @NonNull List<r_2> list) {
        ThreadUtil.post(new PurchasesTask(this, list));
    }
}
