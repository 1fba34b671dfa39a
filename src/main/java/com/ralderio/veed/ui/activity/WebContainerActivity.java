/*
 * Hosts a web page under a toolbar. startActivity packs the title, URL type and address into the
 * intent, onCreate shows the title in the header and adds a BrowserFragment built from the URL
 * type, and the fragment itself reads the address from the intent. The toolbar's navigation button
 * closes the screen.
 */
package com.ralderio.veed.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.ralderio.veed.R;
import com.ralderio.veed.base.BaseActivity;
import com.ralderio.veed.ui.fragment.BrowserFragment;
import com.ralderio.veed.util.StringDecoder;

/** The web screen: a header with the page's title over a BrowserFragment, which reads the address from the intent. */
public class WebContainerActivity extends BaseActivity {

    /** The extra that BrowserFragment reads the address from. */
    public static final String BUNDLE_URL = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String BUNDLE_TITLE = "web_title";
    public static final String BUNDLE_URL_TYPE = "web_url_type";

    public View ly_header_all;
    public TextView tv_title;

    /**
     * The title may be empty; onCreate then keeps the header's text from the layout.
     */
    public static void startActivity(Context context, String url, String title, int urlType, String type) {
        Intent intent = new Intent(context, WebContainerActivity.class);
        intent.putExtra(BUNDLE_TITLE, title);
        intent.putExtra(BUNDLE_URL_TYPE, urlType);
        intent.putExtra(BUNDLE_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_container;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ly_header_all = findViewById(R.id.ly_header_all);
        tv_title = findViewById(R.id.tv_web_title);
        Toolbar toolbar = findViewById(R.id.web_toolbar);
        setupSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String title = getIntent().getStringExtra(BUNDLE_TITLE);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        // On recreation the fragment manager restores the existing BrowserFragment, so one is
        // added only on first creation; a missing URL type reads as 0.
        if (savedInstanceState == null) {
            setFragment(BrowserFragment.newInstance(getIntent().getIntExtra(BUNDLE_URL_TYPE, 0)), R.id.web_container);
        }
    }
}
