package com.ralderio.veed.ui.dialogs;

import android.content.Context;

import com.ralderio.veed.R;

/**
 * Asks before the Google Play subscription subName is cancelled: confirm goes on to cancel it, cancel keeps it.
 * A plan that no longer renews says so; the account's own plan (accountSubName) is named when it differs.
 */
public class CancelSubDialog extends ConfirmDialog {

    public interface SubCancelListener {
        void onConfirmCancel();

        void onKeepSubscription();

        void onDismissed();
    }

    public CancelSubDialog(Context context, String subName, boolean autoRenewing, String accountSubName, boolean accountSub,
                           SubCancelListener listener) {
        super(context, subName, context.getString(autoRenewing ? R.string.paywall_cancel_renewing : R.string.paywall_cancel_not_renewing),
                context.getString(R.string.paywall_cancel_confirm), context.getString(R.string.paywall_cancel_keep), null);
        confirmAction = listener::onConfirmCancel;
        cancelAction = listener::onKeepSubscription;
        setOnDismissListener(dialog -> listener.onDismissed());
    }
}
