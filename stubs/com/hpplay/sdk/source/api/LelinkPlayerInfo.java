/* Plain stand-in for the Lelink casting SDK (com.hpplay, not served by any registry); see api/LelinkSourceSDK. */
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.bean.MediaAssetBean;

/** What to play on the TV. */
public class LelinkPlayerInfo {
    private String url;
    private int type;
    private MediaAssetBean mediaAsset;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMediaAsset(MediaAssetBean mediaAsset) {
        this.mediaAsset = mediaAsset;
    }
}
