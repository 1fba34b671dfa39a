package com.ralderio.veed.shared;

import android.os.Looper;

import com.ralderio.veed.TestBackend;
import com.ralderio.veed.account.PurchaseCallback;
import com.ralderio.veed.core.billing.account.AccountManager;
import com.ralderio.veed.core.user.UserSession;
import com.ralderio.veed.mvc.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
    public void logInStateFollowsTheLogInAnswerAndTheBackendsLogout() {
        UserSession.saveUser(null, user("u1"));
        assertFalse("account data alone does not log in", UserSession.isLoggedIn());
        assertEquals("", UserSession.getSessionId());

        UserSession.saveLogin(new Object(), user("u1"));
        assertTrue(UserSession.isLoggedIn());
        assertEquals("u1", UserSession.getSessionId());

        UserSession.updateLogout(1);
        assertFalse(UserSession.isLoggedIn());
        assertEquals(null, UserSession.getUser().uid);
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
        assertEquals(AccountManager.FREE_PLAY_LIMIT, account.maxFreePlays);
        assertEquals("0", UserSession.getUser().sub);
    }

    @Test
    public void withoutLogInOrPurchaseTheAccountIsFree() {
        AccountManager account = AccountManager.getInstance();
        assertEquals(AccountManager.STATUS_FREE, account.status);
        assertTrue(account.isFreeTier());
        assertFalse(account.isTrial());
        assertFalse(account.isAdFree());
    }
}
