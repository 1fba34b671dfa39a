package com.ralderio.veed.ui.adapter;

import android.app.Activity;

import java.util.List;

/** The movies of a "more" list (MovieListActivity2), or those its search found. */
public class MovieListAdapter extends VerticalMovieAdapter {

    public MovieListAdapter(Activity context, String tabName, String source) {
        super(context, source, tabName, "");
    }

    public void setDatas(List<?> datas, String videoType, String itemType, String movieListID, String listType, String searchText) {
        setDatas(datas);
    }
}
