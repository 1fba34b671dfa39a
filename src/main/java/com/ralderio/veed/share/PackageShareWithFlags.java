/*
 * Sends a content item's title and URL as ACTION_SEND text to the app with package
 * ShareApps.shareAppPackageG. It differs from PackageShare by adding FLAG_ACTIVITY_NEW_TASK to the
 * intent. A missing app gives a short toast; any exception clears
 * ShareActionFactory.sharingAvailable and shows a long toast.
 */
package com.ralderio.veed.share;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.StringFormatter;

public class PackageShareWithFlags implements ShareTarget {

    @Override
    public void share(Activity activity, ShareContent2 shareContent) {
        try {
            if (activity == null || activity.isFinishing()) {
                return;
            }

            if (!ShareApps.isAppInstalled(activity, ShareApps.shareAppPackageG)) {
                Toast.makeText(activity, "You don\\'t have this app", Toast.LENGTH_SHORT).show();
                return;
            }

            // Built once as title, newline, URL, then put in as EXTRA_TEXT.
            String content = shareContent.getTitle() + "\n" + shareContent.getUrl();

            Intent intent = new Intent();
            // The package restriction sends the intent only to that app rather than offering a
            // chooser.
            intent.setPackage(ShareApps.shareAppPackageG);
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, content);
            intent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The target activity starts in a new task instead of the caller's task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivityForResult(intent, ShareActionFactory.REQUEST_CODE_SHARE);
        } catch (Exception e1) {
            // Records the failure for code that reads sharingAvailable; the factory resets it on
            // its next call.
            ShareActionFactory.sharingAvailable = false;
            Toast.makeText(activity, StringFormatter.format(StringDecoder.getInstance().getString(992), StringDecoder.decode(new byte[]{}, new byte[]{})), Toast.LENGTH_LONG).show();
        }
    }

}
