/*
 * Applies the server reply for the update-module list the same way the activity's inline callbacks
 * do. A failure stops both spinners and shows retry. A success on page 1 first clears the list,
 * then passes the movies to setDataNotify with item type 6 and the focus flag the action carried.
 */
package com.ralderio.veed.ui.activity;

import android.view.View;

import com.ralderio.veed.network.ResultCallback;
import com.ralderio.veed.core.json.JsonParser;
import com.ralderio.veed.data.bean.MovieListResponse;
import com.ralderio.veed.data.bean.MovieListResponse2;

import java.util.List;

class LoadMovieCallback implements ResultCallback {
    final LoadMovieAction action;

    LoadMovieCallback(LoadMovieAction action) {
        this.action=action;
    }


    @Override
    public void onFailed(int errorCode, String msg) {
        action.activity.lyProgress.setVisibility(View.GONE);
        action.activity.finishRefresh();
        action.activity.finishLoadMore();
        if (action.activity.btnRetry != null) {
            action.activity.btnRetry.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(int errorCode, String msg) {
        action.activity.finishRefresh();
        action.activity.finishLoadMore();
        // Only the first page clears the list, so later pages append instead of replacing.
        if (action.activity.mPage == 1) {

            action.activity.movieTabBeanList.clear();
        }
        action.activity.lyProgress.setVisibility(View.GONE);
        MovieListResponse listResponse = JsonParser.fromJson(msg,
                MovieListResponse.class);
        if (listResponse != null && listResponse.getData() != null) {
            List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> movies = listResponse.getData().getMovies_info();
            if (movies != null && movies.size() > 0) {

                action.activity.setDataNotify(movies, 6,action.setFocus);
            } else {
                // An empty later page leaves the shown list as it is; an empty first page hides
                // the list and offers retry.
                if (action.activity.mPage == 1) {
                    action.activity.rvMovieTv.setVisibility(View.GONE);
                    action.activity.btnRetry.setVisibility(View.VISIBLE);
                }
            }

        } else {
            // A reply that fails to parse or has no data hides the list on any page.
            action.activity.rvMovieTv.setVisibility(View.GONE);
            action.activity.btnRetry.setVisibility(View.VISIBLE);
        }
    }
}
