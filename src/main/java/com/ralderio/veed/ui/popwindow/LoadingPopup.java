package com.ralderio.veed.ui.popwindow;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

/** A spinner over the screen while a request runs. */
public class LoadingPopup extends PopupWindow {

    private final Context context;

    public LoadingPopup(Context context) {
        super(new ProgressBar(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
    }

    /** Shows over an activity that is still open; without one there is no window to show in. */
    public void show() {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }
}
