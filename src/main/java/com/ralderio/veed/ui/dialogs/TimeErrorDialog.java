package com.ralderio.veed.ui.dialogs;

import android.content.Context;
import android.view.View;

import com.ralderio.veed.R;

/** Tells the user that the device clock is too far from the server's, which makes the sources fail. */
public class TimeErrorDialog extends BaseDialog {

    public TimeErrorDialog(Context context) {
        super(context, R.style.PlayerDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_time_error;
    }

    @Override
    public void setupViews() {
        findViewById(R.id.btn_time_error_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
