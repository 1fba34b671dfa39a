package com.ralderio.veed.data.bean;

import java.io.Serializable;

public class PushInfo implements Serializable {
    public String title;
    public String eName;
    public String sName;
    public String postUrl;
    public String rate;
    public String path;
    public int videofrom;

    public String getPath() {
        return path;
    }
}
