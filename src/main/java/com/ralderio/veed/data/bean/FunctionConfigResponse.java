/*
 * A status plus a DataBean holding a single string cf. getData() returns null until a DataBean is
 * set.
 */
package com.ralderio.veed.data.bean;

import java.io.Serializable;

public class FunctionConfigResponse implements Serializable {
    public int status;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public String cf;

        public String getCf() {
            return cf;
        }
    }
}
