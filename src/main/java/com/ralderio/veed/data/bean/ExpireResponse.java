package com.ralderio.veed.data.bean;

import java.io.Serializable;

/** The server's answer on when the user's plan ends. */
public class ExpireResponse implements Serializable {
    public int status;
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        public String expire;

        public String getExpire() {
            return expire;
        }
    }
}
