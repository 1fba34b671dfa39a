/*
 * Hosts search results by placing a DeviceStorageFragment into the container with id dDDD, but
 * only when the APP_ID integer resource equals 231. For any other value the container stays empty.
 * initview runs right after super.onCreate.
 */
package com.ralderio.veed.ui.search;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ralderio.veed.R;
import com.ralderio.veed.base.BaseActivity;
import com.ralderio.veed.ui.search.ralderio231.DeviceStorageFragment;
import com.ralderio.veed.util.AppContext;

public class SearchResultActivity extends BaseActivity {

    private void initview() {
        if (AppContext.getInteger(R.integer.APP_ID) == 231) {
            setFragment(DeviceStorageFragment.newInstance(), R.id.dDDD);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.t25refresh_common;
    }

    @Override
    protected void setViewText() {

    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initview();
    }
}
