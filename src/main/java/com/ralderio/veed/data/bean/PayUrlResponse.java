package com.ralderio.veed.data.bean;

import java.io.Serializable;

/** The server's answer to a web payment request: the payment page to open. */
public class PayUrlResponse implements Serializable {
    public int status;
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        public String url;

        public String getUrl() {
            return url;
        }
    }
}
