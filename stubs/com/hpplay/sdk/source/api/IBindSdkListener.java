/* Plain stand-in for the Lelink casting SDK (com.hpplay, not served by any registry); see api/LelinkSourceSDK. */
package com.hpplay.sdk.source.api;

public interface IBindSdkListener {
    void onBindCallback(boolean success);
}
