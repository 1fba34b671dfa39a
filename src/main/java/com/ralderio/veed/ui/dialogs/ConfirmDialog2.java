package com.ralderio.veed.ui.dialogs;

import android.content.Context;

import com.ralderio.veed.R;

/** Explains why a permission is asked (message) before the system asks for it. */
public class ConfirmDialog2 extends ConfirmDialog {

    public interface DialogListener extends ConfirmDialogListener {
    }

    public ConfirmDialog2(Context context, String message, DialogListener listener) {
        super(context, null, message, context.getString(R.string.paywall_ok), context.getString(R.string.paywall_cancel), listener);
    }
}
