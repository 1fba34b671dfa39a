/*
 * Same shape as RemoveItemEvent, a lone int position, but a separate type.
 */
package com.ralderio.veed.data.event;

public class RemoveItemEvent2 {
    public int position;

    public RemoveItemEvent2(int position) {
        this.position = position;
    }
}
