/*
 * A LiteOrm row in table feedbackrecord with content and two time strings. It is keyed by
 * feedbackId, which the caller must set before saving.
 */
package com.ralderio.veed.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import java.io.Serializable;

@Table("feedbackrecord")
public class FeedbackRecord implements Serializable {
    @PrimaryKey(AssignType.BY_MYSELF)
    public String feedbackId;
    public String content;
    public String create_time;
    public String update_time;
}
