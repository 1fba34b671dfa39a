package com.ralderio.veed.ui.popwindow;

import android.graphics.drawable.ColorDrawable;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

/**
 * A popup window over an activity: the subclass gives its content view and size; the popup is
 * focusable and closes when touched outside. Callers show it where they want it.
 */
public abstract class BasePopWindow extends PopupWindow {

    protected FragmentActivity activity;
    protected FragmentActivity mActivity;

    public BasePopWindow(FragmentActivity activity) {
        super(activity);
        this.activity = activity;
        this.mActivity = activity;
        setContentView(createContentView());
        setWidth(getPopupWidth());
        setHeight(getPopupHeight());
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    protected abstract android.view.View createContentView();

    protected abstract int getPopupWidth();

    protected abstract int getPopupHeight();

    protected abstract boolean isPortrait();
}
