/*
 * Builds its content in code: a single ImageView holding the given bitmap, sized to its content. A
 * tap dismisses the dialog and then notifies the DialogListener first and the OnGuideClickListener
 * second, each only if set, so either, both or neither may be used. Both listeners are read at tap
 * time, so they can be set after construction.
 */
package com.ralderio.veed.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * A guide: a picture the backend recommends. Tapping it hands on to the listeners (which open
 * what the picture shows) and closes the dialog.
 */
public class GuideDialog extends Dialog {

    private DialogListener dialogListener;
    private OnGuideClickListener guideClickListener;

    public GuideDialog(Context context, Bitmap bitmap) {
        super(context);
        ImageView image = new ImageView(context);
        image.setImageBitmap(bitmap);
        // Makes the view's bounds follow the bitmap's aspect ratio when it is scaled.
        image.setAdjustViewBounds(true);
        image.setOnClickListener(v -> {
            dismiss();
            if (dialogListener != null) {
                dialogListener.onAction();
            }
            if (guideClickListener != null) {
                guideClickListener.onGuideClick();
            }
        });
        // Wrap-content layout params let the window take the picture's size rather than a fixed
        // one.
        setContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public void setOnGuideClickListener(OnGuideClickListener guideClickListener) {
        this.guideClickListener = guideClickListener;
    }

    public interface DialogListener {
        void onAction();
    }

    public interface OnGuideClickListener {
        void onGuideClick();
    }
}
