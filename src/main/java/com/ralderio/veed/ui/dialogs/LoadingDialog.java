/*
 * Builds its content in code: a horizontal row holding an indeterminate spinner and a text view,
 * padded and vertically centred. The setters only change that text, so they can be called while
 * the dialog is shown.
 */
package com.ralderio.veed.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A spinner with a line of text, shown while a request runs. */
public class LoadingDialog extends Dialog {

    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        // Converts 16 dp to pixels and truncates; for example, density 2.0 gives 32 px and 1.5
        // gives 24 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.addView(new ProgressBar(context));
        messageView = new TextView(context);
        // Pads only the start side, to space the text away from the spinner.
        messageView.setPadding(pad, 0, 0, 0);
        root.addView(messageView);
        setContentView(root);
        // Taps outside the dialog do not close it; the back key is left as the Dialog default.
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setMessageRes(int resId) {
        messageView.setText(resId);
    }

    /**
     * Same as setMessage.
     */
    public void setLoadingText(CharSequence text) {
        setMessage(text);
    }
}
