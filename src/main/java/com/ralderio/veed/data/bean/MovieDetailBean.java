/*
 * A detail reply whose data holds a title's text fields plus two nested lists. casts holds entries
 * with an id, a name and a cover, and ssn_list holds entries with an int id and a title. The
 * nested classes sit directly inside MovieDetailBean, so each is named MovieDetailBean plus its
 * class name.
 */
package com.ralderio.veed.data.bean;

import java.io.Serializable;
import java.util.List;

public class MovieDetailBean implements Serializable {
    public int status;
    public MovieTVSeriesMyflixerDetailBean2 data;

    public static class MovieTVSeriesMyflixerDetailBean2 implements Serializable {
        public String id;
        public String title;
        public String cover;
        public String rate;
        public String description;
        public String country;
        public String tags;
        public String stars;
        public String pub_date;
        public List<MovieTVSeriesMyflixerDetailBean3> casts;
        public List<MovieTVSeriesMyflixerDetailBean4> ssn_list;
    }

    public static class MovieTVSeriesMyflixerDetailBean3 implements Serializable {
        public String id;
        public String name;
        public String cover;
    }

    public static class MovieTVSeriesMyflixerDetailBean4 implements Serializable {
        /**
         * This id is an int, while the cast id and the detail id are strings.
         */
        public int id;
        public String title;
    }
}
