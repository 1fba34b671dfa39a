/*
 * Shows the lacking space inserted into the download_storage_lack text, with a single OK button
 * that dismisses the dialog and then calls the callback.
 */
package com.ralderio.veed.ui.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralderio.veed.R;

/** Tells how much space a download lacks on the device. */
public class StorageDialog extends BaseDialog {

    public interface DialogCallback {
        void onConfirm();
    }

    private final DialogCallback callback;
    /**
     * Inserted unchanged as the format argument of the string resource.
     */
    private final String lacking;

    public StorageDialog(Context context, DialogCallback callback, int orientation, String lacking) {
        super(context, R.style.PlayerDialog);
        this.callback = callback;
        this.lacking = lacking;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_storage;
    }

    @Override
    public void setupViews() {
        ((TextView) findViewById(R.id.tv_storage_lack)).setText(
                getContext().getString(R.string.download_storage_lack, lacking));
        findViewById(R.id.btn_storage_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Called without a null check, so the callback given to the constructor must not
                // be null.
                callback.onConfirm();
            }
        });
    }
}
