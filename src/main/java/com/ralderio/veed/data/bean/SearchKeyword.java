/*
 * A past search text stored in the searchkeyword table; the text itself is the key, so there is
 * one row per distinct text, with its save date.
 */
package com.ralderio.veed.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import java.io.Serializable;
import java.util.Date;

@Table("searchkeyword")
public class SearchKeyword implements Serializable {
    @PrimaryKey(AssignType.BY_MYSELF)
    public String text;
    public Date savedate;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
