/*
 * ResultCallback that also gets progress: a current value and two strings.
 */
package com.ralderio.veed.network;

public interface ProgressCallback extends ResultCallback{
    void onProgress(int current, String file, String random);
}
