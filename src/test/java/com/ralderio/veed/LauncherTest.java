/*
 * Calls each util/ActivityLauncher method from a bare activity and opens the screen that method
 * starts. The helper started drains earlier starts, makes the call, and checks that the manifest
 * declares the started component. It then builds that screen through create, start and resume and
 * runs pending looper work. opens then requires that the content frame holds a child. The test
 * backend runs around each test, so screens that load data on open get answers.
 */
package com.ralderio.veed;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.ralderio.veed.backend.BackendServer;
import com.ralderio.veed.network.StringConstants;
import com.ralderio.veed.util.ActivityLauncher;
import com.ralderio.veed.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Every screen util/ActivityLauncher starts is declared in the manifest and opens with its layout. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * A plain Activity with no layout of its own; it serves only as the Context every launcher
     * call starts from.
     */
    private Activity from;

    @Before
    public void start() throws Exception {
        // The backend is started before the host activity, so screens opened later read the
        // backend's host settings.
        TestBackend.start();
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopBackend() {
        // Stops the backend after each test, so the next test starts a fresh one.
        BackendServer.stopRunning();
    }

    /** Makes the call and opens the screen it started, as Android would, once the manifest declares it. */
    private Activity started(Runnable call) throws Exception {
        // Each read removes one recorded start, so this empty loop runs until the record is empty;
        // the next read then returns only the screen that call started.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop screens started earlier
        }
        call.run();
        // Starts are read from the application's record of started activities.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        // getActivityInfo throws for a component the manifest does not declare, so an undeclared
        // screen fails the test here.
        assertNotNull(from.getPackageManager().getActivityInfo(next.getComponent(), 0));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        // The screen is built from the exact intent, so its extras reach onCreate as Android would
        // pass them.
        Activity screen = Robolectric.buildActivity(type, next).setup().get();
        // Runs work the screen posted while opening, so failures in it surface inside this call.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** The started screen shows its layout. */
    private void opens(Runnable call) throws Exception {
        Activity screen = started(call);
        // A child in the content frame shows that the screen set its layout; the failure message
        // names the screen's class.
        assertTrue(screen.getClass().getName(), ((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount() > 0);
    }

    @Test
    public void everyLauncherCallOpensADeclaredScreenWithItsLayout() throws Exception {
        opens(() -> ActivityLauncher.playAndExit(from, "Harbor Lights", "", "", 1, 0, "", 1, "101", "", false));
        opens(() -> ActivityLauncher.playWithDefaults(from, "Harbor Lights", "", 1, 0, "", 1, "101", "", false));
        opens(() -> ActivityLauncher.playMovie(from, "Harbor Lights", "", "", 1, 0, "", 1, "101", "", false));
        opens(() -> ActivityLauncher.startMovieActivity(from, "Foxglove Lane", "Episode 1", "", "", "201", "", "1", 1, new ArrayList<>(), false, 0, ""));
        // an unpaid account plays episodes through the free-play gate once the app has switched it on
        PreferenceUtils.putBoolean2(from, StringConstants.text31, true);
        opens(() -> ActivityLauncher.openEpisodes(from, "Foxglove Lane", "Episode 1", "", "", "201", "", "1", 1, new ArrayList<>(), ""));
        opens(() -> ActivityLauncher.openPolicy(from));
        opens(() -> ActivityLauncher.openCategory(from, 7));
        opens(() -> ActivityLauncher.openCategorySearch(from, 7, "harbor"));
        opens(() -> ActivityLauncher.openSettings(from));
        opens(() -> ActivityLauncher.openSettingsTask(from));
        opens(() -> ActivityLauncher.openFamilyFaq(from, "1"));
        opens(() -> ActivityLauncher.openForResult(from, "1", 1));
        opens(() -> ActivityLauncher.openSignUp(from, "1"));
        opens(() -> ActivityLauncher.openChk(from, "1"));
        opens(() -> ActivityLauncher.openPage(from, 1));
        opens(() -> ActivityLauncher.openWithTwoExtras(from, "1", ""));
        opens(() -> ActivityLauncher.openMyActivity(from, "201", 0, 0));
        opens(() -> ActivityLauncher.openSeriesPlayer(from, "201", "Foxglove Lane"));
        opens(() -> ActivityLauncher.openVerifyCode(from, "a@b.c", "1", "Verify"));
        opens(() -> ActivityLauncher.openPhoneVerifyPage(from, "a@b.c", "secret", "1"));
        opens(() -> ActivityLauncher.openTypeList(from, 1));
        opens(() -> ActivityLauncher.openOptions(from));
        opens(() -> ActivityLauncher.openMainWithType(from, 1));
        opens(() -> ActivityLauncher.restartMain(from));
        opens(() -> ActivityLauncher.openInfo(from));
        opens(() -> ActivityLauncher.openReport(from, "Harbor Lights", "101", 1, "1"));
        // The same link opened with the last argument 0 and then 1, so both values must open a
        // screen with its layout.
        opens(() -> ActivityLauncher.openExternalLink(from, "Help", "http://127.0.0.1/", "1", 0));
        opens(() -> ActivityLauncher.openExternalLink(from, "Help", "http://127.0.0.1/", "1", 1));
        opens(() -> ActivityLauncher.openContentDelegate(from, "Harbor Lights", "101", "1"));
        opens(() -> ActivityLauncher.startContent(from, "Harbor Lights", "101", "1"));
        opens(() -> ActivityLauncher.openWebContainer(from, "http://127.0.0.1/", "Help", "1"));
        opens(() -> ActivityLauncher.openFeedback(from, "Subtitles", "101", 1, "en"));
        opens(() -> ActivityLauncher.openFeedbackFaq(from));
        opens(() -> ActivityLauncher.openFeedbackFaqType19(from));
        opens(() -> ActivityLauncher.openItemPage(from, 1));
        opens(() -> ActivityLauncher.openItemPageWithId(from, 1));
        // the picker screen has no layout of its own: it shows the system's image picker
        Activity pick = started(() -> ActivityLauncher.openPick(from, 1, 3));
        // The picker's own started activity has the chooser action, which is how this test sees it
        // instead of a layout.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(pick).getNextStartedActivity().getAction());
        opens(() -> ActivityLauncher.openMovieDetail(from, "101", "1"));
        opens(() -> ActivityLauncher.startMovieDetail(from, "101", "Harbor Lights", 1, 1, "", "", false));
        opens(() -> ActivityLauncher.startTvShowDetail(from, "201", "", "", 1, 0, "Foxglove Lane", 2, "", "", false));
        opens(() -> ActivityLauncher.openStarDetail(from, "1", "Ana Ruiz", ""));
        opens(() -> ActivityLauncher.startVideoPlayer(from, "Harbor Lights", "", 0, 1, "", "101", false, false));
        // The last screen is checked like the rest; any failing call stops the test at that line.
        opens(() -> ActivityLauncher.openCancelSubscription(from, 1));
    }
}
