/*
 * Plain, unpersisted holder for one watched title: names, poster, rate, playback progress against
 * its total, and videofrom.
 */
package com.ralderio.veed.data.bean;

import java.io.Serializable;

public class PlayHistory implements Serializable {
    public String movieId;
    public String title;
    public String eName;
    public String sName;
    public String postUrl;
    public String rate;
    public long playProgress;
    public long totalPlayProgress;
    public int videofrom;

    public String getTitle() {
        return title;
    }
}
