package com.ralderio.veed.downservice.movieservice;

/** A download request an adapter hands to DownloadService. */
public class DownloadFileInfo extends DownloadTask {
}
