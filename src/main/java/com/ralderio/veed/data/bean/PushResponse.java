/*
 * A status code, a message, and data of no fixed type.
 */
package com.ralderio.veed.data.bean;

import java.io.Serializable;

public class PushResponse implements Serializable {
    public int status;
    public String msg;
    public Object data;
}
