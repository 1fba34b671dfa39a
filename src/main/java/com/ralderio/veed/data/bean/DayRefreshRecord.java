/*
 * A LiteOrm row in table dayrefreshrecord holding one long maxDayTime. Its int id is assigned by
 * the database through auto-increment.
 */
package com.ralderio.veed.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import java.io.Serializable;

@Table("dayrefreshrecord")
public class DayRefreshRecord implements Serializable {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public int id;
    public long maxDayTime;
}
