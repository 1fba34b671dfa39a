package com.ralderio.veed.ui.dialogs;

import android.content.Context;

import com.ralderio.veed.R;

/**
 * Asks a free-tier user to share before a video is unlocked: "share" hands on to the listener's
 * onUnlock, "close" to its onClose; both close the dialog.
 */
public class UnlockVideoDialog extends BaseDialog {

    private final UnlockDialogListener listener;

    public UnlockVideoDialog(Context context, String source, String movieName, String movieId,
                             UnlockDialogListener listener, int orientation) {
        super(context, 0);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.detail_unlock_dialog;
    }

    @Override
    public void setupViews() {
        findViewById(R.id.detail_unlock_share).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onUnlock();
            }
        });
        findViewById(R.id.detail_unlock_close).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClose();
            }
        });
    }

    public interface UnlockDialogListener {
        void onUnlock();

        void onClose();
    }
}
