/*
 * Wires the settings rows to one click handler that opens the matching screen by view id. It hides
 * the log-out row when nobody is logged in, and logging out hides that row at once, without
 * waiting for the view to be rebuilt.
 */
package com.ralderio.veed.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.ralderio.veed.R;
import com.ralderio.veed.base.BaseFragment;
import com.ralderio.veed.core.user.UserSession;
import com.ralderio.veed.ui.activity.MtDetailActivity;
import com.ralderio.veed.ui.activity.PageActivity;
import com.ralderio.veed.ui.activity.PageType;
import com.ralderio.veed.util.ActivityLauncher;

/** Settings: the way to the profile, the plans, help (FAQ), feedback, the privacy policy and About, and log-out. */
public class SettingFragment extends BaseFragment implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onClick only sees rows registered here; a row left out does nothing when tapped.
        view.findViewById(R.id.setting_profile).setOnClickListener(this);
        view.findViewById(R.id.setting_faq).setOnClickListener(this);
        view.findViewById(R.id.setting_feedback).setOnClickListener(this);
        view.findViewById(R.id.setting_policy).setOnClickListener(this);
        view.findViewById(R.id.setting_about).setOnClickListener(this);
        view.findViewById(R.id.setting_plans).setOnClickListener(this);
        view.findViewById(R.id.setting_logout).setOnClickListener(this);
        // Visibility is decided once here, so logging in while this view is alive leaves the row
        // hidden until the view is recreated.
        view.findViewById(R.id.setting_logout).setVisibility(UserSession.isLoggedIn() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Ids are compared in an if chain; an id that matches no branch is ignored.
        int id = v.getId();
        if (id == R.id.setting_profile) {
            PageActivity.startActivity(getActivity(), PageType.PROFILE.getValue());
        } else if (id == R.id.setting_faq) {
            ActivityLauncher.openFamilyFaq(getActivity(), "");
        } else if (id == R.id.setting_feedback) {
            ActivityLauncher.openFeedbackFaq(getActivity());
        } else if (id == R.id.setting_policy) {
            ActivityLauncher.openPolicy(getActivity());
        } else if (id == R.id.setting_about) {
            ActivityLauncher.openInfo(getActivity());
        } else if (id == R.id.setting_plans) {
            // 1: the source the paywall assumes when none is given
            MtDetailActivity.startActivity(getActivity(), 1);
        } else if (id == R.id.setting_logout) {
            UserSession.logout(true);
            // v is the log-out row itself, so it disappears as soon as the session ends.
            v.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setViewText() {
    }

    @Override
    protected void lazyLoad() {
    }
}
