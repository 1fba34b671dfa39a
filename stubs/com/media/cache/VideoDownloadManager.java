/* Stand-in for the video download library com.media.cache (not served by any registry): the members the app
 * calls. The app only sets the library up (cache folder, time-outs, parallel downloads); its downloads run
 * through the app's own download service, so initConfig keeps the settings and makes the cache folder. */
package com.media.cache;

import android.content.Context;

import java.io.File;

public class VideoDownloadManager {
    private static final VideoDownloadManager INSTANCE = new VideoDownloadManager();
    private LocalProxyConfig config;

    public static VideoDownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initConfig(LocalProxyConfig config) {
        this.config = config;
        File root = config.getCacheRoot();
        if (root != null && !root.exists()) {
            root.mkdirs();
        }
    }

    public static class Build {
        private final Context context;
        private File cacheRoot;
        private boolean urlRedirect;
        private int readTimeOut = 30000;
        private int connTimeOut = 30000;
        private int socketTimeOut = 60000;
        private int concurrentCount = 3;
        private boolean ignoreAllCertErrors;

        public Build(Context context) {
            this.context = context.getApplicationContext();
        }

        public Build setCacheRoot(File cacheRoot) {
            this.cacheRoot = cacheRoot;
            return this;
        }

        public Build setUrlRedirect(boolean urlRedirect) {
            this.urlRedirect = urlRedirect;
            return this;
        }

        public Build setTimeOut(int readTimeOut, int connTimeOut, int socketTimeOut) {
            this.readTimeOut = readTimeOut;
            this.connTimeOut = connTimeOut;
            this.socketTimeOut = socketTimeOut;
            return this;
        }

        public Build setConcurrentCount(int concurrentCount) {
            this.concurrentCount = concurrentCount;
            return this;
        }

        public Build setIgnoreAllCertErrors(boolean ignoreAllCertErrors) {
            this.ignoreAllCertErrors = ignoreAllCertErrors;
            return this;
        }

        public LocalProxyConfig buildConfig() {
            File root = cacheRoot != null ? cacheRoot : new File(context.getCacheDir(), "video-download");
            return new LocalProxyConfig(root, urlRedirect, readTimeOut, connTimeOut, socketTimeOut,
                    concurrentCount, ignoreAllCertErrors);
        }
    }
}
