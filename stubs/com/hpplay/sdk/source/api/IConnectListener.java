/* Plain stand-in for the Lelink casting SDK (com.hpplay, not served by any registry); see api/LelinkSourceSDK. */
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public interface IConnectListener {
    void onConnect(LelinkServiceInfo serviceInfo, int connectType);

    void onDisconnect(LelinkServiceInfo serviceInfo, int what, int extra);
}
