/*
 * Starts this page with one int extra, the number passed as timeStamp. Unlike
 * CastUrlActivity.startActivity, it adds no new-task flag, so the context should be an Activity.
 */
package com.ralderio.veed.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.ralderio.veed.util.StringDecoder;

/** An item page: the FragmentHostActivity opened with an item's number. */
public class ItemPageActivity extends FragmentHostActivity {

    public static void startMyActivity(Context context, int timeStamp) {
        Intent intent = new Intent(context, ItemPageActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), timeStamp);
        context.startActivity(intent);
    }
}
