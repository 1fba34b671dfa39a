/*
 * Keeps process-wide in-memory state shared across screens: a general key-to-object store,
 * download beans keyed by tag id, search points keyed by word, the current search word, and
 * download items keyed by string. The single instance is created lazily in a synchronized
 * getInstance. Nothing here is persisted, so all of it is lost when the process ends.
 */
package com.ralderio.veed.data;

import com.ralderio.veed.data.bean.DownVideoBean;
import com.ralderio.veed.downservice.DownloadItem;

import java.util.HashMap;
import java.util.Map;

public class DataHolder {
    private static DataHolder instance;
    /**
     * General store used by save, retrieve and remove; each key holds one value, and a later save
     * replaces the earlier one.
     */
    private Map<String, Object> data;
    Map<Long, DownVideoBean> downVideoMap;
    Map<String, SearchPoint> searchPointMap;
    private String searchWord;
    Map<String, DownloadItem> taskDownMap;

    private DataHolder(){
        data = new HashMap<>();
        searchWord = "";
        downVideoMap = new HashMap<>();
        searchPointMap = new HashMap<>();
        taskDownMap = new HashMap<>();
    }

    public static synchronized DataHolder getInstance(){
        if(instance == null){
            instance = new DataHolder();
        }
        return instance;
    }

    public Object retrieve(String key){
        Object data = this.data.get(key);
        // Returns null both for a missing key and for a key saved with null.
        return data == null ? null : data;
    }

    public void remove(String key) {
        data.remove(key);
    }

    public void save(String key, Object value){
        data.put(key, value);
    }

    public void addDownMap(DownVideoBean download){
        downVideoMap.put(download.downTagId,download);
    }

    /**
     * Returns the live map rather than a copy, as the other map getters do, so changes made by the
     * caller show up here.
     */
    public Map<Long, DownVideoBean> getDownVideoBeanMap() {
        return downVideoMap;
    }

    public void removeMap(long downTagId){
        downVideoMap.remove(downTagId);
    }

    /**
     * Creates and stores an empty SearchPoint for an unknown word, so a lookup also adds an entry;
     * later calls with the same word return that same object.
     */
    public SearchPoint getSearchPoint(String word){
        SearchPoint searchPoint = searchPointMap.get(word);
        if(searchPoint == null){
            searchPoint = new SearchPoint();
            searchPoint.setWord(word);
            searchPointMap.put(word,searchPoint);
        }
        return searchPoint;
    }

    public Map<String, SearchPoint> getSearchPointMap(){
        return searchPointMap;
    }

    /**
     * Keyed by getWord(), replacing any point already stored for that word.
     */
    public void putSearchPoint(SearchPoint searchPoint ){
        searchPointMap.put(searchPoint.getWord(),searchPoint);
    }

    public void removeSearchPointMap(String word){
        searchPointMap.remove(word);
    }

    public String getSearchWord(){
        return searchWord;
    }

    public void setSearchWord(String searchWord){
        this.searchWord = searchWord;
    }

    public Map<String, DownloadItem> getTaskDownMap() {
        return taskDownMap;
    }

    /**
     * Always stores a new DownloadItem, replacing any existing item under the same key.
     */
    public void addTaskDownMap(String key){
        DownloadItem downloadItem = new DownloadItem();
        taskDownMap.put(key,downloadItem);
    }

    public void removeTaskDownMap(String key){
        taskDownMap.remove(key);
    }

    public int getTaskDownSize(){
        return taskDownMap.size();
    }
}
