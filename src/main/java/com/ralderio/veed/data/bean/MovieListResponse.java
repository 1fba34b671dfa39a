/*
 * A reply with a status, a message and a DataBean. The DataBean holds a total and three lists of
 * the shared movie item type from MovieListResponse2: movies_info, tvshow_info and stars_info.
 * Getters and setters only read and write the public fields, and the setters store the given list
 * itself rather than a copy.
 */
package com.ralderio.veed.data.bean;

import java.io.Serializable;
import java.util.List;

public class MovieListResponse implements Serializable {
    public int status;
    public String msg;
    public DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * An int set by whoever fills the bean. Nothing here ties it to the sizes of the three
         * lists, so it can differ from them.
         */
        public int total;
        public List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> movies_info;
        public List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> tvshow_info;
        /**
         * Uses the same item type as the movie and show lists, so a star entry is read through the
         * same getters.
         */
        public List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> stars_info;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> getMovies_info() {
            return movies_info;
        }

        public void setMovies_info(List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> movies_info) {
            this.movies_info = movies_info;
        }

        public List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> getTvshow_info() {
            return tvshow_info;
        }

        public void setTvshow_info(List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> tvshow_info) {
            this.tvshow_info = tvshow_info;
        }

        public List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> getStars_info() {
            return stars_info;
        }

        public void setStars_info(List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> stars_info) {
            this.stars_info = stars_info;
        }
    }
}
