/*
 * Opens a message composer with a SENDTO intent to an smsto: address that has no number, so the
 * recipient is picked there. Unlike AppShare, it does no installed-app check. A failure to start
 * the composer clears the shared sharingAvailable flag.
 */
package com.ralderio.veed.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Sends the title and link as a text message. */
public class ShareViaMessage implements ShareTarget {

    @Override
    public void share(Activity activity, ShareContent2 shareContent) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            // sms_body is the extra that messaging apps read as the prefilled text.
            intent.putExtra("sms_body", shareContent.getTitle() + "\n" + shareContent.getUrl());
            activity.startActivityForResult(intent, ShareActionFactory.REQUEST_CODE_SHARE);
        } catch (Exception e) {
            ShareActionFactory.sharingAvailable = false;
        }
    }
}
