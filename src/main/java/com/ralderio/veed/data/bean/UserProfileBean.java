/*
 * Plain serializable holder of a status int and a nested data record of five string fields and one
 * int.
 */
package com.ralderio.veed.data.bean;

import java.io.Serializable;

public class UserProfileBean implements Serializable {
    public int status;
    public DataBean data;

    public static class DataBean implements Serializable {
        public String uid;
        public String fav_plid;
        public String fid;
        public String master;
        public String pid;
        public int val;
    }
}
