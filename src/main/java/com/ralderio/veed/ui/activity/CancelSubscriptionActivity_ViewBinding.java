/*
 * Connects the activity's view fields to views in its layout by resource id, and clears them again
 * when unbound. The one-argument constructor passes the window's decor view as the root to the
 * two-argument one, which looks up each id and casts it to the field's type. unbind nulls every
 * field and drops the target, so a second call has no target and throws.
 */
package com.ralderio.veed.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralderio.veed.R;
import com.ralderio.veed.ui.widget.IconImageView;

/**
 * Keeping the activity in target is what lets unbind tell a first call from a repeat.
 */
public class CancelSubscriptionActivity_ViewBinding implements Unbinder {
    private CancelSubscriptionActivity target;

    /**
     * Searches the decor view, so the activity's layout must already be set; any view not found
     * makes a lookup in the delegated constructor throw.
     */
    @UiThread
    public CancelSubscriptionActivity_ViewBinding(CancelSubscriptionActivity cancelSubscriptionActivity) {
        this(cancelSubscriptionActivity, cancelSubscriptionActivity.getWindow().getDecorView());
    }

    /**
     * Clears target first, then nulls all 25 view fields so the activity stops holding its views
     * after teardown. The fields are the same set the constructor assigns, so a field added to one
     * side must be added to the other.
     */
    @Override
    @CallSuper
    public void unbind() {
        CancelSubscriptionActivity cancelSubscriptionActivity = this.target;
        if (cancelSubscriptionActivity != null) {
            this.target = null;
            cancelSubscriptionActivity.ivBack = null;
            cancelSubscriptionActivity.iv_close = null;
            cancelSubscriptionActivity.tvTitle = null;
            cancelSubscriptionActivity.rb_01 = null;
            cancelSubscriptionActivity.rb_02 = null;
            cancelSubscriptionActivity.rb_03 = null;
            cancelSubscriptionActivity.rb_04 = null;
            cancelSubscriptionActivity.rb_05 = null;
            cancelSubscriptionActivity.rb_06 = null;
            cancelSubscriptionActivity.rb_07 = null;
            cancelSubscriptionActivity.rb_08 = null;
            cancelSubscriptionActivity.ly_other = null;
            cancelSubscriptionActivity.tv_desc = null;
            cancelSubscriptionActivity.et_content = null;
            cancelSubscriptionActivity.tv_continue = null;
            cancelSubscriptionActivity.tv_text_num = null;
            cancelSubscriptionActivity.scroll_view = null;
            cancelSubscriptionActivity.tv_01 = null;
            cancelSubscriptionActivity.tv_02 = null;
            cancelSubscriptionActivity.tv_03 = null;
            cancelSubscriptionActivity.tv_04 = null;
            cancelSubscriptionActivity.tv_05 = null;
            cancelSubscriptionActivity.tv_06 = null;
            cancelSubscriptionActivity.tv_07 = null;
            cancelSubscriptionActivity.tv_08 = null;
            return;
        }
        // Reached only on a repeat call, because both constructors leave target non-null.
        throw new IllegalStateException("Bindings already cleared.");
    }

    /**
     * Each lookup throws, naming the quoted field, if its id is missing from the view tree or the
     * view has another type. The quoted strings exist only for that message.
     */
    @UiThread
    public CancelSubscriptionActivity_ViewBinding(CancelSubscriptionActivity cancelSubscriptionActivity, View view) {
        this.target = cancelSubscriptionActivity;
        cancelSubscriptionActivity.ivBack = Utils.findRequiredViewAsType(view, R.id.dKPE, "field 'ivBack'", ImageView.class);
        cancelSubscriptionActivity.iv_close = Utils.findRequiredViewAsType(view, R.id.dnqk, "field 'iv_close'", ImageView.class);
        cancelSubscriptionActivity.tvTitle = Utils.findRequiredViewAsType(view, R.id.dgJE, "field 'tvTitle'", TextView.class);
        // The eight icons bind to the same ids that the activity's onClick compares against, for
        // example dFRu for rb_01 and deqG for rb_08.
        cancelSubscriptionActivity.rb_01 = Utils.findRequiredViewAsType(view, R.id.dFRu, "field 'rb_01'", IconImageView.class);
        cancelSubscriptionActivity.rb_02 = Utils.findRequiredViewAsType(view, R.id.dfuh, "field 'rb_02'", IconImageView.class);
        cancelSubscriptionActivity.rb_03 = Utils.findRequiredViewAsType(view, R.id.dfum, "field 'rb_03'", IconImageView.class);
        cancelSubscriptionActivity.rb_04 = Utils.findRequiredViewAsType(view, R.id.dftk, "field 'rb_04'", IconImageView.class);
        cancelSubscriptionActivity.rb_05 = Utils.findRequiredViewAsType(view, R.id.dftU, "field 'rb_05'", IconImageView.class);
        cancelSubscriptionActivity.rb_06 = Utils.findRequiredViewAsType(view, R.id.dfsN, "field 'rb_06'", IconImageView.class);
        cancelSubscriptionActivity.rb_07 = Utils.findRequiredViewAsType(view, R.id.dfsV, "field 'rb_07'", IconImageView.class);
        cancelSubscriptionActivity.rb_08 = Utils.findRequiredViewAsType(view, R.id.deqG, "field 'rb_08'", IconImageView.class);
        // Bound as a LinearLayout to match the activity's field; a layout change to another
        // container type would make this lookup throw.
        cancelSubscriptionActivity.ly_other = Utils.findRequiredViewAsType(view, R.id.dNoa, "field 'ly_other'", LinearLayout.class);
        cancelSubscriptionActivity.tv_desc = Utils.findRequiredViewAsType(view, R.id.dMiM, "field 'tv_desc'", TextView.class);
        cancelSubscriptionActivity.et_content = Utils.findRequiredViewAsType(view, R.id.dKBv, "field 'et_content'", EditText.class);
        cancelSubscriptionActivity.tv_continue = Utils.findRequiredViewAsType(view, R.id.desR, "field 'tv_continue'", TextView.class);
        cancelSubscriptionActivity.tv_text_num = Utils.findRequiredViewAsType(view, R.id.dMPK, "field 'tv_text_num'", TextView.class);
        cancelSubscriptionActivity.scroll_view = Utils.findRequiredViewAsType(view, R.id.dcLl, "field 'scroll_view'", ScrollView.class);
        cancelSubscriptionActivity.tv_01 = Utils.findRequiredViewAsType(view, R.id.dFiN, "field 'tv_01'", TextView.class);
        cancelSubscriptionActivity.tv_02 = Utils.findRequiredViewAsType(view, R.id.dFIb, "field 'tv_02'", TextView.class);
        cancelSubscriptionActivity.tv_03 = Utils.findRequiredViewAsType(view, R.id.dFJB, "field 'tv_03'", TextView.class);
        cancelSubscriptionActivity.tv_04 = Utils.findRequiredViewAsType(view, R.id.dFgA, "field 'tv_04'", TextView.class);
        cancelSubscriptionActivity.tv_05 = Utils.findRequiredViewAsType(view, R.id.dFgH, "field 'tv_05'", TextView.class);
        cancelSubscriptionActivity.tv_06 = Utils.findRequiredViewAsType(view, R.id.dFDb, "field 'tv_06'", TextView.class);
        cancelSubscriptionActivity.tv_07 = Utils.findRequiredViewAsType(view, R.id.dFHf, "field 'tv_07'", TextView.class);
        cancelSubscriptionActivity.tv_08 = Utils.findRequiredViewAsType(view, R.id.dFen, "field 'tv_08'", TextView.class);
    }
}
