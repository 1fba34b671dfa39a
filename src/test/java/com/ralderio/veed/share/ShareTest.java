package com.ralderio.veed.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;

import androidx.recyclerview.widget.RecyclerView;

import com.ralderio.veed.R;
import com.ralderio.veed.TestBackend;
import com.ralderio.veed.backend.BackendServer;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing a title through the share panel with the text and link the backend's /78/ answer gives. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private BackendServer backend;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        BackendServer.stopRunning();
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The unlock share: /78/ gives the text and link, the panel lists the ways to share them. */
    private RecyclerView openPanel() throws InterruptedException {
        List<SharePopWindow> panel = new ArrayList<>();
        ShareHelper.fetchShareText(activity, "", "101", "Harbor Lights",
                (text, link) -> panel.add(new SharePopWindow(activity, text, link)));
        waitFor(() -> !panel.isEmpty());
        RecyclerView entries = panel.get(0).getContentView().findViewById(R.id.dbOQ);
        entries.measure(0, 0);
        entries.layout(0, 0, 1000, 1000);
        return entries;
    }

    private static String sharedText(Intent intent) {
        return intent.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void chooserAndAnInstalledAppReceiveTheTextAndLinkFromTheBackend() throws Exception {
        PackageInfo app = new PackageInfo();
        app.packageName = ShareApps.shareAppPackageE;
        shadowOf(activity.getPackageManager()).installPackage(app);

        RecyclerView entries = openPanel();
        // the installed app first, then the message and the system chooser, always offered
        assertEquals(3, entries.getAdapter().getItemCount());
        String link = backend.url() + "/app101";

        entries.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent toApp = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareApps.shareAppPackageE, toApp.getPackage());
        assertTrue(sharedText(toApp), sharedText(toApp).contains("\n" + link));

        openPanel().findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sharedText(shared), sharedText(shared).contains("\n" + link));
        assertTrue(sharedText(shared).endsWith("Harbor_Lights"));
    }

    @Test
    public void unlockCountsFromTheBackendLeaveRoomToShare() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(PrefKeys.text81, true).commit();
        ShareHelper.refreshItemList(activity);
        waitFor(() -> !BuildConstants.historyItems.isEmpty());

        // 0 of 5 used: not at the limit, and the tip closes the list
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(PrefKeys.text81, true));
        assertEquals("-100", BuildConstants.historyItems.get(BuildConstants.historyItems.size() - 1).getType());
    }
}
