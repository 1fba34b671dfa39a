package com.ralderio.veed.ui.fragment;

/** The remove-ads page shown after a long pause (more than 28 hours since the last check): the plans (SubscriptionFragment). */
public class RemoveAdChangeBgFragment extends SubscriptionFragment {

    public static RemoveAdChangeBgFragment newInstance(boolean forceLoad, int source) {
        RemoveAdChangeBgFragment fragment = new RemoveAdChangeBgFragment();
        fragment.setArguments(SubscriptionFragment.newInstance(forceLoad, source, "").getArguments());
        return fragment;
    }
}
