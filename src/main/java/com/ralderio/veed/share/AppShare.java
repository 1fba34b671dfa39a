/*
 * Sends a title and link as plain text to one app, given by its package name, after first checking
 * that the app is installed. Each ShareVia subclass only fixes the package. Any failure to start
 * the send intent clears ShareActionFactory's static sharingAvailable flag. ShareViaMessage clears
 * the same flag on its own failure.
 */
package com.ralderio.veed.share;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

/** Sends the title and link to one app, the way PackageShare does for its app. */
class AppShare implements ShareTarget {
    private final String packageName;

    AppShare(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public void share(Activity activity, ShareContent2 shareContent) {
        // An activity that is missing or already finishing cannot start another activity, so
        // nothing happens and no toast is shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!ShareApps.isAppInstalled(activity, packageName)) {
            Toast.makeText(activity, "You don't have this app", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage(packageName);
            // The text is the title, a newline and the link, so a null title or link appears as
            // the word null.
            intent.putExtra(Intent.EXTRA_TEXT, shareContent.getTitle() + "\n" + shareContent.getUrl());
            intent.setType("text/plain");
            activity.startActivityForResult(intent, ShareActionFactory.REQUEST_CODE_SHARE);
        } catch (Exception e) {
            ShareActionFactory.sharingAvailable = false;
        }
    }
}
