/*
 * Starts PageActivity with the given page value stored under BUNDLE_KEY_PAGE, the only extra it
 * sets.
 */
package com.ralderio.veed.ui.activity;

import android.content.Context;
import android.content.Intent;

/** Opens one PageType page by its value. */
public class PageActivity extends ContainerActivity {

    public static void startActivity(Context context, int page) {
        Intent intent = new Intent(context, PageActivity.class);
        intent.putExtra(BUNDLE_KEY_PAGE, page);
        context.startActivity(intent);
    }
}
