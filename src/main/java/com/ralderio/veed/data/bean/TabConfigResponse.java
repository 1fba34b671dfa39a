/*
 * Holds a tab configuration reply: a background cover, config sections and a list of Movies20Bean
 * entries, read through getters that return the stored lists themselves.
 */
package com.ralderio.veed.data.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TabConfigResponse implements Serializable {
    public int status;
    public String bgcover;
    public List<ConfBean> conf;
    public ArrayList<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> data;

    public String getBgcover() {
        return bgcover;
    }

    public List<ConfBean> getConf() {
        return conf;
    }

    public ArrayList<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> getData() {
        return data;
    }

    public static class ConfBean implements Serializable {
        public String id;
        public String title;
        /**
         * Reuses BoardConfig's sub-entry type, so a change there changes what this reply parses.
         */
        public ArrayList<BoardConfig.ConfBean.SubBean> sub;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public ArrayList<BoardConfig.ConfBean.SubBean> getSub() {
            return sub;
        }
    }
}
