package com.ralderio.veed.ui.fragment;

/** The remove-ads page: the plans (SubscriptionFragment) opened from an ad. */
public class NormalAdFragment extends SubscriptionFragment {

    public static NormalAdFragment newInstance(boolean forceLoad, int source) {
        NormalAdFragment fragment = new NormalAdFragment();
        fragment.setArguments(SubscriptionFragment.newInstance(forceLoad, source, "").getArguments());
        return fragment;
    }
}
