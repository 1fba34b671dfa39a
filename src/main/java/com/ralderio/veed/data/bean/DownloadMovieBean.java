/*
 * Holds one movie download as a LiteOrm row in table "downmoviebean": title, file name and path,
 * status, speed, byte counts, URLs and local file addresses, and it is Serializable so an instance
 * can be passed whole. Transfer state changes through setData or setDataProgress, which copy a
 * fixed set of fields from another instance onto this one and leave identity, names, paths and
 * progress alone. getAddress reads local_address but never hands back null.
 */
package com.ralderio.veed.data.bean;

import android.text.TextUtils;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Default;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

@Table("downmoviebean")
public class DownloadMovieBean implements Serializable{

    public static final String COLUMN_MOVIEID = "movie_id";
    /**
     * Filled by the database on insert; an instance that has not been saved still has the Java
     * default 0.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public int id;

    public String title;
    public int type; //类型
    public String videoType; //格式

    public String fileName;
    public String path;
    /**
     * downStatus, speed, totalSize and loadingLength, along with type, are the fields both copy
     * methods overwrite from another instance.
     */
    public int downStatus;
    public long speed;
    public long totalSize;
    public long loadingLength;
    public int isPlayNowUrlType;
    public int videoFormat;
    public int playingType;
    public int videofrom = 0;
    public String local_address;
    public String local_poster_address;
    /**
     * Stored under column "movie_id"; it is not the primary key and has no uniqueness annotation,
     * so nothing in this class stops two rows with the same movie_id.
     */
    @Column(COLUMN_MOVIEID)
    public String movie_id;
    /**
     * Not derived here from loadingLength and totalSize, and neither copy method touches it: with
     * totalSize 1000 and loadingLength 250, progress stays at whatever setProgress last set, or 0
     * for a new instance.
     */
    public int progress = 0;
    public String isPlayv_720p;
    public String isPlayv_360p;
    public String isPlayv_myflxt;

    public String downUrl;
    public String downPosterUrl;

    /**
     * The database column defaults to false when a row gives no value, matching the Java default
     * for a new instance.
     */
    @Default("false")
    public boolean isRead;

    public long Spare1;
    public long Spare2;
    public long Spare3;
    public long Spare4;

    public String stringSpare1;
    public String stringSpare2;
    public String stringSpare3;
    public String stringSpare4;

    public long listId;
    public String error_Analytical_Info;

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFileName() {
        return fileName;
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

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getLoadingLength() {
        return loadingLength;
    }

    public void setLoadingLength(long loadingLength) {
        this.loadingLength = loadingLength;
    }


    public String getAddress() {
        // TextUtils.isEmpty is true for both null and a zero-length string, so a null or empty
        // local_address falls through to the empty return and callers never get null.
        if(!TextUtils.isEmpty(local_address)){
            return local_address;
        }
        return "";
    }

    /**
     * Writes local_address directly; a null here makes getAddress return "" afterwards.
     */
    public void setAddress(String address) {
        this.local_address = address;
    }

    public String getError_Analytical_Info() {
        return error_Analytical_Info;
    }

    public void setError_Analytical_Info(String error_Analytical_Info) {
        this.error_Analytical_Info = error_Analytical_Info;
    }

    public String getMovie_id() {
        return movie_id;
    }

    public void setMovie_id(String movie_id) {
        this.movie_id = movie_id;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    /**
     * Copies downStatus, speed, totalSize, loadingLength, Spare3 and type from the argument,
     * reading speed and type as fields and the rest through getters that return the same fields.
     * id, title, paths, URLs and progress stay as they were, and a null argument throws
     * NullPointerException on the first line.
     */
    public void setData(DownloadMovieBean downloadFileBean) {
        this.downStatus = downloadFileBean.getDownStatus();
        this.speed = downloadFileBean.speed;
        this.totalSize = downloadFileBean.getTotalSize();
        this.loadingLength = downloadFileBean.getLoadingLength();
        this.Spare3 = downloadFileBean.getSpare3();
        this.type = downloadFileBean.type;
    }

    /**
     * Same copy as setData except Spare3, so this instance keeps its own Spare3 value.
     */
    public void setDataProgress(DownloadMovieBean downloadFileBean) {
        this.downStatus = downloadFileBean.getDownStatus();
        this.speed = downloadFileBean.speed;
        this.totalSize = downloadFileBean.getTotalSize();
        this.loadingLength = downloadFileBean.getLoadingLength();
        this.type = downloadFileBean.type;
    }

    public long getSpare1() {
        return Spare1;
    }

    public void setSpare1(long spare1) {
        Spare1 = spare1;
    }

    public long getSpare2() {
        return Spare2;
    }

    public void setSpare2(long spare2) {
        Spare2 = spare2;
    }

    public long getSpare3() {
        return Spare3;
    }

    public void setSpare3(long spare3) {
        Spare3 = spare3;
    }

    public long getSpare4() {
        return Spare4;
    }

    public void setSpare4(long spare4) {
        Spare4 = spare4;
    }

    public String getStringSpare1() {
        return stringSpare1;
    }

    public void setStringSpare1(String stringSpare1) {
        this.stringSpare1 = stringSpare1;
    }

    public String getStringSpare2() {
        return stringSpare2;
    }

    public void setStringSpare2(String stringSpare2) {
        this.stringSpare2 = stringSpare2;
    }

    public String getStringSpare3() {
        return stringSpare3;
    }

    public void setStringSpare3(String stringSpare3) {
        this.stringSpare3 = stringSpare3;
    }

    public String getStringSpare4() {
        return stringSpare4;
    }

    public void setStringSpare4(String stringSpare4) {
        this.stringSpare4 = stringSpare4;
    }


}
