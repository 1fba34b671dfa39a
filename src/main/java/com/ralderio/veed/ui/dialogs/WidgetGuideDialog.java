package com.ralderio.veed.ui.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.ralderio.veed.R;

/** Shown at the end of the home feed: tells how to add the home-screen widget. */
public class WidgetGuideDialog extends AlertDialog {

    public WidgetGuideDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.home_widget_guide));
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (dialog, which) -> dismiss());
    }
}
