/*
 * Receives a single int value from the caller of onValue.
 */
package com.ralderio.veed.util;

public interface IntCallback {
    void onValue(int value);
}
