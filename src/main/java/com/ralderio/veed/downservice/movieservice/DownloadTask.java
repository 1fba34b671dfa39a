package com.ralderio.veed.downservice.movieservice;

import java.io.File;

/** One download the service runs: where the bytes come from and where they land. */
public class DownloadTask extends DownloadStatusEvent {
    public static final String PART_SUFFIX = ".part";

    public String url;
    public String name;
    public String path;
    public String posterUrl;
    public String videoType;
    public String errorinfo;
    public int type;
    public int videoFrom;
    public long rights;
    public boolean isAudio;
    public long loadingLength;
    public long speed;
    public long currentTime;

    /** The file the bytes are written to while the download runs. */
    public String getDownloadFilePath() {
        return getFinishedFilePath() + PART_SUFFIX;
    }

    /** The finished file. */
    public String getFinishedFilePath() {
        return path + File.separator + name;
    }
}
