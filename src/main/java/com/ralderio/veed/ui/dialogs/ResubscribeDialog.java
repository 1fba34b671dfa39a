package com.ralderio.veed.ui.dialogs;

import android.content.Context;

import com.ralderio.veed.R;

/** The offer to subscribe again at the renewal price (the store's "resub" product). */
public class ResubscribeDialog extends SubscribeDialog {

    public ResubscribeDialog(Context context, String productId) {
        super(context, productId, context.getString(R.string.home_resubscribe_offer));
    }
}
