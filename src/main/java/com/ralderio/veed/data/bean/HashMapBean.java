/*
 * Serializable holder pairing a map of string keys to string values with one yMid string; both
 * start null, and getHashMap returns the stored map itself, not a copy.
 */
package com.ralderio.veed.data.bean;

import java.io.Serializable;
import java.util.HashMap;

public class HashMapBean implements Serializable{

    private  HashMap<String,String> hashMap ;
    private  String yMid;

    public HashMap<String, String> getHashMap() {
        return hashMap;
    }

    public String getyMid() {
        return yMid;
    }

    public void setHashMap(HashMap<String, String> hashMap) {
        this.hashMap = hashMap;
    }

    public void setyMid(String yMid) {
        this.yMid = yMid;
    }
}
