package com.ralderio.veed.data.bean;

import java.io.Serializable;
import java.util.List;

/** A feedback thread (/329/): the feedback itself and the replies to it. */
public class FeedbackResponse2 implements Serializable {

    public int status;
    public DataDTO data;

    public static class DataDTO implements Serializable {
        public FbDTO fb;
        public List<ReplyDTO> reply;

        public static class FbDTO implements Serializable {
            public String id;
            public String content;
            public String create_time;
        }

        public static class ReplyDTO implements Serializable {
            /** 0: a reply, 1: the feedback itself, shown first */
            public int viewType;
            public String content;
            public String img;
            public String create_time;
        }
    }
}
