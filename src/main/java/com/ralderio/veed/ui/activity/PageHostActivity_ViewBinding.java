/*
 * Connects PageHostActivity's toolbar, title and bell fields to their views and routes bell clicks
 * to goFeedBackList. The bell view is also kept in its own field so that unbind can remove its
 * click listener after the activity's fields are cleared. Views are looked up in the given source
 * view, the decor view by default, so binding must happen after the layout is set.
 */
package com.ralderio.veed.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralderio.veed.R;
import com.ralderio.veed.ui.widget.IconImageView;

public class PageHostActivity_ViewBinding implements Unbinder {
    private PageHostActivity target;

    private View ivBellView;

    @UiThread
    public PageHostActivity_ViewBinding(PageHostActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PageHostActivity_ViewBinding(final PageHostActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.djSS, "field 'toolbar'", Toolbar.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.dIqX, "field 'tv_title'", TextView.class);

        // The bell is found once as a plain View, then cast to IconImageView; a missing view or a
        // wrong type throws at bind time, naming both the field and the click method.
        View viewbel = Utils.findRequiredView(source, R.id.dFMw, "field 'iv_bell' and method 'goFeedBackList'");
        target.iv_bell = Utils.castView(viewbel, R.id.dFMw, "field 'iv_bell'", IconImageView.class);
        ivBellView = viewbel;

        // DebouncingOnClickListener ignores further clicks until the main thread has run again
        // after the first one, so a quick double tap does not start two feedback screens.
        viewbel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.goFeedBackList();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PageHostActivity target = this.target;
        // Calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tv_title = null;
        target.iv_bell = null;
        // Clearing the listener drops the view's reference to the anonymous listener, which holds
        // the activity.
        ivBellView.setOnClickListener(null);
        ivBellView = null;
    }
}
