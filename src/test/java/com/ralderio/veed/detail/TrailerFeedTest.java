/*
 * Runs the app under the mcc231 resource qualifier, where the main screen is a 17-item feed: a
 * banner row with 16 pages, then 16 titles. Each test starts MainActivity, waits for the feed and
 * lays it out by hand. It then filters the feed by typing into dEcs, opens the search page, or
 * clicks a row to reach VideoPlayerActivity, whose player is polled until a media item is set. The
 * backend is started before each test and stopped after it.
 */
package com.ralderio.veed.detail;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralderio.veed.AppFlow;
import com.ralderio.veed.R;
import com.ralderio.veed.TestBackend;
import com.ralderio.veed.backend.BackendServer;
import com.ralderio.veed.ui.activity.MainActivity;
import com.ralderio.veed.ui.search.ralderio231.VideoPlayerActivity;
import com.ralderio.veed.ui.widget.sivin.BannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static com.ralderio.veed.AppFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trailer-feed variant (APP_ID 231), from the app's start: its feed is the main screen, searched locally; a title opens its trailer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mcc231")
public class TrailerFeedTest {

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @After
    public void stopBackend() {
        BackendServer.stopRunning();
    }

    /** The feed of a screen once the backend's /194/ answer is shown: a banner row, then every title once. */
    static RecyclerView feedOf(Activity activity) throws InterruptedException {
        RecyclerView feed = activity.findViewById(R.id.diNd);
        // The wait ends only at exactly 17 items (banner row plus 16 titles), which also means the
        // backend's answer has been shown.
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 17);
        // EXACTLY specs give the list a fixed 480 by 4000 size so enough rows are bound for the
        // lookups below.
        feed.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 480, 4000);
        return feed;
    }

    static String titleAt(RecyclerView feed, int position) {
        // Callers must lay the list out first; otherwise the holder is null.
        return ((TextView) feed.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.dgJE)).getText().toString();
    }

    @Test
    public void feedShowsBannersAndTitlesAndOpensATrailer() throws Exception {
        MainActivity main = AppFlow.startMain();
        RecyclerView feed = feedOf(main);
        BannerView banner = feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dBYs);
        // The banner's first child is its ViewPager, with 16 pages.
        assertEquals(16, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        // Position 1 is the first title after the banner row.
        feed.findViewHolderForAdapterPosition(1).itemView.performClick();
        VideoPlayerActivity trailer = AppFlow.follow(main);
        // the title's trailer page (/media/trailer/ID.html) names the video that plays
        com.google.android.exoplayer2.Player player = ((com.google.android.exoplayer2.ui.StyledPlayerView) trailer.findViewById(R.id.dCdf)).getPlayer();
        waitFor(() -> player.getCurrentMediaItem() != null);
        // TestBackend.start() is called here only for its url(); the trailer must play something
        // under /media/video/.
        assertTrue(player.getCurrentMediaItem().localConfiguration.uri.toString().startsWith(TestBackend.start().url() + "/media/video/"));
        assertEquals(titleAt(feed, 1), ((TextView) trailer.findViewById(R.id.dNoZ)).getText().toString());
    }

    @Test
    public void recreatedTrailerKeepsItsTitleGenreAndVideo() throws Exception {
        MainActivity main = AppFlow.startMain();
        RecyclerView feed = feedOf(main);
        ((EditText) main.findViewById(R.id.dEcs)).setText("foxglove");
        ShadowLooper.idleMainLooper();
        // The adapter changed with the filter, so the list is laid out again before reading
        // position 0.
        feed.layout(0, 0, 480, 4000);
        feed.findViewHolderForAdapterPosition(0).itemView.performClick();
        // the screen made again, as when the phone is turned (the manifest gives it no configChanges)
        VideoPlayerActivity trailer = Robolectric.buildActivity(VideoPlayerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().recreate().get();
        assertEquals("Foxglove Lane", ((TextView) trailer.findViewById(R.id.dNoZ)).getText().toString());
        assertEquals("Drama", ((TextView) trailer.findViewById(R.id.djbE)).getText().toString());
        com.google.android.exoplayer2.Player player = ((com.google.android.exoplayer2.ui.StyledPlayerView) trailer.findViewById(R.id.dCdf)).getPlayer();
        waitFor(() -> player.getCurrentMediaItem() != null);
        // After recreation the player must still hold video 201, the one for "Foxglove Lane".
        assertEquals(TestBackend.start().url() + "/media/video/201.mp4", player.getCurrentMediaItem().localConfiguration.uri.toString());
    }

    @Test
    public void typedWordFiltersTheFeedAndAnEmptyOneBringsItBack() throws Exception {
        MainActivity main = AppFlow.startMain();
        RecyclerView feed = feedOf(main);
        EditText search = main.findViewById(R.id.dEcs);

        // the banners hold the movies (banner_m) and the shows (banner_t): a show is found by its name
        search.setText("foxglove");
        ShadowLooper.idleMainLooper();
        // A filtered feed has no banner row: the single match sits at position 0.
        assertEquals(1, feed.getAdapter().getItemCount());
        feed.layout(0, 0, 480, 4000);
        assertEquals("Foxglove Lane", titleAt(feed, 0));

        search.setText("");
        ShadowLooper.idleMainLooper();
        // Clearing the word restores all 17 items.
        assertEquals(17, feed.getAdapter().getItemCount());
    }

    @Test
    public void searchPageShowsTheTitlesOfTheWordAndOpensOne() throws Exception {
        MainActivity main = AppFlow.startMain();
        feedOf(main);
        main.findViewById(R.id.dItY).performClick();
        Activity searchPage = AppFlow.follow(main);
        ShadowLooper.idleMainLooper();
        // an empty word is not searched: its results page shows the whole feed
        searchPage.findViewById(R.id.dnVO).performClick();
        // Searching an empty word opens a results page that feedOf waits on until it holds the
        // full 17 items.
        feedOf(AppFlow.follow(searchPage));

        // a word is searched from the keyboard's search key as from the button
        EditText word = searchPage.findViewById(R.id.dMVF);
        word.setText("relay");
        // The keyboard's search action alone must start the results page.
        word.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Activity results = AppFlow.follow(searchPage);
        RecyclerView list = results.findViewById(R.id.diNd);
        // "relay" matches exactly one title.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        assertEquals("The Long Relay", titleAt(list, 0));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A result row opens the trailer screen, as a feed row does.
        assertEquals(VideoPlayerActivity.class.getName(),
                shadowOf(results).getNextStartedActivity().getComponent().getClassName());
    }
}
