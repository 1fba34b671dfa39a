package com.ralderio.veed.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.c;
import butterknife.internal.f;

import com.ralderio.veed.R;
import com.ralderio.veed.ui.widget.IconImageView;

public class PageHostActivity_ViewBinding implements Unbinder {
    private PageHostActivity target;

    private View ivBellView;

    @UiThread
    public PageHostActivity_ViewBinding(PageHostActivity pageHostActivity) {
        this(pageHostActivity, pageHostActivity.getWindow().getDecorView());
    }

    @UiThread
    public PageHostActivity_ViewBinding(final PageHostActivity pageHostActivity, View view) {
        this.target = pageHostActivity;
        pageHostActivity.toolbar = (Toolbar) f.f(view, R.id.djSS, "field 'toolbar'", Toolbar.class);
        pageHostActivity.tv_title = (TextView) f.f(view, R.id.dIqX, "field 'tv_title'", TextView.class);

        View viewbel = f.e(view, R.id.dFMw, "field 'iv_bell' and method 'goFeedBackList'");
        pageHostActivity.iv_bell = (IconImageView) f.c(viewbel, R.id.dFMw, "field 'iv_bell'", IconImageView.class);
        ivBellView = viewbel;

        viewbel.setOnClickListener(new c() {
            @Override
            public void a(View view) {
                pageHostActivity.goFeedBackList();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        PageHostActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.toolbar = null;
        target.tv_title = null;
        target.iv_bell = null;
        ivBellView.setOnClickListener(null);
        ivBellView = null;


    }
}
