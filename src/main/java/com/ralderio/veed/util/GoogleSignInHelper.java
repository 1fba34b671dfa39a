/*
 * Wraps the Google Sign-In client for one activity, configured to request the email, an ID token
 * and a server auth code for the server client id string resource. getInstance keeps a single
 * shared helper and rebuilds it when a different non-null activity is passed. startSignIn launches
 * the sign-in screen for a result. The Intent that comes back to the activity's onActivityResult
 * is passed to getSignedInAccount, which returns the account or null on an ApiException. signOut
 * starts sign-out and access revocation and clears the shared instance, so the next getInstance
 * builds a fresh client.
 */
package com.ralderio.veed.util;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.ralderio.veed.R;

public class GoogleSignInHelper {

    private static GoogleSignInHelper instance;
    private final Activity activity;
    private GoogleSignInClient client;

    private GoogleSignInHelper(Activity activity) {
        this.activity = activity;
        initClient();
    }

    private void initClient() {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(AppContext.getString3(R.string.server_client_id))
                .requestServerAuthCode(AppContext.getString3(R.string.server_client_id))
                .build();

        client = GoogleSignIn.getClient(activity, options);
    }

    private GoogleSignInAccount getSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            return completedTask.getResult(ApiException.class);
        } catch (ApiException e) {
        }
        return null;
    }

    public static GoogleSignInHelper getInstance(Activity activity) {
        // A null activity reuses any existing helper. With no existing helper, a null activity
        // returns null instead of creating one.
        if (instance == null || activity != null && instance.activity != activity) {
            synchronized (GoogleSignInHelper.class) {
                if (instance == null || activity != null && instance.activity != activity) {
                    if (activity == null) return null;
                    instance = new GoogleSignInHelper(activity);
                }
            }
        }
        return instance;
    }

    private void revokeAccessAndReset() {
        client.revokeAccess()
                .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                    }
                });
        // The instance is cleared right after the revoke request is sent, without waiting for it
        // to complete.
        instance = null;
    }

    public boolean isSignedIn() {
        // Reads the library's cached last signed-in account, without a network call.
        return (GoogleSignIn.getLastSignedInAccount(activity) != null);
    }

    public GoogleSignInAccount getSignedInAccount(Intent data) {
        return getSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data));
    }

    public void startSignIn(int requestCode) {
        Intent signInIntent = client.getSignInIntent();
        // The result comes back through the activity's onActivityResult with this requestCode, and
        // its Intent goes to getSignedInAccount.
        activity.startActivityForResult(signInIntent, requestCode);
    }

    public void signOut() {
        client.signOut()
                .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                    }
                });

        // Revocation is requested right after sign-out, without waiting for sign-out to finish.
        revokeAccessAndReset();
    }

    public void signIn(int requestCode) {
        startSignIn(requestCode);
    }

    public GoogleSignInAccount getSignInAccount(Intent data) {
        return getSignedInAccount(data);
    }
}
