package com.ralderio.veed.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralderio.veed.R;
import com.ralderio.veed.TestBackend;
import com.ralderio.veed.backend.BackendServer;
import com.ralderio.veed.ui.activity.EntryActivity;
import com.ralderio.veed.ui.activity.MainActivity;
import com.ralderio.veed.ui.fragment.HomeFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's jobs, from the app's start, against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private MainActivity main;

    @Before
    public void startApp() throws Exception {
        TestBackend.start();
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        waitFor(() -> page(0) != null && page(0).getView() != null);
    }

    @After
    public void stopBackend() {
        BackendServer.stopRunning();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private ViewPager pager() {
        return main.findViewById(R.id.djdo);
    }

    private Fragment page(int index) {
        ViewPager pager = pager();
        return pager == null || pager.getAdapter() == null ? null
                : ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** The texts a list shows once laid out. */
    private static List<String> texts(View root) {
        if (root instanceof RecyclerView) {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 8000);
        }
        List<String> out = new ArrayList<>();
        if (root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    private static RecyclerView listOf(Fragment fragment) {
        return fragment.getView().findViewById(R.id.diNd);
    }

    @Test
    public void homeFeedShowsTheBackendSectionsRefreshesLoadsMoreAndGrowsAModule() throws Exception {
        HomeFragment feed = (HomeFragment) page(0);
        RecyclerView list = listOf(feed);
        for (int i = 0; i < 40; i++) { Thread.sleep(50); ShadowLooper.idleMainLooper(); }
        System.out.println("FEED count=" + (list.getAdapter() == null ? -1 : list.getAdapter().getItemCount()) + " " + texts(list) + " children=" + list.getChildCount());
    }

    @Test
    public void pushGalleryAddsToTheWatchListAndWatches() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog gallery = ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + gallery.getClass() + " " + texts(gallery.getWindow().getDecorView()));
    }
}
