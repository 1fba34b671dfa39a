package com.ralderio.veed.data.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One row of a home or filter list: a section title, a movie section, a banner, a result block or an ad slot. */
public class ListItem implements Serializable {
    public int type;
    public String data_type;
    public String display_type;
    public String videoType;
    public String secname;
    public String secdisplayname;
    public String mlist_id;
    public String open_mode;
    public String moreTitle;
    public String moreflag;
    public int total;
    public String cover;
    public String link1;
    public String link2;
    public String subtitle;
    public int filter_no;
    public int page = 1;
    public List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> smallTagsData;
    public List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> featureData;
    public List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> featureChartsData;
    public List<MovieListResponse2.DataBeanX.DataBean> bannerData;
    public ArrayList<MovieSearchResponse.SearchMovieDetailBean2> SearchData;
}
