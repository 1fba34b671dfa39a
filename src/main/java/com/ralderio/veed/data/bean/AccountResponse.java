/*
 * Holds a backend account answer: a status code and a list of Data records. Each record carries an
 * account's values as public fields with getters and setters. The public field names are the keys
 * a name-based JSON mapper such as Gson matches, so renaming a field changes which key fills it.
 */
package com.ralderio.veed.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape. Adding or removing
 * fields makes copies serialized earlier unreadable.
 */
public class AccountResponse implements Serializable {
    /**
     * An int that defaults to 0 when the answer sets no value.
     */
    public int status;
    /**
     * Null when the answer has no list; getData returns the list as stored, not a copy.
     */
    public List<Data> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        // Stores the caller's list itself, so later changes to that list show up here.
        this.data = data;
    }

    /**
     * Static, so a record can be built without an outer answer. It must stay Serializable, because
     * serializing an answer with a non-empty list also serializes each record.
     */
    public static class Data implements Serializable {
        public String uid;
        public String mail;
        public String pid;
        public String fid;
        public String master;
        /**
         * The int fields stay 0 and the boolean fields stay false when the answer leaves them out,
         * so a missing value cannot be told apart from an explicit 0 or false.
         */
        public int val;
        public int value;
        public int logout;
        public String sub;
        public boolean bb;
        public boolean tbu;
        public boolean ubt;
        public String app_id;
        public String app_name;
        public String app_os;
        public String shelf;
        /**
         * This and startTimeMillis are kept as text, so any use as a number needs parsing that
         * handles null and non-numeric values.
         */
        public String expires_date_ms;
        public String startTimeMillis;
        public String c1;
        public String c2;
        public String c3;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getMail() {
            return mail;
        }

        public void setMail(String mail) {
            this.mail = mail;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public String getMaster() {
            return master;
        }

        public void setMaster(String master) {
            this.master = master;
        }

        public int getVal() {
            return val;
        }

        public void setVal(int val) {
            this.val = val;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public int getLogout() {
            return logout;
        }

        public void setLogout(int logout) {
            this.logout = logout;
        }

        public String getSub() {
            return sub;
        }

        public void setSub(String sub) {
            this.sub = sub;
        }

        public boolean isBb() {
            return bb;
        }

        public void setBb(boolean bb) {
            this.bb = bb;
        }

        public boolean isTbu() {
            return tbu;
        }

        public void setTbu(boolean tbu) {
            this.tbu = tbu;
        }

        public boolean isUbt() {
            return ubt;
        }

        public void setUbt(boolean ubt) {
            this.ubt = ubt;
        }

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public String getApp_os() {
            return app_os;
        }

        public void setApp_os(String app_os) {
            this.app_os = app_os;
        }

        public String getShelf() {
            return shelf;
        }

        public void setShelf(String shelf) {
            this.shelf = shelf;
        }

        public String getExpires_date_ms() {
            return expires_date_ms;
        }

        public void setExpires_date_ms(String expires_date_ms) {
            this.expires_date_ms = expires_date_ms;
        }

        public String getStartTimeMillis() {
            return startTimeMillis;
        }

        public void setStartTimeMillis(String startTimeMillis) {
            this.startTimeMillis = startTimeMillis;
        }

        public String getC1() {
            return c1;
        }

        public void setC1(String c1) {
            this.c1 = c1;
        }

        public String getC2() {
            return c2;
        }

        public void setC2(String c2) {
            this.c2 = c2;
        }

        public String getC3() {
            return c3;
        }

        public void setC3(String c3) {
            this.c3 = c3;
        }
    }
}
