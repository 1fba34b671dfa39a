/*
 * A status plus a flat list of movie items, using the item type nested in MovieListResponse2.
 */
package com.ralderio.veed.data.bean;

import java.io.Serializable;
import java.util.List;

public class CategoryMovieResponse implements Serializable {
    public int status;
    public List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> data;

    public List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> getData() {
        return data;
    }
}
