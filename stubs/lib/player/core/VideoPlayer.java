/* Stand-in for the player library lib.player.core (not served by any registry): the members the app calls.
 * It hands every job on to ExoPlayer 2.19.1; with an enabled PlayerConfig it reads through the video cache
 * of com.jeffmony.videocache, so a preloaded start plays from disk. */
package lib.player.core;

import android.content.Context;
import android.net.Uri;

import com.android.playersdk.common.PlayerConfig;
import com.android.playersdk.common.PlayerType;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.jeffmony.videocache.VideoProxyCacheManager;

import java.util.Collections;
import java.util.Map;

/**
 * Drives one ExoPlayer whose data sources are created through the video cache while the current
 * PlayerConfig is enabled, otherwise plainly; setDataSource's headers become default HTTP request
 * properties, and the control calls pass straight to ExoPlayer.
 */
public class VideoPlayer {
    private final ExoPlayer player;
    private final DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory();
    private PlayerConfig config = new PlayerConfig();

    public VideoPlayer(Context context, PlayerType type) {
        final Context app = context.getApplicationContext();
        VideoProxyCacheManager.getInstance().init(app);
        final DataSource.Factory plain = new DefaultDataSource.Factory(app, httpFactory);
        DataSource.Factory chosen = () -> (config.isEnabled()
                ? VideoProxyCacheManager.getInstance().cacheFactory(plain) : plain).createDataSource();
        player = new ExoPlayer.Builder(app).setMediaSourceFactory(new DefaultMediaSourceFactory(chosen)).build();
    }

    public ExoPlayer getInternalPlayer() {
        return player;
    }

    public void setConfig(PlayerConfig config) {
        this.config = config;
    }

    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        httpFactory.setDefaultRequestProperties(headers == null ? Collections.<String, String>emptyMap() : headers);
        player.setMediaItem(MediaItem.fromUri(uri));
    }

    public void prepare() {
        player.prepare();
    }

    public void start() {
        player.play();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
    }

    public void release() {
        player.release();
    }
}
