package com.ralderio.veed.data.bean;

import java.io.Serializable;

public class EventType implements Serializable {
    public static final String REFRESH_MYLOCAL = "refresh_mylocal";
}
