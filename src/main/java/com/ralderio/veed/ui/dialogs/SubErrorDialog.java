/*
 * Builds a confirm dialog with no title and a retry button. It adapts SubErrorListener to
 * ConfirmDialogListener, so confirm and cancel each dismiss the dialog and then call the
 * listener's method of the same name.
 */
package com.ralderio.veed.ui.dialogs;

import android.content.Context;

import com.ralderio.veed.R;

/** Tells that the store could not complete the subscription; confirm retries, cancel leaves it. */
public class SubErrorDialog extends ConfirmDialog {

    public interface SubErrorListener {
        void onConfirm();

        void onCancel();
    }

    public SubErrorDialog(Context context, SubErrorListener listener) {
        // The null cancel text keeps the layout's default label, and a null listener passes null,
        // so both buttons then only dismiss.
        super(context, null, context.getString(R.string.paywall_sub_error), context.getString(R.string.paywall_retry),
                null, listener == null ? null : new ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        listener.onConfirm();
                    }

                    @Override
                    public void onCancel() {
                        listener.onCancel();
                    }
                });
    }
}
