/*
 * A typed row whose SearchData list is created empty, so it is not null at construction.
 */
package com.ralderio.veed.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MovieListItem implements Serializable {
    public int type;
    public ArrayList<SearchMovieDetailResponse.SearchMovieDetailBean2> SearchData = new ArrayList<>();
}
