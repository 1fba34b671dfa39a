/*
 * Holds a series reply: a status and its episodes, each an id, title, cover and link.
 */
package com.ralderio.veed.data.bean;

import java.io.Serializable;
import java.util.List;

public class SeriesDetailBean implements Serializable {
    public int status;
    public List<MovieTVSeriesMyflixerDetailEPSBean2> data;

    public static class MovieTVSeriesMyflixerDetailEPSBean2 implements Serializable {
        public String id;
        public String title;
        public String cover;
        public String link;
    }
}
