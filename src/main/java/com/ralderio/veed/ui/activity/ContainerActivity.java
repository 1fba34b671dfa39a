package com.ralderio.veed.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

/**
 * A PageHostActivity opened with keys of its own: the page, the fragment's arguments and the title
 * travel under separate extras, beside the extras that the hosted fragment reads from the intent.
 */
public class ContainerActivity extends PageHostActivity {

    public static final String BUNDLE_KEY_PAGE = "container_page";
    public static final String BUNDLE_KEY_ARGS = "container_args";
    public static final String BUNDLE_KEY_TITLE = "container_title";

    public View ll_container;

    @Override
    protected void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        mPageValue = intent.getIntExtra(BUNDLE_KEY_PAGE, 0);
        Bundle args = intent.getBundleExtra(BUNDLE_KEY_ARGS);
        Intent hosted = intent;
        if (args != null) {
            hosted = new Intent(intent);
            hosted.putExtra(PageHostActivity.BUNDLE_KEY_ARGS, args);
        }
        initFromIntent(mPageValue, hosted);
        ll_container = findViewById(android.R.id.content);
        String title = intent.hasExtra(BUNDLE_KEY_TITLE) || args == null ? intent.getStringExtra(BUNDLE_KEY_TITLE) : args.getString(BUNDLE_KEY_TITLE);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
    }
}
