/*
 * Wraps a focusable PopupWindow around a given content view and, when an anchor is given, shows it
 * at once as a drop-down below that anchor, optionally shifted sideways. In landscape the content
 * view is first put into full-screen immersive mode through the static setImmersive helper, which
 * picks system UI flags by platform level. Callers can reach the created window through the public
 * field or getPopupWindow, for example to dismiss it later.
 */
package com.ralderio.veed.ui.popwindow;

import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ralderio.veed.util.ScreenUtil;
import com.ralderio.veed.util.AppContext;

public class AnchoredPopup {
    public PopupWindow popupWindow;
    private View contentView;
    private View anchor;

    /**
     * x is the horizontal offset in pixels for showAsDropDown, and zero selects the overload
     * without an offset. A null anchor builds the window without showing it.
     */
    public AnchoredPopup(int x, View contentView, View anchor) {
        this.anchor = anchor;
        this.contentView = contentView;

        Configuration config = contentView.getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ScreenUtil.getScreenHeight(AppContext.getAppContext());
            setImmersive(contentView);
        } else {
            ScreenUtil.getScreenWidth(AppContext.getAppContext());
        }

        // The final true makes the window focusable, so it takes input focus while shown.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // measure(0, 0) passes UNSPECIFIED specs for both dimensions, so the content works out its
        // natural wrap size before the window is shown.
        contentView.measure(0, 0);

        if (anchor != null) {
            if (x == 0) {
                popupWindow.showAsDropDown(anchor);
            } else {
                popupWindow.showAsDropDown(anchor, x, 0);
            }
        }

    }

    /**
     * From KitKat on, sticky immersive mode hides the status and navigation bars until a swipe
     * briefly reveals them. Older levels use low-profile and hide-navigation, which come back on
     * the first touch.
     */
    public static void setImmersive(View decorView) {
        int uiOptions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        } else {
            uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        decorView.setSystemUiVisibility(uiOptions);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }
}
