package com.ralderio.veed.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralderio.veed.R;

public class PageHostActivity_ViewBinding implements Unbinder {
    private PageHostActivity target;

    @UiThread
    public PageHostActivity_ViewBinding(PageHostActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PageHostActivity_ViewBinding(PageHostActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.djSS, "field 'toolbar'", Toolbar.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.dIqX, "field 'tv_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PageHostActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tv_title = null;
    }
}
