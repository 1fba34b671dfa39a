/*
 * A status code and a data object carrying one string field, m4a.
 */
package com.ralderio.veed.data.bean;

import java.io.Serializable;

public class PlayUrlBean implements Serializable {
    public int status;
    public DataBean data;

    public static class DataBean implements Serializable {
        public String m4a;
    }
}
