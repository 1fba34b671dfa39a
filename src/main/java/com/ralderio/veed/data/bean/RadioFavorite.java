/*
 * Stores a favorite radio station as a LiteOrm row in table "radiofav", keyed by an id the caller
 * sets; getItemType returns 0, so every station is one adapter item type.
 */
package com.ralderio.veed.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@Table("radiofav")
public class RadioFavorite implements Serializable, MultiItemEntity {

    @PrimaryKey(AssignType.BY_MYSELF)
    @Unique
    public String id;
    public String radio_name;
    public String logo100x100;
    public String logo300x300;
    public String country;
    public String shortDescription;
    public String description;
    public String genres;
    public String streams;
    public Date playDate;

    /**
     * Not a column, unlike the streams string above, so it is null on records read from the table.
     */
    @Ignore
    public List<String> stream;


    @Override
    public int getItemType() {
        return 0;
    }
}
