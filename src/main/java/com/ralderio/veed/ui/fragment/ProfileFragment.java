/*
 * Fills two labels when the view is created. The first shows the logged-in account's email or user
 * name, or a not-logged-in text; the second shows the subscribed or free status from
 * AccountManager.
 */
package com.ralderio.veed.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralderio.veed.R;
import com.ralderio.veed.base.BaseFragment;
import com.ralderio.veed.core.billing.account.AccountManager;
import com.ralderio.veed.core.user.UserSession;
import com.ralderio.veed.mvc.model.UserInfo;

/** The profile: who is logged in and whether the account is subscribed. */
public class ProfileFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before the login check, but used only inside the logged-in branch.
        UserInfo user = UserSession.getUser();
        TextView account = view.findViewById(R.id.tv_profile_account);
        if (UserSession.isLoggedIn()) {
            // TextUtils.isEmpty covers both null and "", so either one falls back to user_name.
            account.setText(TextUtils.isEmpty(user.email) ? user.user_name : user.email);
        } else {
            account.setText(R.string.profile_not_logged_in);
        }
        ((TextView) view.findViewById(R.id.tv_profile_status)).setText(AccountManager.getInstance().subscribed
                ? R.string.profile_subscribed : R.string.profile_free);
    }

    @Override
    protected void setViewText() {
    }

    @Override
    protected void lazyLoad() {
    }
}
