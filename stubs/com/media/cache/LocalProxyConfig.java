/* Stand-in for the video download library com.media.cache (not served by any registry): the settings that
 * VideoDownloadManager.Build makes, with only what the app sets. */
package com.media.cache;

import java.io.File;

public class LocalProxyConfig {
    final File cacheRoot;
    final boolean urlRedirect;
    final int readTimeOut;
    final int connTimeOut;
    final int socketTimeOut;
    final int concurrentCount;
    final boolean ignoreAllCertErrors;

    LocalProxyConfig(File cacheRoot, boolean urlRedirect, int readTimeOut, int connTimeOut, int socketTimeOut,
                     int concurrentCount, boolean ignoreAllCertErrors) {
        this.cacheRoot = cacheRoot;
        this.urlRedirect = urlRedirect;
        this.readTimeOut = readTimeOut;
        this.connTimeOut = connTimeOut;
        this.socketTimeOut = socketTimeOut;
        this.concurrentCount = concurrentCount;
        this.ignoreAllCertErrors = ignoreAllCertErrors;
    }

    public File getCacheRoot() {
        return cacheRoot;
    }
}
