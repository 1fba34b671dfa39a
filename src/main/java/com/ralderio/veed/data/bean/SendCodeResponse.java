/*
 * A status code and a message from the server.
 */
package com.ralderio.veed.data.bean;

import java.io.Serializable;

public class SendCodeResponse implements Serializable {
    public int status;
    public String msg;
}
