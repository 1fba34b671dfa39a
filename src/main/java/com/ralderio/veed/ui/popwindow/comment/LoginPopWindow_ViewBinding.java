/*
 * Connects LoginPopWindow's annotated fields and click handler to the views of an inflated layout,
 * and can undo that connection once. The constructor looks up each view by id in source, and
 * ButterKnife's Utils throws if a view is missing or has the wrong type. It assigns each view to
 * the target and, for the six clickable views, installs a listener that forwards to OnViewClick.
 * unbind clears those fields and listeners and refuses to run a second time.
 */
package com.ralderio.veed.ui.popwindow.comment;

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

public class LoginPopWindow_ViewBinding implements Unbinder {
    /**
     * Held until unbind runs. It is null afterwards, which is how a repeated unbind is detected.
     */
    private LoginPopWindow target;

    /**
     * The clickable views are kept here so that unbind can remove their listeners after the
     * target's own fields have been set to null.
     */
    private View viewClose;

    private View viewLoginPhone;

    private View viewLoginFb;

    private View viewLoginGoogle;

    private View viewLoginMail;

    private View viewLoginSign;

    @UiThread
    public LoginPopWindow_ViewBinding(final LoginPopWindow target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.dnqk, "field 'iv_close' and method 'OnViewClick'");
        target.iv_close = Utils.castView(view, R.id.dnqk, "field 'iv_close'", ImageView.class);
        viewClose = view;
        // ButterKnife's debouncing listener ignores a click that arrives before the previous one
        // has been reset on the main thread, so a quick double tap reaches OnViewClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dHCV, "field 'tv_login_fb' and method 'OnViewClick'");
        target.tv_login_fb = Utils.castView(view, R.id.dHCV, "field 'tv_login_fb'", TextView.class);
        viewLoginFb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dfiW, "field 'tv_login_google' and method 'OnViewClick'");
        target.tv_login_google = Utils.castView(view, R.id.dfiW, "field 'tv_login_google'", TextView.class);
        viewLoginGoogle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dLcG, "field 'tv_login_mail' and method 'OnViewClick'");
        target.tv_login_mail = Utils.castView(view, R.id.dLcG, "field 'tv_login_mail'", TextView.class);
        viewLoginMail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dAYj, "field 'tv_login_phone' and method 'OnViewClick'");
        target.tv_login_phone = Utils.castView(view, R.id.dAYj, "field 'tv_login_phone'", TextView.class);
        viewLoginPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.daej, "field 'tv_login_sign' and method 'OnViewClick'");
        target.tv_login_sign = Utils.castView(view, R.id.daej, "field 'tv_login_sign'", TextView.class);
        viewLoginSign = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnViewClick(p0);
            }
        });
        // These views take no clicks, so each is looked up and cast in a single call with no
        // listener attached.
        target.tv_introduce_policy = Utils.findRequiredViewAsType(source, R.id.dlaj, "field 'tv_introduce_policy'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.dgJE, "field 'tv_title'", TextView.class);
        target.iv_s_icon_g_c_google = Utils.findRequiredViewAsType(source, R.id.dAGP, "field 'iv_s_icon_g_c_google'", IconImageView.class);
        target.iv_s_icon_g_c_fb = Utils.findRequiredViewAsType(source, R.id.daRY, "", IconImageView.class);
        target.iv_s_icon_g_c_mail = Utils.findRequiredViewAsType(source, R.id.dFbE, "field 'iv_s_icon_g_c_mail'", IconImageView.class);
        target.iv_s_icon_g_c_phone = Utils.findRequiredViewAsType(source, R.id.dCUg, "field 'iv_s_icon_g_c_phone'", IconImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field nulled before any clearing, so a second
        // call throws instead of clearing again.
        LoginPopWindow target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iv_close = null;
        target.tv_login_fb = null;
        target.tv_login_google = null;
        target.tv_login_mail = null;
        target.tv_login_phone = null;
        target.tv_login_sign = null;
        target.tv_introduce_policy = null;
        target.tv_title = null;
        target.iv_s_icon_g_c_google = null;
        target.iv_s_icon_g_c_fb = null;
        target.iv_s_icon_g_c_mail = null;
        target.iv_s_icon_g_c_phone = null;

        // Removing the listeners drops each view's reference back to the popup through
        // OnViewClick.
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewLoginFb.setOnClickListener(null);
        viewLoginFb = null;
        viewLoginGoogle.setOnClickListener(null);
        viewLoginGoogle = null;
        viewLoginMail.setOnClickListener(null);
        viewLoginMail = null;
        viewLoginPhone.setOnClickListener(null);
        viewLoginPhone = null;
        viewLoginSign.setOnClickListener(null);
        viewLoginSign = null;
    }
}
