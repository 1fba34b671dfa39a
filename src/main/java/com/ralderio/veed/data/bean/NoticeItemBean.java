/*
 * Holds a notice reply whose entries are also rows of the noticeitem table.
 */
package com.ralderio.veed.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import java.io.Serializable;
import java.util.List;

public class NoticeItemBean implements Serializable {
    public int status;
    public List<DataBean> data;

    /**
     * Each notice is stored under the id the server gave it; BY_MYSELF means LiteOrm uses that
     * value instead of generating a key.
     */
    @Table("noticeitem")
    public static class DataBean implements Serializable {
        @PrimaryKey(AssignType.BY_MYSELF)
        public String id;
        public String title;
        public String content;
        public int push_time;

        public int getPush_time() {
            return push_time;
        }
    }
}
