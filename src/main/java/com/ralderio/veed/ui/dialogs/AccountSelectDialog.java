package com.ralderio.veed.ui.dialogs;

import android.content.Context;

/** Asks which account a purchase belongs to: the signed-in account (email) or the brand account (brandMail). */
public class AccountSelectDialog extends ConfirmDialog {

    public interface AccountSelectListener {
        void onSelectAccount();

        void onSelectBrandAccount();

        void onCancel();
    }

    public AccountSelectDialog(Context context, String title, String brandMail, String email, String cancelText,
                               AccountSelectListener listener) {
        super(context, title, email, cancelText, null);
        confirmAction = listener::onSelectAccount;
        cancelAction = listener::onCancel;
        alternateAction = listener::onSelectBrandAccount;
        alternateText = brandMail;
    }
}
