/*
 * Connects ShareDialog's fields to views found under a source view and attaches debouncing click
 * listeners. The close icon calls onClose, and two views with no matching field call
 * onContinueClick1 and onContinueClick2. Those three clickable views are kept in this binding so
 * unbind() can detach them after clearing the dialog's eight view fields. unbind() is single-use,
 * and a second call throws.
 */
package com.ralderio.veed.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralderio.veed.R;
import com.ralderio.veed.ui.widget.IconImageView;

public class ShareDialog_ViewBinding implements Unbinder {
    private ShareDialog target;

    private View viewClose;
    private View viewContinue1;
    private View viewContinue2;

    /**
     * Looks views up under the dialog window's decor view, so the layout must already be set on
     * that window.
     */
    @UiThread
    public ShareDialog_ViewBinding(ShareDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareDialog_ViewBinding(final ShareDialog target, View source) {
        this.target = target;

        View view;
        // Required lookups throw when an id is missing or has the wrong type; the text argument
        // only feeds that error message.
        target.tv_gp_1 = Utils.findRequiredViewAsType(source, R.id.daGr, "",  TextView.class);
        target.tv_gp_2 = Utils.findRequiredViewAsType(source, R.id.daFX, "",  TextView.class);
        
        target.tv_cast_app_notice = Utils.findRequiredViewAsType(source, R.id.dGmv,  "field 'tv_cast_app_notice'", TextView.class);

        target.tv_txt_1 = Utils.findRequiredViewAsType(source, R.id.dNfJ,   "field 'tv_txt_1'", TextView.class);
        target.tv_txt_2 = Utils.findRequiredViewAsType(source, R.id.deYh,  "field 'tv_txt_2'", TextView.class);
        target.iv_s_1 = Utils.findRequiredViewAsType(source, R.id.ddBh,  "field 'iv_s_1'", IconImageView.class);
        target.iv_s_2 = Utils.findRequiredViewAsType(source, R.id.ddce,   "field 'iv_s_2'", IconImageView.class);
        view = Utils.findRequiredView(source, R.id.dnqk,   "field 'iv_close' and method 'onClose'");
        target.iv_close = Utils.castView(view, R.id.dnqk, "field 'iv_close'", IconImageView.class);
        viewClose = view;
        // The debouncing listener ignores further taps until the main thread runs its queued
        // re-enable, so a double tap closes only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClose();
            }
        });
        // The first share button is not stored on the dialog; holding it here is what lets
        // unbind() reach it.
        view = Utils.findRequiredView(source, R.id.dASF, "method 'onContinueClick1'");
        viewContinue1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContinueClick1();
            }
        });
        // This second share button leads to secondAppPackage through onContinueClick2.
        view = Utils.findRequiredView(source, R.id.dAtS, "method 'onContinueClick2'");
        viewContinue2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContinueClick2();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareDialog target = this.target;
        // Clearing target first makes a second unbind() call fail fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_gp_1 = null;
        target.tv_gp_2 = null;
        target.tv_cast_app_notice = null;
        target.tv_txt_1 = null;
        target.tv_txt_2 = null;
        target.iv_s_1 = null;
        target.iv_s_2 = null;
        target.iv_close = null;

        // Each retained clickable view drops its listener, so none can call into the dialog after
        // unbind().
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewContinue1.setOnClickListener(null);
        viewContinue1 = null;
        viewContinue2.setOnClickListener(null);
        viewContinue2 = null;
    }
}
