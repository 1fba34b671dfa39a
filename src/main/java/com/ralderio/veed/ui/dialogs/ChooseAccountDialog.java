package com.ralderio.veed.ui.dialogs;

import android.content.Context;

/** Asks which account a purchase belongs to: the signed-in user's (userMail) or the brand account (brandMail). */
public class ChooseAccountDialog extends ConfirmDialog {

    public interface AccountSelectListener {
        void onSelectUser();

        void onSelectBrand();

        void onCancel();
    }

    public ChooseAccountDialog(Context context, String title, String brandMail, String userMail, CharSequence cancelText,
                               AccountSelectListener listener) {
        super(context, title, userMail, cancelText, null);
        confirmAction = listener::onSelectUser;
        cancelAction = listener::onCancel;
        alternateAction = listener::onSelectBrand;
        alternateText = brandMail;
    }
}
