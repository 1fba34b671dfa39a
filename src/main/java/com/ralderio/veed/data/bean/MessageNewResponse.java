/*
 * Models a message response: status and msg beside a data object whose push list and single reply
 * are both DataBean records. DataBean doubles as a LiteOrm row in table "messagectnewbean", keyed
 * by a jobid the caller sets, so the same objects read from the response can be saved locally.
 * Each field stays null or zero until set, and every getter returns the stored reference.
 */
package com.ralderio.veed.data.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;
import java.util.List;

public class MessageNewResponse implements Serializable{

    /**
     * Returned as-is by getStatus; the class attaches no meaning to particular values.
     */
    private int status;
    private String msg;
    /**
     * Null until setData is called, so callers reading getData().getPush() must handle a null data
     * object.
     */
    private DataBeanNew data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBeanNew getData() {
        return data;
    }

    public void setData(DataBeanNew data) {
        this.data = data;
    }

    /**
     * Static, so it can be created without an outer response instance. push and reply start null
     * and are set independently, so a response may carry either, both or neither.
     */
    public static class DataBeanNew implements Serializable{
        private List<DataBean> push;
        private DataBean reply;

        /**
         * Returns the stored list itself, so edits by the caller change this object.
         */
        public List<DataBean> getPush() {
            return push;
        }

        public DataBean getReply() {
            return reply;
        }

        public void setPush(List<DataBean> push) {
            this.push = push;
        }

        public void setReply(DataBean reply) {
            this.reply = reply;
        }
    }

    @Table("messagectnewbean")
    public static class DataBean implements Serializable{

        public static final String COLUMN_UNREAD = "unreadnew";

        private String a_type;
        private int pid;
        /**
         * BY_MYSELF means the ORM takes the key from this field rather than generating one, so
         * jobid must be set before saving; records with equal jobid values refer to the same row.
         */
        @PrimaryKey(AssignType.BY_MYSELF)
        private String jobid;
        private String TTid;
        private String TTname;
        private String uid;
        private String uname;
        private String date;
        private String rate;
        private String flag;
        private String cover;
        private String text;
        private String content1;
        private String content;
        private int type;
        private String title;
        private String tid;
        private String image_url;
        private String image_type;
        private String mname2;
        private String songname;
        private String mid;
        private String mname;
        private String v_id;
        private String sid;
        private String id;
        private String url;
        private String word;
        private int push_time;
        private String root_id;
        @Ignore
        private boolean isSelect;
        /**
         * Stored under column "unreadnew" and 0 for a new record until setUnread is called.
         */
        @Column(COLUMN_UNREAD)
        private int unread = 0;
        private int commentReadStatus = 1;

        public String getA_type() {
            return a_type;
        }

        public int getCommentReadStatus() {
            return commentReadStatus;
        }

        public String getContent() {
            return content;
        }

        public String getContent1() {
            return content1;
        }

        public String getCover() {
            return cover;
        }

        public String getDate() {
            return date;
        }

        public String getFlag() {
            return flag;
        }

        public String getId() {
            return id;
        }

        public String getImage_type() {
            return image_type;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getJobid() {
            return jobid;
        }

        public String getMid() {
            return mid;
        }

        public String getMname() {
            return mname;
        }

        public String getMname2() {
            return mname2;
        }

        public int getPid() {
            return pid;
        }

        public int getPush_time() {
            return push_time;
        }

        public String getRate() {
            return rate;
        }

        public String getRoot_id() {
            return root_id;
        }

        public String getSid() {
            return sid;
        }

        public String getSongname() {
            return songname;
        }

        public String getTTid() {
            return TTid;
        }

        public String getTTname() {
            return TTname;
        }

        public String getText() {
            return text;
        }

        public String getTid() {
            return tid;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getUid() {
            return uid;
        }

        public String getUname() {
            return uname;
        }

        public int getUnread() {
            return unread;
        }

        public String getUrl() {
            return url;
        }

        public String getV_id() {
            return v_id;
        }

        public String getWord() {
            return word;
        }

        /**
         * Reports the in-memory flag that setSelect sets; it is false for every record freshly
         * loaded from the table.
         */
        public boolean isSelect() {
            return isSelect;
        }

        public void setA_type(String a_type) {
            this.a_type = a_type;
        }

        public void setCommentReadStatus(int commentReadStatus) {
            this.commentReadStatus = commentReadStatus;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContent1(String content1) {
            this.content1 = content1;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage_type(String image_type) {
            this.image_type = image_type;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public void setJobid(String jobid) {
            this.jobid = jobid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public void setMname(String mname) {
            this.mname = mname;
        }

        public void setMname2(String mname2) {
            this.mname2 = mname2;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public void setPush_time(int push_time) {
            this.push_time = push_time;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public void setRoot_id(String root_id) {
            this.root_id = root_id;
        }

        /**
         * Changes only the in-memory selection flag; the value is not saved with the record.
         */
        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public void setSongname(String songname) {
            this.songname = songname;
        }

        public void setTTid(String TTid) {
            this.TTid = TTid;
        }

        public void setTTname(String TTname) {
            this.TTname = TTname;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        /**
         * Sets the value stored in "unreadnew"; nothing here bounds it, so any int is accepted.
         */
        public void setUnread(int unread) {
            this.unread = unread;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setV_id(String v_id) {
            this.v_id = v_id;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }
}
