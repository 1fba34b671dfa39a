/*
 * Robolectric tests that drive the app's download, download-list and library screens against a
 * local test backend, checking both what the screens show and the LiteOrm tables behind them.
 * Before each test the backend is started and the shared tables are emptied. Each test then clicks
 * through real activities. Robolectric only records the commands sent to the download service, so
 * runDownloadService takes one recorded command per call and runs it by hand. Downloaded files are
 * compared byte for byte with what the backend serves at the same path, and the waits poll the
 * database until a row reaches the state the test expects.
 */
package com.ralderio.veed.download;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralderio.veed.AppFlow;
import com.ralderio.veed.R;
import com.ralderio.veed.TestBackend;
import com.ralderio.veed.backend.BackendServer;
import com.ralderio.veed.core.billing.account.AccountManager;
import com.ralderio.veed.core.user.UserSession;
import com.ralderio.veed.data.bean.DownloadMovieBean;
import com.ralderio.veed.data.bean.MovieFavoriteBean;
import com.ralderio.veed.data.bean.PlayRecord;
import com.ralderio.veed.data.bean.TaskItem;
import com.ralderio.veed.data.db.LiteOrmHelper;
import com.ralderio.veed.detail.TitleDetailTest;
import com.ralderio.veed.downservice.movieservice.DownloadManager2;
import com.ralderio.veed.downservice.movieservice.DownloadService;
import com.ralderio.veed.downservice.movieservice.MovieDownloadManager;
import com.ralderio.veed.mvc.model.UserInfo;
import com.ralderio.veed.ui.activity.DownloadListActivity;
import com.ralderio.veed.ui.activity.MainActivity;
import com.ralderio.veed.ui.activity.MovieDetailActivity;
import com.ralderio.veed.ui.activity.MtDetailActivity;
import com.ralderio.veed.ui.activity.SeasonHostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Downloads of movies and episodes into the app's storage, the download list, and the library lists. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * Reassigned when a test restarts the backend, so served() reads from the server that is
     * running.
     */
    private BackendServer server;
    /**
     * The Robolectric application; shadowOf(app) is where started services and popup windows are
     * recorded.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startBackend() throws Exception {
        server = TestBackend.start();
        // External storage is marked mounted because the first test checks that the saved file
        // lies under the parent of app.getExternalFilesDir(null).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        clearLibrary();
    }

    /** The local database and the managers outlive a test (they are process-wide): each test starts empty. */
    public static void clearLibrary() {
        // Empties the four tables the tests read or fill: movie downloads, episode tasks,
        // favourites and play records.
        for (Class<?> table : new Class<?>[]{DownloadMovieBean.class, TaskItem.class, MovieFavoriteBean.class, PlayRecord.class}) {
            LiteOrmHelper.getInstance().deleteAll(table);
        }
        // the download manager is one per process: a download left over by an earlier test no longer holds it
        MovieDownloadManager.getInstance().resetInterruptedDownloads();
        MovieDownloadManager.getInstance().refreshDownloadState();
    }

    @After
    public void stopBackend() {
        BackendServer.stopRunning();
    }

    /**
     * Every wait in this class goes through AppFlow.waitFor with 400 and the condition. The static
     * form lets other tests reuse it.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        com.ralderio.veed.AppFlow.waitFor(400, done);
    }

    /** Runs the command the app sent to the download service (Robolectric records it; this plays Android's part). */
    private void runDownloadService() throws InterruptedException {
        // The click may record its command after returning, so this waits before taking it. Each
        // call removes one command from the queue, which is why the removal test calls this twice
        // for its two commands.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent command = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), command.getComponent().getClassName());
        // Creates the service and delivers the recorded intent with flags 0 and start id 1, which
        // runs the download or removal it asks for.
        Robolectric.buildService(DownloadService.class, command).create().startCommand(0, 1);
    }

    /**
     * Fetches the backend's bytes for a path, the reference a downloaded file must equal.
     */
    private byte[] served(String path) throws Exception {
        try (InputStream in = new URL(server.url() + path).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * Scans every DownloadMovieBean row and returns the first with that movie id, or null. Each
     * call queries the database again, so the polling waits see new writes.
     */
    private static DownloadMovieBean movieRow(String movieId) {
        for (DownloadMovieBean bean : LiteOrmHelper.getInstance().query(DownloadMovieBean.class)) {
            if (movieId.equals(bean.getMovie_id())) {
                return bean;
            }
        }
        return null;
    }

    /**
     * A RecyclerView only has child views once it is measured and laid out. The fixed 480 by 2000
     * frame gives the rows the tests tap a place, so getChildAt(0) is not null.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }

    @Test
    public void aMovieDownloadLandsOnDiskShowsInTheListAndCanBeRemoved() throws Exception {
        MovieDetailActivity detail = TitleDetailTest.openMovieDetail("104");
        detail.findViewById(R.id.detail_download).performClick();
        runDownloadService();
        // The row may not exist yet when polling starts, so null is checked before the status.
        // Status 8 is the one after which this test reads the file back.
        waitFor(() -> movieRow("104") != null && movieRow("104").getDownStatus() == 8);
        assertEquals("Quiet Orbit", movieRow("104").getTitle());

        File file = new File(movieRow("104").getAddress());
        // The file must sit under the app's external storage, next to its external files
        // directory.
        assertTrue(file.getAbsolutePath().startsWith(app.getExternalFilesDir(null).getParent()));
        assertArrayEquals(served("/media/video/104.mp4"), Files.readAllBytes(file.toPath()));

        detail.findViewById(R.id.detail_downloads).performClick();
        // AppFlow.follow is given the detail screen, which started the download list.
        DownloadListActivity list = AppFlow.follow(detail);
        RecyclerView rows = list.findViewById(R.id.rv_downloads);
        // The list loads its rows from the table, so the test waits for the single row before
        // laying it out.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        layOut(rows);
        // remove: the row's delete dialog, then "Delete"
        rows.getChildAt(0).findViewById(R.id.dLYH).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete_ok).performClick();
        // Both the row and the file on disk must be gone.
        waitFor(() -> movieRow("104") == null && !file.exists());
        // the removal's commands to the service (remove this one, resume the others) run without crashing it
        runDownloadService();
        runDownloadService();
    }

    @Test
    public void aFailedMovieDownloadReachesItsRowAndATapDownloadsItAgain() throws Exception {
        MovieDetailActivity detail = TitleDetailTest.openMovieDetail("106");
        detail.findViewById(R.id.detail_download).performClick();
        // The test waits for the command to be recorded before stopping the backend, so the
        // service, run next, finds the movie's address dead.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        BackendServer.stopRunning(); // the movie's link no longer answers
        runDownloadService();
        // Either 16 or 500 is accepted as the row's status once the fetch has failed.
        waitFor(() -> movieRow("106").getDownStatus() == 16 || movieRow("106").getDownStatus() == 500);
        // The new server replaces the field so served() and the @After step use it.
        server = TestBackend.start();

        detail.findViewById(R.id.detail_downloads).performClick();
        DownloadListActivity list = AppFlow.follow(detail);
        RecyclerView rows = list.findViewById(R.id.rv_downloads);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        layOut(rows);
        // A tap on the failed row itself, not on a button inside it, sends a new download command.
        rows.getChildAt(0).performClick();
        runDownloadService();
        waitFor(() -> movieRow("106").getDownStatus() == 8);
        assertArrayEquals(served("/media/video/106.mp4"), Files.readAllBytes(new File(movieRow("106").getAddress()).toPath()));
    }

    /** From the app's start, a show's page -> its download -> the season chosen: the season's episodes, laid out. */
    public static RecyclerView seasonEpisodes(String showId, String season) throws Exception {
        // The shown code declares this method public static, so other test classes can call it.
        com.ralderio.veed.ui.activity.TvDetailActivity detail = TitleDetailTest.openShowDetail(showId);
        detail.findViewById(R.id.detail_download).performClick();
        SeasonHostActivity seasons = AppFlow.follow(detail);
        // Runs the work posted to the main looper so the season names are shown before one is
        // picked by its text.
        ShadowLooper.idleMainLooper();
        AppFlow.withText(seasons.findViewById(R.id.daLR), season).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView episodes = seasons.findViewById(R.id.diNd);
        // Episodes arrive from the backend, so the method waits for at least one before laying the
        // list out.
        waitFor(() -> episodes.getAdapter().getItemCount() > 0);
        layOut(episodes);
        return episodes;
    }

    @Test
    public void anEpisodeChosenOnItsSeasonScreenDownloadsToDisk() throws Exception {
        RecyclerView episodes = seasonEpisodes("201", "Season 1");
        assertEquals(3, episodes.getAdapter().getItemCount());
        assertEquals("Episode 1", AppFlow.texts(episodes).get(0));
        // The episode's state view, not the whole row, is what starts its download.
        episodes.getChildAt(0).findViewById(R.id.tv_episode_state).performClick();
        runDownloadService();
        // Exactly one TaskItem row must exist, with status 8.
        waitFor(() -> {
            List<TaskItem> rows = LiteOrmHelper.getInstance().query(TaskItem.class);
            return rows.size() == 1 && rows.get(0).getDownStatus() == 8;
        });
        TaskItem episode = LiteOrmHelper.getInstance().query(TaskItem.class).get(0);
        assertEquals("201101@@201", episode.getTvId());
        assertArrayEquals(served("/media/video/201101.mp4"), Files.readAllBytes(new File(episode.getAddress()).toPath()));
        // the same episode is not added twice
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        assertFalse(DownloadManager2.getInstance().addTask(caller, "201", "2011", "201101", "", "Foxglove Lane", "Season 1", "Episode 1"));
    }

    @Test
    public void aLoggedOutUserPastTheFreeEpisodesSharesFromTheSeasonScreenAndDownloadsTheNext() throws Exception {
        // Three rows with ids 901, 902 and 903 ("90" + 1 to 3), so the library already holds three
        // downloads when the episode is tapped.
        for (int i = 0; i < 3; i++) {
            DownloadMovieBean bean = new DownloadMovieBean();
            bean.setMovie_id("90" + (i + 1));
            LiteOrmHelper.getInstance().insert(bean);
        }
        RecyclerView episodes = seasonEpisodes("201", "Season 1");
        SeasonHostActivity seasons = (SeasonHostActivity) episodes.getContext();
        // The popup shown before the share is kept, so the wait can tell when a new one appears.
        android.widget.PopupWindow before = shadowOf(app).getLatestPopupWindow();
        episodes.getChildAt(0).findViewById(R.id.tv_episode_state).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.detail_unlock_share).performClick();
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != before);
        RecyclerView ways = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.dbOQ);
        layOut(ways);
        ways.getChildAt(ways.getChildCount() - 1).performClick(); // the system chooser
        // The chooser was started for a result; the test hands back RESULT_OK as if a share went
        // out.
        shadowOf(seasons).receiveResult(shadowOf(seasons).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK, null);
        episodes.getChildAt(0).findViewById(R.id.tv_episode_state).performClick();
        // After the share, the second tap on the same episode adds exactly one task.
        assertEquals(1, LiteOrmHelper.getInstance().query(TaskItem.class).size());
    }

    @Test
    public void aDownloadPastTheFreeQuotaPromptsForPremium() throws Exception {
        // Three stored movie downloads, each with a title and type 6, so the new download below is
        // the fourth.
        for (int i = 0; i < 3; i++) {
            DownloadMovieBean bean = new DownloadMovieBean();
            bean.setMovie_id("90" + (i + 1));
            bean.setTitle("Downloaded " + (i + 1));
            bean.type = 6;
            LiteOrmHelper.getInstance().insert(bean);
        }
        DownloadListActivity list = Robolectric.buildActivity(DownloadListActivity.class).setup().get();
        DownloadMovieBean bean = new DownloadMovieBean();
        bean.setMovie_id("105");
        bean.setTitle("Salt and Stone");
        bean.setFileName("Salt and Stone");
        // The download list screen is passed as the caller that shows the prompt.
        MovieDownloadManager.getInstance().addDownload(bean, list);
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // its button opens the plans
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent plans = shadowOf(list).getNextStartedActivity();
        assertEquals(MtDetailActivity.class.getName(), plans.getComponent().getClassName());
        // The plans screen must receive 15 under that extra key.
        assertEquals(15, plans.getIntExtra("", 0));
    }

    @Test
    public void aFreeAccountsFourthDownloadOfMoviesAndEpisodesOpensThePlansAndAddsNothing() throws Exception {
        UserInfo user = new UserInfo();
        user.uid = "7";
        // The saved login with uid 7 makes the user a logged-in, non-member account for the
        // downloads below.
        UserSession.saveLogin(new Object(), user);
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The first two episodes are accepted, so addTask returns true for each.
        assertTrue(DownloadManager2.getInstance().addTask(caller, "201", "2011", "201101", "", "Foxglove Lane", "Season 1", "Episode 1"));
        assertTrue(DownloadManager2.getInstance().addTask(caller, "201", "2011", "201102", "", "Foxglove Lane", "Season 1", "Episode 2"));
        MovieDetailActivity third = TitleDetailTest.openMovieDetail("104");
        third.findViewById(R.id.detail_download).performClick();
        // The third download, a movie, still gets its row.
        assertTrue(movieRow("104") != null);

        MovieDetailActivity fourth = TitleDetailTest.openMovieDetail("105");
        fourth.findViewById(R.id.detail_download).performClick();
        Intent plans = shadowOf(fourth).getNextStartedActivity();
        assertEquals(MtDetailActivity.class.getName(), plans.getComponent().getClassName());
        // Here the plans screen receives 10, not the 15 of the logged-out prompt.
        assertEquals(10, plans.getIntExtra("", 0));
        assertTrue(movieRow("105") == null);
        // The count still stands at 3 after the refused fourth download.
        assertEquals(3, AccountManager.getInstance().getDownloadCount());
    }

    @Test
    public void aForcedSignOutEndsTheMembershipSoADownloadPastTheQuotaAsksToLogIn() throws Exception {
        UserInfo user = new UserInfo();
        user.uid = "8";
        UserSession.saveLogin(new Object(), user);
        // The user starts as a member, so the fourth download goes through and its fetch is what
        // reaches the account answer.
        AccountManager.getInstance().setVip(true);
        server.endLogin("8"); // the account signed in elsewhere: its account answer (/323/) says logout 1
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Three episode tasks, added before the movie, so the movie is the fourth download.
        for (String episode : new String[]{"201101", "201102", "201103"}) {
            DownloadManager2.getInstance().addTask(caller, "201", "2011", episode, "", "Foxglove Lane", "Season 1", "Episode");
        }
        // a member's fourth download: fetching it asks for the account, whose answer signs the user out
        MovieDetailActivity member = TitleDetailTest.openMovieDetail("104");
        member.findViewById(R.id.detail_download).performClick();
        runDownloadService();
        waitFor(() -> !UserSession.isLoggedIn());
        // With the user now signed out, a download on a second movie page is past the quota.
        MovieDetailActivity detail = TitleDetailTest.openMovieDetail("105");
        detail.findViewById(R.id.detail_download).performClick();
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing()); // the log-in
        assertTrue(movieRow("105") == null);
    }

    @Test
    public void loggedOutPastTheQuotaTheMoviePagesLogInPopupTakesGooglesAnswer() throws Exception {
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Three episode tasks while nobody is logged in, so the movie download below is past the
        // quota.
        for (String episode : new String[]{"201101", "201102", "201103"}) {
            DownloadManager2.getInstance().addTask(caller, "201", "2011", episode, "", "Foxglove Lane", "Season 1", "Episode");
        }
        MovieDetailActivity detail = TitleDetailTest.openMovieDetail("105");
        detail.findViewById(R.id.detail_download).performClick();
        // The popup's sign-in button starts an activity for a result on the movie page.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.dfiW).performClick();
        Intent google = shadowOf(detail).getNextStartedActivityForResult().intent;
        Intent answer = new Intent().putExtra("googleSignInAccount", // what Play services' sign-in screen returns
                com.google.android.gms.auth.api.signin.GoogleSignInAccount.fromAccount(new android.accounts.Account("reader@example.org", "com.google")));
        // The built account is delivered as that activity's result; the page must log the user in
        // from it.
        shadowOf(detail).receiveResult(google, android.app.Activity.RESULT_OK, answer);
        waitFor(UserSession::isLoggedIn);
    }

    /** The main screen's library tab, with one of its entries chosen. */
    public static MainActivity library(int entry) {
        MainActivity main = AppFlow.startMain();
        main.findViewById(R.id.main_tab_library).performClick();
        main.findViewById(entry).performClick();
        // Runs the posted work so the chosen entry's fragment is in the container.
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static RecyclerView listShown(MainActivity main, int id) {
        // The list is looked up inside the fragment that the library entry put in main_container.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView().findViewById(id);
    }

    @Test
    public void favouritesAreListedAndALongPressRemovesOne() throws Exception {
        MovieFavoriteBean favourite = new MovieFavoriteBean();
        favourite.movieId = "105";
        favourite.title = "Salt and Stone";
        // The favourite is stored through the manager, so the library reads it like any saved
        // favourite.
        MovieDownloadManager.getInstance().saveFavorite(favourite, false, false);
        RecyclerView list = listShown(library(R.id.library_favorites), R.id.dawG);
        assertEquals(1, list.getAdapter().getItemCount());
        layOut(list);
        // A long press on the single row removes it both from the manager and from the shown
        // adapter.
        list.getChildAt(0).performLongClick();
        assertFalse(MovieDownloadManager.getInstance().isFavorite("105"));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aLongPressOnTheWatchListRemovesTheTitle() {
        com.ralderio.veed.data.bean.CollectedMovie title = new com.ralderio.veed.data.bean.CollectedMovie();
        title.movieId = "103";
        title.title = "The Third";
        MovieDownloadManager.getInstance().saveLocalItem(title, false, false);
        RecyclerView list = listShown(library(R.id.library_watch_list), R.id.dawG);
        layOut(list);
        // The row is found from its title's text view, whatever its position in the list.
        list.findContainingItemView(AppFlow.withText(list, "The Third")).performLongClick();
        assertFalse(MovieDownloadManager.getInstance().isLocal("103"));
    }

    @Test
    public void theHistoryShowsProgressAndContinueWatchingLeavesOutTitlesWatchedToTheEnd() {
        // Two records: 101 at 95 of 100 and 102 at 30 of 100.
        for (String id : new String[]{"101", "102"}) {
            PlayRecord record = new PlayRecord();
            record.movieId = id;
            record.title = "Title " + id;
            record.playProgress = "101".equals(id) ? 95 : 30;
            record.totalPlayProgress = 100;
            LiteOrmHelper.getInstance().insert(record);
        }
        MainActivity main = library(R.id.library_history);
        // The history's texts are joined with "|" so one contains() check per value covers titles
        // and percentages.
        String history = String.join("|", AppFlow.texts(listShown(main, R.id.watch_history_list)));
        assertTrue(history.contains("Title 101") && history.contains("95%") && history.contains("Title 102") && history.contains("30%"));
        main.findViewById(R.id.library_continue).performClick();
        RecyclerView list = listShown(main, R.id.dIrn);
        // Only title 102 is listed; title 101, at 95 of 100, is left out.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(AppFlow.texts(list).contains("Title 102"));
        // a long press removes the title's play record: the reopened list is empty
        layOut(list);
        list.getChildAt(0).performLongClick();
        main.findViewById(R.id.library_continue).performClick();
        // The list is read again after the tab is reopened, from the fragment now in the
        // container.
        ShadowLooper.idleMainLooper();
        assertEquals(0, listShown(main, R.id.dIrn).getAdapter().getItemCount());
    }
}
