/*
 * Wires FlexPickerDialog's views and click handlers through Butter Knife. The constructor finds
 * the close icon, the grid and the root layout under the given source view and stores them on the
 * dialog. It gives both clickable views a debouncing listener that calls onClose. unbind() later
 * clears those dialog fields and listeners, and it may run only once per binding.
 */
package com.ralderio.veed.ui.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralderio.veed.R;

public class FlexPickerDialog_ViewBinding implements Unbinder {
    private FlexPickerDialog target;

    private View viewClose;
    private View viewRoot;

    /**
     * Uses the dialog window's decor view as the lookup root, so the window's content must already
     * hold these ids.
     */
    @UiThread
    public FlexPickerDialog_ViewBinding(FlexPickerDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FlexPickerDialog_ViewBinding(final FlexPickerDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the text argument only names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.dnqk, 
                "field 'iv_close' and method 'onClose'");
        target.iv_close = Utils.castView(view, R.id.dnqk, "field 'iv_close'", ImageView.class);
        // Kept so unbind() can detach the listener, since the dialog's own field is nulled
        // separately.
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClose();
            }
        });
        target.rv_tab = Utils.findRequiredViewAsType(source, R.id.dNWu, 
                "field 'rv_tab'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.diXa,
                "field 'rl_root' and method 'onClose'");
        target.rl_root = Utils.castView(view, R.id.diXa, "field 'rl_root'", RelativeLayout.class);
        viewRoot = view;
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
        FlexPickerDialog target = this.target;
        // Clearing target first makes a second unbind() call fail fast instead of touching views
        // that are already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_close = null;
        target.rv_tab = null;
        target.rl_root = null;

        // Removing the listeners stops the views from calling into the dialog after unbind().
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewRoot.setOnClickListener(null);
        viewRoot = null;
    }
}
