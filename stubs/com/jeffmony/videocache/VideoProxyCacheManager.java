/* Stand-in for the video cache library com.jeffmony.videocache (not served by any registry): the members the
 * app calls, written on ExoPlayer 2.19.1's disk cache. startRequestVideoInfo preloads the start of a video into
 * the cache in the background, stopCacheTask stops that preload; lib.player.core.VideoPlayer reads through the
 * same cache. Before a player has given it a Context there is no cache and a preload does nothing. */
package com.jeffmony.videocache;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheWriter;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoProxyCacheManager {
    private static final String TAG = "VideoProxyCache";
    private static final long CACHE_BYTES = 512L * 1024 * 1024;
    private static final long PRELOAD_BYTES = 2L * 1024 * 1024;
    private static final VideoProxyCacheManager INSTANCE = new VideoProxyCacheManager();

    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Map<String, CacheWriter> tasks = new HashMap<>();
    private Context context;
    private SimpleCache cache;

    public static VideoProxyCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (cache == null) {
            this.context = context.getApplicationContext();
            cache = new SimpleCache(new File(this.context.getCacheDir(), "video-cache"),
                    new LeastRecentlyUsedCacheEvictor(CACHE_BYTES), new StandaloneDatabaseProvider(this.context));
        }
    }

    /** A data source factory that reads through the cache and fills it from upstream. */
    public synchronized DataSource.Factory cacheFactory(DataSource.Factory upstream) {
        if (cache == null) {
            return upstream;
        }
        return new CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(upstream);
    }

    /** Preloads the start of the video at url into the cache. */
    public synchronized void startRequestVideoInfo(final String url, Map<String, String> headers, Map<String, Object> extraParams) {
        if (cache == null || url == null || tasks.containsKey(url)) {
            return;
        }
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory();
        if (headers != null) {
            http.setDefaultRequestProperties(headers);
        }
        CacheDataSource source = (CacheDataSource) cacheFactory(new DefaultDataSource.Factory(context, http)).createDataSource();
        DataSpec spec = new DataSpec.Builder().setUri(Uri.parse(url)).setLength(PRELOAD_BYTES).build();
        final CacheWriter writer = new CacheWriter(source, spec, null, null);
        tasks.put(url, writer);
        executor.execute(() -> {
            try {
                writer.cache();
            } catch (Exception e) {
                Log.d(TAG, "preload of " + url + " ended: " + e);
            } finally {
                synchronized (VideoProxyCacheManager.this) {
                    tasks.remove(url);
                }
            }
        });
    }

    /** Stops the preload of url, if one runs. */
    public synchronized void stopCacheTask(String url) {
        CacheWriter writer = tasks.remove(url);
        if (writer != null) {
            writer.cancel();
        }
    }
}
