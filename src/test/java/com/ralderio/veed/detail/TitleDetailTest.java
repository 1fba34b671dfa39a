package com.ralderio.veed.detail;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralderio.veed.R;
import com.ralderio.veed.TestBackend;
import com.ralderio.veed.backend.BackendServer;
import com.ralderio.veed.ui.activity.MovieDetailActivity;
import com.ralderio.veed.ui.activity.TvDetailActivity;
import com.ralderio.veed.util.ActivityLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static com.ralderio.veed.detail.TrailerFeedTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A movie's and a TV show's detail pages: info, cast, sections and sources as the backend gives them. */
@RunWith(RobolectricTestRunner.class)
public class TitleDetailTest {

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @After
    public void stopBackend() {
        BackendServer.stopRunning();
    }

    private static Activity follow(Activity from) {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = from == null ? shadowOf(app).getNextStartedActivity() : shadowOf(from).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> page = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(page, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static RecyclerView laidOut(View root, int id) {
        RecyclerView list = root.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list;
    }

    @Test
    public void movieDetailShowsInfoSectionsCastAndPlaysAChosenSource() throws Exception {
        ActivityLauncher.startMovieDetail(RuntimeEnvironment.getApplication(), "101", "", 1, 18, "", "", false);
        Activity detail = follow(null);
        assertTrue(detail instanceof MovieDetailActivity);
        waitFor(() -> detail.findViewById(R.id.dKPj) != null);
        View page = detail.findViewById(R.id.detail_container);
        assertEquals("Harbor Lights", text(page, R.id.dKPj));
        assertEquals("7.8", text(page, R.id.dcVo));
        // "More like this": the section title and the titles of the same genre
        RecyclerView sections = laidOut(page, R.id.dIrn);
        assertEquals("More like this", text(sections.findViewHolderForAdapterPosition(0).itemView, R.id.dKiC));

        detail.findViewById(R.id.detail_cast).performClick();
        PopupWindow cast = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView casts = laidOut(cast.getContentView(), R.id.diNd);
        assertEquals(2, casts.getAdapter().getItemCount());
        assertEquals("Ana Ruiz", text(casts.findViewHolderForAdapterPosition(0).itemView, R.id.dgJE));

        detail.findViewById(R.id.detail_sources).performClick();
        PopupWindow sources = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = laidOut(sources.getContentView(), R.id.diNd);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(!sources.isShowing());
        Intent player = shadowOf(detail).getNextStartedActivity();
        assertTrue(player.getComponent().getClassName().endsWith("StreamPlayerActivity"));
    }

    @Test
    public void showDetailShowsInfoAndCast() throws Exception {
        ActivityLauncher.startTvShowDetail(RuntimeEnvironment.getApplication(), "201", "", "", 18, 2, "Foxglove Lane", 3, "", "", false);
        Activity detail = follow(null);
        assertTrue(detail instanceof TvDetailActivity);
        waitFor(() -> detail.findViewById(R.id.dEwM) != null);
        ShadowLooper.idleMainLooper();
        View page = detail.findViewById(R.id.detail_container);
        assertEquals("Foxglove Lane", ((TextView) detail.findViewById(R.id.dgJE)).getText().toString());
        assertEquals("8.4", text(page, R.id.dcVo));
        RecyclerView casts = laidOut(page, R.id.diNd);
        assertEquals("Chen Wei", text(casts.findViewHolderForAdapterPosition(0).itemView, R.id.dgJE));
    }
}
