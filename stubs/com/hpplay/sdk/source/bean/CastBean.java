/* Plain stand-in for the Lelink casting SDK (com.hpplay, not served by any registry); see api/LelinkSourceSDK. */
package com.hpplay.sdk.source.bean;

/** The cast session a player report belongs to. */
public class CastBean {
    public final String url;

    public CastBean(String url) {
        this.url = url;
    }
}
