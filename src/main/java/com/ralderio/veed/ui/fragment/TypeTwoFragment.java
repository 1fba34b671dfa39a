package com.ralderio.veed.ui.fragment;

import com.ralderio.veed.base.BaseFragment;

/** The second page that FragmentHostActivity hosts (any other type): it shows the host's title over an empty page. */
public class TypeTwoFragment extends BaseFragment {

    @Override
    protected void setViewText() {
    }

    @Override
    protected void lazyLoad() {
    }
}
