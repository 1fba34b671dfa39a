package com.ralderio.veed.ui.dialogs;

import android.content.Context;

import com.ralderio.veed.R;

/** Tells that ads can be removed with a plan (shown when an ad closes on the screen on top). */
public class GuideDialog3 extends ConfirmDialog {

    public GuideDialog3(Context context) {
        super(context, context.getString(R.string.guide_remove_ads_title), context.getString(R.string.guide_remove_ads_message),
                context.getString(R.string.paywall_ok), null, null);
        hideCancel();
    }
}
