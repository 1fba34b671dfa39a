/*
 * An AppShare bound to the package in ShareApps.shareAppPackageH.
 */
package com.ralderio.veed.share;

public class ShareViaAppH extends AppShare {

    public ShareViaAppH() {
        super(ShareApps.shareAppPackageH);
    }
}
