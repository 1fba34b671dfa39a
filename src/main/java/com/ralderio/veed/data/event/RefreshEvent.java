/*
 * Marker with no fields; the type itself is the signal.
 */
package com.ralderio.veed.data.event;

public class RefreshEvent {
}
