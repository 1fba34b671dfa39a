package com.ralderio.veed.ui.fragment;

import com.ralderio.veed.base.BaseFragment;

/** The first page that FragmentHostActivity hosts (type 0): it shows the host's title over an empty page. */
public class TypeOneFragment extends BaseFragment {

    @Override
    protected void setViewText() {
    }

    @Override
    protected void lazyLoad() {
    }
}
