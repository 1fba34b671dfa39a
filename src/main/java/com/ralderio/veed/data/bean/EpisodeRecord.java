package com.ralderio.veed.data.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/** A played episode of a series (watch history of downloaded episodes). */
@Table("episoderecord")
public class EpisodeRecord implements Serializable {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public int id;
    @Column("movie_id")
    public String movieId;

    public String getMovieId() {
        return movieId;
    }
}
