package com.ralderio.veed.downservice.movieservice;

import com.ralderio.veed.data.bean.DownloadMovieBean;

/** Starts a failed movie download again: its link is asked for anew. */
public class MovieRetryHelper {
    private static final MovieRetryHelper instance = new MovieRetryHelper();

    public static MovieRetryHelper getInstance() {
        return instance;
    }

    public void retry(DownloadMovieBean bean) {
        if (bean == null) {
            return;
        }
        MovieDownloadManager.getInstance().refreshDownloadState();
        MovieDownloadManager.getInstance().queueForDownload(bean);
    }
}
