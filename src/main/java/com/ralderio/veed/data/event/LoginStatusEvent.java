/*
 * Pairs a status string with the UserInfo it refers to, both given to the constructor.
 */
package com.ralderio.veed.data.event;

import com.ralderio.veed.mvc.model.UserInfo;

public class LoginStatusEvent {
    public String status;
    public UserInfo userInfo;

    public LoginStatusEvent(String status, UserInfo userInfo) {
        this.status = status;
        this.userInfo = userInfo;
    }
}
