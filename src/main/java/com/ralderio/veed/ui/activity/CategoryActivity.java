package com.ralderio.veed.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ralderio.veed.R;
import com.ralderio.veed.base.BaseActivity;
import com.ralderio.veed.ui.search.SearchFragment;
import com.ralderio.veed.util.StringDecoder;

/**
 * The search page that lists and category screens open (ActivityLauncher.openCategory and
 * openCategorySearch): the search fragment, filled with the word the caller passed.
 */
public class CategoryActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.t25refresh_common;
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
        int type = getIntent().getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        String word = getIntent().getStringExtra(SearchFragment.SEARCHWORD);
        setFragment(SearchFragment.newInstance(type, word), R.id.dDDD);
    }
}
