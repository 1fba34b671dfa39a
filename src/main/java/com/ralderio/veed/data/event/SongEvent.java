/*
 * Carries a single PlaySong, set through the constructor.
 */
package com.ralderio.veed.data.event;

import com.ralderio.veed.data.bean.PlaySong;

public class SongEvent {
    public PlaySong song;

    public SongEvent(PlaySong song) {
        this.song = song;
    }
}
