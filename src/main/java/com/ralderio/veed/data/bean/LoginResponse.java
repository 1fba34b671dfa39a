/*
 * A reply with a status, a message and a DataBean holding uid and fav_plid strings.
 */
package com.ralderio.veed.data.bean;

import java.io.Serializable;

public class LoginResponse implements Serializable {
    public int status;
    public String msg;
    public DataBean data;

    public static class DataBean implements Serializable {
        public String uid;
        public String fav_plid;
    }
}
