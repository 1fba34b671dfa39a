/*
 * Turns the list response into rows for the fragment that started the load and reports its outcome
 * with the elapsed time since startMillis. Success with data reports "1", success with no data
 * reports "3" and marks no more data, a failure with code -2 reports "2", and other failures
 * report "4" with the message. Reporting happens only when reportEvents is set; hiding the
 * progress and finishing refresh and load-more happen every time.
 */
package com.ralderio.veed.ui.fragment;

import android.view.View;

import com.ralderio.veed.network.ResultCallback;
import com.ralderio.veed.core.json.JsonParser;
import com.ralderio.veed.data.bean.MovieListResponse2;
import com.ralderio.veed.util.EventReporter;

class ListCallback implements ResultCallback {
    final TokenCallback tokenCallback;
    ListCallback(TokenCallback tokenCallback){this.tokenCallback=tokenCallback;}
    @Override public void onFailed(int code, String message) {
        if (tokenCallback.reportEvents) {
            long now = System.currentTimeMillis();
            long cost = now - tokenCallback.startMillis;
            if (code == -2) {
                EventReporter.reportFourTextsAlt("2", "",
                        tokenCallback.fragment.tabName, cost + "");
            } else {
                EventReporter.reportFourTextsAlt("4", message,
                        tokenCallback.fragment.tabName, cost + "");
            }
        }
        // A failure keeps dataList as it was and shows the retry button.
        tokenCallback.fragment.ly_progress.setVisibility(View.GONE);
        tokenCallback.fragment.finishRefresh();
        tokenCallback.fragment.finishLoadMore(true);
        if (tokenCallback.fragment.btnRetry != null)
            tokenCallback.fragment.btnRetry.setVisibility(View.VISIBLE);

    }

    @Override public void onSuccess(int code, String response) {
        long ts=System.currentTimeMillis();
        long cost=ts-tokenCallback.startMillis;
        tokenCallback.fragment.ly_progress.setVisibility(View.GONE);
        tokenCallback.fragment.finishRefresh();
        tokenCallback.fragment.finishLoadMore(true);
        // Page 1 clears the list before parsing, so an empty page-1 reply leaves it empty, and
        // dealWithData is skipped.
        if (tokenCallback.fragment.page == 1) {
            tokenCallback.fragment.dataList.clear();
        }

        MovieListResponse2 baseBean = JsonParser.parse(response, MovieListResponse2.class);
        if (baseBean != null && baseBean.getData() != null
                && baseBean.getData().size() > 0) {
            if (tokenCallback.reportEvents) {
                EventReporter.reportFourTextsAlt("1", "",
                        tokenCallback.fragment.tabName, cost + "");
            }

            tokenCallback.fragment.dealWithData(baseBean);

        } else {
            // Marks no more data, so the refresh layout stops asking for further pages.
            tokenCallback.fragment.finishLoadMore(false);
            if (tokenCallback.reportEvents) {
                EventReporter.reportFourTextsAlt("3", "",
                        tokenCallback.fragment.tabName, cost + "");
            }
        }
    }
}
