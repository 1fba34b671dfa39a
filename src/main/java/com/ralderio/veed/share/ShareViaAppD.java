/*
 * An AppShare bound to the package in ShareApps.shareAppPackageD.
 */
package com.ralderio.veed.share;

public class ShareViaAppD extends AppShare {

    public ShareViaAppD() {
        super(ShareApps.shareAppPackageD);
    }
}
