package com.ralderio.veed.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.ralderio.veed.R;
import com.ralderio.veed.base.BaseFragment;
import com.ralderio.veed.ui.activity.PageActivity;
import com.ralderio.veed.ui.activity.PageType;
import com.ralderio.veed.util.ActivityLauncher;

/** Settings: the way to the profile, help (FAQ), feedback, the privacy policy and About. */
public class SettingFragment extends BaseFragment implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.setting_profile).setOnClickListener(this);
        view.findViewById(R.id.setting_faq).setOnClickListener(this);
        view.findViewById(R.id.setting_feedback).setOnClickListener(this);
        view.findViewById(R.id.setting_policy).setOnClickListener(this);
        view.findViewById(R.id.setting_about).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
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
        }
    }

    @Override
    protected void setViewText() {
    }

    @Override
    protected void lazyLoad() {
    }
}
