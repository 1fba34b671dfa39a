/*
 * Holds a playlist reply: name, cover and its songs, each with yid, title and cover plus
 * playStatus and selectStatus flags kept on the item.
 */
package com.ralderio.veed.data.bean;

import java.io.Serializable;
import java.util.List;

public class PlaylistBean implements Serializable {
    public int status;
    public DataBean data;

    public static class DataBean implements Serializable {
        public String playlist_name;
        public String cover;
        public List<SongItem> songs_info;
    }

    public static class SongItem implements Serializable {
        public String yid;
        public String title;
        public String cover;
        public boolean playStatus;
        public boolean selectStatus;
    }
}
