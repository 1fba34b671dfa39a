package com.ralderio.veed.core.manager.ad;

/**
 * Whether the players load ads. No ad service is part of this build, so ads stay off.
 */
public class AdConfigManager {

    private static final AdConfigManager INSTANCE = new AdConfigManager();

    public boolean adEnabled = false;

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }
}
