/*
 * Links a long download tag id with a url string and a path string.
 */
package com.ralderio.veed.data.bean;

import java.io.Serializable;

public class DownVideoBean implements Serializable {
    public long downTagId;
    public String url;
    public String path;
}
