package com.ralderio.veed.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;

import com.ralderio.veed.util.StringDecoder;

/** The share prompt: one message and a button that closes it. */
public class PromptDialog extends AlertDialog {

    public PromptDialog(Activity activity) {
        super(activity);
        setMessage(StringDecoder.getInstance().getText(331));
        setButton(BUTTON_POSITIVE, activity.getString(android.R.string.ok), (dialog, which) -> dismiss());
    }
}
