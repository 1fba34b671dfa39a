package com.ralderio.veed.downservice.movieservice;

import com.ralderio.veed.data.bean.TaskItem;
import com.ralderio.veed.util.AppContext;

/** Starts a failed episode download again: its link is asked for anew. */
public class TtRetryHelper {
    private static final TtRetryHelper instance = new TtRetryHelper();

    public static TtRetryHelper getInstance() {
        return instance;
    }

    public void retry(TaskItem item) {
        if (item == null) {
            return;
        }
        DownloadManager2.getInstance().queueForDownload(AppContext.getAppContext(), item);
    }
}
