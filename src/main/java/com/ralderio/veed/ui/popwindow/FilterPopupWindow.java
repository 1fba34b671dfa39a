/*
 * A drop-down popup that spans the full width, takes the height of its content and closes on a
 * touch outside.
 */
package com.ralderio.veed.ui.popwindow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/** The choices of the movie filter, dropped down under the filter bar. */
public class FilterPopupWindow extends PopupWindow {

    private final LinearLayout anchor;

    public FilterPopupWindow(View contentView, LinearLayout anchor) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.anchor = anchor;
        setOutsideTouchable(true);
    }

    public void show() {
        // The popup is skipped when it is already showing or when the anchor has no window token
        // yet, since it needs one to attach.
        if (!isShowing() && anchor.getWindowToken() != null) {
            showAsDropDown(anchor);
        }
    }
}
