package com.ralderio.veed.ui.dialogs;

import android.content.Context;

import com.ralderio.veed.R;
import com.ralderio.veed.base.App;
import com.ralderio.veed.ui.activity.SubscriptionActivity;
import com.ralderio.veed.util.PrefKeys;
import com.ralderio.veed.util.PreferenceUtils;

/**
 * Offers to subscribe again when a subscription that does not renew is about to end; confirm opens the
 * subscription screen. Showing it records the time, so that the home screen asks again only days later.
 */
public class SubscribeDialog extends ConfirmDialog {

    protected final String productId;

    public SubscribeDialog(Context context, String productId) {
        this(context, productId, context.getString(R.string.home_resubscribe));
    }

    protected SubscribeDialog(Context context, String productId, CharSequence title) {
        super(context, title, context.getString(R.string.home_subscribe), context.getString(R.string.home_not_now),
                new ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        SubscriptionActivity.startActivity(context, 9);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        this.productId = productId;
    }

    @Override
    public void show() {
        PreferenceUtils.putLong(App.getInstance(), PrefKeys.RESUB_DIALOG_TIME, System.currentTimeMillis());
        super.show();
    }
}
