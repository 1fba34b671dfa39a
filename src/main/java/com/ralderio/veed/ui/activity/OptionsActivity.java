package com.ralderio.veed.ui.activity;

import android.os.Bundle;

/** The Settings page (PageType.SETTING) in a page host. */
public class OptionsActivity extends PageHostActivity {

    @Override
    protected void init(Bundle savedInstanceState) {
        mPageValue = PageType.SETTING.getValue();
        super.init(savedInstanceState);
    }
}
