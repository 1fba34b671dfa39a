/*
 * Drives the account screens against the test backend, which records the codes it sends and counts
 * the requests it receives. signUp opens sign-up from the main screen, types an address and
 * password, and follows the started code screen. It then types the code the backend recorded and
 * waits until UserSession reports a login; other tests use it to set up an account before logging
 * out and back in. waitFor runs the main looper in short sleeps so backend answers reach the
 * screens. Third-party sign-in is driven by handing result intents back to the screens by hand.
 */
package com.ralderio.veed.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;

import com.ralderio.veed.AppFlow;
import com.ralderio.veed.R;
import com.ralderio.veed.TestBackend;
import com.ralderio.veed.backend.BackendServer;
import com.ralderio.veed.core.billing.account.AccountManager;
import com.ralderio.veed.core.user.UserSession;
import com.ralderio.veed.mvc.activity.LoginActivity;
import com.ralderio.veed.mvc.activity.SignUpVerifyActivity;
import com.ralderio.veed.mvc.activity.VerifyCodeActivity;
import com.ralderio.veed.mvc.model.UserInfo;
import com.ralderio.veed.ui.activity.MainActivity;
import com.ralderio.veed.ui.dialogs.EditNameDialog;
import com.ralderio.veed.ui.popwindow.comment.LoginPopWindow;
import com.ralderio.veed.util.ActivityLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import com.ralderio.veed.paywall.PaywallTest;

import static com.ralderio.veed.paywall.PaywallTest.follow;
import static com.ralderio.veed.AppFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-up, the code check, log-in and third-party sign-in against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Kept across each test to read the codes the backend sent and the count of requests per path.
     */
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // A fresh backend per test, so accounts and codes from one test are not seen by another.
        server = TestBackend.start();
    }

    @After
    public void stopBackend() {
        ShadowLooper.idleMainLooper(); // ButterKnife takes clicks again only once its posted reset has run
        BackendServer.stopRunning();
    }

    /**
     * Sets the field's text directly, so no key events or focus changes are involved.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Signs up on the sign-up screen: the code the backend sends to the e-mail is typed on the code screen. */
    private Activity signUp(String email, String password) throws Exception {
        // The main screen only serves as the context that starts sign-up.
        Activity main = PaywallTest.main();
        ActivityLauncher.openSignUp(main, "1");
        // Opens the started intent as a screen, as Android would.
        Activity signUp = follow(shadowOf(main).getNextStartedActivity());
        type(signUp, R.id.dgAY, email);
        type(signUp, R.id.dgxC, password);
        signUp.findViewById(R.id.dmfM).performClick();
        // peek leaves the start recorded, so the following get still returns it.
        waitFor(() -> shadowOf(signUp).peekNextStartedActivity() != null);
        Activity verify = follow(shadowOf(signUp).getNextStartedActivity());
        // The code is read from the backend's record for this address, so it is the one the
        // backend will accept.
        type(verify, R.id.dKga, server.sentCode(email));
        verify.findViewById(R.id.dCTc).performClick();
        // Returns the code screen once the login is stored, so callers can check its type and
        // dialogs.
        waitFor(UserSession::isLoggedIn);
        return verify;
    }

    /**
     * Searches children first, depth-first, and returns the first WebView found; the view itself
     * is tested only after its children.
     */
    private static WebView webView(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof WebView ? (WebView) view : null;
    }

    /**
     * The colour the screens give an error label; tests compare a label's current text colour with
     * it to tell that an error is shown.
     */
    private static int errorColour() {
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.aBR);
    }

    @Test
    public void emailSignUpChecksTheSentCodeThenAsksForAName() throws Exception {
        Activity verify = signUp("new@example.org", "secret12");
        assertTrue(verify instanceof SignUpVerifyActivity);
        assertEquals("new@example.org", UserSession.getUser().email);
        // Signing up by e-mail leaves a name dialog open; skipping it keeps the new login.
        assertTrue(ShadowDialog.getLatestDialog() instanceof EditNameDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.edit_name_skip).performClick();
        assertTrue(UserSession.isLoggedIn());
    }

    @Test
    public void logInWithTheAccountAfterRefusingABadAddressAndPassword() throws Exception {
        signUp("back@example.org", "secret12");
        UserSession.logout(true);
        // The login screen is opened directly after logout, with no screen before it.
        Activity login = follow(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));

        type(login, R.id.dgAY, "not-an-address");
        type(login, R.id.dgxC, "secret12");
        login.findViewById(R.id.dFql).performClick();
        // Checked right after the click, without waiting, so a malformed address is flagged before
        // any request.
        assertEquals(errorColour(), ((TextView) login.findViewById(R.id.dIwe)).getCurrentTextColor());

        type(login, R.id.dgAY, "back@example.org");
        type(login, R.id.dgxC, "wrong-one");
        login.findViewById(R.id.dFql).performClick();
        TextView passwordError = login.findViewById(R.id.dGLh);
        // A wrong password is flagged only after the backend answers, so this waits for the
        // colour.
        waitFor(() -> passwordError.getCurrentTextColor() == errorColour());
        assertFalse(UserSession.isLoggedIn());

        AccountManager.getInstance().setVip(true); // a grant left from before: the account answer after log-in takes it away
        type(login, R.id.dgxC, "secret12");
        login.findViewById(R.id.dFql).performClick();
        waitFor(UserSession::isLoggedIn);
        assertEquals("back@example.org", UserSession.getUser().email);
        // The login alone is not enough; the account answer must also clear the earlier grant.
        waitFor(() -> !AccountManager.getInstance().isVip());
    }

    @Test
    public void phoneSignUpWithAChosenCountryLogsInWithTheSentCodeAndKeepsTheNumber() throws Exception {
        Activity main = PaywallTest.main();
        ActivityLauncher.openSignUp(main, "1");
        Activity signUp = follow(shadowOf(main).getNextStartedActivity());
        signUp.findViewById(R.id.deIV).performClick();
        signUp.findViewById(R.id.dbNJ).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // The country list sits inside the latest popup window.
        View countries = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.diNd);
        // texts lays out a RecyclerView root, so the country rows exist before withText searches
        // them; its returned list is not needed.
        AppFlow.texts(countries);
        AppFlow.withText(countries, "GB +44").performClick();
        type(signUp, R.id.dnuP, "7700900456");
        type(signUp, R.id.dlMG, "secret12");
        signUp.findViewById(R.id.dKzo).performClick();
        waitFor(() -> shadowOf(signUp).peekNextStartedActivity() != null);
        Activity verify = follow(shadowOf(signUp).getNextStartedActivity());
        // The code screen shows the chosen prefix joined to the typed number: +44 and 7700900456
        // give +447700900456.
        assertEquals("+447700900456", ((TextView) verify.findViewById(R.id.dFrA)).getText().toString());
        // The backend records the code under the full number, prefix included.
        type(verify, R.id.dKga, server.sentCode("+447700900456"));
        verify.findViewById(R.id.dCTc).performClick();
        waitFor(UserSession::isLoggedIn);
        assertEquals("+447700900456", UserSession.getUser().phone);
        // a name typed in the dialog goes to the backend, and the account is read again under the logged-in uid
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_name_input)).setText("Ada");
        ShadowDialog.getLatestDialog().findViewById(R.id.edit_name_confirm).performClick();
        waitFor(() -> "1".equals(UserSession.getUser().logtype));
    }

    @Test
    public void phoneLogInWaitsForACountryCodeWhenTheDevicesCountryIsNotListed() throws Exception {
        shadowOf((android.telephony.TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.TELEPHONY_SERVICE)).setSimCountryIso("de");
        Activity login = follow(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // Waits until the backend has been asked a path containing /20/ at least once, then runs
        // the looper so its answer lands.
        waitFor(() -> server.asked("/20/") > 0);
        ShadowLooper.idleMainLooper();
        login.findViewById(R.id.deIV).performClick();
        type(login, R.id.dnuP, "7700900456");
        type(login, R.id.dlMG, "secret12");
        login.findViewById(R.id.dFql).performClick();
        // About half a second of real time with the looper run each round, long enough for a
        // request to be sent if the screen sent one.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // No request on a path containing /24/ was made, so the login waited.
        assertEquals(0, server.asked("/24/"));
    }

    @Test
    public void anAccountSignedOutByTheBackendLogsInAgain() throws Exception {
        signUp("again@example.org", "secret12");
        server.endLogin(UserSession.getUser().uid); // it signed in elsewhere: the next account answer signs it out here
        // Asking for the account again brings the answer that ends the login.
        AccountManager.getInstance().refresh();
        waitFor(() -> !UserSession.isLoggedIn());
        // The login screen is opened fresh after the backend ended the login.
        Activity login = follow(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        type(login, R.id.dgAY, "again@example.org");
        type(login, R.id.dgxC, "secret12");
        AccountManager.getInstance().setVip(true); // the account answer after the log-in takes it away
        login.findViewById(R.id.dFql).performClick();
        waitFor(() -> !AccountManager.getInstance().isVip());
        assertTrue(UserSession.isLoggedIn());
    }

    @Test
    public void passwordResetLetsTheNewPasswordLogInAndRefusesTheOld() throws Exception {
        signUp("forgot@example.org", "secret12");
        UserSession.logout(true);
        Activity login = follow(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        type(login, R.id.dgAY, "forgot@example.org");
        // The click shows a confirm dialog; confirming it starts the reset screen.
        login.findViewById(R.id.dhay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.paywall_dialog_confirm).performClick();
        Activity reset = follow(shadowOf(login).getNextStartedActivity());
        reset.findViewById(R.id.reset_send_code).performClick();
        // Waits for the backend to record a code for the address before typing it.
        waitFor(() -> server.sentCode("forgot@example.org") != null);
        type(reset, R.id.reset_code, server.sentCode("forgot@example.org"));
        type(reset, R.id.reset_password, "newpass34");
        reset.findViewById(R.id.reset_submit).performClick();
        // The reset screen finishes once the backend accepts the new password.
        waitFor(reset::isFinishing);

        // The login screen from before the reset is reused; the old password now brings the error
        // colour.
        type(login, R.id.dgxC, "secret12");
        login.findViewById(R.id.dFql).performClick();
        TextView passwordError = login.findViewById(R.id.dGLh);
        waitFor(() -> passwordError.getCurrentTextColor() == errorColour());
        type(login, R.id.dgxC, "newpass34");
        login.findViewById(R.id.dFql).performClick();
        waitFor(UserSession::isLoggedIn);
    }

    @Test
    public void logInPopupOfAGatedActionLeadsToEmailLogIn() {
        FragmentActivity main = (FragmentActivity) PaywallTest.main();
        LoginPopWindow popup = new LoginPopWindow(main, CallbackManager.Factory.create());
        popup.showFrom("1");
        assertTrue(popup.isShowing());
        // Runs posted work before the click, so the popup's button takes it.
        ShadowLooper.idleMainLooper();
        popup.getContentView().findViewById(R.id.dLcG).performClick();
        // The popup's button starts the log-in screen from the main screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void codeCanBeSentAgainAfterSixtySeconds() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyCodeActivity.class);
        Activity verify = Robolectric.buildActivity(VerifyCodeActivity.class, intent).setup().get();
        TextView resend = verify.findViewById(R.id.dacc);
        // One second in, the resend label cannot be clicked yet.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(resend.isClickable());
        // Sixty more seconds of looper time, sixty-one in all, must make it clickable; on failure
        // the message shows its text.
        for (int second = 0; second < 60; second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // The label's text is the failure message, so a stuck countdown shows where it stopped.
        assertTrue(String.valueOf(resend.getText()), resend.isClickable());
    }

    @Test
    public void facebookAndGoogleSignInFailWithoutTheirServicesAndGooglesAccountOnSignUpClosesTheLogInFlow() throws Exception {
        MainActivity main = AppFlow.startMain();
        // The route to log-in runs from the main screen's menu through settings and plans.
        shadowOf(main).clickMenuItem(R.id.main_settings);
        Activity settings = follow(shadowOf(main).getNextStartedActivity());
        settings.findViewById(R.id.setting_plans).performClick();
        Activity plans = follow(shadowOf(settings).getNextStartedActivity());
        plans.findViewById(R.id.dChU).performClick(); // the paywall's help asks a logged-out user to log in
        Activity login = follow(shadowOf(plans).getNextStartedActivity());
        assertTrue(login instanceof LoginActivity);

        login.findViewById(R.id.dmLS).performClick();
        // The Facebook button opens a spinner dialog and starts the library's screen for a result.
        Dialog spinner = ShadowDialog.getLatestDialog();
        Intent facebook = shadowOf(login).getNextStartedActivityForResult().intent;
        // the library's log-in screen, started by the log-in screen on a device that grants the app's INTERNET permission
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        ActivityController<FacebookActivity> controller = Robolectric.buildActivity(FacebookActivity.class, facebook);
        // Setting the calling activity lets the library screen return its result to the log-in
        // screen.
        shadowOf(controller.get()).setCallingActivity(login.getComponentName());
        FacebookActivity screen = controller.setup().get();
        ShadowLooper.idleMainLooper();
        // its web page can't load offline
        WebView page = webView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        shadowOf(page).getWebViewClient().onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED",
                shadowOf(page).getLastLoadedUrl());
        assertTrue(screen.isFinishing());
        // The library screen's result is handed back to the log-in screen by hand, as Android
        // would deliver it.
        shadowOf(login).receiveResult(facebook, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
        // After the failure the error text is shown as a toast and the spinner is closed.
        assertFalse(spinner.isShowing());

        login.findViewById(R.id.ddWX).performClick();
        assertTrue(spinner.isShowing());
        Intent google = shadowOf(login).getNextStartedActivityForResult().intent;
        assertNotNull(google);
        // A cancelled Google result leaves the user logged out, keeps the log-in screen open and
        // closes the spinner.
        shadowOf(login).receiveResult(google, Activity.RESULT_CANCELED, null);
        assertFalse(UserSession.isLoggedIn());
        assertFalse(login.isFinishing());
        assertFalse(spinner.isShowing());

        login.findViewById(R.id.dFLU).performClick(); // sign-up's Google fails the same way and closes its spinner
        Activity signUp = follow(shadowOf(login).getNextStartedActivity());
        signUp.findViewById(R.id.ddWX).performClick();
        Dialog signUpSpinner = ShadowDialog.getLatestDialog();
        assertTrue(signUpSpinner.isShowing());
        // Sign-up's Google start is cancelled in the same way.
        shadowOf(signUp).receiveResult(shadowOf(signUp).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(signUpSpinner.isShowing());

        // Runs posted work first, so the second click on the same button is taken.
        ShadowLooper.idleMainLooper();
        signUp.findViewById(R.id.ddWX).performClick(); // Google's account signs in and closes the log-in flow
        // The result carries a GoogleSignInAccount under the googleSignInAccount extra, built from
        // a device account of the Google type.
        Intent answer = new Intent().putExtra("googleSignInAccount",
                com.google.android.gms.auth.api.signin.GoogleSignInAccount.fromAccount(new android.accounts.Account("reader@example.org", "com.google")));
        shadowOf(signUp).receiveResult(shadowOf(signUp).getNextStartedActivityForResult().intent, Activity.RESULT_OK, answer);
        waitFor(UserSession::isLoggedIn);
        // A successful Google sign-in finishes both the sign-up and the log-in screens.
        assertTrue(signUp.isFinishing() && login.isFinishing());
        waitFor(() -> "reader@example.org".equals(UserSession.getUser().email)); // the account keeps Google's e-mail
    }

    @Test
    public void logOutOnTheSettingsPageClearsTheAccount() throws Exception {
        UserInfo user = new UserInfo();
        user.uid = "1001";
        user.email = "leaving@example.org";
        // A stored login and a grant set before the app starts, so settings opens as a logged-in
        // account.
        UserSession.saveLogin(new Object(), user);
        AccountManager.getInstance().setVip(true);
        MainActivity main = AppFlow.startMain();
        shadowOf(main).clickMenuItem(R.id.main_settings);
        Activity settings = follow(shadowOf(main).getNextStartedActivity());
        View logOut = settings.findViewById(R.id.setting_logout);
        assertEquals(View.VISIBLE, logOut.getVisibility());
        logOut.performClick();
        // Checked right after the click, with no wait: logout clears the login, the e-mail and the
        // grant, and hides the button.
        assertFalse(UserSession.isLoggedIn());
        assertNull(UserSession.getUser().email);
        assertFalse(AccountManager.getInstance().isVip());
        assertEquals(View.GONE, logOut.getVisibility());
    }
}
