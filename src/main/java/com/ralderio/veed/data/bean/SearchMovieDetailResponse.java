/*
 * Holds a search reply: a status and a list of SearchMovieDetailBean2 items, which other replies
 * reuse as their item type.
 */
package com.ralderio.veed.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import java.io.Serializable;
import java.util.List;

public class SearchMovieDetailResponse implements Serializable {
    public int status;
    public List<SearchMovieDetailBean2> data;

    /**
     * The same item class is the searchmoviedetail table, keyed by the server id, so a parsed
     * result can be stored without conversion.
     */
    @Table("searchmoviedetail")
    public static class SearchMovieDetailBean2 implements Serializable {
        @PrimaryKey(AssignType.BY_MYSELF)
        public String id;
        public String title;
        public String cover;
        public String rate;
        public int data_type;
        public String m_type_2;
        public String new_flag;
        public String pub_date;
        public String quality;
        public String ss_eps;
    }
}
