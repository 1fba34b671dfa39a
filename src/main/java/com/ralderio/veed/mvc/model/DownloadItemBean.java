/*
 * Keeps one episode's download state in plain fields behind getters and setters, with no checks on
 * what is set, so a status, type, progress or size is stored exactly as given. Being Serializable,
 * a whole bean can be written out or put into an intent in one piece.
 */
package com.ralderio.veed.mvc.model;

import java.io.Serializable;

/** Download state of one episode in the season's episode list. */
public class DownloadItemBean implements Serializable {
    /**
     * The only public field: it has no accessor and is read and written directly.
     */
    public String yid;
    private int downStatus;
    private int downType;
    private int progress;
    private long totalSize;

    public int getDownStatus() {
        return downStatus;
    }

    public void setDownStatus(int downStatus) {
        this.downStatus = downStatus;
    }

    public int getDownType() {
        return downType;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
