package com.ralderio.veed.ui.dialogs;

import android.content.Context;

import com.ralderio.veed.R;
import com.ralderio.veed.ui.activity.RemoveAdActivity;

/** Tells that ads can be removed with a plan (shown when an ad closes on the screen on top); confirm opens the remove-ads page. */
public class GuideDialog3 extends ConfirmDialog {

    public GuideDialog3(Context context) {
        super(context, context.getString(R.string.guide_remove_ads_title), context.getString(R.string.guide_remove_ads_message),
                context.getString(R.string.guide_remove_ads_open), context.getString(R.string.paywall_cancel), null);
        confirmAction = () -> RemoveAdActivity.startActivity(context, 1, "", false);
    }
}
