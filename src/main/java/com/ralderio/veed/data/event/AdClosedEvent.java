/*
 * Carries an ad location and a position, both ints given to the constructor.
 */
package com.ralderio.veed.data.event;

public class AdClosedEvent {
    public int adLocation;
    public int position;

    public AdClosedEvent(int adLocation, int position) {
        this.adLocation = adLocation;
        this.position = position;
    }
}
