/*
 * Holds app-wide mutable state in public static fields and finds, and if needed creates, the
 * folders for cache and download files. Most path helpers pick a folder, create it if missing and
 * return its path, falling back to a fixed string when any exception is thrown, so failure never
 * reaches the caller. Three parallel families differ only in the subfolder constant they append.
 * The createDownloadsPath methods build under the public Downloads folder and return a relative
 * path, while the getFilesDownloadPath methods build under the app's own external files folder and
 * return an absolute one. appId and packageName are computed when the class first loads.
 */
package com.ralderio.veed.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.connectsdk.device.ConnectableDevice;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.ralderio.veed.R;
import com.ralderio.veed.base.App;
import com.ralderio.veed.data.bean.MessageNewResponse;
import com.ralderio.veed.data.bean.DataListResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 存储路径工具及全局共享状态
 */
public class StoragePaths {

    /**
     * Shared state read and written by other classes; none of the methods in this class touch
     * these fields.
     */
    public static String currentUrl;
    public static ConnectableDevice connectedDevice;
    public static LelinkServiceInfo lelinkService;
    public static String castDeviceName;

    /**
     * Decoded once at class load and appended straight after a folder path with no separator in
     * between, so any separator must be part of the value itself.
     */
    public static final String cacheSubdir = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String alternateSubdir = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String downloadSubdir = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String downloadFolderName = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String downloadFileName = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static boolean initialized = false;
    /**
     * Evaluated during static initialization, so AppContext and App must be usable before this
     * class is first touched.
     */
    public static final int appId = AppContext.getAppContext().getResources().getInteger(R.integer.APP_ID);
    public static final String packageName = App.getInstance().getPackageName();
    public static String selectedUrl = "";
    public static String selectedName = "";
    public static String selectedId = "";
    public static List<DataListResponse.DataBean2> historyItems = new ArrayList<>();
    public static List<MessageNewResponse.DataBean> videoItems = new ArrayList<>();
    public static List<String> pendingPaths = new ArrayList<>();
    public static List<String> pendingUrls = new ArrayList<>();
    public static String lastSearchKey = "";
    public static String lastSearchValue = "";
    public static String currentTabTitle = "";
    public static boolean guideDisabled = false;
    public static List<String> keywordList = new ArrayList<>();
    public static List<String> recentKeywords = new ArrayList<>();

    /**
     * 检测外部储存是否可用
     */
    public static boolean isExternalStorageMounted() {
        // A read-only mount reports MEDIA_MOUNTED_READ_ONLY, which counts as false here.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取外部缓存地址
     */
    public static String getExternalCacheDirPath(Context context) {
        // getExternalCacheDir returns null when shared storage is unavailable; exists() then
        // throws inside the try and the internal cache folder is returned instead. The path is
        // returned whether or not mkdirs succeeded.
        File cacheDirB = context.getExternalCacheDir();
        try {
            if (!cacheDirB.exists()) {
                cacheDirB.mkdirs();
            }
            return cacheDirB.getAbsolutePath();
        } catch (Exception e) {

        }
        return context.getCacheDir().getAbsolutePath();
    }

    public static String getDownloadDirPath() {
                // Same pattern as getExternalCacheDirPath: a null folder throws on exists() and
                // the catch returns the fallback built from the public storage root.
                File cacheDirD = AppContext.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                String rootB = Environment.getExternalStorageDirectory().getAbsolutePath();
                try {
                    if (!cacheDirD.exists()) {
                        cacheDirD.mkdirs();
                    }
                    if (cacheDirD != null) {
                        return cacheDirD.getAbsolutePath();
                    }
                    return rootB
                            + "/" + Environment.DIRECTORY_DOWNLOADS + downloadFolderName;
                } catch (Exception e) {
                    // Fallback example: a root of /storage/emulated/0 gives
                    // /storage/emulated/0/Download followed directly by downloadFolderName.
                    return rootB
                            + "/" + Environment.DIRECTORY_DOWNLOADS + downloadFolderName;
                }
    }

    public static String getDownloadFilePath() {
        File cacheDirD = AppContext.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        String rootB = Environment.getExternalStorageDirectory().getAbsolutePath();
        try {
            if (!cacheDirD.exists()) {
                cacheDirD.mkdirs();
            }
            if (cacheDirD != null) {
                // Only the success path puts File.separator before downloadFileName; the fallbacks
                // below join it straight onto the Downloads name.
                return cacheDirD.getAbsolutePath() + File.separator + downloadFileName;
            }
            return rootB
                    + "/" + Environment.DIRECTORY_DOWNLOADS + downloadFileName;
        } catch (Exception e) {
            return rootB
                    + "/" + Environment.DIRECTORY_DOWNLOADS + downloadFileName;
        }
    }

    public static void openUri(Context activity, String str) {
        try {
            // Only ActivityNotFoundException, thrown when no app can view the URI, is swallowed;
            // other exceptions reach the caller.
            Uri uri = Uri.parse(str);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        }catch (ActivityNotFoundException e){
            e.getMessage();
        }
    }

    public static String getDefaultString() {
        // Decoded anew on each call rather than kept in a field.
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static String createDownloadsPathA(Context context) {
        String downloads = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Absolute folder under the public external root; the file below is created inside it, but
        // the method returns only the path relative to that root.
        File dir = new File(downloads + "/" + Environment.DIRECTORY_DOWNLOADS + cacheSubdir);
        File fileName = new File(downloads + "/" + Environment.DIRECTORY_DOWNLOADS + cacheSubdir + StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (!fileName.exists()) {
                // An IOException here, or any other failure, is swallowed and the same relative
                // path is returned, so callers cannot tell whether the folder exists.
                fileName.createNewFile();
            }
            return "/" + Environment.DIRECTORY_DOWNLOADS + cacheSubdir;
        } catch (Exception e) {

        }
        return "/" + Environment.DIRECTORY_DOWNLOADS + cacheSubdir;
    }

    public static String getFilesDownloadPathA(Context aContext) {
        // Found outside the try, so a null from getExternalFilesDir throws to the caller instead
        // of reaching the fallback.
        String down = aContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        File path = new File(down + cacheSubdir);
        File fileName = new File(down + cacheSubdir + StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            if (!path.exists()) {
                path.mkdirs();
            }
            if (!fileName.exists()) {
                fileName.createNewFile();
            }
            return path.getAbsolutePath();
        } catch (Exception e) {

        }
        // Same string as the success path, since down is already absolute.
        return down + cacheSubdir;
    }

    public static String getCacheOrDownloadsPath(Context context) {
        final File cacheDirA;
        // External storage is chosen when it is mounted or built in; only a removable card that is
        // not mounted falls back to the external cache folder. Either call can return null, which
        // lands in the catch.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            cacheDirA = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        } else {
            cacheDirA = context.getExternalCacheDir();
        }
        try {
            if (!cacheDirA.exists()) {
                cacheDirA.mkdirs();
            }
            if (cacheDirA != null) {
                return cacheDirA.getAbsolutePath();
            }
            return cacheSubdir;
        } catch (Exception e) {
            // The fallback is only the subfolder constant, not a full path, so on failure callers
            // get a relative string.
            return cacheSubdir;
        }
    }

    public static String getCacheOrMoviesPath(Context context) {
        final File cacheDirA;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            // Mirrors getCacheOrDownloadsPath but uses the app's external Movies folder.
            cacheDirA = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        } else {
            cacheDirA = context.getExternalCacheDir();
        }
        try {
            if (!cacheDirA.exists()) {
                cacheDirA.mkdirs();
            }
            if (cacheDirA != null) {
                return cacheDirA.getAbsolutePath();
            }
            return cacheSubdir;
        } catch (Exception e) {
            return cacheSubdir;
        }
    }

    public static String ensureExternalStorageDir(Context aContext) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Creates the folder under the public root but returns only cacheSubdir, never the
        // absolute path.
        File path = new File(root + cacheSubdir);
        try {
            if (!path.exists()) {
                path.mkdirs();
            }
            return cacheSubdir;
        } catch (Exception e) {
            return cacheSubdir;
        }
    }
    /** The folder that movie and episode downloads go to. */
    public static String getDownloadDir(Context context) {
        // getFilesDownloadPath and getTvDownloadPath also end here, so all three share the
        // downloadSubdir folder under the app's external Downloads folder.
        return getFilesDownloadPathC(context);
    }

    public static String getFilesDownloadPath(Context context) {
        return getDownloadDir(context);
    }

    public static String getTvDownloadPath(Context context) {
        return getDownloadDir(context);
    }

    public static String getCacheDir(Context context) {
        // Falls back to cacheSubdir, not to the internal cache as getExternalCacheDirPath does.
        return getCacheDirPath(context);
    }

    public static String getCacheDirPath(Context context) {
        final File cacheDirD = context.getExternalCacheDir();
        try {
            if (!cacheDirD.exists()) {
                cacheDirD.mkdirs();
            }
            if (cacheDirD != null) {
                return cacheDirD.getAbsolutePath();
            }
            return cacheSubdir;
        } catch (Exception e) {
            return cacheSubdir;
        }
    }
    /**
     * Same as createDownloadsPathA with alternateSubdir in place of cacheSubdir.
     */
    public static String createDownloadsPathB(Context context) {
        String downloads = Environment.getExternalStorageDirectory().getAbsolutePath();
        File dir = new File(downloads + "/" + Environment.DIRECTORY_DOWNLOADS + alternateSubdir);
        File fileName = new File (downloads + "/" + Environment.DIRECTORY_DOWNLOADS + alternateSubdir + StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (!fileName.exists()) {
                fileName.createNewFile();
            }
            return "/" + Environment.DIRECTORY_DOWNLOADS + alternateSubdir;
        } catch (Exception e) {

        }
        return "/" + Environment.DIRECTORY_DOWNLOADS + alternateSubdir;
    }

    /**
     * Same as getFilesDownloadPathA with alternateSubdir; getExternalFilesDir is again called
     * outside the try.
     */
    public static String getFilesDownloadPathB(Context aContext) {
        String down = aContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        File path = new File(down + alternateSubdir);
        File fileName = new File(down + alternateSubdir + StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            if (!path.exists()) {
                path.mkdirs();
            }
            if (!fileName.exists()) {
                fileName.createNewFile();
            }
            return path.getAbsolutePath();
        } catch (Exception e) {

        }
        return down + alternateSubdir;
    }

    /**
     * Same as createDownloadsPathA with downloadSubdir in place of cacheSubdir.
     */
    public static String createDownloadsPathC(Context context) {
        String downloads = Environment.getExternalStorageDirectory().getAbsolutePath();
        File dir = new File(downloads + "/" + Environment.DIRECTORY_DOWNLOADS + downloadSubdir);
        File fileName = new File(downloads + "/" + Environment.DIRECTORY_DOWNLOADS + downloadSubdir + StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (!fileName.exists()) {
                fileName.createNewFile();
            }
            return "/" + Environment.DIRECTORY_DOWNLOADS + downloadSubdir;
        } catch (Exception e) {

        }
        return "/" + Environment.DIRECTORY_DOWNLOADS + downloadSubdir;
    }

    /**
     * Backs getDownloadDir. Like the other two variants it creates the folder plus a file with a
     * decoded name inside it, and returns the folder's absolute path.
     */
    public static String getFilesDownloadPathC(Context aContext) {
        String down = aContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        File path = new File(down + downloadSubdir);
        File fileName = new File(down + downloadSubdir + StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            if (!path.exists()) {
                path.mkdirs();
            }
            if (!fileName.exists()) {
                fileName.createNewFile();
            }
            return path.getAbsolutePath();
        } catch (Exception e) {

        }
        return down + downloadSubdir;
    }
}
