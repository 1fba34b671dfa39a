package com.ralderio.veed.data.bean;

import java.io.Serializable;
import java.util.List;

/** The short-video feed's answer: a page of videos. */
public class PlayerData implements Serializable {
    public List<VideoItem> data;

    /** What a page of the player shows. */
    public enum DataType {
        VIDEO, AD
    }

    public class VideoItem implements Serializable {
        public String id;
        public String sid;
        public String title;
        public String cover;
        public String link;
        public String type;
    }
}
