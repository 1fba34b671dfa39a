/*
 * An AppShare bound to the package in ShareApps.shareAppPackageF.
 */
package com.ralderio.veed.share;

public class ShareViaAppF extends AppShare {

    public ShareViaAppF() {
        super(ShareApps.shareAppPackageF);
    }
}
