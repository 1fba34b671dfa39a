/*
 * Carries a single int position, set through its constructor.
 */
package com.ralderio.veed.data.event;

public class PositionEvent {
    public int position;

    public PositionEvent(int position) {
        this.position = position;
    }
}
