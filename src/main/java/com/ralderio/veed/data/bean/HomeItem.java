package com.ralderio.veed.data.bean;

import java.io.Serializable;
import java.util.List;

public class HomeItem implements Serializable {
    public int type;
    public int page = 1;
    public int filter_no;
    public int total;
    public String mlist_id;
    public String data_type;
    public String display_type;
    public String open_mode;
    public String moreflag;
    public String moreTitle;
    public String secname;
    public String secdisplayname;
    public String subtitle;
    public String cover;
    public String link1;
    public String link2;
    public String videoType;
    public List<MovieListResponse2.DataBeanX.DataBean> bannerData;
    public List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> featureData;
    public List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> featureChartsData;
    public List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> smallTagsData;
}
