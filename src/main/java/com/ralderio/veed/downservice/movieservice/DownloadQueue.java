/*
 * Maps each task id to its DownloadEngine under the class lock and runs engines on a fixed pool of
 * MAX_RUNNING threads. start refuses a task already in the map or when the map is full; cancel and
 * an engine's own finish remove entries, making room for new starts.
 */
package com.ralderio.veed.downservice.movieservice;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The running downloads, at most MAX_RUNNING at once, keyed by task id. */
public final class DownloadQueue {
    public static final int MAX_RUNNING = 3;
    /**
     * LinkedHashMap keeps start order; every access goes through a synchronized method.
     */
    private static final Map<String, DownloadEngine> running = new LinkedHashMap<>();
    private static final ExecutorService executor = Executors.newFixedThreadPool(MAX_RUNNING);

    private DownloadQueue() {
    }

    public static synchronized boolean start(DownloadTask task, DownloadEngine.DownloadListener listener) {
        if (!canStart(task.movieId)) {
            return false;
        }
        DownloadEngine engine = new DownloadEngine(task, listener);
        running.put(task.movieId, engine);
        executor.execute(engine);
        return true;
    }

    public static synchronized void cancel(String taskId) {
        DownloadEngine engine = running.remove(taskId);
        if (engine != null) {
            engine.cancel();
        }
    }

    public static synchronized boolean isDownloading() {
        return !running.isEmpty();
    }

    public static synchronized boolean canStart(String taskId) {
        return !running.containsKey(taskId) && running.size() < MAX_RUNNING;
    }

    public static synchronized boolean isQueued(String taskId) {
        return running.containsKey(taskId);
    }

    static synchronized void finished(String taskId, DownloadEngine engine) {
        // Only the same engine is removed, so a late finish from a cancelled engine cannot drop a
        // newer engine started under the same id.
        if (running.get(taskId) == engine) {
            running.remove(taskId);
        }
    }
}
