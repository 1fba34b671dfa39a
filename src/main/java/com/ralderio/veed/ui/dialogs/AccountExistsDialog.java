/*
 * Offers the log-in screen from a ConfirmDialog: confirming opens LoginActivity with the e-mail as
 * an extra, then finishes the calling screen when the context is an Activity. Call setEmail before
 * the user confirms, because the action reads the field only when it runs.
 */
package com.ralderio.veed.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralderio.veed.R;
import com.ralderio.veed.mvc.activity.LoginActivity;

/** Sign-up found the e-mail already registered: offers to log in with it (source: where the flow began). */
public class AccountExistsDialog extends ConfirmDialog {

    private String email;

    public AccountExistsDialog(Context context, String source) {
        super(context, context.getString(R.string.account_exists_title), context.getString(R.string.account_exists_message),
                context.getString(R.string.account_log_in), context.getString(R.string.paywall_cancel), null);
        // Assigned after the super call, which passes null for the action, because a lambda that
        // reads this cannot appear among the super arguments.
        confirmAction = () -> {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra(LoginActivity.EMAIL_ACCOUNT, email);
            context.startActivity(intent);
            // The calling screen is finished only when the context is an Activity, so any other
            // context skips the cast.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        };
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
