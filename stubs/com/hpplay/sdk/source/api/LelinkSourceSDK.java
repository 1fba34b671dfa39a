/* Plain stand-in for the Lelink casting SDK (com.hpplay, not served by any registry): no network, no real TV.
 * It plays the devices: browsing finds the TVs of the stand-in network (two, or those -Dlelink.tvs names); a TV that is connected and given media loads it, plays it
 * (a 90-minute programme, counted in seconds), obeys pause, resume, seek, volume and stop, and reports every
 * change through the listeners the app registered. Reports come on the main thread, a second apart. */
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hpplay.sdk.source.bean.CastBean;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class LelinkSourceSDK {
    private static final String TAG = "LelinkSourceSDK";
    private static final long MEDIA_SECONDS = 90 * 60;
    private static final int CONNECT_TYPE_LELINK = 1;
    private static final LelinkSourceSDK INSTANCE = new LelinkSourceSDK();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IBindSdkListener bindListener;
    private INewPlayerListener playerListener;
    private IBrowseListener browseListener;
    private IConnectListener connectListener;
    private LelinkServiceInfo connected;
    private CastBean media;
    private long position;
    private boolean playing;
    private float volume = 0.5f;

    private final Runnable browseResult = new Runnable() {
        @Override
        public void run() {
            if (browseListener != null) {
                browseListener.onBrowse(IBrowseListener.BROWSE_SUCCESS, networkTvs());
            }
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing || media == null) {
                return;
            }
            position++;
            if (position >= MEDIA_SECONDS) {
                playing = false;
                CastBean done = media;
                media = null;
                if (playerListener != null) {
                    playerListener.onCompletion(done, 0);
                }
                return;
            }
            reportPosition();
            handler.postDelayed(this, 1000);
        }
    };

    /** The TVs on the stand-in network: -Dlelink.tvs=name,name (empty: none), else two TVs. */
    private static List<LelinkServiceInfo> networkTvs() {
        String names = System.getProperty("lelink.tvs", "Living Room TV,Bedroom TV");
        List<LelinkServiceInfo> found = new ArrayList<>();
        for (String name : names.split(",")) {
            if (!name.trim().isEmpty()) {
                found.add(new LelinkServiceInfo(name.trim()));
            }
        }
        return found;
    }

    public static LelinkSourceSDK getInstance() {
        return INSTANCE;
    }

    public LelinkSourceSDK setBindSdkListener(IBindSdkListener listener) {
        bindListener = listener;
        return this;
    }

    public LelinkSourceSDK setNewPlayListener(INewPlayerListener listener) {
        playerListener = listener;
        return this;
    }

    /**
     * The context, app id and secret are ignored here, whereas the real SDK uses the id and secret
     * to authenticate when binding.
     */
    public LelinkSourceSDK setSdkInitInfo(Context context, String appId, String appSecret) {
        return this;
    }

    /**
     * Binding always succeeds in this stub, reported on the next main-loop turn; the real SDK can
     * report failure.
     */
    public void bindSdk() {
        handler.post(() -> {
            if (bindListener != null) {
                bindListener.onBindCallback(true);
            }
        });
    }

    public void setBrowseResultListener(IBrowseListener listener) {
        browseListener = listener;
    }

    public void setConnectListener(IConnectListener listener) {
        connectListener = listener;
    }

    /** The TVs answer half a second after a search starts. */
    public void startBrowse() {
        handler.removeCallbacks(browseResult);
        handler.postDelayed(browseResult, 500);
    }

    public void stopBrowse() {
        handler.removeCallbacks(browseResult);
    }

    public void connect(final LelinkServiceInfo device) {
        if (connected != null && connected != device && connectListener != null) {
            connectListener.onDisconnect(connected, 0, 0);
        }
        connected = device;
        handler.post(() -> {
            if (connectListener != null) {
                connectListener.onConnect(device, CONNECT_TYPE_LELINK);
            }
        });
    }

    /** The connected TV loads the media, starts it a second later and reports its position each second. */
    public void startPlayMedia(LelinkPlayerInfo info) {
        if (connected == null) {
            Log.w(TAG, "no TV connected");
            return;
        }
        handler.removeCallbacks(tick);
        media = new CastBean(info.getUrl());
        position = 0;
        playing = false;
        if (playerListener != null) {
            playerListener.onLoading(media);
        }
        handler.postDelayed(this::resume, 1000);
    }

    public void pause() {
        if (media == null || !playing) {
            return;
        }
        playing = false;
        handler.removeCallbacks(tick);
        if (playerListener != null) {
            playerListener.onPause(media);
        }
    }

    public void resume() {
        if (media == null || playing) {
            return;
        }
        playing = true;
        if (playerListener != null) {
            playerListener.onStart(media);
        }
        reportPosition();
        handler.postDelayed(tick, 1000);
    }

    public void seekTo(int seconds) {
        if (media == null) {
            return;
        }
        position = Math.max(0, Math.min(MEDIA_SECONDS - 1, seconds));
        if (playerListener != null) {
            playerListener.onSeekComplete(media, (int) position);
        }
        if (playing) {
            reportPosition();
        }
    }

    public void stopPlay() {
        if (media == null) {
            return;
        }
        handler.removeCallbacks(tick);
        playing = false;
        CastBean stopped = media;
        media = null;
        if (playerListener != null) {
            playerListener.onStop(stopped);
        }
    }

    public void addVolume() {
        changeVolume(0.1f);
    }

    public void subVolume() {
        changeVolume(-0.1f);
    }

    private void changeVolume(float step) {
        volume = Math.max(0f, Math.min(1f, volume + step));
        if (media != null && playerListener != null) {
            playerListener.onVolumeChanged(media, volume);
        }
    }

    private void reportPosition() {
        if (playerListener != null) {
            playerListener.onPositionUpdate(media, MEDIA_SECONDS, position);
        }
    }
}
