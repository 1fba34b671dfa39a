/*
 * Holds a server list reply parsed into plain public fields: a status beside a data object whose
 * tab1 list carries one Tab1Bean per title, each with its id, title, cover, rate, type, total and
 * an upload time.
 */
package com.ralderio.veed.data.bean;

import java.io.Serializable;
import java.util.List;

public class MovieListResponse3 implements Serializable {
    public int status;
    public DataBean data;

    public static class DataBean implements Serializable {
        public List<Tab1Bean> tab1;

        public static class Tab1Bean implements Serializable {
            public String id;
            public String title;
            public String cover;
            public String rate;
            public String m_type;
            public String total;
            /**
             * The only numeric field of an entry; every other one, rate and total included, stays
             * a String and needs parsing before any arithmetic.
             */
            public long uptime;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCover() {
                return cover;
            }

            public String getRate() {
                return rate;
            }

            public String getM_type() {
                return m_type;
            }

            public String getTotal() {
                return total;
            }

            public long getUptime() {
                return uptime;
            }
        }
    }
}
