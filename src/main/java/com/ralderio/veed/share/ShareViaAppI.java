/*
 * An AppShare bound to the package in ShareApps.shareAppPackageI.
 */
package com.ralderio.veed.share;

public class ShareViaAppI extends AppShare {

    public ShareViaAppI() {
        super(ShareApps.shareAppPackageI);
    }
}
