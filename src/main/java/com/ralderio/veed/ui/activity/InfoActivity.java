package com.ralderio.veed.ui.activity;

import android.os.Bundle;

/** The About page (PageType.ABOUT) in a page host. */
public class InfoActivity extends PageHostActivity {

    @Override
    protected void init(Bundle savedInstanceState) {
        mPageValue = PageType.ABOUT.getValue();
        super.init(savedInstanceState);
    }
}
