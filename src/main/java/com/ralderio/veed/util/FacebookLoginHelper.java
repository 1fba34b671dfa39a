/*
 * Wraps the Facebook SDK login. logIn starts a read-permission login through LoginManager and
 * registers a callback on the supplied CallbackManager. The host activity must forward its
 * activity results to that manager for the callback to fire. On success the callback requests the
 * user's profile with an async Graph "me" request and reports the result or the error to the
 * FacebookLoginListener. Cancel is ignored, and events are dropped while no listener is set.
 */
package com.ralderio.veed.util;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import org.json.JSONObject;

public class FacebookLoginHelper {
    private Activity activity;
    private CallbackManager callbackManager;

    private FacebookLoginListener loginListener;

    public FacebookLoginHelper(Activity activity, CallbackManager callbackManager) {
        this.activity = activity;
        this.callbackManager = callbackManager;
    }

    public static void logOut2() {
        LoginManager.getInstance().logOut();
    }

    public void logIn() {
        // Login is launched before the callback is registered. This works because the result only
        // arrives later, through the CallbackManager.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(new String[]{}));
        registerCallback2(callbackManager);
    }

    public void registerCallback2(CallbackManager callbackManager) {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), (object, response) -> {
                    // A Graph error goes to onProfileRequestFailed. Otherwise the JSON profile
                    // goes to onProfileLoaded.
                    if (response.getError() != null) {
                        if (loginListener != null) {
                            loginListener.onProfileRequestFailed(object, response);
                        }
                    } else {
                        if (loginListener != null) {
                            loginListener.onProfileLoaded(object, response);
                        }
                    }
                });
                request.executeAsync();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException exception) {
                if (loginListener != null) {
                    loginListener.onLoginError(exception);
                }
            }
        });
    }

    public void setLoginListener(FacebookLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public interface FacebookLoginListener {
        void onLoginError(FacebookException exception);

        void onProfileRequestFailed(JSONObject object, GraphResponse response);

        void onProfileLoaded(JSONObject object, GraphResponse response);
    }

    public void login() {
        logIn();
    }
}
