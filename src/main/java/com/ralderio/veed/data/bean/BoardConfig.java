/*
 * A two-level configuration tree. It holds a status and a list of conf entries. Each entry has an
 * id, a title and its own list of sub-entries keyed by sid. Every nested class is Serializable, so
 * the whole tree can go through Java serialization.
 */
package com.ralderio.veed.data.bean;

import java.io.Serializable;
import java.util.List;

public class BoardConfig implements Serializable {
    public int status;
    public List<ConfBean> conf;

    public static class ConfBean implements Serializable {
        public String id;
        public String title;
        public List<SubBean> sub;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public List<SubBean> getSub() {
            return sub;
        }

        public static class SubBean implements Serializable {
            public String sid;
            public String title;

            public String getSid() {
                return sid;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
