/*
 * Carries the fragment and the timing of one load from the script step to the network request.
 * When the token arrives it posts the tab's url, params, page and page size with the seconds value
 * and that token, and passes itself to ListCallback.
 */
package com.ralderio.veed.ui.fragment;

import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.util.RingtoneFileUtils;

class TokenCallback implements RingtoneFileUtils.ScriptCallback{
    final HomeTabFragment fragment;
    final long nowSeconds;
    final long startMillis;
    final boolean reportEvents;
    TokenCallback(HomeTabFragment fragment,long nowSeconds,long startMillis,boolean reportEvents){
        this.fragment=fragment;
        this.nowSeconds=nowSeconds;
        this.startMillis =startMillis;
        this.reportEvents =reportEvents;
    }
    /**
     * page is read when the token arrives, not when loadData started.
     */
    @Override public void onResult(String token) {
        ApiClient.postWithParams(
                fragment.tabUrl, fragment.mParams, fragment.page, fragment.pagesize,
                nowSeconds+"", token,new ListCallback(this));
    }
}
