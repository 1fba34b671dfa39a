/*
 * Keeps per-search-word counts of what the user did with the results: downloads, likes,
 * next-plays, playlist adds and shares, plus one flag for each and a set of distinct played song
 * ids. Counters go up through the *Add methods and down through their paired setters, which stop
 * at zero so no count goes negative. getPlay_music is not a stored field but the number of
 * distinct ids in playlistMusicMap.
 */
package com.ralderio.veed.data;

import java.util.HashMap;
import java.util.Map;

public class SearchPoint {
    private int down_music_num;
    private int if_down_music;
    private int if_like_music;
    private int if_next_music;
    private int if_playlist_music;
    private int if_share_music;
    private int like_music_num;
    private int next_music_num;
    private int playlist_music_num;
    private int share_music_num;
    private int type;
    private String word;
    /**
     * Keys and values are both the song id, so repeats count once; for example, adding a, b and a
     * gives a size of 2.
     */
    private Map<String, String> playlistMusicMap=new HashMap<String, String>();
    /**
     * Resets getPlay_music to 0 but leaves every counter unchanged.
     */
    public void clearPlaylistMusicMap(){
        playlistMusicMap.clear();
    }
    public int getDown_music_num() {
        return this.down_music_num;
    }

    public int getIf_down_music() {
        return this.if_down_music;
    }

    public int getIf_like_music() {
        return this.if_like_music;
    }

    public int getIf_next_music() {
        return this.if_next_music;
    }

    public int getIf_playlist_music() {
        return this.if_playlist_music;
    }

    public int getIf_share_music() {
        return this.if_share_music;
    }

    public int getLike_music_num() {
        return this.like_music_num;
    }

    public int getNext_music_num() {
        return this.next_music_num;
    }

    public int getPlay_music() {
        return this.playlistMusicMap.size();
    }

    public int getPlaylist_music_num() {
        return this.playlist_music_num;
    }

    public int getShare_music_num() {
        return this.share_music_num;
    }

    public int getType() {
        return this.type;
    }

    public String getWord() {
        return this.word;
    }

    public void setDown_music_numAdd() {
        this.down_music_num++;
    }
    public void setDown_music_numRemove() {
        // At zero it returns early, so the count stays 0 rather than going to -1; the like, next,
        // playlist and share decrements guard the same way.
        if(down_music_num==0){
            return;
        }
        this.down_music_num--;
    }

    public void setIf_down_music(int if_down_music) {
        this.if_down_music = if_down_music;
    }

    public void setIf_like_music(int if_like_music) {
        this.if_like_music = if_like_music;
    }

    public void setIf_next_music(int if_next_music) {
        this.if_next_music = if_next_music;
    }

    public void setIf_playlist_music(int if_playlist_music) {
        this.if_playlist_music = if_playlist_music;
    }

    public void setIf_share_music(int if_share_music) {
        this.if_share_music = if_share_music;
    }

    public void setLike_music_numAdd() {
        this.like_music_num++;
    }
    public void setLike_music_numRemove() {
        if(like_music_num==0){
            return;
        }
        this.like_music_num--;
    }

    public void setNext_music_numAdd() {
        this.next_music_num++;
    }
    /**
     * The argument is not read; the call only lowers next_music_num by one, with a floor of zero.
     */
    public void setNext_music_numRemove(int like_music_num) {
        if(next_music_num==0){
            return;
        }
        this.next_music_num--;
    }

    /**
     * Putting an id that is already present changes nothing, so getPlay_music rises only for new
     * ids.
     */
    public void setPlaylistMusicMap(String songid) {
        playlistMusicMap.put(songid,songid);
    }

    /**
     * Despite the name and the parameter, this lowers playlist_music_num by one (floor zero) and
     * ignores the argument; setShare_music_num below does the same for shares.
     */
    public void setPlaylist_music_num(int playlist_music_num) {
        if(this.playlist_music_num==0){
            return;
        }
        this.playlist_music_num--;
    }
    public void setPlaylist_music_numAdd() {
        playlist_music_num++;
    }
    public void setShare_music_num(int share_music_num) {
        if(this.share_music_num==0){
            return;
        }
        this.share_music_num--;
    }

    public void setShare_music_numAdd() {
        this.share_music_num++;
    }
    public void setType(int type) {
        this.type = type;
    }
    public void setWord(String word) {
        this.word = word;
    }
}
