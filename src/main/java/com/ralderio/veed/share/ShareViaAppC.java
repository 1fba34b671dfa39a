/*
 * An AppShare bound to the package in ShareApps.shareAppPackageC.
 */
package com.ralderio.veed.share;

public class ShareViaAppC extends AppShare {

    public ShareViaAppC() {
        super(ShareApps.shareAppPackageC);
    }
}
