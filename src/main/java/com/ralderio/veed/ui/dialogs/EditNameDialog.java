/*
 * Shows an editable field prefilled from setUserName, with confirm and skip buttons. Both dismiss
 * the dialog and then, if a listener is set, confirm passes the trimmed text and skip passes
 * nothing.
 */
package com.ralderio.veed.ui.dialogs;

import android.content.Context;
import android.widget.EditText;

import com.ralderio.veed.R;

/** After sign-up: the user may give the account a name (confirm) or keep the one it has (skip). */
public class EditNameDialog extends BaseDialog {

    public interface EditNameListener {
        void onConfirm(String name);

        void onSkip();
    }

    private String userName;
    private EditNameListener listener;

    public EditNameDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_edit_name;
    }

    /**
     * Read only when setupViews fills the field, so it takes effect only if set before the views
     * are built; null leaves the field empty.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setEditNameListener(EditNameListener listener) {
        this.listener = listener;
    }

    @Override
    public void setupViews() {
        EditText name = findViewById(R.id.edit_name_input);
        name.setText(userName);
        findViewById(R.id.edit_name_confirm).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                // The text is trimmed, so input of only spaces arrives as an empty string; no
                // other check is made here.
                listener.onConfirm(name.getText().toString().trim());
            }
        });
        findViewById(R.id.edit_name_skip).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onSkip();
            }
        });
    }
}
