/*
 * Mutable bag of play arguments filled one setter at a time; nothing is checked, so any field left
 * unset stays null, or 0 for the ints.
 */
package com.ralderio.veed.data.event;

import android.content.Context;

import com.ralderio.veed.data.bean.SeriesDetailBean;

import java.util.List;

/** A play request held back until the screen that plays it is allowed to open. */
public class PlayEvent {
    /**
     * Stored as given, so the event keeps this Context referenced for as long as the event itself
     * is kept.
     */
    public Context context;
    public int showType;
    public String movieId;
    public String watch_id;
    public String season_id;
    public String path;
    /**
     * source is an int while ttsource is a String; each has its own setter and neither is derived
     * from the other.
     */
    public int source;
    public String title;
    public String TVtitle;
    public String cover;
    /**
     * The episode list is stored as passed, not copied, so later changes to that list show through
     * this event.
     */
    public List<SeriesDetailBean.MovieTVSeriesMyflixerDetailEPSBean2> beanlist;
    public String ttsource;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public void setWatch_id(String watch_id) {
        this.watch_id = watch_id;
    }

    public void setSeason_id(String season_id) {
        this.season_id = season_id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * Unlike its siblings this setter is spelled settitle in lower case; callers must use that
     * exact name.
     */
    public void settitle(String title) {
        this.title = title;
    }

    public void setTVtitle(String TVtitle) {
        this.TVtitle = TVtitle;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setBeanlist(List<SeriesDetailBean.MovieTVSeriesMyflixerDetailEPSBean2> beanlist) {
        this.beanlist = beanlist;
    }

    public void setTtsource(String ttsource) {
        this.ttsource = ttsource;
    }
}
