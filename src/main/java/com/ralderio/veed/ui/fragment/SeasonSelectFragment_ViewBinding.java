/*
 * Connects a SeasonSelectFragment to its layout. The constructor looks up three required views by
 * id, casts them and stores them in the fragment's fields. unbind sets those fields and the stored
 * target to null, and throws if the bindings were already cleared.
 */
package com.ralderio.veed.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralderio.veed.R;
import com.ralderio.veed.ui.widget.CustomRecyclerView;

public class SeasonSelectFragment_ViewBinding implements Unbinder {
    private SeasonSelectFragment target;

    @UiThread
    public SeasonSelectFragment_ViewBinding(SeasonSelectFragment target, View source) {
        this.target = target;

        target.rv_data = Utils.findRequiredViewAsType(source, R.id.daLR, "field 'rv_data'", CustomRecyclerView.class);
        target.ly_season_select = Utils.findRequiredViewAsType(source, R.id.dKOd, "field 'ly_season_select'", LinearLayout.class);
        target.tv_Season_now = Utils.findRequiredViewAsType(source, R.id.dADJ, "field 'tv_Season_now'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SeasonSelectFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target marks the bindings as cleared, so a second unbind throws instead of
        // repeating the work.
        this.target = null;

        target.rv_data = null;
        target.ly_season_select = null;
        target.tv_Season_now = null;
    }
}
