/*
 * A song's id and title, plus whether it is marked favorite.
 */
package com.ralderio.veed.data.bean;

import java.io.Serializable;

public class PlaySong implements Serializable {
    public String id;
    public String title;
    public boolean favorite;
}
