package com.ralderio.veed.data.bean;

import java.io.Serializable;

/** The backend's answer to a sent feedback (/5/): the new thread's id and times. */
public class FeedbackResponse implements Serializable {

    public int status;
    public DataDTO data;

    public static class DataDTO implements Serializable {
        public String id;
        public String create_time;
        public String update_time;
    }
}
