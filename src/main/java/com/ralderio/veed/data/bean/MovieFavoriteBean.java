/*
 * Stores a favorite movie as a LiteOrm row in table "moviefavorite", one row per movieId, with
 * poster, title, path, save date and list id. It also implements MultiItemEntity so the same
 * objects can feed a multi-type list adapter.
 */
package com.ralderio.veed.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;
import java.util.Date;

@Table ("moviefavorite")
public class MovieFavoriteBean implements Serializable, MultiItemEntity{

    public static final String COLUMN_MOVIEID = "movie_id";
    // movieId is the primary key, stored as "movie_id" and marked unique. BY_MYSELF means it must
    // be set before saving, and saving the same id again targets the existing row.
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column(COLUMN_MOVIEID)
    @Unique
    public String movieId;
    public String postUrl;
    public String title;
    public String eps_cnts;
    public String path;
    public Date savedate;
    public long listId;
    public int videofrom = 0;
    // new_flag and ss_eps are not columns, so records read from the table have both null until
    // they are set again.
    @Ignore
    private String new_flag;
    @Ignore
    private String ss_eps;

    public long getListId() {
        return listId;
    }

    public void setListId(long listId) {
        this.listId = listId;
    }

    public String getMovieId() {
        return movieId;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public String getPath() {
        return path;
    }

    public int getVideofrom() {
        return videofrom;
    }

    public void setVideofrom(int videofrom) {
        this.videofrom = videofrom;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Date getSavedate() {
        return savedate;
    }

    public void setSavedate(Date savedate) {
        this.savedate = savedate;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNew_flag() {
        return new_flag;
    }

    public void setNew_flag(String new_flag) {
        this.new_flag = new_flag;
    }

    public String getSs_eps() {
        return ss_eps;
    }

    public void setSs_eps(String ss_eps) {
        this.ss_eps = ss_eps;
    }

    // Returns 0 for every instance, so all favorites fall under one item type in the adapter.
    @Override
    public int getItemType() {
        return 0;
    }
}
