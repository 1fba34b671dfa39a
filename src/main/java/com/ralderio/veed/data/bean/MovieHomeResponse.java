/*
 * Models a paged movie list response: msg and status beside data, which holds one page of item
 * records with the page number and a total. The nested classes are inner, not static, so creating
 * one needs an enclosing MovieHomeResponse.
 */
package com.ralderio.veed.data.bean;

import java.io.Serializable;
import java.util.List;

public class MovieHomeResponse implements Serializable{

    public String msg;
    public int status;
    public MovieHomeBean1 data;

    public class MovieHomeBean1 implements Serializable{
        public List<MovieHomeBean2> minfo;
        public int page;
        public long total;
    }

    public class MovieHomeBean2 implements Serializable{
        public String id;
        public String title;
        public String quality;
        public String cover;
        public String rate;
        public String new_flag;
        public String ss_eps;
        public int type;
    }
}
