/*
 * A detail reply with a status, a MovieDetailBean1 of string fields plus an int logout, and a list
 * of ModuleData sections.
 */
package com.ralderio.veed.data.bean;

import java.io.Serializable;
import java.util.List;

public class MovieDetailResponse implements Serializable {
    public int status;
    public MovieDetailBean1 data;
    public List<ModuleData> modules;

    public static class MovieDetailBean1 implements Serializable {
        public String id;
        public String title;
        public String cover;
        public String rate;
        public String description;
        public String country;
        public String tags;
        public String pub_date;
        public String cflink;
        public String mflx_vid;
        /**
         * An int that is 0 until set, unlike the string fields around it.
         */
        public int logout;
    }

    public static class MovieDetailBean3 implements Serializable {
        public String link;
        public String size;
    }
}
