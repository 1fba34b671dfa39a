/*
 * Runs on a DownloadQueue pool thread, sends a Range request when the part file already holds
 * bytes, and writes the body into that file. Progress goes to the main thread at most every 200
 * ms; the outcome is reported at most once through finish, which drops the engine from
 * DownloadQueue and then posts a last progress and an event. cancel sets a volatile flag checked
 * between reads, and a cancelled engine ends without any event.
 */
package com.ralderio.veed.downservice.movieservice;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Fetches one task's bytes over HTTP into its part file, resuming from what is already there. */
public class DownloadEngine implements Runnable {
    /**
     * The only two codes handed to onEvent from this class: finish is called with one or the
     * other.
     */
    public static final int EVENT_COMPLETE = 0;
    public static final int EVENT_ERROR = 4;
    private static final int BUFFER_SIZE = 64 * 1024;
    /**
     * Gap between progress posts; the speed argument is the bytes read since the last post, not a
     * per-second rate.
     */
    private static final long PROGRESS_INTERVAL_MS = 200;

    public interface DownloadListener {
        void onProgress(String taskId, long totalSize, long loadingLength, long speed);

        void onEvent(String taskId, int eventType, String message);
    }

    private final DownloadTask task;
    private final DownloadListener listener;
    /**
     * Listener calls are posted through this handler so they run on the main thread, never on the
     * download thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;

    public DownloadEngine(DownloadTask task, DownloadListener listener) {
        this.task = task;
        this.listener = listener;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        final String id = task.movieId;
        HttpURLConnection connection = null;
        try {
            File part = new File(task.getDownloadFilePath());
            File dir = part.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            // Resume point is the part file's size: 1,048,576 bytes already there leads to the
            // header "Range: bytes=1048576-".
            long loaded = part.exists() ? part.length() : 0;
            connection = (HttpURLConnection) new URL(task.url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            if (loaded > 0) {
                connection.setRequestProperty("Range", "bytes=" + loaded + "-");
            }
            int code = connection.getResponseCode();
            // 416 with bytes already held means the range starts at or past the end, so the part
            // file counts as complete with its current size as the total.
            if (code == 416 && loaded > 0) {
                finish(id, loaded, loaded, 0, EVENT_COMPLETE, "");
                return;
            }
            // A plain 200 means the server ignored Range and sends the whole file, so the count
            // restarts at 0 and the file is opened below for overwrite; anything other than 200 or
            // 206 ends as an error.
            if (code == HttpURLConnection.HTTP_OK) {
                loaded = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                finish(id, -1, -1, 0, EVENT_ERROR, "HTTP " + code);
                return;
            }
            long length = connection.getContentLengthLong();
            // A 206 length covers only the rest, so held bytes are added: 1,000 held plus 4,000
            // sent gives 5,000; an unknown length gives -1.
            long total = length < 0 ? -1 : loaded + length;
            long lastReport = System.currentTimeMillis();
            long sinceReport = 0;
            try (InputStream in = connection.getInputStream();
                 FileOutputStream out = new FileOutputStream(part, loaded > 0)) {
                byte[] buffer = new byte[BUFFER_SIZE];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // A cancel stops after the current read without writing it; finish is not
                    // called, so no event is posted.
                    if (cancelled) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    loaded += n;
                    sinceReport += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        // With no known total, the bytes loaded so far are passed as the total so
                        // the listener still gets a non-negative value.
                        postProgress(id, total < 0 ? loaded : total, loaded, sinceReport);
                        lastReport = now;
                        sinceReport = 0;
                    }
                }
            }
            if (cancelled) {
                return;
            }
            finish(id, total < 0 ? loaded : total, loaded, sinceReport, EVENT_COMPLETE, "");
        } catch (IOException e) {
            // An IOException after cancel is swallowed so a stopped download reports nothing.
            if (!cancelled) {
                finish(id, -1, -1, 0, EVENT_ERROR, e.toString());
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void postProgress(final String id, final long total, final long loaded, final long speed) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(id, total, loaded, speed);
            }
        });
    }

    private void finish(final String id, final long total, final long loaded, final long speed, final int event, final String message) {
        // Removal comes first so a new start for the same id can succeed as soon as the result is
        // known.
        DownloadQueue.finished(id, this);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Errors pass total -1, which skips the progress call and sends only the event.
                if (total >= 0) {
                    listener.onProgress(id, total, loaded, speed);
                }
                listener.onEvent(id, event, message);
            }
        });
    }
}
