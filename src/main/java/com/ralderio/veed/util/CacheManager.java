/*
 * Supplies one ExoPlayer SimpleCache for media, capped at maxCacheSize by a least-recently-used
 * evictor, and a way to wipe the cached files. getCacheDirectory picks the folder: the external
 * cache dir when storage is mounted, otherwise the internal one. clearCaches empties cacheSubDir
 * in both places, because either one may have been used, and then writes a marker preference.
 */
package com.ralderio.veed.util;

import android.os.Environment;

import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.ralderio.veed.base.App;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CacheManager {

    public static String cacheDirName = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Byte limit passed to the evictor. The product is 524,288,000, which fits in int arithmetic
     * before it is widened to long.
     */
    public static long maxCacheSize = 500 * 1024 * 1024; // 500 MB
    public static String cacheClearedKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String cacheSubDir = StringDecoder.decode(new byte[]{}, new byte[]{}); // 缓存子目录

    /**
     * Built on the first getSimpleCache call and reused after that. ExoPlayer allows only one
     * SimpleCache per folder at a time.
     */
    private static SimpleCache simpleCache;
    private static Map<String, String> stringCache = new HashMap<>();
    private static Map<String, Integer> intCache = new HashMap<>();

    public static void clearCaches() {
        String cacheDir = App.getApplication().getExternalCacheDir().getAbsolutePath() + File.separator + cacheSubDir;
        String internalCacheDir = App.getApplication().getCacheDir().getAbsolutePath() + File.separator + cacheSubDir;

        deleteDirectoryContents(cacheDir);
        deleteDirectoryContents(internalCacheDir);

        PreferenceUtils.putString2(App.getApplication(), cacheClearedKey, "");
    }

    /**
     * Recursively deletes everything below path but keeps path itself. It returns false only when
     * path does not exist and ignores failed deletes.
     */
    private static boolean deleteDirectoryContents(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            return false;
        }
        String[] files = dir.list();
        for (String file : files) {
            File f = new File(path, file);
            if (f.isDirectory()) {
                // Children go first because File.delete removes a directory only when it is empty.
                deleteDirectoryContents(f.getAbsolutePath());
            }
            f.delete();
        }
        return true;
    }

    private static File getCacheDirectory() {
        String cacheDirPath;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheDirPath = App.getApplication().getExternalCacheDir().getAbsolutePath() + File.separator + cacheSubDir;
        } else {
            cacheDirPath = App.getApplication().getCacheDir().getAbsolutePath() + File.separator + cacheSubDir;
        }
        File cacheDir = new File(cacheDirPath);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    public static SimpleCache getSimpleCache() {
        if (simpleCache == null) {
            File cacheDir = getCacheDirectory();
            simpleCache = new SimpleCache(cacheDir, new LeastRecentlyUsedCacheEvictor(maxCacheSize));
        }
        return simpleCache;
    }

}
