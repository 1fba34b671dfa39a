/*
 * An AppShare bound to the package in ShareApps.shareAppPackageJ.
 */
package com.ralderio.veed.share;

public class ShareViaAppJ extends AppShare {

    public ShareViaAppJ() {
        super(ShareApps.shareAppPackageJ);
    }
}
