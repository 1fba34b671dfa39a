/*
 * A reply with a status and a DataBean made of four ResultItem lists and a vreg string.
 */
package com.ralderio.veed.data.bean;

import java.io.Serializable;
import java.util.List;

public class HomeSection implements Serializable {
    public int status;
    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * The four lists are independent fields, so any of them can be null while the others hold
         * items.
         */
        public List<ResultItem> infolist;
        public List<ResultItem> infolist_t;
        public List<ResultItem> banner_m;
        public List<ResultItem> banner_t;
        public String vreg;
    }

    /**
     * Only title and cover have getters. The other string fields are read through the public
     * fields.
     */
    public static class ResultItem implements Serializable {
        public String film_id;
        public String title;
        public String cover;
        public String backgroud;
        public String description;
        public String genres;
        public String release;
        public String video_link;

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }
    }
}
