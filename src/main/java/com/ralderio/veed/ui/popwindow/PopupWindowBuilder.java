package com.ralderio.veed.ui.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Shows a view as a popup at the bottom of the screen: over the given parent, or over the window
 * of the activity the view was inflated in when no parent is given.
 */
public class PopupWindowBuilder {

    private final PopupWindow popupWindow;

    public PopupWindowBuilder(View contentView, View parent) {
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        View anchor = parent;
        if (anchor == null && contentView.getContext() instanceof Activity) {
            anchor = ((Activity) contentView.getContext()).getWindow().getDecorView();
        }
        if (anchor != null) {
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }
    }

    public PopupWindow build() {
        return popupWindow;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }
}
