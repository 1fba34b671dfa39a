/*
 * A reply holding a title, a cover and a list of episodes, each with an int id, a title and a
 * cover.
 */
package com.ralderio.veed.data.bean;

import com.ralderio.veed.mvc.model.DownloadItemBean;

import java.io.Serializable;
import java.util.List;

public class EpisodeListResponse implements Serializable {
    public int status;
    public DataBean data;

    public static class DataBean implements Serializable {
        public String title;
        public String cover;
        public List<MovieTVSeriesMyflixerDetailEPSBeanNew3> eps_list;
    }

    public static class MovieTVSeriesMyflixerDetailEPSBeanNew3 implements Serializable {
        public int id;
        public String title;
        public String cover;
        /**
         * Marked transient, so Java serialization skips it and the field is null after an episode
         * is deserialized.
         */
        public transient DownloadItemBean itemBean;
    }
}
