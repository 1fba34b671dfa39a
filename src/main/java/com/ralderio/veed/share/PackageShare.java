/*
 * Sends a content item's title and URL straight to the app whose package is
 * ShareApps.shareAppPackageE, with no chooser. It returns quietly for a null or finishing activity
 * and shows a short toast if that app is not installed. Any exception thrown while building or
 * launching the intent clears ShareActionFactory.sharingAvailable and shows a long toast.
 */
package com.ralderio.veed.share;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.StringFormatter;

public class PackageShare implements ShareTarget {

    @Override
    public void share(Activity activity, ShareContent2 shareContent) {
        try {
            if (activity == null || activity.isFinishing()) {
                return;
            }

            // Checking first gives the user a message instead of a launch that no activity can
            // handle.
            if (!ShareApps.isAppInstalled(activity, ShareApps.shareAppPackageE)) {
                Toast.makeText(activity, "You don\\'t have this app", Toast.LENGTH_SHORT).show();
                return;
            }

            Intent intent = new Intent(Intent.ACTION_SEND);
            // Setting the package limits the intent to that one app, so no chooser appears.
            intent.setPackage(ShareApps.shareAppPackageE);
            // Text is the title, a newline, then the URL.
            intent.putExtra(Intent.EXTRA_TEXT, shareContent.getTitle() + "\n" + shareContent.getUrl());
            intent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
            activity.startActivityForResult(intent, ShareActionFactory.REQUEST_CODE_SHARE);
        } catch (Exception e1) {
            // The flag stays false until ShareActionFactory.createShareAction sets it back to true
            // on its next call.
            ShareActionFactory.sharingAvailable = false;
            Toast.makeText(activity, StringFormatter.format(StringDecoder.getInstance().getString(992), StringDecoder.decode(new byte[]{}, new byte[]{})), Toast.LENGTH_LONG).show();
        }

    }

}
