/*
 * Checks the app's start: the launcher screen opens the main screen, finishes itself, and the main
 * screen builds its toolbar and container.
 */
package com.ralderio.veed;

import android.content.Intent;

import com.ralderio.veed.ui.activity.EntryActivity;
import com.ralderio.veed.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherHandsOnToMainScreen() {
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Two seconds of looper time let the launcher screen's delayed hand-off run before the
        // started intent is read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The launcher screen finishes once it has handed on, so it is not left behind the main
        // screen.
        assertTrue(entry.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(main.toolbar);
        assertNotNull(main.findViewById(R.id.main_container));
    }
}
