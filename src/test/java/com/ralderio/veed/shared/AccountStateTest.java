package com.ralderio.veed.shared;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.ralderio.veed.R;

import com.ralderio.veed.TestBackend;
import com.ralderio.veed.account.PurchaseCallback;
import com.ralderio.veed.core.billing.account.AccountManager;
import com.ralderio.veed.core.user.UserSession;
import com.ralderio.veed.data.DataSource;
import com.ralderio.veed.network.StringConstants;
import com.ralderio.veed.ui.activity.CategoryActivity;
import com.ralderio.veed.util.ActivityLauncher;
import com.ralderio.veed.util.PreferenceUtils;
import com.ralderio.veed.mvc.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountStateTest {

    private static UserInfo user(String uid) {
        UserInfo info = new UserInfo();
        info.uid = uid;
        info.email = uid + "@example.org";
        return info;
    }

    @Test
    public void nonPayingAccountAnswerTakesAwayAGrantAndLeavesTheFreeLimits() throws Exception {
        TestBackend.start();
        UserSession.saveLogin(new Object(), user("u2"));
        AccountManager account = AccountManager.getInstance();
        account.setVip(true);
        assertTrue(account.isPremium());

        List<Object> answer = Collections.synchronizedList(new ArrayList<>());
        account.refreshUserInfo(new PurchaseCallback() {
            @Override
            public void onSuccess(Object result) {
                answer.add(result);
            }

            @Override
            public void onFailure(Object error) {
                answer.add("failed " + error);
            }
        });
        for (int i = 0; i < 200 && answer.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals(Collections.singletonList(Boolean.FALSE), answer);
        account = AccountManager.getInstance();
        assertFalse(account.isVip());
        assertFalse(account.isPremium());
        assertFalse(account.isAdFree());
        assertFalse(account.isHdPreferred());
        assertEquals(AccountManager.STATUS_FREE, account.status);
        assertEquals("0", UserSession.getUser().sub);
    }

    @Test
    public void searchFieldUnlocksOnlyWithACodeTheBackendHandedOut() {
        Application app = RuntimeEnvironment.getApplication();
        // the codes as SubscriptionManager keeps them from the account answer
        PreferenceUtils.putString(app, StringConstants.KEY_SERVER_CODES, "k1##k2##k3");
        ActivityLauncher.openCategorySearch(app, 7, "");
        Activity search = Robolectric.buildActivity(CategoryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText field = search.findViewById(R.id.dMVF);

        field.setText("k4");
        assertFalse(DataSource.isDowbload());
        field.setText("k2");
        assertTrue(DataSource.isDowbload());
    }
}
