/*
 * Binds ImageReplyDialog's three text views, message image and close icon from a source view. Taps
 * on the View text and the close icon go through debouncing listeners to onView and onClose. The
 * two clickable views are also kept here so unbind() can remove their listeners after nulling the
 * dialog's fields. unbind() may run only once.
 */
package com.ralderio.veed.ui.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralderio.veed.R;
import com.ralderio.veed.ui.widget.IconImageView;

public class ImageReplyDialog_ViewBinding implements Unbinder {
    private ImageReplyDialog target;

    private View viewOnView;
    private View viewClose;

    /**
     * Looks views up under the dialog window's decor view, so the layout must already be set on
     * that window.
     */
    @UiThread
    public ImageReplyDialog_ViewBinding(ImageReplyDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImageReplyDialog_ViewBinding(final ImageReplyDialog target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has another type, so the
        // layout must hold all five ids.
        target.tv_reply_content = Utils.findRequiredViewAsType(source, R.id.dJFu, 
                "field 'tv_reply_content'", TextView.class);
        target.tv_feed_back_tips = Utils.findRequiredViewAsType(source, R.id.daHl,  
                "field 'tv_feed_back_tips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.dbAD, 
                "field 'tv_view' and method 'onView'");
        target.tv_view = Utils.castView(view, R.id.dbAD, "field 'tv_view'", TextView.class);
        viewOnView = view;
        // The debouncing listener ignores further taps until the main thread runs its queued
        // re-enable, so a quick double tap calls onView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onView();
            }
        });
        
        // A plain lookup with no click handler, because the image only displays the loaded
        // picture.
        target.iv_msg = Utils.findRequiredViewAsType(source, R.id.dEQU, 
                "field 'iv_msg'", ImageView.class);
        
        view = Utils.findRequiredView(source, R.id.dnqk, 
                "field 'iv_close' and method 'onClose'");
        // castView checks the type, so this id must resolve to an IconImageView.
        target.iv_close = Utils.castView(view, R.id.dnqk, "field 'iv_close'", IconImageView.class);
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClose();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageReplyDialog target = this.target;
        // Clearing target first makes a second unbind() call throw instead of acting on views that
        // are already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_reply_content = null;
        target.tv_feed_back_tips = null;
        target.tv_view = null;
        target.iv_msg = null;
        target.iv_close = null;

        // Removing the listeners keeps the retained views from calling back into the dialog after
        // unbind().
        viewOnView.setOnClickListener(null);
        viewOnView = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
