/*
 * A title saved in the subscriptionitem table, one row per movie id in the movie_id column, with
 * its poster, title and save date.
 */
package com.ralderio.veed.data.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import java.io.Serializable;
import java.util.Date;

@Table("subscriptionitem")
public class SubscriptionItem implements Serializable {
    public static final String COLUMN_MOVIEID = "movie_id";
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column(COLUMN_MOVIEID)
    public String movieId;
    public String postUrl;
    public String title;
    public Date savedate;
}
