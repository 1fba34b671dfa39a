/*
 * Robolectric tests that start the main screen against the test backend and follow each home job
 * through real views: feed sections, tabs, charts, the movie filter, guides, stars and the push
 * gallery. Views are found by their shown text: texts() lays a tree out and lists its strings, and
 * collect()/tap() click the last exact match, which picks a section's "see all" after its title.
 * Backend answers are changed by editing BackendServer.start().data() in place before the request
 * is made, and hold() latches keep an answer back while a screen is closed. Started activities are
 * opened with AppFlow.follow or built by hand from the recorded intent.
 */
package com.ralderio.veed.home;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralderio.veed.AppFlow;
import com.ralderio.veed.R;
import com.ralderio.veed.TestBackend;
import com.ralderio.veed.backend.BackendServer;
import com.ralderio.veed.ui.activity.MainActivity;
import com.ralderio.veed.ui.activity.TabbedDetailActivity;
import com.ralderio.veed.ui.fragment.HomeFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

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

import java.util.ArrayList;
import java.util.List;

import static com.ralderio.veed.AppFlow.texts;
import static com.ralderio.veed.AppFlow.waitFor;
import static com.ralderio.veed.AppFlow.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's jobs, from the app's start, against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Kept so the rotation test can recreate the activity it launched.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Reassigned when a test recreates or launches the main screen again, so pager() and page()
     * look in the current one.
     */
    private MainActivity main;

    @Before
    public void startApp() throws Exception {
        TestBackend.start();
        controller = AppFlow.launchMain();
        main = controller.get();
        // Tests start only once the pager's first page exists and has its view.
        waitFor(() -> page(0) != null && page(0).getView() != null);
    }

    @After
    public void stopBackend() throws Exception {
        BackendServer.stopRunning();
        // ClickGuard keeps the last tap's time, and the next test's clock starts over: that test's first tap goes through
        java.lang.reflect.Field lastClick = com.ralderio.veed.util.ClickGuard.class.getDeclaredField("lastClick");
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
    }

    private ViewPager pager() {
        return main.findViewById(R.id.djdo);
    }

    /**
     * Returns null while the pager or its adapter is not set, so waits can poll this before the
     * screen is built.
     */
    private Fragment page(int index) {
        ViewPager pager = pager();
        return pager == null || pager.getAdapter() == null ? null
                : ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** Selects the tab bar's page with that title and gives it. */
    private Fragment tab(String title) {
        // Titles are CharSequences, so contentEquals compares their text. With no matching title
        // the method returns null.
        for (int i = 0; i < pager().getAdapter().getCount(); i++) {
            if (title.contentEquals(pager().getAdapter().getPageTitle(i))) {
                pager().setCurrentItem(i);
                return page(i);
            }
        }
        return null;
    }

    private static RecyclerView listOf(Fragment fragment) {
        return fragment.getView().findViewById(R.id.diNd);
    }

    /** Clicks the last view showing the text (a section's "see all" follows its title) and opens what it starts. */
    private android.app.Activity open(View root, String text) throws Exception {
        tap(root, text);
        return AppFlow.follow(main);
    }

    /**
     * With no match, get(-1) throws and the test fails there.
     */
    private static void tap(View root, String text) {
        texts(root); // laid out
        List<View> hits = new ArrayList<>();
        collect(root, text, hits);
        hits.get(hits.size() - 1).performClick();
    }

    /** The charts screen that the feed's "Top rated TV" opens, with its controller. */
    private ActivityController<TabbedDetailActivity> charts() throws Exception {
        // The charts screen is not started by Robolectric, so it is built from the intent the main
        // screen recorded and run through setup().
        RecyclerView list = listOf(page(0));
        waitFor(() -> texts(list).contains("Top rated TV"));
        tap(list, "Top rated TV");
        return Robolectric.buildActivity(TabbedDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /**
     * Depth first in child order, so the last hit is the last matching view in layout order. Only
     * exact, whole-text matches count.
     */
    private static void collect(View root, String text, List<View> hits) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            hits.add(root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collect(((ViewGroup) root).getChildAt(i), text, hits);
            }
        }
    }

    /** The titles' row of the feed's first section (the feed laid out). */
    private static RecyclerView firstRow(RecyclerView list) {
        texts(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof ViewGroup && ((ViewGroup) row).getChildAt(0) instanceof RecyclerView) {
                return (RecyclerView) ((ViewGroup) row).getChildAt(0);
            }
        }
        return null;
    }

    /**
     * From the app's start, with the channels answer (/250/) pushing no titles, taps the home guide that the
     * backend names (its type, id, season and episode); gives the main screen, which started the guide's page.
     */
    public static MainActivity tapGuide(String type, String id, String seasonId, String episodeId) throws Exception {
        // The shown code declares this method public static, so other test classes can call it.
        // The backend's data is changed before the app starts, so the first answers already carry
        // this guide.
        com.google.gson.JsonObject data = BackendServer.start().data();
        // the gallery's titles are the second section's first titles: none
        data.getAsJsonArray("sections").get(1).getAsJsonObject().add("ids", new com.google.gson.JsonArray());
        // The guide's fields are set as strings; blank season and episode ids are passed as "".
        com.google.gson.JsonObject guide = data.getAsJsonObject("guide");
        guide.addProperty("type", type);
        guide.addProperty("id", id);
        guide.addProperty("s_id", seasonId);
        guide.addProperty("e_id", episodeId);
        // an earlier start showed the guide's tutorial
        com.ralderio.veed.util.PreferenceUtils.putInt(org.robolectric.RuntimeEnvironment.getApplication(),
                com.ralderio.veed.util.PrefKeys.GUIDE_TUTORIAL_SHOWN, 1);
        MainActivity main = AppFlow.startMain();
        // The guide shows as a dialog once the start-up answers are in.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.ralderio.veed.ui.dialogs.GuideDialog);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
        return main;
    }

    @Test
    public void theGuidesListListsItsTitles() throws Exception {
        // Type "3" with id "14" opens a list whose titles come from the backend.
        android.app.Activity list = AppFlow.follow(tapGuide("3", "14", "", ""));
        RecyclerView titles = list.findViewById(R.id.dawG);
        waitFor(() -> texts(titles).containsAll(java.util.Arrays.asList("Paper Moons", "Second Wind", "The Bakery")));
        // A title outside that list must not appear.
        assertTrue(!texts(titles).contains("Quiet Orbit"));
    }

    @Test
    public void aGuidesListThatCameEmptyShowsItsTitlesAfterARetry() throws Exception {
        // Section 3's ids are kept so they can be put back after the first answer.
        com.google.gson.JsonObject comedy = BackendServer.start().data().getAsJsonArray("sections").get(3).getAsJsonObject();
        com.google.gson.JsonArray ids = comedy.getAsJsonArray("ids");
        comedy.add("ids", new com.google.gson.JsonArray()); // the list's first answer has no titles
        android.app.Activity list = AppFlow.follow(tapGuide("3", "14", "", ""));
        // The Retry view dEub is shown when the list came back empty.
        waitFor(() -> list.findViewById(R.id.dEub).getVisibility() == View.VISIBLE);
        // The ids go back before the retry, so the second request returns titles.
        comedy.add("ids", ids);
        ((com.ralderio.veed.ui.activity.MovieListActivity) list).onClick(list.findViewById(R.id.dEub)); // Retry (no click debouncing)
        RecyclerView titles = list.findViewById(R.id.dawG);
        waitFor(() -> texts(titles).contains("Paper Moons"));
        // The list itself is visible again, not only filled.
        assertEquals(View.VISIBLE, titles.getVisibility());
    }

    @Test
    public void aSectionSentAsChartsShowsItsTitles() throws Exception {
        RecyclerView list = listOf(page(0));
        waitFor(() -> texts(list).contains("Comedy picks"));
        // the section's titles come in data_charts (catalogue: "charts"); no other section on the page holds them
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("Paper Moons", "Second Wind", "The Bakery")));
    }

    @Test
    public void aChartsRowWithMoreTitlesThanItShowsHasNoMore() throws Exception {
        BackendServer backend = BackendServer.start();
        // Section 3's id list is edited in place, before the feed is refreshed.
        com.google.gson.JsonArray comedy = backend.data().getAsJsonArray("sections").get(3).getAsJsonObject().getAsJsonArray("ids");
        comedy.add("101");
        comedy.add("102");
        comedy.add("105"); // 6 titles: the row shows 4
        HomeFragment feed = (HomeFragment) page(0);
        // Calls the refresh listener directly, so the feed asks the backend again and gets the
        // longer list.
        feed.onRefresh(feed.getView().findViewById(R.id.decJ));
        RecyclerView list = listOf(feed);
        // The wait requires a fresh /252/ request, so the texts checked are from the new answer.
        waitFor(() -> backend.asked("/252/") > 0 && texts(list).contains("Paper Moons"));
        List<String> row = null;
        // Keeps the texts of the last feed row that holds "Paper Moons".
        for (int i = 0; i < list.getChildCount(); i++) {
            row = texts(list.getChildAt(i)).contains("Paper Moons") ? texts(list.getChildAt(i)) : row;
        }
        // That row lists its titles but no "More" text.
        assertTrue(row.contains("Second Wind") && !row.contains(main.getString(R.string.home_more)));
    }

    @Test
    public void homeFeedShowsTheBackendSectionsRefreshesLoadsMoreAndGrowsAModule() throws Exception {
        HomeFragment feed = (HomeFragment) page(0);
        RecyclerView list = listOf(feed);
        waitFor(() -> texts(list).contains("Trending now"));
        List<String> first = texts(list);
        assertTrue(first.contains("Quiet Orbit"));
        // The feed must hold the new film's title without the text "null".
        assertTrue(first.contains("Night Market") && !first.contains("null")); // a new film's label: no season count
        // "More" of the first section (4 of 14 titles) brings its next 9 titles (6 films, 3 shows), then its last one
        withText(list, "More").performClick();
        // 4 shown plus the next 9 makes 13 titles in the first row.
        waitFor(() -> firstRow(list).getAdapter().getItemCount() == 13);
        withText(list, "More").performClick();
        // The second "More" adds the last one: 14.
        waitFor(() -> firstRow(list).getAdapter().getItemCount() == 14);
        // refresh shows the first page again; load more past the last page brings the recommendations
        SmartRefreshLayout refresh = feed.getView().findViewById(R.id.decJ);
        feed.onRefresh(refresh);
        // After the refresh the feed's texts equal the first page's texts exactly.
        waitFor(() -> texts(list).equals(first));
        assertTrue(!first.contains("Salt and Stone"));
        // Calls load more directly; past the last page the recommendations arrive.
        feed.onLoadMore(refresh);
        waitFor(() -> texts(list).contains("Salt and Stone"));
    }

    @Test
    public void pullOnHomeAsksForTheFirstPageAgain() throws Exception {
        HomeFragment feed = (HomeFragment) page(0);
        waitFor(() -> texts(listOf(feed)).contains("Trending now"));
        BackendServer server = BackendServer.start();
        // /252/ requests counted before the drag; the wait below needs one more.
        int asked = server.asked("/252/");
        // a finger drags down from the top of the feed
        View refresh = feed.getView().findViewById(R.id.decJ);
        // A synthetic drag from y 10 down to 610: 30 moves of 20 pixels, each 16 ms after the
        // last, then the release.
        long time = android.os.SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 610; y += 20) {
            refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time += 16, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_UP, 100, 610, 0));
        // Advances the main looper by one second so the refresh animation can start its request.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        waitFor(() -> server.asked("/252/") > asked);
    }

    @Test
    public void recommendedTitlesOpenTheirPageByTheirType() throws Exception {
        HomeFragment feed = (HomeFragment) page(0);
        RecyclerView list = listOf(feed);
        waitFor(() -> texts(list).contains("Trending now"));
        // Calls load more directly; past the last page come the recommendations.
        feed.onLoadMore(feed.getView().findViewById(R.id.decJ)); // past the last page: the recommendations
        waitFor(() -> texts(list).contains("Salt and Stone"));
        // The film's title opens the movie page and the show's title the TV page.
        assertTrue(open(list, "Salt and Stone") instanceof com.ralderio.veed.ui.activity.MovieDetailActivity);
        assertTrue(open(list, "Lighthouse Keepers") instanceof com.ralderio.veed.ui.activity.TvDetailActivity);
    }

    @Test
    public void backWhileTheFeedLoadsLeavesWithoutACrash() throws Exception {
        waitFor(() -> texts(listOf(page(0))).contains("Trending now")); // the first start's feed is in
        // The latch keeps the /252/ answer back until countDown is called.
        java.util.concurrent.CountDownLatch feed = BackendServer.start().hold("/252/");
        // A second main screen is launched while the first one's feed is already in.
        org.robolectric.android.controller.ActivityController<MainActivity> start = AppFlow.launchMain();
        main = start.get();
        waitFor(() -> page(0) != null && page(0).getView() != null);
        // The loading view is kept so its state can be checked after the screen is gone.
        View progress = page(0).getView().findViewById(R.id.deBE);
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // The activity is taken through pause, stop and destroy before the answer is released.
        start.pause().stop().destroy();
        feed.countDown();
        waitFor(() -> progress.getVisibility() == View.GONE); // the feed's answer came after the screen left
    }

    @Test
    public void starSectionShowsItsStarsWithoutSeeAllAndAStarWithoutTitlesListsNone() throws Exception {
        RecyclerView list = listOf(page(0));
        waitFor(() -> texts(list).contains("Ana Ruiz"));
        // Three parents up from the star's name is the list that holds the stars.
        RecyclerView stars = (RecyclerView) withText(list, "Ana Ruiz").getParent().getParent().getParent();
        assertTrue(stars.getAdapter() instanceof com.ralderio.veed.ui.adapter.ArtistAdapter);
        assertTrue(texts(stars).containsAll(java.util.Arrays.asList("Ana Ruiz", "Chen Wei", "Fay Moss", "Ivy Shore")));
        // the section's title has no "see all" (no list of its stars)
        assertEquals(1, java.util.Collections.frequency(texts(list), "Popular stars"));
        // a star without titles: their page (as the section's cell opens it, ArtistAdapter) lists none
        com.ralderio.veed.util.ActivityLauncher.openStarDetail(main, "508", "Ivy Shore", "");
        android.app.Activity star = AppFlow.follow(main);
        // The page shows its Retry view and an empty list.
        waitFor(() -> star.findViewById(R.id.dEub).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) star.findViewById(R.id.dawG)).getAdapter().getItemCount());
    }

    @Test
    public void starTabListsTheStarsAndAStarOpensTheirPage() throws Exception {
        // The tab is picked by its title; it must be a StarFragment.
        Fragment tab = tab("Stars"); // kind 6
        assertTrue(tab instanceof com.ralderio.veed.ui.fragment.StarFragment);
        RecyclerView stars = listOf(tab);
        waitFor(() -> texts(stars).containsAll(java.util.Arrays.asList("Ana Ruiz", "Ben Okafor", "Ivy Shore")));
        View chen = withText(stars, "Chen Wei");
        // Clicks the row that holds the name, not the text view.
        stars.findContainingItemView(chen).performClick();
        android.app.Activity star = AppFlow.follow(main);
        assertTrue(star instanceof com.ralderio.veed.ui.activity.MovieListActivity2);
        // The star's page shows the star's name as its title.
        assertEquals("Chen Wei", ((TextView) star.findViewById(R.id.dIpY)).getText().toString());
    }

    @Test
    public void feedShortcutsOpenTheirTitles() throws Exception {
        RecyclerView list = listOf(page(0));
        waitFor(() -> texts(list).contains("Harbor Lights"));
        // the first row: the shortcuts the backend names, a film and a show (first shown before the sections)
        withText(list, "Harbor Lights").performClick();
        assertTrue(AppFlow.follow(main) instanceof com.ralderio.veed.ui.activity.MovieDetailActivity);
        withText(list, "Deep Field").performClick();
        assertTrue(AppFlow.follow(main) instanceof com.ralderio.veed.ui.activity.TvDetailActivity);
    }

    @Test
    public void channelPickerSwitchesToTabsShowingTheirOwnLists() throws Exception {
        // dFJv opens the channel picker as a dialog.
        main.findViewById(R.id.dFJv).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView tabs = picker.findViewById(R.id.dNWu);
        assertTrue(texts(tabs).containsAll(java.util.Arrays.asList("Featured", "All movies", "Drama", "Sci-Fi")));
        withText(tabs, "All movies").performClick();
        // "All movies" is the pager's second page, index 1.
        assertEquals(1, pager().getCurrentItem());
        RecyclerView movies = listOf(page(1));
        waitFor(() -> texts(movies).contains("Quiet Orbit"));
        // a tab of a genre (its request's address and parameters come from the channel answer)
        pager().setCurrentItem(3);
        RecyclerView scifi = listOf(page(3));
        waitFor(() -> texts(scifi).contains("Quiet Orbit"));
        // Its list holds no title outside the genre.
        assertTrue(!texts(scifi).contains("Harbor Lights"));
    }

    @Test
    public void feedTabsListTheirSectionsAndAColouredTabTakesItsColour() throws Exception {
        RecyclerView spotlight = listOf(tab("Spotlight")); // kind 9
        waitFor(() -> texts(spotlight).containsAll(java.util.Arrays.asList("Trending now", "Quiet Orbit", "Popular stars")));
        // tab() selects the page, so the current item below is this tab.
        View specials = tab("TV specials").getView(); // kind 11, with its own colour
        waitFor(() -> texts(listOf(page(pager().getCurrentItem()))).contains("Trending now"));
        // The tab's root view takes the colour from the channel answer as its background.
        assertEquals(android.graphics.Color.parseColor("#1E3A5F"), ((android.graphics.drawable.ColorDrawable) specials.getBackground()).getColor());
    }

    @Test
    public void twoFeedTabsListTheirOwnTitles() throws Exception {
        RecyclerView spotlight = listOf(tab("Spotlight")); // no params: every genre
        waitFor(() -> texts(spotlight).containsAll(java.util.Arrays.asList("Quiet Orbit", "Foxglove Lane")));
        RecyclerView specials = listOf(tab("TV specials")); // its param: Sci-Fi
        waitFor(() -> texts(specials).contains("Station Nine"));
        assertTrue(texts(specials).contains("Quiet Orbit") && !texts(specials).contains("Foxglove Lane"));
    }

    @Test
    public void aTurnKeepsAFeedTabsSectionsAndColour() throws Exception {
        tab("TV specials");
        waitFor(() -> texts(listOf(page(pager().getCurrentItem()))).contains("Station Nine"));
        // A landscape qualifier, then a recreated activity, as a rotation would do.
        RuntimeEnvironment.setQualifiers("+land");
        main = controller.recreate().get();
        waitFor(() -> pager() != null && pager().getAdapter() != null);
        // the page that the pager shows: the one restored from the saved state
        Fragment shown = androidx.fragment.app.FragmentManager.findFragment(pager()).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.djdo + ":" + pager().getCurrentItem());
        waitFor(() -> shown.getView() != null && texts(listOf(shown)).contains("Station Nine"));
        // The restored page keeps its colour as well as its sections.
        assertEquals(android.graphics.Color.parseColor("#1E3A5F"), ((android.graphics.drawable.ColorDrawable) shown.getView().getBackground()).getColor());
    }

    @Test
    public void aFailedLoadMoreOfATabIsAskedAgainByTheNext() throws Exception {
        Fragment trailers = tab("Trailers");
        RecyclerView list = listOf(trailers);
        // The first page shows 9 of the tab's 16 titles.
        waitFor(() -> list.getAdapter().getItemCount() == 9); // the first page of 16 titles
        SmartRefreshLayout refresh = trailers.getView().findViewById(R.id.decJ);
        BackendServer.stopRunning(); // the network fails
        ((com.scwang.smart.refresh.layout.listener.OnLoadMoreListener) trailers).onLoadMore(refresh);
        // The failure shows the Retry view.
        waitFor(() -> trailers.getView().findViewById(R.id.dEub).getVisibility() == View.VISIBLE);
        TestBackend.start();
        ((com.scwang.smart.refresh.layout.listener.OnLoadMoreListener) trailers).onLoadMore(refresh);
        // 9 plus the second page's 7 makes 16, so the failed page was asked for again.
        waitFor(() -> list.getAdapter().getItemCount() == 16); // the second page's 7
    }

    @Test
    public void aFailedLoadMoreOfAListTabEndsItsSpinner() throws Exception {
        Fragment drama = tab("Drama");
        waitFor(() -> drama.getView() != null && listOf(drama).getAdapter().getItemCount() > 0);
        // autoLoadMore is the pull tried here; the filter test passes autoRefresh instead.
        failedPullEndsItsSpinner(drama.getView(), SmartRefreshLayout::autoLoadMore);
    }

    /** With the network down, the pull on the screen's list shows its Retry and ends the spinner. */
    private static void failedPullEndsItsSpinner(View screen, java.util.function.Consumer<SmartRefreshLayout> pull) throws Exception {
        SmartRefreshLayout refresh = screen.findViewById(R.id.decJ);
        BackendServer.stopRunning(); // the network fails
        pull.accept(refresh);
        waitFor(() -> screen.findViewById(R.id.dEub).getVisibility() == View.VISIBLE);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS); // the spinner's closing animation
        // The refresh layout is back in its idle state, with no spinner running.
        assertEquals(com.scwang.smart.refresh.layout.constant.RefreshState.None, refresh.getState());
    }

    @Test
    public void seeAllOpensTheSectionListAndSearchesInIt() throws Exception {
        RecyclerView list = listOf(page(0));
        waitFor(() -> texts(list).contains("New releases"));
        // Opens the section's "see all", the last "New releases" text in the feed.
        android.app.Activity more = open(list, "New releases");
        assertTrue(more instanceof com.ralderio.veed.ui.activity.MovieListActivity2);
        assertEquals("New releases", ((TextView) more.findViewById(R.id.dIpY)).getText().toString());
        RecyclerView movies = more.findViewById(R.id.dawG);
        waitFor(() -> texts(movies).containsAll(java.util.Arrays.asList("Night Market", "Quiet Orbit", "Station Nine")));
        // The section's list holds only its own titles.
        assertTrue(!texts(movies).contains("Harbor Lights"));
        ((TextView) more.findViewById(R.id.dIsc)).setText("night");
        ShadowLooper.idleMainLooper();
        // Only the match is left: its title and its rating.
        assertEquals(java.util.Arrays.asList("Night Market", "6.5"), texts(movies));
        // the word goes on to the search page of the whole catalogue
        more.findViewById(R.id.dLzL).performClick();
        android.app.Activity search = AppFlow.follow(more);
        assertEquals("night", ((TextView) search.findViewById(R.id.dMVF)).getText().toString());
        // a blank word is not searched: the whole list is back and the catalogue search is not offered
        ((TextView) more.findViewById(R.id.dIsc)).setText(" ");
        ShadowLooper.idleMainLooper();
        assertTrue(texts(movies).contains("Quiet Orbit"));
        assertEquals(View.GONE, more.findViewById(R.id.dLzL).getVisibility());
    }

    @Test
    public void rankingSeeAllOpensTheChartsWithTheirLists() throws Exception {
        RecyclerView list = listOf(page(0));
        waitFor(() -> texts(list).contains("Top rated TV"));
        android.app.Activity charts = open(list, "Top rated TV");
        assertTrue(charts instanceof com.ralderio.veed.ui.activity.TabbedDetailActivity);
        // The charts' tabs are the feed's sections, in the same order.
        waitFor(() -> texts(charts.findViewById(R.id.dgPs)).equals(
                java.util.Arrays.asList("Trending now", "New releases", "Top rated TV", "Comedy picks", "Popular stars")));
        // the chart that was opened is the selected tab, and each chart's tab shows its own list
        ViewPager pages = charts.findViewById(R.id.djdo);
        // "Top rated TV" is the third tab, so the opened chart is index 2.
        assertEquals(2, pages.getCurrentItem());
        View topRated = ((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(2).getView();
        waitFor(() -> texts(topRated).contains("Deep Field"));
        // The chart lists its own titles, not the trending ones.
        assertTrue(!texts(topRated).contains("Quiet Orbit"));
        pages.setCurrentItem(0);
        View trending = ((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView();
        waitFor(() -> texts(trending).contains("Quiet Orbit"));
    }

    @Test
    public void chartsThatNameNoChartLeaveTheirLoading() throws Exception {
        RecyclerView list = listOf(page(0));
        waitFor(() -> texts(list).contains("Top rated TV"));
        // An empty sections array makes the charts' answer list no tab.
        BackendServer.start().data().add("sections", new com.google.gson.JsonArray()); // the charts' answer lists no tab
        tap(list, "Top rated TV");
        TabbedDetailActivity charts = Robolectric.buildActivity(TabbedDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The loading view dkNv still goes away.
        waitFor(() -> charts.findViewById(R.id.dkNv).getVisibility() == View.GONE);
    }

    @Test
    public void backOnTheChartsWhileTheyLoadLeavesWithoutACrash() throws Exception {
        // The charts' answer /231/ is held until countDown.
        java.util.concurrent.CountDownLatch answer = BackendServer.start().hold("/231/");
        // charts() runs setup, so the request is already made when back is pressed.
        ActivityController<TabbedDetailActivity> charts = charts();
        // The loading view is kept so it can be checked after the screen is destroyed.
        View loading = charts.get().findViewById(R.id.dkNv);
        charts.get().onBackPressed();
        assertTrue(charts.get().isFinishing());
        charts.pause().stop().destroy();
        answer.countDown();
        waitFor(() -> loading.getVisibility() == View.GONE); // the charts' answer came after the screen left
    }

    @Test
    public void aTurnOfTheChartsKeepsTheChartsTitles() throws Exception {
        ActivityController<TabbedDetailActivity> charts = charts();
        ViewPager pages = charts.get().findViewById(R.id.djdo);
        waitFor(() -> pages.getAdapter() != null && texts(pages).contains("Deep Field"));
        RuntimeEnvironment.setQualifiers("+land");
        // A configuration change, not a full recreate, with the landscape qualifier.
        charts.configurationChange();
        // The pager is looked up again because the views were made anew.
        ViewPager turned = charts.get().findViewById(R.id.djdo);
        waitFor(() -> turned.getAdapter() != null && texts(turned).contains("Deep Field"));
    }

    @Test
    public void aRecreatedChartsScreenKeepsItsChartWhenAnotherWasOpened() throws Exception {
        ActivityController<TabbedDetailActivity> charts = charts();
        // A second charts screen is opened from the main screen before the first is recreated.
        TabbedDetailActivity.startActivity(main, "1", "11", "11"); // another charts screen, on Trending now
        ViewPager pages = charts.recreate().get().findViewById(R.id.djdo);
        waitFor(() -> pages.getAdapter() != null);
        assertEquals(2, pages.getCurrentItem()); // the tab of the chart that this screen opened
    }

    @Test
    public void recommendationsOpenTheMovieFilterWhichFiltersAndPages() throws Exception {
        RecyclerView list = listOf(page(0));
        waitFor(() -> texts(list).contains("Comedy picks"));
        android.app.Activity filter = open(list, "Comedy picks");
        assertTrue(filter instanceof com.ralderio.veed.ui.activity.MovieFilterActivity);
        RecyclerView movies = filter.findViewById(R.id.diNd);
        // 16 titles times 4 texts each makes 64.
        waitFor(() -> texts(movies).size() == 64); // 16 titles, in grids of SearchAdapter (4 texts a title)
        // the genre filter: Comedy keeps the comedies only
        com.ralderio.veed.ui.fragment.MovieFilterFragment page = (com.ralderio.veed.ui.fragment.MovieFilterFragment)
                ((androidx.fragment.app.FragmentActivity) filter).getSupportFragmentManager().findFragmentById(R.id.dEdd);
        // dlso opens the genre choices.
        filter.findViewById(R.id.dlso).performClick();
        // The popup is held in the fragment's field "instance", read through reflection.
        java.lang.reflect.Field popup = page.getClass().getDeclaredField("instance");
        popup.setAccessible(true);
        android.widget.PopupWindow choices = (android.widget.PopupWindow) popup.get(page);
        assertTrue(choices.isShowing());
        RecyclerView genres = choices.getContentView().findViewById(R.id.dcXx);
        assertTrue(texts(genres).contains("Comedy"));
        withText(genres, "Comedy").performClick();
        waitFor(() -> texts(movies).contains("Paper Moons") && !texts(movies).contains("Deep Field"));
        // Picking a genre closes the popup.
        assertTrue(!choices.isShowing());
        // a result (a grid's cell) opens its title's page
        View paperMoons = withText(movies, "Paper Moons");
        ((RecyclerView) movies.findContainingItemView(paperMoons)).findContainingItemView(paperMoons).performClick();
        assertEquals(com.ralderio.veed.ui.activity.MovieDetailActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(filter).getNextStartedActivity().getComponent().getClassName());
        // the next page of the same filter is empty: the list stays
        List<String> comedies = texts(movies);
        // Calls load more directly; the next page of the filter is empty.
        page.onLoadMore(filter.findViewById(R.id.decJ));
        // Twenty rounds of 25 ms, with the main looper run each time, give the answer time to
        // arrive.
        for (int i = 0; i < 20; i++) { Thread.sleep(25); ShadowLooper.idleMainLooper(); }
        // The list keeps the same texts.
        assertEquals(comedies, texts(movies));
    }

    @Test
    public void aFailedRefreshOfTheMovieFilterEndsItsSpinner() throws Exception {
        RecyclerView list = listOf(page(0));
        waitFor(() -> texts(list).contains("Comedy picks"));
        android.app.Activity filter = open(list, "Comedy picks");
        waitFor(() -> texts(filter.findViewById(R.id.diNd)).contains("Deep Field"));
        // The decor view is passed so the search covers the whole activity window.
        failedPullEndsItsSpinner(filter.getWindow().getDecorView(), SmartRefreshLayout::autoRefresh);
    }

    @Test
    public void aRecreatedMovieFilterViewShowsTheChoicesAsked() throws Exception {
        RecyclerView list = listOf(page(0));
        waitFor(() -> texts(list).contains("Comedy picks"));
        androidx.fragment.app.FragmentActivity filter = (androidx.fragment.app.FragmentActivity) open(list, "Comedy picks");
        waitFor(() -> texts(filter.findViewById(R.id.diNd)).contains("Deep Field"));
        Fragment page = filter.getSupportFragmentManager().findFragmentById(R.id.dEdd);
        java.lang.reflect.Field popup = com.ralderio.veed.ui.fragment.MovieFilterFragment.class.getDeclaredField("instance");
        popup.setAccessible(true);
        filter.findViewById(R.id.dlso).performClick(); // the genres
        ((android.widget.PopupWindow) popup.get(page)).dismiss();
        // the fragment's view made again while the fragment stays
        filter.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        filter.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        filter.findViewById(R.id.dCfs).performClick(); // the sort orders
        // The popup is read from the field again after the sort button is tapped.
        android.widget.PopupWindow choices = (android.widget.PopupWindow) popup.get(page);
        assertTrue(choices.isShowing());
        // The sort orders' list dLRG is visible in the popup.
        assertEquals(View.VISIBLE, choices.getContentView().findViewById(R.id.dLRG).getVisibility());
    }

    @Test
    public void allClearsAChosenGenre() throws Exception {
        RecyclerView list = listOf(page(0));
        waitFor(() -> texts(list).contains("Comedy picks"));
        androidx.fragment.app.FragmentActivity filter = (androidx.fragment.app.FragmentActivity) open(list, "Comedy picks");
        RecyclerView movies = filter.findViewById(R.id.diNd);
        waitFor(() -> texts(movies).contains("Deep Field"));
        java.lang.reflect.Field popup = com.ralderio.veed.ui.fragment.MovieFilterFragment.class.getDeclaredField("instance");
        popup.setAccessible(true);
        // The popup and its genre list are read once and reused for both picks.
        android.widget.PopupWindow choices = (android.widget.PopupWindow) popup.get(filter.getSupportFragmentManager().findFragmentById(R.id.dEdd));
        RecyclerView genres = choices.getContentView().findViewById(R.id.dcXx);
        // Comedy first, then All.
        for (String genre : new String[]{"Comedy", "All"}) {
            filter.findViewById(R.id.dlso).performClick();
            texts(genres); // laid out
            withText(genres, genre).performClick();
            // Deep Field must be shown exactly when the genre is All, and Paper Moons each time.
            waitFor(() -> texts(movies).contains("Paper Moons") && texts(movies).contains("Deep Field") == genre.equals("All"));
        }
    }

    /**
     * Posts to the backend's /40/ with the uid in the body and gives back the raw answer.
     */
    private static String backendWatchList(String uid) {
        try {
            java.net.HttpURLConnection post = (java.net.HttpURLConnection)
                    new java.net.URL(com.ralderio.veed.network.NetApi.getHost() + "/40/").openConnection();
            // setDoOutput makes the connection send its body as a POST.
            post.setDoOutput(true);
            post.getOutputStream().write(("=" + uid + "&=").getBytes());
            return new String(post.getInputStream().readAllBytes());
        } catch (java.io.IOException e) {
            // Wrapped unchecked because the method is called from a wait condition, which cannot
            // throw a checked exception.
            throw new java.io.UncheckedIOException(e);
        }
    }

    @Test
    public void pushGalleryAddsToTheWatchListAndWatches() throws Exception {
        // The push gallery is shown as a dialog when the app starts.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.ralderio.veed.ui.dialogs.PushGalleryDialog);
        Dialog gallery = ShadowDialog.getLatestDialog();
        assertTrue(texts(gallery.getWindow().getDecorView()).contains("Night Market"));
        // The login is saved before the add is tapped, so the add goes to the backend too.
        com.ralderio.veed.mvc.model.UserInfo user = new com.ralderio.veed.mvc.model.UserInfo();
        user.uid = "u7";
        com.ralderio.veed.core.user.UserSession.saveLogin(new Object(), user);
        gallery.findViewById(R.id.ddmh).performClick();
        // logged in, the watch list is kept on the backend too (/40/ answers with the account's list)
        waitFor(() -> backendWatchList("u7").contains("\"106"));
        boolean saved = false;
        // The local favourites must hold an entry whose movie id starts with "106".
        for (com.ralderio.veed.data.bean.MovieFavoriteBean favorite
                : com.ralderio.veed.downservice.movieservice.MovieDownloadManager.getInstance().getFavorites()) {
            saved |= favorite.movieId.startsWith("106");
        }
        assertTrue(saved);
        ShadowLooper.idleMainLooper(); // ButterKnife takes one click a frame
        // djXJ closes the gallery.
        gallery.findViewById(R.id.djXJ).performClick();
        assertTrue(!gallery.isShowing());
    }
}
