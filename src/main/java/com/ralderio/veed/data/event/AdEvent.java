/*
 * Same pair of ints as AdClosedEvent: an ad location and a position.
 */
package com.ralderio.veed.data.event;

public class AdEvent {
    public int adLocation;
    public int position;

    public AdEvent(int adLocation, int position) {
        this.adLocation = adLocation;
        this.position = position;
    }
}
