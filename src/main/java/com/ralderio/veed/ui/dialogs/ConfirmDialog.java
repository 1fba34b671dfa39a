/*
 * Builds a two- or three-button message dialog on BaseDialog. The constructors store the texts and
 * turn the listener into confirm and cancel Runnables. Subclasses may replace those Runnables, or
 * set the alternate text and action, in their own constructors, because setupViews reads them only
 * when it fills the layout and wires the buttons. The message, the cancel button's visibility and
 * the help view live in fields, and apply pushes them to the views. setMessage, hideCancel and
 * showHelp can therefore be called before or after the views exist, and setupViews calls apply
 * again to catch up.
 */
package com.ralderio.veed.ui.dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralderio.veed.R;

/**
 * A message with a confirm and a cancel button (and, for the dialogs built on it, a third choice).
 * The message may be set after show(); the cancel button may be hidden for a single-button notice.
 */
public class ConfirmDialog extends BaseDialog {

    public interface ConfirmDialogListener {
        void onConfirm();

        void onCancel();
    }

    private final CharSequence title;
    private CharSequence message;
    private final CharSequence confirmText;
    private final CharSequence cancelText;
    protected CharSequence alternateText;
    protected Runnable confirmAction;
    protected Runnable cancelAction;
    protected Runnable alternateAction;
    private boolean cancelHidden;
    private boolean helpShown;

    public ConfirmDialog(Context context, CharSequence title, CharSequence confirmText, CharSequence cancelText,
                         ConfirmDialogListener listener) {
        this(context, title, null, confirmText, cancelText, listener);
    }

    public ConfirmDialog(Context context, CharSequence title, CharSequence message, CharSequence confirmText,
                         CharSequence cancelText, ConfirmDialogListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        // A null listener leaves both actions null, so the buttons only dismiss unless a subclass
        // assigns the Runnables itself.
        if (listener != null) {
            confirmAction = listener::onConfirm;
            cancelAction = listener::onCancel;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_paywall_choice;
    }

    @Override
    public void setupViews() {
        setText(R.id.paywall_dialog_title, title);
        setText(R.id.paywall_dialog_confirm, confirmText);
        setText(R.id.paywall_dialog_cancel, cancelText);
        // Setting the text alone does not show the alternate button; only a non-null
        // alternateAction makes it visible.
        setText(R.id.paywall_dialog_alternate, alternateText);
        findViewById(R.id.paywall_dialog_alternate).setVisibility(alternateAction == null ? View.GONE : View.VISIBLE);
        bind(R.id.paywall_dialog_confirm, confirmAction);
        bind(R.id.paywall_dialog_cancel, cancelAction);
        bind(R.id.paywall_dialog_alternate, alternateAction);
        apply();
    }

    public void setMessage(String message) {
        this.message = message;
        apply();
    }

    public void hideCancel() {
        cancelHidden = true;
        apply();
    }

    public void hideCancelButton() {
        hideCancel();
    }

    public void setSingleButton() {
        hideCancel();
    }

    public void showHelp() {
        helpShown = true;
        apply();
    }

    /**
     * When the message view cannot be found, the state simply waits in the fields; the apply call
     * at the end of setupViews shows it later.
     */
    private void apply() {
        TextView messageView = findViewById(R.id.paywall_dialog_message);
        if (messageView == null) {
            return;
        }
        messageView.setText(message);
        // A null or empty message hides the view rather than leaving an empty gap.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        findViewById(R.id.paywall_dialog_cancel).setVisibility(cancelHidden ? View.GONE : View.VISIBLE);
        findViewById(R.id.paywall_dialog_help).setVisibility(helpShown ? View.VISIBLE : View.GONE);
    }

    /**
     * Null or empty text leaves the layout's own text in place, so a null cancelText keeps the
     * default label.
     */
    private void setText(int id, CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            ((TextView) findViewById(id)).setText(text);
        }
    }

    /**
     * The dialog is dismissed before the action runs, so it closes even when the action is null or
     * throws.
     */
    private void bind(int id, Runnable action) {
        findViewById(id).setOnClickListener(v -> {
            dismiss();
            if (action != null) {
                action.run();
            }
        });
    }
}
