/*
 * Shares a content item's title and URL as plain ACTION_SEND text through the system app chooser,
 * so the user picks the receiving app.
 */
package com.ralderio.veed.share;

import android.app.Activity;
import android.content.Intent;

import com.ralderio.veed.util.StringDecoder;

public class ChooserShareAction implements ShareTarget {

    @Override
    public void share(Activity activity, ShareContent2 shareContent) {
        // A null or finishing activity cannot start the chooser, so nothing happens.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        shareIntent.setType(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent.getTitle() + "\n" + shareContent.getUrl());
        // The chooser is titled with the content title, and the shared request code lets the
        // caller recognize the result.
        activity.startActivityForResult(Intent.createChooser(shareIntent, shareContent.getTitle()), ShareActionFactory.REQUEST_CODE_SHARE);
    }

}
