package com.ralderio.veed.data.bean;

import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.Table;

/** A movie download row read through the download service: the same table as DownloadMovieBean. */
@Table("downmoviebean")
public class MovieRecord extends DownloadMovieBean {
    @Ignore
    public String movieId;
    @Ignore
    public long playProgress;
    @Ignore
    public long totalPlayProgress;
    @Ignore
    public String rate;

    public void setPath(String path) {
        this.path = path;
    }
}
