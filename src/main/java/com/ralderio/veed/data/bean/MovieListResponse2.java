/*
 * The main list reply: a status, a message, total and pagecnt, a list of keyword strings, a
 * shortcut list of items, and a list of DataBeanX sections. Each section carries fourteen strings,
 * an int total, a flat data_charts item list, and a data list of DataBean groups. Each group holds
 * two item lists, movies_20 and tvshow_info. Movies20Bean, the innermost type, is the item that
 * CategoryMovieResponse, DetailItem, ModuleData and MovieListResponse also use as their list
 * element. Each getter and setter only reads or writes one public field, and lists are stored by
 * reference.
 */
package com.ralderio.veed.data.bean;

import java.io.Serializable;
import java.util.List;

public class MovieListResponse2 implements Serializable {
    public int status;
    public String msg;
    /**
     * The count sent with the reply, held apart from the size of data. It stays 0 when not set.
     */
    public int total;
    /**
     * Stored as sent, with no check against total or the length of the data list.
     */
    public int pagecnt;
    /**
     * Plain strings in list order. setKws stores the given list itself.
     */
    public List<String> kws;
    /**
     * Items at the top level of the reply, outside any section, using the same Movies20Bean type
     * as the section contents.
     */
    public List<DataBeanX.DataBean.Movies20Bean> shortcut;
    /**
     * Ordered sections. getData() returns null, not an empty list, when no sections were set, so
     * callers must handle both.
     */
    public List<DataBeanX> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPagecnt() {
        return pagecnt;
    }

    public void setPagecnt(int pagecnt) {
        this.pagecnt = pagecnt;
    }

    public List<String> getKws() {
        return kws;
    }

    public void setKws(List<String> kws) {
        this.kws = kws;
    }

    public List<DataBeanX.DataBean.Movies20Bean> getShortcut() {
        return shortcut;
    }

    /**
     * Replaces the reference only, so later changes to the passed list show up through
     * getShortcut().
     */
    public void setShortcut(List<DataBeanX.DataBean.Movies20Bean> shortcut) {
        this.shortcut = shortcut;
    }

    public List<DataBeanX> getData() {
        return data;
    }

    public void setData(List<DataBeanX> data) {
        this.data = data;
    }

    /**
     * One section of the reply. Its string fields are carried as sent with no parsing here. Its
     * items sit directly in data_charts, and one level deeper in data, inside DataBean groups.
     */
    public static class DataBeanX implements Serializable {
        public String name;
        public String secname;
        public String subtitle;
        public String cover;
        public String data_type;
        public String display_type;
        public String info_type;
        public String open_mode;
        public String playlist_key;
        public String seeall;
        public String seeall_value;
        public String moreflag;
        public String link1;
        public String link2;
        /**
         * A section-level count, held apart from the reply-level total and from the sizes of this
         * section's lists.
         */
        public int total;
        /**
         * Refers to Movies20Bean by the shorter name DataBean.Movies20Bean, which works because
         * DataBean is declared inside DataBeanX.
         */
        public List<DataBean.Movies20Bean> data_charts;
        /**
         * Holds groups rather than items, so reaching an item takes two steps. For example,
         * getData().get(0).getMovies_20().get(0) is the first item of the first group.
         */
        public List<DataBean> data;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSecname() {
            return secname;
        }

        public void setSecname(String secname) {
            this.secname = secname;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getData_type() {
            return data_type;
        }

        public void setData_type(String data_type) {
            this.data_type = data_type;
        }

        public String getDisplay_type() {
            return display_type;
        }

        public void setDisplay_type(String display_type) {
            this.display_type = display_type;
        }

        public String getInfo_type() {
            return info_type;
        }

        public void setInfo_type(String info_type) {
            this.info_type = info_type;
        }

        public String getOpen_mode() {
            return open_mode;
        }

        public void setOpen_mode(String open_mode) {
            this.open_mode = open_mode;
        }

        public String getPlaylist_key() {
            return playlist_key;
        }

        public void setPlaylist_key(String playlist_key) {
            this.playlist_key = playlist_key;
        }

        public String getSeeall() {
            return seeall;
        }

        public void setSeeall(String seeall) {
            this.seeall = seeall;
        }

        public String getSeeall_value() {
            return seeall_value;
        }

        public void setSeeall_value(String seeall_value) {
            this.seeall_value = seeall_value;
        }

        public String getMoreflag() {
            return moreflag;
        }

        public void setMoreflag(String moreflag) {
            this.moreflag = moreflag;
        }

        public String getLink1() {
            return link1;
        }

        public void setLink1(String link1) {
            this.link1 = link1;
        }

        public String getLink2() {
            return link2;
        }

        public void setLink2(String link2) {
            this.link2 = link2;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<DataBean.Movies20Bean> getData_charts() {
            return data_charts;
        }

        public void setData_charts(List<DataBean.Movies20Bean> data_charts) {
            this.data_charts = data_charts;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * A group inside a section, with id, star_name and cover strings and two item lists. Items
         * also carry their own star_name, and nothing here keeps the two in step.
         */
        public static class DataBean implements Serializable {
            public String id;
            public String star_name;
            public String cover;
            /**
             * The group's item list. Its element type is the same Movies20Bean used in tvshow_info
             * and elsewhere, so items from both lists can be put into one list.
             */
            public List<Movies20Bean> movies_20;
            public List<Movies20Bean> tvshow_info;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getStar_name() {
                return star_name;
            }

            public void setStar_name(String star_name) {
                this.star_name = star_name;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public List<Movies20Bean> getMovies_20() {
                return movies_20;
            }

            public void setMovies_20(List<Movies20Bean> movies_20) {
                this.movies_20 = movies_20;
            }

            public List<Movies20Bean> getTvshow_info() {
                return tvshow_info;
            }

            public void setTvshow_info(List<Movies20Bean> tvshow_info) {
                this.tvshow_info = tvshow_info;
            }

            /**
             * The shared item type. All twelve fields are Strings, including rate, pub_date and
             * quality, so any numeric or date values arrive as text and must be parsed by the code
             * that uses them. A null field means no value was set.
             */
            public static class Movies20Bean implements Serializable {
                public String id;
                public String title;
                public String cover;
                public String rate;
                public String m_type;
                public String m_type_2;
                public String new_flag;
                public String pub_date;
                public String quality;
                public String ss_eps;
                /**
                 * Repeated on the item as well as on its group, so an item keeps this value when
                 * it is copied out of its DataBean.
                 */
                public String star_name;
                public String update;

                public String getId() {
                    return id;
                }

                /**
                 * Replaces only the id. No other field is derived from it, so title, cover and the
                 * rest stay as they were.
                 */
                public void setId(String id) {
                    this.id = id;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getCover() {
                    return cover;
                }

                public void setCover(String cover) {
                    this.cover = cover;
                }

                public String getRate() {
                    return rate;
                }

                public void setRate(String rate) {
                    this.rate = rate;
                }

                public String getM_type() {
                    return m_type;
                }

                public void setM_type(String m_type) {
                    this.m_type = m_type;
                }

                public String getM_type_2() {
                    return m_type_2;
                }

                public void setM_type_2(String m_type_2) {
                    this.m_type_2 = m_type_2;
                }

                public String getNew_flag() {
                    return new_flag;
                }

                public void setNew_flag(String new_flag) {
                    this.new_flag = new_flag;
                }

                public String getPub_date() {
                    return pub_date;
                }

                public void setPub_date(String pub_date) {
                    this.pub_date = pub_date;
                }

                public String getQuality() {
                    return quality;
                }

                public void setQuality(String quality) {
                    this.quality = quality;
                }

                public String getSs_eps() {
                    return ss_eps;
                }

                public void setSs_eps(String ss_eps) {
                    this.ss_eps = ss_eps;
                }

                public String getStar_name() {
                    return star_name;
                }

                public void setStar_name(String star_name) {
                    this.star_name = star_name;
                }

                public String getUpdate() {
                    return update;
                }

                public void setUpdate(String update) {
                    this.update = update;
                }
            }
        }
    }
}
