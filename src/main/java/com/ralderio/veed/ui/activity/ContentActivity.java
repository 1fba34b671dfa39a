package com.ralderio.veed.ui.activity;

import android.content.Context;

/** A title's detail page reached from a content link (title, id, type): a movie's detail page. */
public class ContentActivity extends MovieDetailActivity {

    public static void startMyActivity(Context context, String title, String mid, String type) {
        context.startActivity(detailIntent(context, ContentActivity.class, mid, title, type));
    }
}
