package com.ralderio.veed.ui.dialogs;

import android.content.Context;

import com.ralderio.veed.R;

/**
 * Offers the owner of the Google Play subscription currentSub a choice: keep it (confirm), cancel it,
 * or change to the plan newSub (alternate).
 */
public class SubCancelDialog extends ConfirmDialog {

    public interface SubCancelListener {
        void onConfirm();

        void onCancel();

        void onAlternate();
    }

    public SubCancelDialog(Context context, String currentSub, boolean autoRenewing, String newSub, boolean accountSub,
                           SubCancelListener listener) {
        super(context, currentSub, context.getString(autoRenewing ? R.string.paywall_cancel_renewing : R.string.paywall_cancel_not_renewing),
                context.getString(R.string.paywall_cancel_keep), context.getString(R.string.paywall_cancel_confirm), null);
        confirmAction = listener::onConfirm;
        cancelAction = listener::onCancel;
        alternateAction = listener::onAlternate;
        alternateText = newSub;
    }
}
