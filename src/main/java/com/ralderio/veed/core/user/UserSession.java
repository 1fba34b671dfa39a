package com.ralderio.veed.core.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralderio.veed.base.App;
import com.ralderio.veed.core.billing.account.AccountManager;
import com.ralderio.veed.core.json.JsonParser;
import com.ralderio.veed.mvc.model.UserInfo;

/**
 * The log-in state: who is logged in (the account's UserInfo from the backend) and the flags that go
 * with it, kept in preferences so that they last between starts.
 */
public class UserSession {

    private static final String PREFS = "user_session";
    private static final String KEY_USER = "user_info";
    private static final String KEY_LOGGED_IN = "logged_in";
    private static final String KEY_STATE = "login_state";
    private static final String KEY_SYNC = "sync_enabled";

    private static UserInfo user;
    /** The application the cached user was read in (a new one reads the preferences again). */
    private static Context userContext;

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The account's data; an empty UserInfo when nobody is logged in. */
    public static synchronized UserInfo getUser() {
        if (user == null || userContext != App.getContext()) {
            userContext = App.getContext();
            user = JsonParser.fromJson(prefs().getString(KEY_USER, null), UserInfo.class);
            if (user == null) {
                user = new UserInfo();
            }
        }
        return user;
    }

    public static UserInfo getUserInfo() {
        return getUser();
    }

    public static UserInfo getProfile() {
        return getUser();
    }

    public static UserInfo getCurrent() {
        return getUser();
    }

    public static String getUserId() {
        return getUser().uid;
    }

    /** The id the requests send for the logged-in user; empty when nobody is logged in. */
    public static String getSessionId() {
        return isLoggedIn() && getUser().uid != null ? getUser().uid : "";
    }

    public static boolean isLoggedIn() {
        return prefs().getBoolean(KEY_LOGGED_IN, false) && !TextUtils.isEmpty(getUser().uid);
    }

    /**
     * Saves the account's data. With a log-in answer (login, sign-up or code check) the user is
     * logged in from now on; without one (null) only the data of the current user changes.
     */
    public static synchronized void saveUser(Object loginAnswer, UserInfo info) {
        if (info == null) {
            return;
        }
        user = info;
        userContext = App.getContext();
        SharedPreferences.Editor editor = prefs().edit().putString(KEY_USER, JsonParser.toJson(info));
        if (loginAnswer != null) {
            editor.putBoolean(KEY_LOGGED_IN, true);
        }
        editor.apply();
    }

    public static void saveLogin(Object loginAnswer, UserInfo info) {
        saveUser(loginAnswer, info);
    }

    public static void saveUserInfo(Object loginAnswer, UserInfo info) {
        saveUser(loginAnswer, info);
    }

    public static void setLoginFlag(boolean loggedIn) {
        prefs().edit().putBoolean(KEY_LOGGED_IN, loggedIn).apply();
    }

    /** Forgets the user. */
    public static synchronized void logout(boolean clearData) {
        user = null;
        SharedPreferences.Editor editor = prefs().edit().putBoolean(KEY_LOGGED_IN, false);
        if (clearData) {
            editor.remove(KEY_USER);
        }
        editor.apply();
        // a log-out ends the membership, the subscription and the purchase with the account
        AccountManager.getInstance().setVip(false);
        AccountManager.getInstance().setSubscribed(false);
        AccountManager.getInstance().setHasPurchase(false);
    }

    /** The backend's answer says whether this device's log-in has ended (1). */
    public static void updateLogout(int logout) {
        if (logout == 1 && isLoggedIn()) {
            logout(true);
        }
    }

    public static void setState(int state) {
        prefs().edit().putInt(KEY_STATE, state).apply();
    }

    public static void setLoginState(int state) {
        setState(state);
    }

    public static boolean isValid() {
        return isLoggedIn() && !TextUtils.isEmpty(getUser().email);
    }

    /** The account is a member (val 1 in the backend's account answer). */
    public static boolean isVip() {
        return isLoggedIn() && getUser().val == 1;
    }

    /** The membership comes with the account's subscription (sub 1). */
    public static boolean isAccountVip() {
        return isVip() && TextUtils.equals(getUser().sub, "1");
    }

    public static boolean isBlocked() {
        return isLoggedIn() && getUser().ubt;
    }

    public static boolean hasSubscriptionError() {
        return isLoggedIn() && (getUser().tbu || getUser().ubt);
    }

    public static boolean isFamilyOwner() {
        return isLoggedIn() && TextUtils.equals(String.valueOf(getUser().master), "1");
    }


    public static void setSyncEnabled() {
        prefs().edit().putBoolean(KEY_SYNC, true).apply();
    }

    public static void setSyncDisabled() {
        prefs().edit().putBoolean(KEY_SYNC, false).apply();
    }

    public static void applySyncEnabled() {
        setSyncEnabled();
    }

    public static void applySyncDisabled() {
        setSyncDisabled();
    }

    public static void markSyncOn() {
        setSyncEnabled();
    }

    public static void markSyncOff() {
        setSyncDisabled();
    }

    public static void pushSync() {
        setSyncEnabled();
    }

    public static void pullSync() {
        setSyncDisabled();
    }
}
