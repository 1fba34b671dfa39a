/*
 * A play position saved per movie in the playrecord table, keyed by movie_id, with poster, title,
 * rate, progress, save time, source and a settable path.
 */
package com.ralderio.veed.data.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import java.io.Serializable;
import java.util.Date;

@Table("playrecord")
public class PlayRecord implements Serializable {
    public static final String COLUMN_MOVIEID = "movie_id";
    /**
     * LiteOrm takes the key from movieId as the caller set it rather than generating one, so the
     * table holds one row per movie.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column(COLUMN_MOVIEID)
    public String movieId;
    public String postUrl;
    public String title;
    public String rate;
    public long playProgress;
    public long totalPlayProgress;
    public Date savedate;
    /**
     * Defaults to 0 when the creator sets nothing.
     */
    public int videofrom = 0;
    /** Episode and season names of a series' record, and the picture a push names. */
    public String eName;
    public String sName;
    public String path;

    public String getMovieId() {
        return movieId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
