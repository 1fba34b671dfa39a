/* Stand-in for the video download library com.media.cache (not served by any registry): its storage helper,
 * with the one member the app calls. */
package com.media.cache.utils;

import java.io.File;

public class StorageUtils {
    /** Sets the folder downloads go to, and makes it. */
    public static void setDownloadRoot(String path) {
        File root = new File(path);
        if (!root.exists()) {
            root.mkdirs();
        }
    }
}
