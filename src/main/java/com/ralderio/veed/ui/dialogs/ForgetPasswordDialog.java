package com.ralderio.veed.ui.dialogs;

import android.content.Context;

import com.ralderio.veed.R;
import com.ralderio.veed.mvc.activity.PasswordResetActivity;

/** Offers to set a new password for the e-mail typed on the log-in screen (a code is sent to it). */
public class ForgetPasswordDialog extends ConfirmDialog {

    private String email;

    public ForgetPasswordDialog(Context context) {
        super(context, context.getString(R.string.account_forgot), context.getString(R.string.reset_offer),
                context.getString(R.string.reset_title), context.getString(R.string.paywall_cancel), null);
        confirmAction = () -> PasswordResetActivity.startActivity(context, "", email);
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
