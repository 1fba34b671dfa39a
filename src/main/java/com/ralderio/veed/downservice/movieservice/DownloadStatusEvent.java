package com.ralderio.veed.downservice.movieservice;

import java.io.Serializable;

/** State of one download as the service reports it (Message.obj of its EventBus messages). */
public class DownloadStatusEvent implements Serializable {
    public String movieId;
    public int status;
    public int progress;
    public long totalSize;
}
