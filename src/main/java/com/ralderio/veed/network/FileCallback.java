/*
 * Callback for an operation that returns either a file or an error message.
 */
package com.ralderio.veed.network;

import java.io.File;

public interface FileCallback {
    void onSuccess(File file);
    void onFailed(String errorMsg);
}
