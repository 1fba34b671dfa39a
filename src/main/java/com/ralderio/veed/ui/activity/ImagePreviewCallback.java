/*
 * Receives the outcome of an image load. On success it shows a GuideDialog holding the bitmap,
 * with an ImageDialogListener that reads this object's activity and strings. It also stores true
 * under guideShownKey and reports the display. A failed load does nothing, so no dialog appears
 * and the flag stays unset.
 */
package com.ralderio.veed.ui.activity;

import android.graphics.Bitmap;

import com.ralderio.veed.ui.dialogs.GuideDialog;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.ImageLoader;
import com.ralderio.veed.util.PreferenceUtils;
import com.ralderio.veed.network.StringConstants;
import com.ralderio.veed.util.StringDecoder;

class ImagePreviewCallback implements ImageLoader.ImageLoadCallback {

    final ImagePreviewActivity activity;
    final String first;
    final String second;

    ImagePreviewCallback(ImagePreviewActivity activity, String first, String second) {
        this.activity = activity;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        final GuideDialog dialog = new GuideDialog(activity, bitmap);
        dialog.setDialogListener(new ImageDialogListener(this));
        dialog.show();
        // The flag is written as soon as the dialog is shown, not when the user acts on it.
        PreferenceUtils.putBoolean2(activity, StringConstants.guideShownKey, true);

        EventReporter.reportFiveTextsWithStorage("1", "", StringDecoder.decode(new byte[]{}, new byte[]{}), "", "3");
    }

    @Override
    public void onLoadFailed() {
    }
}
