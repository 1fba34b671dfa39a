package com.ralderio.veed.share;

import android.app.Activity;

/** One way of sharing: an app, a message or the system chooser. */
public interface ShareTarget {
    void share(Activity activity, ShareContent2 shareContent);
}
