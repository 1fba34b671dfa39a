/*
 * Each episode is one taskitem row whose tv_id key the caller builds; list_id ties episodes to
 * their series so rows can be grouped by it. The download state (status, speed, sizes, progress,
 * urls, local address, error text) lives in public fields, partly mirrored by setters, and LiteOrm
 * stores every instance field since none is marked to be ignored.
 */
package com.ralderio.veed.data.bean;

import android.text.TextUtils;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Default;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/** A downloaded (or downloading) episode of a series: one row per episode, keyed by its task id. */
@Table("taskitem")
public class TaskItem implements Serializable {
    public static final String COLUMN_TVID = "tv_id";
    public static final String COLUMN_LISTID = "list_id";

    public String title;
    public int type;
    public String videoType;
    public String fileName;
    public String path;
    public int downStatus;
    public long speed;
    public long totalSize;
    /**
     * totalSize and loadingLength are stored apart from progress; setting one does not update the
     * other, so the caller keeps them consistent.
     */
    public long loadingLength;
    public int videoFormat;
    public int progress;
    public String downUrl;
    public String downPosterUrl;
    public String local_address;
    public String error_Analytical_Info;
    /** Title of the series the episode belongs to. */
    public String listTitle;
    public String seasonId;
    public String seasonTitle;
    /** The key: "episodeId@@seriesId" (DownloadManager2). */
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column(COLUMN_TVID)
    public String tvId;
    /** Id of the series the episode belongs to. */
    @Column(COLUMN_LISTID)
    public String list_id;

    /**
     * The column's default is false in the table LiteOrm creates.
     */
    @Default("false")
    public boolean isRead;
    public long Spare1;
    public long Spare2;
    public long Spare3;

    public String getTvId() {
        return tvId;
    }

    public void setTvId(String tvId) {
        this.tvId = tvId;
    }

    public String getList_id() {
        return list_id;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getDownStatus() {
        return downStatus;
    }

    public void setDownStatus(int downStatus) {
        this.downStatus = downStatus;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setLoadingLength(long loadingLength) {
        this.loadingLength = loadingLength;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Never returns null: a null or empty local_address both give the empty string, so callers
     * test for emptiness rather than null.
     */
    public String getAddress() {
        return TextUtils.isEmpty(local_address) ? "" : local_address;
    }

    /**
     * Stores the argument unchanged, null included, so only getAddress hides nulls.
     */
    public void setAddress(String address) {
        this.local_address = address;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setSpare2(long spare2) {
        Spare2 = spare2;
    }

    public long getSpare3() {
        return Spare3;
    }
}
