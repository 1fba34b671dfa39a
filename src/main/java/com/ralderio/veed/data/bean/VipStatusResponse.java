/*
 * Serializable pair of status ints: one outer, one inside the nested data record.
 */
package com.ralderio.veed.data.bean;

import java.io.Serializable;

public class VipStatusResponse implements Serializable {
    public int status;
    public DataBean data;

    public static class DataBean implements Serializable {
        public int status;
    }
}
