/*
 * Drives the app's player screens end to end under Robolectric against a local test backend. Most
 * tests open a detail, season, library, feed or playlist screen, click through to the player, wait
 * for it to load a media item, and compare that item's URI and the player's state. Before each
 * test the backend starts and the download library is cleared, and the server stops after, so no
 * test reuses another's server. The helpers next, mediaOf, layOut and page turn started intents,
 * players and RecyclerView rows into values the assertions can compare. Several tests set
 * AccountManager, shared preferences or database rows first, since those shape quality, history,
 * resume position and play counts.
 */
package com.ralderio.veed.player;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.ralderio.veed.AppFlow;
import com.ralderio.veed.R;
import com.ralderio.veed.TestBackend;
import com.ralderio.veed.backend.BackendServer;
import com.ralderio.veed.core.billing.account.AccountManager;
import com.ralderio.veed.data.bean.DownloadMovieBean;
import com.ralderio.veed.data.bean.PlayerData;
import com.ralderio.veed.data.bean.PlaylistBean;
import com.ralderio.veed.data.db.LiteOrmHelper;
import com.ralderio.veed.network.StringConstants;
import com.ralderio.veed.detail.TitleDetailTest;
import com.ralderio.veed.download.DownloadTest;
import com.ralderio.veed.downservice.movieservice.MovieDownloadManager;
import com.ralderio.veed.ui.activity.DownloadListActivity;
import com.ralderio.veed.ui.activity.MainActivity;
import com.ralderio.veed.ui.activity.MovieDetailActivity;
import com.ralderio.veed.ui.activity.PlaylistPlayerActivity;
import com.ralderio.veed.ui.activity.StreamPlayerActivity;
import com.ralderio.veed.ui.activity.TvDetailActivity;
import com.ralderio.veed.ui.activity.VideoPlayerActivity;
import com.ralderio.veed.ui.adapter.PlayerAdapter;
import com.ralderio.veed.ui.dialogs.TimeErrorDialog;
import com.ralderio.veed.ui.fragment.VideoFeedFragment;
import com.ralderio.veed.util.PreferenceUtils;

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

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The players: a title from a list, a parsed source with its HD/SD choice, the short-video feed, a playlist, a download. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * The backend for the current test; expected media URLs are built from its url(), e.g. url() +
     * "/media/video/201101.mp4".
     */
    private BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startBackend() throws Exception {
        // Started anew for every test, so each test gets its own server, which stopBackend stops
        // again.
        server = TestBackend.start();
        // Clears the library through DownloadTest so rows left by an earlier test cannot shift
        // positions such as getChildAt(0).
        com.ralderio.veed.download.DownloadTest.clearLibrary();
    }

    @After
    public void stopBackend() {
        // stopRunning is static, so it stops whatever server is running, including one a test
        // started itself.
        BackendServer.stopRunning();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Media loads asynchronously, so assertions on a player go through this poll; it passes
        // 400 to AppFlow.waitFor for this class.
        com.ralderio.veed.AppFlow.waitFor(400, done);
    }

    /** A screen of the app to start others from. */
    private static Activity caller() {
        // A bare activity that is fully set up, used only as the context startMyActivity needs;
        // the start it makes is recorded on the application, where next reads it.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the activity that the app asked to start last. */
    private <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each call yields the following
        // start. If nothing was started it returns null and getComponent throws.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails early when the app started some other screen than the expected type.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is built with the very intent the app sent, so its extras reach onCreate as
        // they would on a device.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static String mediaOf(Player player) {
        // Null both when there is no player yet and when the player has no item yet; the waitFor
        // conditions poll until this stops being null.
        return player == null || player.getCurrentMediaItem() == null ? null
                : player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    @Test
    public void aShowsPlayPlaysItsFirstEpisodesParsedSource() throws Exception {
        // Show 201's play button must start the stream player on the first episode, whose file is
        // 201101.mp4 on the backend.
        TvDetailActivity detail = TitleDetailTest.openShowDetail("201");
        detail.findViewById(R.id.detail_play).performClick();
        StreamPlayerActivity player = AppFlow.follow(detail);
        waitFor(() -> mediaOf(player.player_view.getPlayer()) != null);
        assertEquals(server.url() + "/media/video/201101.mp4", mediaOf(player.player_view.getPlayer()));
        // both qualities exist; a free account gets SD
        assertEquals(View.VISIBLE, player.tv_hd_sd.getVisibility());
        assertEquals(app.getString(R.string.player_sd), player.tv_hd_sd.getText().toString());
    }

    @Test
    public void theHomeGuidesShowPlaysTheGuidesEpisode() throws Exception {
        TvDetailActivity detail = AppFlow.follow(com.ralderio.veed.home.HomeJobsTest.tapGuide("2", "201", "2012", "201202"));
        // The play click only happens once the detail holds a view with id dEwM and queued
        // main-thread work has run, so the click uses the guide's episode.
        waitFor(() -> detail.findViewById(R.id.dEwM) != null);
        ShadowLooper.idleMainLooper();
        detail.findViewById(R.id.detail_play).performClick();
        StreamPlayerActivity player = AppFlow.follow(detail);
        waitFor(() -> mediaOf(player.player_view.getPlayer()) != null);
        assertEquals(server.url() + "/media/video/201202.mp4", mediaOf(player.player_view.getPlayer()));
    }

    @Test
    public void anEpisodeChosenOnItsSeasonScreenPlaysUnderItsOwnId() throws Exception {
        // getChildAt(1) is the second episode row of "Season 1"; the player must carry that
        // episode's id 201102 in EXTRA_MOVIE_ID, not the show's id 201.
        RecyclerView episodes = DownloadTest.seasonEpisodes("201", "Season 1");
        episodes.getChildAt(1).performClick();
        StreamPlayerActivity player = next(StreamPlayerActivity.class);
        assertEquals("201102", player.getIntent().getStringExtra(VideoPlayerActivity.EXTRA_MOVIE_ID));
        waitFor(() -> mediaOf(player.player_view.getPlayer()) != null);
        assertEquals(server.url() + "/media/video/201102.mp4", mediaOf(player.player_view.getPlayer()));
    }

    @Test
    public void aParsedSourcePlaysInHdForVipAndAWrongClockIsReported() throws Exception {
        // VIP is set before the detail opens, so the quality chosen when the player starts already
        // sees it.
        AccountManager.getInstance().setVip(true);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(StringConstants.KEY_DOWNLOAD, true).commit();
        MovieDetailActivity page = TitleDetailTest.openMovieDetail("102");
        page.findViewById(R.id.detail_play).performClick();
        VideoPlayerActivity player = AppFlow.follow(page);
        assertEquals("102", player.getIntent().getStringExtra(VideoPlayerActivity.EXTRA_MOVIE_ID));
        // The detail page finishes itself once it has started the player.
        assertTrue(page.isFinishing());
        waitFor(() -> mediaOf(player.player_view.getPlayer()) != null);
        // With VIP the state is 2 and the label reads HD; the free account in the first test gets
        // the SD label instead.
        assertEquals(2, player.videoClarityState);
        assertEquals(app.getString(R.string.player_hd), player.tv_hd_sd.getText().toString());

        // an answer without sources whose server clock is two hours behind the device's
        Class<?> parseType = Class.forName("com.ralderio.veed.ui.activity.UrlParseCallback");
        // The callback classes are looked up by name and their constructors opened with
        // setAccessible, so the test can feed an answer straight into the player's parse chain
        // without a request.
        Constructor<?> parse = parseType.getDeclaredConstructor(VideoPlayerActivity.class, String.class, long.class);
        parse.setAccessible(true);
        Constructor<?> detail = Class.forName("com.ralderio.veed.ui.activity.DetailResponseCallback").getDeclaredConstructor(parseType);
        detail.setAccessible(true);
        // The detail callback wraps a parse callback bound to this player, movie "102" and 0L, so
        // its result lands on this screen.
        Object callback = detail.newInstance(parse.newInstance(player, "102", 0L));
        Method onSuccess = callback.getClass().getMethod("onSuccess", int.class, String.class);
        onSuccess.setAccessible(true);
        // currentTimeMillis / 1000 turns milliseconds into seconds before 7200 are taken off,
        // giving k5 in the same unit.
        onSuccess.invoke(callback, 200, "{\"status\":200,\"data\":{\"k5\":" + (System.currentTimeMillis() / 1000 - 7200) + "}}");
        // After the clock check fails, the retry button is shown and the latest dialog is a
        // showing TimeErrorDialog.
        assertEquals(View.VISIBLE, player.btn_retry.getVisibility());
        assertTrue(ShadowDialog.getLatestDialog() instanceof TimeErrorDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void playingTwoTitlesFillsHistoryAndContinueWatchingAndUsesFreePlays() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(StringConstants.KEY_DOWNLOAD, true).commit();
        for (String id : new String[]{"101", "102"}) {
            MovieDetailActivity page = TitleDetailTest.openMovieDetail(id);
            page.findViewById(R.id.detail_play).performClick();
            // The controller is kept instead of using AppFlow.follow so pause().stop() can run the
            // player's lifecycle before the next title; the history and continue-watching checks
            // below rely on what those steps leave behind.
            ActivityController<VideoPlayerActivity> player = Robolectric.buildActivity(VideoPlayerActivity.class,
                    shadowOf(page).getNextStartedActivity()).setup();
            waitFor(() -> mediaOf(player.get().player_view.getPlayer()) != null);
            player.pause().stop();
        }
        // Each of the two plays counts once, so the count is 2.
        assertEquals(2, AccountManager.getInstance().getPlayCount());
        MainActivity main = DownloadTest.library(R.id.library_history);
        // The row texts are joined with "|" so a failed assertion prints every text in its
        // message.
        String history = String.join("|", AppFlow.texts(main.findViewById(R.id.watch_history_list)));
        assertTrue(history, history.contains("Harbor Lights") && history.contains("The Long Relay"));
        main.findViewById(R.id.library_continue).performClick();
        // After switching to the continue tab, the list holds one row per title played: 2.
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.dIrn)).getAdapter().getItemCount());
    }

    @Test
    public void aTitlePlayedTwiceKeepsTheLaterPositionWhereContinueWatchingResumes() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(StringConstants.KEY_DOWNLOAD, true).commit();
        // Positions 60000 then 1200000 on the same title; the stored record must keep the later
        // one, not the first.
        for (long position : new long[]{60000, 1200000}) {
            MovieDetailActivity page = TitleDetailTest.openMovieDetail("101");
            page.findViewById(R.id.detail_play).performClick();
            ActivityController<VideoPlayerActivity> player = Robolectric.buildActivity(VideoPlayerActivity.class,
                    shadowOf(page).getNextStartedActivity()).setup();
            waitFor(() -> mediaOf(player.get().player_view.getPlayer()) != null);
            player.get().player_view.getPlayer().seekTo(position);
            player.pause().stop();
        }
        assertEquals(1200000, MovieDownloadManager.getInstance().findPlayRecord("101").playProgress);
        MainActivity main = DownloadTest.library(R.id.library_continue);
        RecyclerView rows = main.findViewById(R.id.dIrn);
        // Without measure and layout the list has no children and getChildAt(0) would be null.
        layOut(rows);
        rows.getChildAt(0).performClick();
        VideoPlayerActivity player = AppFlow.follow(main);
        waitFor(() -> mediaOf(player.player_view.getPlayer()) != null);
        // Resuming from continue watching seeks to the saved 1200000.
        assertEquals(1200000, player.player_view.getPlayer().getCurrentPosition());
    }

    @Test
    public void theShortVideoFeedStartsAfterTheLastOnePlaysEachPageAndKeepsTheWatchedOneInTheHistory() throws Exception {
        // With 103 stored as the last short played, the feed must open on 104, the one after it.
        PreferenceUtils.put(app, StringConstants.LAST_FEED_PLAY_SID, "103");
        // History is emptied so the recent item checked later can only come from this test's
        // watching.
        LiteOrmHelper.getInstance().deleteAll(com.ralderio.veed.data.bean.HistoryRecord.class);
        org.robolectric.android.controller.ActivityController<MainActivity> screen = AppFlow.launchMain();
        MainActivity main = screen.get();
        main.findViewById(R.id.main_tab_shorts).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView pages = main.findViewById(R.id.diXB);
        // More than one page is needed so the scroll to position 1 has a target.
        waitFor(() -> pages.getAdapter().getItemCount() > 1);
        PlayerAdapter adapter = (PlayerAdapter) pages.getAdapter();
        // The feed is measured and laid out so its first page exists and page(pages) can read its
        // holder.
        layOut(pages);
        waitFor(() -> mediaOf(page(pages).my_rlview.getPlayer()) != null);
        PlayerData.VideoItem first = adapter.getdata().get(0);
        assertEquals("104", first.sid);
        assertEquals(first.link, mediaOf(page(pages).my_rlview.getPlayer()));

        // watched for 11 s, then a swipe to the next page: it plays, and its id is kept as the last one played
        VideoFeedFragment feed = (VideoFeedFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        java.lang.reflect.Field started = VideoFeedFragment.class.getDeclaredField("startOneTime");
        started.setAccessible(true);
        // Moving the fragment's stored start 11 back makes the elapsed time at the swipe include
        // those 11 without the test sleeping.
        started.setLong(feed, started.getLong(feed) - 11);
        pages.scrollToPosition(1);
        layOut(pages);
        PlayerData.VideoItem second = adapter.getdata().get(1);
        // The wait compares against the second item's link, so it passes only once the first
        // laid-out child's player has switched to the second page's media.
        waitFor(() -> second.link.equals(mediaOf(page(pages).my_rlview.getPlayer())));
        assertEquals(second.sid, PreferenceUtils.get(app, StringConstants.LAST_FEED_PLAY_SID, ""));
        // the history row is the short watched, not the one entered
        waitFor(() -> !MovieDownloadManager.getInstance().getRecentItems().isEmpty());
        assertEquals(first.sid, MovieDownloadManager.getInstance().getRecentItems().get(0).movieId);
        // the app closed: the feed's player is stopped and released
        Thread playing = ((com.google.android.exoplayer2.ExoPlayer) page(pages).my_rlview.getPlayer()).getPlaybackLooper().getThread();
        screen.pause().stop().destroy();
        waitFor(() -> !playing.isAlive());
    }

    private static PlayerAdapter.VideoPageHolder page(RecyclerView pages) {
        // Each feed page keeps its VideoPageHolder as the tag of its view; this reads the holder
        // of the first child.
        return (PlayerAdapter.VideoPageHolder) pages.getChildAt(0).getTag();
    }

    /**
     * Robolectric gives a RecyclerView no size until it is measured; an exact 480x800 box lets
     * pages bind, and idling the looper runs work posted during layout.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void thePlaylistPlaysItsFirstItemSeeksAndMovesToTheNext() throws Exception {
        // the extras' names are hidden (one name for all), so the list id and the item to play arrive as one value
        PlaylistPlayerActivity.startMyActivity(caller(), "101", "Harbor Lights", "1", "1");
        PlaylistPlayerActivity playlist = next(PlaylistPlayerActivity.class);
        StyledPlayerView view = playlist.findViewById(R.id.dCdf);
        waitFor(() -> mediaOf(view.getPlayer()) != null);
        assertEquals(server.url() + "/media/audio/1.m4a", mediaOf(view.getPlayer()));

        SeekBar bar = playlist.findViewById(R.id.dDgM);
        // onStopTrackingTouch is then called directly, as the end of a drag would call it; with
        // max 10000 and progress 1500 the player must end at position 1500.
        bar.setMax(10000);
        bar.setProgress(1500);
        playlist.onStopTrackingTouch(bar);
        assertEquals(1500, view.getPlayer().getCurrentPosition());

        RecyclerView songs = playlist.findViewById(R.id.dIrn);
        // The song list must hold its 3 items before an item click is sent.
        waitFor(() -> songs.getAdapter().getItemCount() == 3);
        // A SongItem holding only yid is enough here: the next URL is built from it, so "s2" leads
        // to /media/audio/s2.m4a.
        PlaylistBean.SongItem second = new PlaylistBean.SongItem();
        second.yid = "s2";
        playlist.onItemClick(second, 1);
        waitFor(() -> (server.url() + "/media/audio/s2.m4a").equals(mediaOf(view.getPlayer())));
    }

    @Test
    public void aFinishedDownloadPlaysFromTheDevice() throws Exception {
        // The file only has to exist under movies/103.mp4; the test checks the URI handed to the
        // player, not playback.
        File file = new File(app.getFilesDir(), "movies/103.mp4");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 8});
        }
        DownloadMovieBean bean = new DownloadMovieBean();
        bean.setMovie_id("103");
        bean.title = "Paper Moons";
        bean.type = 6;
        bean.setDownStatus(8);
        bean.setAddress(file.getAbsolutePath());
        // Inserted before the downloads screen opens, so its list already holds this row at
        // position 0.
        LiteOrmHelper.getInstance().insert(bean);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(StringConstants.KEY_DOWNLOAD, true).commit();

        DownloadListActivity downloads = AppFlow.follow(DownloadTest.library(R.id.library_downloads));
        RecyclerView rows = downloads.findViewById(R.id.rv_downloads);
        // Laid out so row 0 exists and its dlGg view can be clicked.
        layOut(rows);
        rows.getChildAt(0).findViewById(R.id.dlGg).performClick();
        VideoPlayerActivity player = AppFlow.follow(downloads);
        assertEquals("file://" + file.getAbsolutePath(), mediaOf(player.player_view.getPlayer()));
    }
}
