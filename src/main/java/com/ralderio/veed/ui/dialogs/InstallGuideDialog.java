package com.ralderio.veed.ui.dialogs;

import android.content.Context;

import com.ralderio.veed.R;

/** Tells how to get the companion app of the install prompt: sign in to the paid account first (type 1 is the family plan). */
public class InstallGuideDialog extends ConfirmDialog {

    public InstallGuideDialog(Context context, int type) {
        super(context, context.getString(R.string.paywall_install_title),
                context.getString(type == 1 ? R.string.paywall_install_family : R.string.paywall_install_single),
                context.getString(R.string.paywall_ok), null, null);
        hideCancel();
    }
}
