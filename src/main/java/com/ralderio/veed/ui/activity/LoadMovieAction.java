/*
 * Rx step for the update-module list: takes the RecentHistoryBean the activity built, sends its
 * map as JSON and lets LoadMovieCallback apply the reply.
 */
package com.ralderio.veed.ui.activity;

import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.core.json.JsonParser;
import com.ralderio.veed.data.bean.RecentHistoryBean;

import rx.functions.Action1;

class LoadMovieAction implements Action1<RecentHistoryBean>{
    final MovieListActivity2 activity;

    final boolean setFocus;
    LoadMovieAction(MovieListActivity2 listActivity,boolean isSetFocus){
        activity=listActivity;
        this.setFocus=isSetFocus;
    }
    @Override
    public void call(RecentHistoryBean historyBean) {
        String param = JsonParser.toJson(historyBean.getHashMap());
        // Page and size are read when the bean arrives on the main thread, not when loading began.
        ApiClient.postTextInts(param, activity.mPage, activity.mPageSize, new LoadMovieCallback(this));
    }
}
