package com.ralderio.veed.downservice;

import com.ralderio.veed.data.bean.DownloadMovieBean;

/** A download the app holds in memory while its task runs. */
public class DownloadItem extends DownloadMovieBean {
}
