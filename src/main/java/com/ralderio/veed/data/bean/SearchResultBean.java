/*
 * Holds a search reply whose items match SearchMovieDetailBean2 field for field plus a board
 * field, but carry no table annotation, so LiteOrm does not store them.
 */
package com.ralderio.veed.data.bean;

import java.io.Serializable;
import java.util.List;

public class SearchResultBean implements Serializable {
    public int status;
    public List<SearceAllSearchMovieDetail> data;

    public static class SearceAllSearchMovieDetail implements Serializable {
        public String id;
        public String title;
        public String cover;
        public String rate;
        public String board;
        public int data_type;
        public String m_type_2;
        public String new_flag;
        public String pub_date;
        public String quality;
        public String ss_eps;
    }
}
