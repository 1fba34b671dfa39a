/*
 * Fills the version line with this app's versionName from the package manager once the view
 * exists. The base fragment's text and lazy-load hooks do nothing here.
 */
package com.ralderio.veed.ui.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralderio.veed.R;
import com.ralderio.veed.base.BaseFragment;

/** About: the app's name and version. */
public class AboutFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stays empty if the package lookup fails, so the version line still appears with a blank
        // version.
        String version = "";
        try {
            version = view.getContext().getPackageManager()
                    .getPackageInfo(view.getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) view.findViewById(R.id.tv_about_version)).setText(getString(R.string.about_version, version));
    }

    @Override
    protected void setViewText() {
    }

    @Override
    protected void lazyLoad() {
    }
}
