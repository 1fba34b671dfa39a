/*
 * Drives casting end to end under Robolectric. Each test opens a title's detail page from the
 * app's start and taps its cast button, then follows CastUrlActivity until it finishes. The intent
 * it leaves behind is replayed into a new CastDeviceActivity, and the test picks a device row and
 * checks views, dialogs and started activities. The backend runs for each test; the After step
 * also clears the lelink.tvs property, stops play through LelinkSourceSDK and nulls
 * StoragePaths.lelinkService. Account state, such as setVip(true) or a logged-in user, is set only
 * inside the tests that need it.
 */
package com.ralderio.veed.cast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.ralderio.veed.AppFlow;
import com.ralderio.veed.R;
import com.ralderio.veed.TestBackend;
import com.ralderio.veed.backend.BackendServer;
import com.ralderio.veed.core.billing.account.AccountManager;
import com.ralderio.veed.core.user.UserSession;
import com.ralderio.veed.detail.TitleDetailTest;
import com.ralderio.veed.download.DownloadTest;
import com.ralderio.veed.mvc.model.UserInfo;
import com.ralderio.veed.ui.activity.CastDeviceActivity;
import com.ralderio.veed.ui.activity.CastUrlActivity;
import com.ralderio.veed.ui.activity.MovieDetailActivity;
import com.ralderio.veed.ui.activity.MtDetailActivity;
import com.ralderio.veed.ui.dialogs.UnlockVideoDialog;
import com.ralderio.veed.util.StoragePaths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.ralderio.veed.AppFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Casting to a TV of the stand-in network: browse, pick, play/pause/seek/volume/stop, and the casting rules. */
@RunWith(RobolectricTestRunner.class)
public class CastTest {

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @After
    public void stopBackend() {
        // noTvOnTheNetworkIsShown sets this property to "", which gives an empty device list;
        // clearing it keeps later tests on the default two devices.
        System.clearProperty("lelink.tvs");
        LelinkSourceSDK.getInstance().stopPlay();
        StoragePaths.lelinkService = null;
        BackendServer.stopRunning();
    }

    /**
     * For a movie the cast id is the movie id itself, while a show casts an episode id, as in
     * castScreen(openShowDetail("201"), "201101").
     */
    private static Activity openCastScreen(String movieId) throws Exception {
        return castScreen(TitleDetailTest.openMovieDetail(movieId), movieId);
    }

    /** The cast screen as a title's detail page opens it: CastUrlActivity fetches the cast links (/46/) first. */
    private static Activity castScreen(MovieDetailActivity detail, String castId) throws Exception {
        detail.findViewById(R.id.detail_cast_tv).performClick();
        // peekNextStartedActivity leaves the intent queued, unlike getNextStartedActivity, so the
        // following call still sees it.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        CastUrlActivity collecting = AppFlow.follow(detail);
        waitFor(collecting::isFinishing);
        // The cast page's intent is read only once the collector is finishing; reading earlier
        // could find nothing started yet.
        Intent castPage = shadowOf(collecting).getNextStartedActivity();
        // The unnamed "" extra carries the cast URL, e.g. one ending in /media/video/101.mp4 for
        // movie 101.
        assertTrue(castPage.getStringExtra("").endsWith("/media/video/" + castId + ".mp4"));
        // Robolectric records started activities without launching them, so the cast screen is
        // built by hand from the recorded intent.
        Activity cast = Robolectric.buildActivity(CastDeviceActivity.class, castPage).setup().get();
        // Two seconds of main-looper time run anything the screen posted with a delay up to then,
        // before callers read the device list.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return cast;
    }

    private static void pick(Activity cast, int position) {
        ListView devices = cast.findViewById(R.id.dIAR);
        // performItemClick needs a row view, so one is built from the adapter; the position also
        // serves as the row id.
        devices.performItemClick(devices.getAdapter().getView(position, null, devices), position, position);
        // The same two-second idle lets whatever the pick triggers (dialog, controls, a started
        // paywall) be in place for the asserts.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    private static void logIn() {
        UserInfo user = new UserInfo();
        // A user with uid "7" is enough to count as logged in for the free-cast rules in
        // castTheFreeCasts.
        user.uid = "7";
        UserSession.saveUser(new Object(), user);
    }

    @Test
    public void browsingListsTheTvsAndAFreeUserMustShareFirst() throws Exception {
        Activity cast = openCastScreen("101");
        ListView devices = cast.findViewById(R.id.dIAR);
        // By default two devices are listed and dGSw is hidden; the empty-network case flips both.
        assertEquals(2, devices.getAdapter().getCount());
        assertEquals(View.GONE, cast.findViewById(R.id.dGSw).getVisibility());

        pick(cast, 0);
        // Without setVip the pick raises UnlockVideoDialog instead of casting, so dlcJ stays
        // hidden.
        assertTrue(ShadowDialog.getLatestDialog() instanceof UnlockVideoDialog);
        assertEquals(View.GONE, cast.findViewById(R.id.dlcJ).getVisibility());
    }

    @Test
    public void noTvOnTheNetworkIsShown() throws Exception {
        System.setProperty("lelink.tvs", "");
        Activity cast = openCastScreen("101");
        assertEquals(0, ((ListView) cast.findViewById(R.id.dIAR)).getAdapter().getCount());
        assertEquals(View.VISIBLE, cast.findViewById(R.id.dGSw).getVisibility());
    }

    @Test
    public void aMemberCastsAndControlsThePlayback() throws Exception {
        // setVip(true) lets a pick cast directly instead of raising the unlock dialog.
        AccountManager.getInstance().setVip(true);
        Activity cast = openCastScreen("101");
        pick(cast, 1);
        SeekBar seek = cast.findViewById(R.id.dDgM);
        assertEquals(View.VISIBLE, cast.findViewById(R.id.dlcJ).getVisibility());
        // The seek bar counts seconds: 90 * 60 = 5400 for the 90-minute title, shown in dfEQ as
        // 1:30:00.
        assertEquals(90 * 60, seek.getMax());
        assertEquals("1:30:00", ((TextView) cast.findViewById(R.id.dfEQ)).getText().toString());

        cast.findViewById(R.id.dhQo).performClick();          // pause
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        int paused = seek.getProgress();
        cast.findViewById(R.id.dHXL).performClick();          // forward 10 s (reported when playing again)
        cast.findViewById(R.id.dhQo).performClick();          // resume
        ShadowLooper.idleMainLooper();
        // The forward step is applied on resume: if the bar stood at 2 when paused, dBJL shows
        // "0:12". The format holds only while paused + 10 stays under 60.
        assertEquals(String.format("0:%02d", paused + 10), ((TextView) cast.findViewById(R.id.dBJL)).getText().toString());

        cast.findViewById(R.id.dNFh).performClick();          // volume
        // The application shadow records the latest popup window, the only handle on the volume
        // popup's diMv button.
        PopupWindow volume = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(volume.isShowing());
        volume.getContentView().findViewById(R.id.diMv).performClick();

        cast.findViewById(R.id.daNL).performClick();          // stop
        ShadowLooper.idleMainLooper();
        // After stop, dlcJ is hidden again, as before any pick.
        assertEquals(View.GONE, cast.findViewById(R.id.dlcJ).getVisibility());
    }

    @Test
    public void aShowsCastGoesOnToItsNextEpisode() throws Exception {
        AccountManager.getInstance().setVip(true);
        Activity cast = castScreen(TitleDetailTest.openShowDetail("201"), "201101");
        List<String> next = cast.getIntent().getStringArrayListExtra(CastUrlActivity.EXTRA_NEXT_URLS);
        // EXTRA_NEXT_URLS lists the episodes after the cast one in order: 201102, then 201103.
        assertTrue(next.get(0).endsWith("/media/video/201102.mp4") && next.get(1).endsWith("/media/video/201103.mp4"));
        pick(cast, 0);
        // One hundred minutes go past the first episode's 90; dlcJ staying visible shows the next
        // URL was cast rather than the controls closing.
        ShadowLooper.idleMainLooper(100, TimeUnit.MINUTES);    // the 90-minute first episode ends, the next one plays
        assertEquals(View.VISIBLE, cast.findViewById(R.id.dlcJ).getVisibility());
    }

    @Test
    public void aCastScreenOpenedAgainWhileCastingGoesOnToTheNextEpisode() throws Exception {
        AccountManager.getInstance().setVip(true);
        Activity cast = castScreen(TitleDetailTest.openShowDetail("201"), "201101");
        pick(cast, 0);
        // the screen opened again while the TV plays: it reconnects to the TV it cast to
        Activity again = Robolectric.buildActivity(CastDeviceActivity.class, cast.getIntent()).setup().get();
        // The looper drives both screens; the check is on the second one, which must follow the
        // episode change as well.
        ShadowLooper.idleMainLooper(100, TimeUnit.MINUTES);    // the first episode ends, the next one plays
        assertEquals(View.VISIBLE, again.findViewById(R.id.dlcJ).getVisibility());
    }

    /** A logged-in free user casts three titles, its free casts; each cast is recorded as a play. */
    private static void castTheFreeCasts() throws Exception {
        // The library is emptied first so earlier play records do not count; the three casts below
        // must then equal maxFreePlays.
        DownloadTest.clearLibrary();
        logIn();
        for (String id : new String[]{"101", "102", "103"}) {
            // No VIP is set, so each of these picks is counted as one free play.
            pick(openCastScreen(id), 0);
        }
    }

    @Test
    public void aUserPastTheFreeCastsReachesThePaywall() throws Exception {
        castTheFreeCasts();
        assertEquals(AccountManager.getInstance().maxFreePlays, AccountManager.getInstance().getPlayCount());
        Activity cast = openCastScreen("104");
        pick(cast, 0);
        // The fourth pick starts MtDetailActivity instead of casting, with 21 in its unnamed ""
        // int extra.
        Intent paywall = shadowOf(cast).getNextStartedActivity();
        assertEquals(MtDetailActivity.class.getName(), paywall.getComponent().getClassName());
        assertEquals(21, paywall.getIntExtra("", 0));
    }

    @Test
    public void aRemovedContinueWatchingRowGivesNoFreeCastBack() throws Exception {
        castTheFreeCasts();
        RecyclerView rows = DownloadTest.library(R.id.library_continue).findViewById(R.id.dIrn);
        AppFlow.texts(rows); // laid out
        // One continue-watching row per free cast: 3.
        assertEquals(3, rows.getAdapter().getItemCount());
        // A long click on a row removes its record, leaving 2 play records.
        rows.getChildAt(0).performLongClick();
        assertEquals(2, com.ralderio.veed.downservice.movieservice.MovieDownloadManager.getInstance().getPlayRecords().size());
        Activity cast = openCastScreen("104");
        pick(cast, 0);
        // The paywall still opens, so removing a row does not lower the count the free-cast rule
        // uses.
        assertEquals(MtDetailActivity.class.getName(), shadowOf(cast).getNextStartedActivity().getComponent().getClassName());
    }
}
