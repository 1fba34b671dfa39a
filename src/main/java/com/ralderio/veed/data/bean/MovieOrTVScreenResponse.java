/*
 * Holds a filter-screen reply: data pairs the matching titles, typed as the search item
 * SearchMovieDetailBean2, with the filter lists (type, genre, country, pub, orderby) of FilterItem
 * entries the screen offers.
 */
package com.ralderio.veed.data.bean;

import java.io.Serializable;
import java.util.List;

public class MovieOrTVScreenResponse implements Serializable {
    public int status;
    public MovieOrTVScreenBean1 data;

    public static class MovieOrTVScreenBean1 implements Serializable {
        public List<SearchMovieDetailResponse.SearchMovieDetailBean2> minfo;
        public MovieOrTVScreenBean2 filter;
    }

    public static class MovieOrTVScreenBean2 implements Serializable {
        public List<FilterItem> type;
        public List<FilterItem> genre;
        public List<FilterItem> country;
        public List<FilterItem> pub;
        public List<FilterItem> orderby;
    }
}
