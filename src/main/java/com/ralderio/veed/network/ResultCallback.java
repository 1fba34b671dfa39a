/*
 * Request outcome: a code with either the response body or error text.
 */
package com.ralderio.veed.network;

public interface ResultCallback {
    void onSuccess(int code, String response);

    void onFailed(int code, String errorMessage);
}
