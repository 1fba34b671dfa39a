package com.ralderio.veed.ui.adapter;

import android.app.Activity;

/** The found movies of a tab's movie list (MovieListFragment). */
public class MovieListAdapter2 extends VerticalMovieAdapter {

    public MovieListAdapter2(Activity context, String type, String tabName) {
        super(context, type, tabName, "");
    }
}
