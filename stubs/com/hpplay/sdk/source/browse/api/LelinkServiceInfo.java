/* Plain stand-in for the Lelink casting SDK (com.hpplay, not served by any registry); see api/LelinkSourceSDK. */
package com.hpplay.sdk.source.browse.api;

/** A TV found on the network. */
public class LelinkServiceInfo {
    private final String name;

    public LelinkServiceInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
