/*
 * Opens detail pages from MainActivity through ActivityLauncher and checks them against the
 * backend's data: texts, the cast, sections and sources popups, the share dialog, and the activity
 * each click starts. openMovieDetail and openShowDetail are public static so CastTest can start
 * from the same loaded page. Popups are reached through the application shadow's latest popup
 * window. RecyclerViews are measured and laid out by hand, since without a layout pass they bind
 * no rows and findViewHolderForAdapterPosition returns null.
 */
package com.ralderio.veed.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralderio.veed.AppFlow;
import com.ralderio.veed.R;
import com.ralderio.veed.player.PlayerTest;
import com.ralderio.veed.TestBackend;
import com.ralderio.veed.backend.BackendServer;
import com.ralderio.veed.ui.activity.MainActivity;
import com.ralderio.veed.ui.activity.MovieDetailActivity;
import com.ralderio.veed.ui.activity.SeasonHostActivity;
import com.ralderio.veed.ui.activity.StreamPlayerActivity;
import com.ralderio.veed.ui.activity.TvDetailActivity;
import com.ralderio.veed.ui.dialogs.ShareDialog;
import com.ralderio.veed.util.ActivityLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static com.ralderio.veed.AppFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A movie's and a TV show's detail pages: info, cast, sections and sources as the backend gives them; share, download (play: PlayerTest). */
@RunWith(RobolectricTestRunner.class)
public class TitleDetailTest {
    /**
     * Kept so assertions can build expected links from backend.url().
     */
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = TestBackend.start();
    }

    @After
    public void stopBackend() {
        BackendServer.stopRunning();
    }

    /** From the app's start, a movie's detail page as the home feed's guide opens it (HomeFragment.showPlayGuide), once loaded. */
    public static MovieDetailActivity openMovieDetail(String movieId) throws Exception {
        MainActivity main = AppFlow.startMain();
        ActivityLauncher.startMovieDetail(main, movieId, "", 1, 18, "", "", false);
        MovieDetailActivity detail = AppFlow.follow(main);
        // The page counts as loaded once dKPj can be found; it is the view the movie test reads
        // "Harbor Lights" from.
        waitFor(() -> detail.findViewById(R.id.dKPj) != null);
        return detail;
    }

    /** From the app's start, a show's detail page as the home feed's guide opens it, once loaded. */
    public static TvDetailActivity openShowDetail(String movieId) throws Exception {
        MainActivity main = AppFlow.startMain();
        ActivityLauncher.startTvShowDetail(main, movieId, "", "", 18, 2, "", 4, "", "", false);
        TvDetailActivity detail = AppFlow.follow(main);
        // A show's page waits for dEwM instead. The extra idle then runs work posted after that
        // view appears, before callers read the page.
        waitFor(() -> detail.findViewById(R.id.dEwM) != null);
        ShadowLooper.idleMainLooper();
        return detail;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static RecyclerView laidOut(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // measure(0, 0) passes UNSPECIFIED specs; the fixed 480 by 4000 layout then binds enough
        // rows for the first positions to have holders.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list;
    }

    @Test
    public void movieDetailShowsInfoSectionsCastAndPlaysAChosenSource() throws Exception {
        Activity detail = openMovieDetail("101");
        View page = detail.findViewById(R.id.detail_container);
        assertEquals("Harbor Lights", text(page, R.id.dKPj));
        assertEquals("7.8", text(page, R.id.dcVo));
        // "More like this": the section title and the titles of the same genre
        RecyclerView sections = laidOut(page, R.id.dIrn);
        // Position 0 of dIrn is the "More like this" section header.
        assertEquals("More like this", text(sections.findViewHolderForAdapterPosition(0).itemView, R.id.dKiC));

        detail.findViewById(R.id.detail_cast).performClick();
        PopupWindow cast = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView casts = laidOut(cast.getContentView(), R.id.diNd);
        // Two cast members, "Ana Ruiz" first.
        assertEquals(2, casts.getAdapter().getItemCount());
        assertEquals("Ana Ruiz", text(casts.findViewHolderForAdapterPosition(0).itemView, R.id.dgJE));

        detail.findViewById(R.id.detail_sources).performClick();
        PopupWindow sources = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = laidOut(sources.getContentView(), R.id.diNd);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Choosing a source closes the popup and starts StreamPlayerActivity on backend.url() +
        // /media/video/101.mp4.
        assertTrue(!sources.isShowing());
        StreamPlayerActivity player = AppFlow.follow(detail);
        assertEquals(backend.url() + "/media/video/101.mp4", PlayerTest.mediaOf(player.player_view.getPlayer()));
        assertEquals("Harbor Lights", player.tv_title.getText().toString());
    }

    @Test
    public void relatedTitlesOpenTheirOwnPageKind() throws Exception {
        Activity detail = openMovieDetail("101");
        detail.findViewById(R.id.detail_sections).performClick();
        RecyclerView related = laidOut(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.diNd);
        related.findContainingItemView(AppFlow.withText(related, "Foxglove Lane")).performClick();
        // Each click starts the page kind of that title. getNextStartedActivity removes the intent
        // it returns, so the second assertion sees the second click's intent.
        assertEquals(TvDetailActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        related.findContainingItemView(AppFlow.withText(related, "Garden of Clocks")).performClick();
        assertEquals(MovieDetailActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCastMemberOpensTheStarsTitles() throws Exception {
        Activity detail = openMovieDetail("101");
        detail.findViewById(R.id.detail_cast).performClick();
        RecyclerView casts = laidOut(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.diNd);
        casts.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity star = AppFlow.follow(detail);
        RecyclerView titles = star.findViewById(R.id.dawG);
        // The star's titles arrive asynchronously, hence waitFor; "Quiet Orbit" must not be among
        // them.
        waitFor(() -> AppFlow.texts(titles).containsAll(java.util.Arrays.asList("Salt and Stone", "The Bakery")));
        assertTrue(!AppFlow.texts(titles).contains("Quiet Orbit"));
        // a show's row opens the show's page
        titles.findContainingItemView(AppFlow.withText(titles, "The Bakery")).performClick();
        assertEquals(TvDetailActivity.class.getName(), shadowOf(star).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showDetailShowsInfoAndCast() throws Exception {
        Activity detail = openShowDetail("201");
        View page = detail.findViewById(R.id.detail_container);
        // A show's title is read from dgJE on the activity, not from the dKPj view the movie page
        // uses.
        assertEquals("Foxglove Lane", ((TextView) detail.findViewById(R.id.dgJE)).getText().toString());
        assertEquals("8.4", text(page, R.id.dcVo));
        RecyclerView casts = laidOut(page, R.id.diNd);
        assertEquals("Chen Wei", text(casts.findViewHolderForAdapterPosition(0).itemView, R.id.dgJE));
    }

    @Test
    public void shareShowsTheShareDialogWithTheBackendsTextAndLink() throws Exception {
        MovieDetailActivity detail = openMovieDetail("101");
        detail.findViewById(R.id.detail_share).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // shareText is private, so it is read by reflection; the link must stand on its own line
        // as backend.url() + /app101.
        java.lang.reflect.Field text = ShareDialog.class.getDeclaredField("shareText");
        text.setAccessible(true);
        assertTrue(((String) text.get(share)).contains("\n" + backend.url() + "/app101"));
        // dnqk closes the dialog.
        share.findViewById(R.id.dnqk).performClick();
        assertTrue(!share.isShowing());
    }

    @Test
    public void aShowsDownloadOpensItsSeasons() throws Exception {
        TvDetailActivity detail = openShowDetail("201");
        detail.findViewById(R.id.detail_download).performClick();
        // Download on a show starts SeasonHostActivity, whose daLR lists its seasons.
        SeasonHostActivity seasons = AppFlow.follow(detail);
        ShadowLooper.idleMainLooper();
        assertEquals(java.util.Arrays.asList("Season 1", "Season 2"), AppFlow.texts(seasons.findViewById(R.id.daLR)));
    }
}
