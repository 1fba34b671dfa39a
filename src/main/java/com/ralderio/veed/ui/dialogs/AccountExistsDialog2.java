package com.ralderio.veed.ui.dialogs;

import android.content.Context;
import android.content.Intent;

import com.ralderio.veed.R;
import com.ralderio.veed.mvc.activity.SignUpActivity;

/** Log-in found no account for the e-mail: offers to sign up with it (source: where the flow began). */
public class AccountExistsDialog2 extends ConfirmDialog {

    private String email;

    public AccountExistsDialog2(Context context, String source) {
        super(context, context.getString(R.string.account_missing_title), context.getString(R.string.account_missing_message),
                context.getString(R.string.account_sign_up), context.getString(R.string.paywall_cancel), null);
        confirmAction = () -> {
            Intent intent = new Intent(context, SignUpActivity.class);
            intent.putExtra(SignUpActivity.EMAIL_ACCOUNT, email);
            context.startActivity(intent);
        };
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
