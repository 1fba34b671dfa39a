/*
 * Wraps a status code, a message and a UserInfo payload in public fields.
 */
package com.ralderio.veed.mvc.model;

import java.io.Serializable;

public class UserInfoResponse implements Serializable {
    public int status;
    public String msg;
    public UserInfo data;
}
