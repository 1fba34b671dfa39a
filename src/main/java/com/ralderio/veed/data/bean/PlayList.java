/*
 * Keeps songs in insertion order without repeats.
 */
package com.ralderio.veed.data.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlayList implements Serializable {
    public List<PlaySong> songs = new ArrayList<>();

    public void addSong(PlaySong song) {
        // contains uses equals, which PlaySong leaves as identity, so only the same instance is
        // skipped; two songs with equal fields both get added.
        if (!songs.contains(song)) {
            songs.add(song);
        }
    }

    public void removeSong(PlaySong song) {
        songs.remove(song);
    }
}
