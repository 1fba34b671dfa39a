/*
 * An AppShare bound to the package in ShareApps.shareAppPackageB.
 */
package com.ralderio.veed.share;

public class ShareViaFacebook extends AppShare {

    public ShareViaFacebook() {
        super(ShareApps.shareAppPackageB);
    }
}
