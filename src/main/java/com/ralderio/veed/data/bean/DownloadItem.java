package com.ralderio.veed.data.bean;

/** A row of the download list: a movie download (mBean) or an episode download (ttBean). */
public class DownloadItem extends DownloadMovieBean {
    public DownloadMovieBean mBean;
    public TaskItem ttBean;
    public boolean isSelect;
    public String listTitle;
    public String list_id;
    public String tvId;

    public String getList_id() {
        return list_id;
    }

    public String getTvId() {
        return tvId;
    }
}
