/*
 * Reacts to the guide dialog's action. It reports the event, then starts playback of
 * callback.second if that is non-empty, or otherwise downloadAndFinish with callback.first.
 */
package com.ralderio.veed.ui.activity;

import android.text.TextUtils;

import com.ralderio.veed.ui.dialogs.GuideDialog;
import com.ralderio.veed.util.ActivityLauncher;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.StringDecoder;

class ImageDialogListener implements GuideDialog.DialogListener {

    final ImagePreviewCallback callback;

    ImageDialogListener(ImagePreviewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAction() {
        // The report prefers first and falls back to second. When both are empty, the event is
        // still sent but nothing is launched.
        EventReporter.reportAction(StringDecoder.decode(new byte[]{}, new byte[]{}), "6", TextUtils.isEmpty(callback.first) ? callback.second : callback.first, "", "10", "", "", "", "", "", "", "", "2");
        if (!TextUtils.isEmpty(callback.second)) {
            ActivityLauncher.playAndExit(callback.activity, callback.second, "", "", 18, 2, "", 4, "", "", false);
        } else if (!TextUtils.isEmpty(callback.first)) {
            ActivityLauncher.downloadAndFinish(callback.activity, callback.first, "", 1, 18, "", "", false);
        }
    }
}
