package com.ralderio.veed.ui.fragment;

/** The festival remove-ads page: the plans (SubscriptionFragment), loaded at once; bgImg is the festival's picture. */
public class RemoveAdFragment extends SubscriptionFragment {

    public static RemoveAdFragment newInstance(int source, String bgImg) {
        RemoveAdFragment fragment = new RemoveAdFragment();
        fragment.setArguments(SubscriptionFragment.newInstance(true, source, "").getArguments());
        return fragment;
    }
}
