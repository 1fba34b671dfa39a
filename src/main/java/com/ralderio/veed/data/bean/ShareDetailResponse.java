/*
 * A status and a data object holding two MovieDetailBean3 entries named hd and sd.
 */
package com.ralderio.veed.data.bean;

import java.io.Serializable;

public class ShareDetailResponse implements Serializable {
    public int status;
    public MovieTVSeriesMyflixerDetailShareBean2 data;

    public static class MovieTVSeriesMyflixerDetailShareBean2 implements Serializable {
        public MovieDetailResponse.MovieDetailBean3 hd;
        public MovieDetailResponse.MovieDetailBean3 sd;
    }
}
