/*
 * Wraps one int flag passed to its constructor.
 */
package com.ralderio.veed.data.event;

public class AppEvent {
    public int flag;

    public AppEvent(int flag) {
        this.flag = flag;
    }
}
