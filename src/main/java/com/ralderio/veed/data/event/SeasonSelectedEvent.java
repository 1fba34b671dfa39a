/*
 * Wraps one MovieTVSeriesMyflixerDetailBean4 from MovieDetailBean, handed to the constructor.
 */
package com.ralderio.veed.data.event;

import com.ralderio.veed.data.bean.MovieDetailBean;

public class SeasonSelectedEvent {
    public MovieDetailBean.MovieTVSeriesMyflixerDetailBean4 season;

    public SeasonSelectedEvent(MovieDetailBean.MovieTVSeriesMyflixerDetailBean4 season) {
        this.season = season;
    }
}
