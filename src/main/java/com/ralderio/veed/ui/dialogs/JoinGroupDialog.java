/*
 * Routes all three buttons through a single click handler. It dismisses the dialog and then, if a
 * listener was given, calls the method that matches the tapped view's id.
 */
package com.ralderio.veed.ui.dialogs;

import android.app.Activity;
import android.view.View;

import com.ralderio.veed.R;

/** Offers the user groups (Telegram, WhatsApp) after a feedback is sent; closing it hands back to the caller. */
public class JoinGroupDialog extends BaseDialog implements View.OnClickListener {

    private final JoinGroupListener listener;

    public JoinGroupDialog(Activity activity, JoinGroupListener listener) {
        super(activity, R.style.NoBackGroundDialog);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_join_group;
    }

    @Override
    public void setupViews() {
        findViewById(R.id.join_telegram).setOnClickListener(this);
        findViewById(R.id.join_whatsapp).setOnClickListener(this);
        findViewById(R.id.join_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // A null listener still lets every button close the dialog.
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.join_telegram) {
            listener.onJoinTelegram();
        } else if (id == R.id.join_whatsapp) {
            listener.onJoinWhatsapp();
        } else {
            listener.onClose();
        }
    }

    public interface JoinGroupListener {
        void onJoinTelegram();

        void onClose();

        void onJoinWhatsapp();
    }
}
