/*
 * One titled section, by id, holding the Movies20Bean entries of a list reply.
 */
package com.ralderio.veed.data.bean;

import java.io.Serializable;
import java.util.List;

public class MovieSectionBean implements Serializable {
    public String id;
    public String title;
    public List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> data;
}
