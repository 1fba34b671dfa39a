/*
 * A typed, named section holding a list of movie items whose type comes from MovieListResponse2.
 */
package com.ralderio.veed.data.bean;

import java.io.Serializable;
import java.util.List;

public class DetailItem implements Serializable {
    public int type;
    public String data_type;
    public String secname;
    public List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> featureData;
}
