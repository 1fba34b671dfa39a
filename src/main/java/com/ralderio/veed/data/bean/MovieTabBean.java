/*
 * One tab's entries; featureData starts as an empty list, so reading it right after construction
 * never gives null.
 */
package com.ralderio.veed.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MovieTabBean implements Serializable {
    public int type;
    public String moreflag;
    public ArrayList<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> featureData = new ArrayList<>();
}
