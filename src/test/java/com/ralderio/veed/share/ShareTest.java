/*
 * End-to-end test of sharing a title to unlock casting, run against a local test backend. It opens
 * title 101's detail page, follows the cast button through CastUrlActivity to CastDeviceActivity,
 * picks the first TV and chooses the share-to-unlock button. It then checks the share panel
 * entries and the intents they start. After the chooser returns RESULT_OK, it checks that the cast
 * view is shown. Last, ShareHelper.refreshItemList clears a preference flag once the backend's
 * count arrives.
 */
package com.ralderio.veed.share;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.ralderio.veed.AppFlow;
import com.ralderio.veed.R;
import com.ralderio.veed.TestBackend;
import com.ralderio.veed.backend.BackendServer;
import com.ralderio.veed.ui.activity.CastDeviceActivity;
import com.ralderio.veed.detail.TitleDetailTest;
import com.ralderio.veed.ui.activity.CastUrlActivity;
import com.ralderio.veed.ui.activity.MovieDetailActivity;
import com.ralderio.veed.ui.popwindow.SharePopWindow;
import com.ralderio.veed.util.BuildConstants;
import com.ralderio.veed.util.PrefKeys;
import com.ralderio.veed.util.ShareHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.ralderio.veed.AppFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing a title to unlock casting: the share panel passes on the text and link of the backend's /78/ answer; /182/ counts. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Started fresh before each test and stopped through the static stopRunning after it.
     */
    private BackendServer backend;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        // A plain activity, used only for its package manager and preferences.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        BackendServer.stopRunning();
    }

    /** The cast screen as a title's detail page opens it (CastUrlActivity fetches the cast link first). */
    private Activity castScreen() throws Exception {
        MovieDetailActivity detail = TitleDetailTest.openMovieDetail("101");
        detail.findViewById(R.id.detail_cast_tv).performClick();
        CastUrlActivity collecting = AppFlow.follow(detail);
        // CastUrlActivity finishes once it has its link and has started the next screen, so its
        // finishing is the signal to go on.
        waitFor(collecting::isFinishing);
        Activity cast = Robolectric.buildActivity(CastDeviceActivity.class, shadowOf(collecting).getNextStartedActivity()).setup().get();
        // Lets delayed main-thread work up to two seconds run, so the TV list that sharePanel
        // reads is filled.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return cast;
    }

    /** A free user picks a TV and chooses to share: /78/ gives the text and link, the share panel lists the ways. */
    private RecyclerView sharePanel(Activity cast) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Kept so the wait below accepts only a newer SharePopWindow; the test opens the panel
        // twice and must not reuse the first one.
        PopupWindow before = shadowOf(app).getLatestPopupWindow();
        ListView tvs = cast.findViewById(R.id.dIAR);
        // Clicks row 0 with a row view built from the adapter, as a tap on the first TV would.
        tvs.performItemClick(tvs.getAdapter().getView(0, null, tvs), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.detail_unlock_share).performClick();
        waitFor(() -> shadowOf(app).getLatestPopupWindow() instanceof SharePopWindow && shadowOf(app).getLatestPopupWindow() != before);
        RecyclerView entries = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.dbOQ);
        // Without a measure and layout the RecyclerView has no children, and
        // findViewHolderForAdapterPosition would return null.
        entries.measure(0, 0);
        entries.layout(0, 0, 1000, 1000);
        return entries;
    }

    private static String sharedText(Intent intent) {
        return intent.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void aFreeUserSharesToAnAppOrTheChooserThenCasts() throws Exception {
        // Installing a package under the share app's name makes it the first of the three entries.
        PackageInfo app = new PackageInfo();
        app.packageName = ShareApps.shareAppPackageE;
        shadowOf(activity.getPackageManager()).installPackage(app);
        Activity cast = castScreen();
        // The link the shared text must end a line before; it points at the test backend.
        String link = backend.url() + "/app";

        RecyclerView entries = sharePanel(cast);
        // the installed app first, then the message and the system chooser, always offered
        assertEquals(3, entries.getAdapter().getItemCount());
        entries.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent toApp = shadowOf(cast).getNextStartedActivity();
        assertEquals(ShareApps.shareAppPackageE, toApp.getPackage());
        // The text is passed as the failure message, so a failing run shows what was shared.
        assertTrue(sharedText(toApp), sharedText(toApp).contains("\n" + link));

        // A second panel is needed because the first was used; entry 2 is the system chooser.
        sharePanel(cast).findViewHolderForAdapterPosition(2).itemView.performClick();
        // Started for a result, which lets the test deliver the chooser's answer back to the cast
        // screen.
        ShadowActivity.IntentForResult chooser = shadowOf(cast).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent shared = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sharedText(shared), sharedText(shared).contains("\n" + link));

        // back from sharing, the cast starts
        shadowOf(cast).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, cast.findViewById(R.id.dlcJ).getVisibility());

        // the backend counted the shares (/182/): some made, under the limit
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(PrefKeys.text82, true).commit();
        ShareHelper.refreshItemList(activity);
        // A non-empty historyItems list is taken as the sign that the refresh finished.
        waitFor(() -> !BuildConstants.historyItems.isEmpty());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(PrefKeys.text82, true));
    }
}
