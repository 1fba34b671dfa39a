/*
 * Drives the app's paywall screens under Robolectric against a local test backend that is started
 * before each test and stopped after it. Tests reach screens the way a user would: they start the
 * main activity, click views, then take the next started intent from the current activity's shadow
 * and build that activity with follow. Billing callbacks and backend requests finish
 * asynchronously, so assertions first wait with waitFor or idle the main looper. The account
 * manager singleton holds the VIP and subscription state the tests check after each flow.
 */
package com.ralderio.veed.paywall;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ralderio.veed.AppFlow;
import com.ralderio.veed.R;
import com.ralderio.veed.TestBackend;
import com.ralderio.veed.account.BillingManager;
import com.ralderio.veed.account.BillingManager2;
import com.ralderio.veed.account.PurchaseCallback;
import com.ralderio.veed.backend.BackendServer;
import com.ralderio.veed.core.billing.account.AccountManager;
import com.ralderio.veed.core.user.UserSession;
import com.ralderio.veed.data.bean.PriceInfo;
import com.ralderio.veed.mvc.model.UserInfo;
import com.ralderio.veed.ui.activity.CancelSubscriptionActivity;
import com.ralderio.veed.ui.activity.FeedbackActivity;
import com.ralderio.veed.ui.activity.InstallPromptActivity;
import com.ralderio.veed.ui.activity.MainActivity;
import com.ralderio.veed.ui.activity.MtDetailActivity;
import com.ralderio.veed.ui.activity.SubscriptionActivity2;
import com.ralderio.veed.ui.activity.TermsActivity;
import com.ralderio.veed.ui.fragment.SubscriptionFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.ralderio.veed.AppFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The paywall and its screens with Google Play billing offline and the replacement backend answering unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PaywallTest {

    /**
     * Set by startBackend before every test; url() is the base for backend requests, and asked
     * counts are compared before and after an action.
     */
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void stopBackend() {
        // Runs after each test, failing ones included, so no server outlives its test.
        BackendServer.stopRunning();
    }

    /** The backend's answer to a GET (values by position, as the app sends them). */
    private String backend(String path) {
        // Opens a plain HTTP GET on the server's url plus the path, and try-with-resources closes
        // the stream. Any IOException gives an empty string, so a caller polling with contains
        // keeps waiting instead of failing.
        try (java.io.InputStream in = new java.net.URL(server.url() + path).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return "";
        }
    }

    /**
     * Loads the activity class named by the intent, so the intent must carry an explicit
     * component; a null or implicit intent throws. setup takes the activity through create, start
     * and resume, then the looper is idled so posted work has run before the caller inspects it.
     */
    public static Activity follow(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Clicks the view with the given id and idles so the click's posted work runs, then follows
     * the activity it started; if the click started nothing, follow receives null and throws.
     */
    static Activity clickAndFollow(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return follow(shadowOf(from).getNextStartedActivity());
    }

    /** The app's main screen, where the gates are. */
    public static Activity main() {
        Activity main = AppFlow.startMain();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * Opens the paywall from the main screen through the detail activity's starter with the gate
     * number, then returns the subscription fragment in the started activity's container, or null
     * if that container is empty.
     */
    private static SubscriptionFragment openPaywall(int gate) throws Exception {
        Activity main = main();
        MtDetailActivity.startActivity(main, gate);
        FragmentActivity paywall = (FragmentActivity) follow(shadowOf(main).getNextStartedActivity());
        return (SubscriptionFragment) paywall.getSupportFragmentManager().findFragmentById(R.id.dDDD);
    }

    /**
     * Saves a fixed user as the logged-in session; the purchase, entitlement and cancel tests call
     * it first.
     */
    private static void logIn() {
        UserInfo user = new UserInfo();
        user.uid = "1001";
        user.email = "viewer@example.org";
        UserSession.saveLogin(new Object(), user);
    }

    @Test
    public void downloadGateShowsThePlansAsOfflineBillingLeavesThem() throws Exception {
        SubscriptionFragment plans = openPaywall(10);
        View retry = plans.getView().findViewById(R.id.dgmW);
        // The plan page is settled once the retry view is visible; only then is the other view's
        // GONE state worth asserting.
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, plans.getView().findViewById(R.id.dhIR).getVisibility());
        // the refresh layout holds the page, not the library's "content view is empty" text
        assertNull(AppFlow.withText(plans.getView(), plans.getString(com.scwang.smart.refresh.layout.kernel.R.string.srl_content_empty)));
        assertFalse(AccountManager.getInstance().isVip());
    }

    @Test
    public void plansRetryAsksTheBackendAgain() throws Exception {
        SubscriptionFragment plans = openPaywall(10);
        waitFor(() -> plans.getView().findViewById(R.id.dgmW).getVisibility() == View.VISIBLE);
        // Snapshot the request count for this path before the click, so the wait below needs a
        // strictly higher count and an earlier request cannot satisfy it.
        int asked = server.asked("/27/");
        plans.getView().findViewById(R.id.dEub).performClick();
        // Advances the looper by one second so delayed work posted by the click can run.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        waitFor(() -> server.asked("/27/") > asked);
    }

    @Test
    public void purchaseAndRestoreEndUnpaid() throws Exception {
        logIn();
        // the plans as the main screen's premium tab shows them, with the gift-code entry in its toolbar
        MainActivity main = AppFlow.startMain();
        main.findViewById(R.id.main_tab_premium).performClick();
        SubscriptionFragment plans = (SubscriptionFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        waitFor(() -> shadowOf(main).getOptionsMenu().findItem(R.id.main_code_gift) != null);
        // Synchronized because the callbacks may add from other threads while waitFor reads the
        // list.
        List<Object> answers = Collections.synchronizedList(new ArrayList<>());
        PriceInfo.PriceData plan = new PriceInfo.PriceData();
        plan.setId("veed_premium_month_v2");
        // Only the plan's id is set; with billing offline the purchase is expected to end in
        // onFailure, recorded as the string marker.
        BillingManager2.getInstance().purchase(plans.getActivity(), plan.getId(), plan, new PurchaseCallback() {
            @Override
            public void onComplete(Object result) {
                answers.add(result);
            }

            @Override
            public void onFailure(Object error) {
                answers.add("failed");
            }
        });
        // restore: the store's purchases are checked with the backend
        BillingManager2.getInstance().verifyPurchases(new PurchaseCallback() {
            @Override
            public void onComplete(Object paid) {
                answers.add(paid);
            }
        });
        // Both outcomes must arrive, FALSE from the restore check and the marker from the
        // purchase; contains scans the whole list, so their order does not matter.
        waitFor(() -> answers.contains(Boolean.FALSE) && answers.contains("failed"));
        assertFalse("nothing bought without the store", answers.contains(Boolean.TRUE));
        assertFalse(AccountManager.getInstance().isVip());
        assertFalse(AccountManager.getInstance().isSubscribed());
    }

    @Test
    public void noEntitlementWithoutAPurchase() throws Exception {
        logIn();
        // Grants VIP locally first so the status check below has a grant to take away.
        AccountManager.getInstance().setVip(true);
        List<Object> answers = Collections.synchronizedList(new ArrayList<>());
        BillingManager.getInstance().checkSubscriptionStatus(new PurchaseCallback() {
            @Override
            public void onComplete(Object paid) {
                answers.add(paid);
            }
        });
        waitFor(() -> !answers.isEmpty());
        // Only the first answer is checked, and it must equal Boolean.FALSE exactly, not merely be
        // absent or null.
        assertEquals(Boolean.FALSE, answers.get(0));
        assertFalse("the backend's unpaid answer takes the grant away", AccountManager.getInstance().isVip());
    }

    @Test
    public void settingsOpensThePlansWhereClosingTheCancelScreenAsksForTheReason() throws Exception {
        logIn();
        MainActivity main = AppFlow.startMain();
        // Settings is reached through the main options menu; from there each screen's button leads
        // to the next started activity.
        shadowOf(main).clickMenuItem(R.id.main_settings);
        Activity settings = follow(shadowOf(main).getNextStartedActivity());
        Activity plans = clickAndFollow(settings, R.id.setting_plans);
        assertTrue(((FragmentActivity) plans).getSupportFragmentManager().findFragmentById(R.id.dDDD) instanceof SubscriptionFragment);
        Activity manage = clickAndFollow(plans, R.id.dBcK);
        assertTrue(manage instanceof SubscriptionActivity2);
        Activity cancel = clickAndFollow(manage, R.id.dJVn);
        assertTrue(cancel instanceof CancelSubscriptionActivity);
        // These two clicks, in this order, produce the toast asserted next.
        cancel.findViewById(R.id.dFRu).performClick();
        cancel.findViewById(R.id.desR).performClick();
        assertEquals("Not subscribed", ShadowToast.getTextOfLatestToast());

        cancel.findViewById(R.id.dnqk).performClick();
        // Peeking keeps the request intent for receiveResult below, then getNextStartedActivity
        // consumes it to build the feedback screen.
        Intent why = shadowOf(cancel).peekNextStartedActivityForResult().intent;
        Activity reason = follow(shadowOf(cancel).getNextStartedActivity());
        assertTrue(reason instanceof FeedbackActivity);
        ((EditText) reason.findViewById(R.id.dMdM)).setText("Too expensive");
        reason.findViewById(R.id.desR).performClick();
        assertTrue(reason.isFinishing());
        // Hands the feedback screen's result code back to the cancel screen, which is then
        // expected to be finishing.
        shadowOf(cancel).receiveResult(why, shadowOf(reason).getResultCode(), null);
        assertTrue(cancel.isFinishing());
        // Polls the backend until the typed reason is stored there; an empty answer on error just
        // keeps the wait going.
        waitFor(() -> backend("/329/?id=1").contains("Too expensive"));
    }

    @Test
    public void termsAndInstallPromptOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Starts the terms screen straight from an explicit intent, without going through the main
        // screen.
        Activity terms = follow(new Intent(app, TermsActivity.class));
        assertNotNull(terms.findViewById(R.id.dBvB));
        terms.findViewById(R.id.dKPE).performClick();
        ShadowLooper.idleMainLooper(); // lets ButterKnife take clicks again
        assertTrue(terms.isFinishing());

        // Started from the terms activity after it began finishing; its shadow still records the
        // started intent that follow builds.
        InstallPromptActivity.startMyActivity(terms, 3, 0);
        Activity install = follow(shadowOf(terms).getNextStartedActivity());
        TextView button = install.findViewById(R.id.dlvJ);
        assertNotNull(button);
    }
}
