package com.ralderio.veed.ui.adapter;

import android.app.Activity;

import java.util.List;

/** The movies of a movie or TV list (MovieListActivity). */
public class MovieGridAdapter extends VerticalMovieAdapter {

    public MovieGridAdapter(Activity context) {
        super(context, "", "", "");
    }

    public void setDatas(List<?> datas, String title, String movieListID, String tabName, String source) {
        setDatas(datas);
    }
}
