/*
 * Serializable holder of a status and a data record: a quality string, hd and sd MovieDetailBean3
 * entries, and a long k5.
 */
package com.ralderio.veed.data.bean;

import java.io.Serializable;

public class VideoSourceResponse implements Serializable {
    public int status;
    public DataBean data;

    public static class DataBean implements Serializable {
        public String quality;
        public MovieDetailResponse.MovieDetailBean3 hd;
        public MovieDetailResponse.MovieDetailBean3 sd;
        public long k5;
    }
}
