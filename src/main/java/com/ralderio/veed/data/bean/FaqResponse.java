package com.ralderio.veed.data.bean;

import java.io.Serializable;
import java.util.List;

/** The help centre's questions and answers (res/raw/faq.json). */
public class FaqResponse implements Serializable {

    public List<FaqItem> data;

    public static class FaqItem implements Serializable {
        /** 1: the heading row, 0: a question */
        public int type;
        public String q;
        public String a;
        public String link;
        public boolean faqIsOpenAnswer;
    }
}
