/*
 * A channel reply made of a status and a DataBean. DataBean carries string ids, a type, a flag and
 * a guide image, plus two lists: flex entries, each of which can hold an ArrayList of key/value
 * Params, and push entries. Params and PUshBean are declared beside DataBean rather than inside
 * it, so they are referenced as ChannelBean.Params and ChannelBean.PUshBean. Every field is
 * public, and each getter or setter only reads or writes that field, so both routes see the same
 * value.
 */
package com.ralderio.veed.data.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChannelBean implements Serializable {
    public int status;
    public DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The payload type. Besides its own strings it owns the flex and push lists, and their entries
     * go through serialization with it because every nested class here is Serializable.
     */
    public static class DataBean implements Serializable {
        public String id;
        public String type;
        public String flag;
        public String guide_img;
        public String s_id;
        public String e_id;
        /**
         * Entries are kept in the order given, and setFlex stores the passed list itself, not a
         * copy.
         */
        public List<FlexBean> flex;
        /**
         * Unlike the other fields, this list has no getter or setter, so code reaches it through
         * the public field only.
         */
        public List<PUshBean> push;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getGuide_img() {
            return guide_img;
        }

        public void setGuide_img(String guide_img) {
            this.guide_img = guide_img;
        }

        public String getS_id() {
            return s_id;
        }

        public void setS_id(String s_id) {
            this.s_id = s_id;
        }

        public String getE_id() {
            return e_id;
        }

        public void setE_id(String e_id) {
            this.e_id = e_id;
        }

        public List<FlexBean> getFlex() {
            return flex;
        }

        public void setFlex(List<FlexBean> flex) {
            this.flex = flex;
        }

        public static class FlexBean implements Serializable {
            public String id;
            public String title;
            public String dp_type;
            public String api;
            public String bgcolor;
            /**
             * A plain boolean that is false by default. Its getter is named getSelect.
             */
            public boolean select;
            /**
             * Declared as ArrayList rather than List, so setParams accepts only that
             * implementation.
             */
            public ArrayList<Params> params;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDp_type() {
                return dp_type;
            }

            public void setDp_type(String dp_type) {
                this.dp_type = dp_type;
            }

            public String getApi() {
                return api;
            }

            public void setApi(String api) {
                this.api = api;
            }

            public String getBgcolor() {
                return bgcolor;
            }

            public void setBgcolor(String bgcolor) {
                this.bgcolor = bgcolor;
            }

            public boolean getSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public ArrayList<Params> getParams() {
                return params;
            }

            public void setParams(ArrayList<Params> params) {
                this.params = params;
            }
        }
    }

    /**
     * Declared at the top level of ChannelBean, though only DataBean.push refers to it. All four
     * fields are strings with no accessors.
     */
    public static class PUshBean implements Serializable {
        public String id;
        public String name;
        public String cover;
        public String type;
    }

    /**
     * Holds a single key1/val1 string pair. A flex entry's params list can hold any number of
     * them, in order, with duplicates kept.
     */
    public static class Params implements Serializable {
        public String key1;
        public String val1;

        public String getKey1() {
            return key1;
        }

        public void setKey1(String key1) {
            this.key1 = key1;
        }

        public String getVal1() {
            return val1;
        }

        public void setVal1(String val1) {
            this.val1 = val1;
        }
    }
}
