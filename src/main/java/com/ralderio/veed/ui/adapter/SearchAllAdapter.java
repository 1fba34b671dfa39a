package com.ralderio.veed.ui.adapter;

import com.ralderio.veed.data.bean.SearchResultBean;

/** The listener of a search result's click, as the search list hands it on. */
public class SearchAllAdapter {

    public interface ItemClickListener {
        void itemClick(SearchResultBean.SearceAllSearchMovieDetail item, int position);
    }
}
