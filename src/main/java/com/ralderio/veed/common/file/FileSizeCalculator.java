package com.ralderio.veed.common.file;

import java.io.File;

/**
 * Sizes of downloaded files and folders, in bytes.
 */
public class FileSizeCalculator {

    public static long getFileSize(File file) {
        return file != null && file.isFile() ? file.length() : 0;
    }

    public static long getFolderSize(File folder) {
        if (folder == null || !folder.exists()) {
            return 0;
        }
        if (folder.isFile()) {
            return folder.length();
        }
        long size = 0;
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    public static long calculate(File file) {
        return getFolderSize(file);
    }

    /** Where the poster of a download is kept: beside the downloaded file. */
    public static String getCachePath(File file) {
        File folder = file.getParentFile();
        return new File(folder == null ? new File("") : folder, "poster").getPath();
    }
}
