/*
 * Carries one int position, given to the constructor.
 */
package com.ralderio.veed.data.event;

public class RemoveItemEvent {
    public int position;

    public RemoveItemEvent(int position) {
        this.position = position;
    }
}
