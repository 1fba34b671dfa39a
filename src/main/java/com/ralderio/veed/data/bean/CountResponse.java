/*
 * A reply with a status, one count object and a list of typed text entries. DataBean pairs cnts
 * and cur_cnts as ints. DataBean2 holds type, text and color strings with setters.
 */
package com.ralderio.veed.data.bean;

import java.io.Serializable;
import java.util.List;

public class CountResponse implements Serializable {
    public int status;
    public DataBean data;
    /**
     * Filled apart from data, so either part can be null while the other is set. Nothing here
     * links their contents.
     */
    public List<DataBean2> data2;

    public DataBean getData() {
        return data;
    }

    public List<DataBean2> getData2() {
        return data2;
    }

    public static class DataBean implements Serializable {
        public int cnts;
        public int cur_cnts;

        public int getCnts() {
            return cnts;
        }

        public int getCur_cnts() {
            return cur_cnts;
        }
    }

    public static class DataBean2 implements Serializable {
        public String type;
        public String text;
        public String color;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }
}
