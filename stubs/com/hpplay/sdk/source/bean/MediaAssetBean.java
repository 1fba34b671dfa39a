/* Plain stand-in for the Lelink casting SDK (com.hpplay, not served by any registry); see api/LelinkSourceSDK. */
package com.hpplay.sdk.source.bean;

/** The title shown on the TV. */
public class MediaAssetBean {
    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
