/*
 * An AppShare bound to the package in ShareApps.whatsappPackage.
 */
package com.ralderio.veed.share;

public class ShareViaWhatsApp extends AppShare {

    public ShareViaWhatsApp() {
        super(ShareApps.whatsappPackage);
    }
}
