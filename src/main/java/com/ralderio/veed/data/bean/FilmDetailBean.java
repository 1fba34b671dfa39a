/*
 * Carries one film's detail: public string fields for the text, images and link, a private
 * dataType, and a list of HomeSection.ResultItem entries, all Serializable.
 */
package com.ralderio.veed.data.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilmDetailBean implements Serializable{

    public String backgroud;
    public String cover;
    public String description;
    public String film_id;
    public String genres;
    public String release;
    public String title;
    public String video_link;
    /**
     * Private, unlike the string fields, so it is read and written only through getDataType and
     * setDataType; it is 0 until set.
     */
    private int dataType;
    /**
     * Starts as an empty ArrayList, so getReviewData never returns null unless setReviewData is
     * given null. The getter returns this same list, so a caller adding to it changes the bean.
     */
    private List<HomeSection.ResultItem> reviewData = new ArrayList<>();


    public String getBackgroud() {
        return backgroud;
    }

    public String getCover() {
        return cover;
    }

    public int getDataType() {
        return dataType;
    }

    public String getDescription() {
        return description;
    }

    public String getFilm_id() {
        return film_id;
    }

    public String getGenres() {
        return genres;
    }

    public String getRelease() {
        return release;
    }

    public List<HomeSection.ResultItem> getReviewData() {
        return reviewData;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo_link() {
        return video_link;
    }

    public void setBackgroud(String backgroud) {
        this.backgroud = backgroud;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFilm_id(String film_id) {
        this.film_id = film_id;
    }

    public void setGenres(String genres) {
        this.genres = genres;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    /**
     * Replaces the list reference rather than copying entries, so later changes to the passed list
     * show through this bean.
     */
    public void setReviewData(List<HomeSection.ResultItem> reviewData) {
        this.reviewData = reviewData;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideo_link(String video_link) {
        this.video_link = video_link;
    }
}
