/*
 * Stores the server codes "k1##k2##k3" in preferences, opens the category search screen and types
 * into its field. It checks that DataSource.isDowbload turns true only when the typed text is one
 * of the stored codes.
 */
package com.ralderio.veed.shared;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.ralderio.veed.R;
import com.ralderio.veed.data.DataSource;
import com.ralderio.veed.network.StringConstants;
import com.ralderio.veed.ui.activity.CategoryActivity;
import com.ralderio.veed.util.ActivityLauncher;
import com.ralderio.veed.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountStateTest {

    @Test
    public void searchFieldUnlocksOnlyWithACodeTheBackendHandedOut() {
        Application app = RuntimeEnvironment.getApplication();
        // the codes as SubscriptionManager keeps them from the account answer
        PreferenceUtils.putString(app, StringConstants.KEY_SERVER_CODES, "k1##k2##k3");
        // The launcher only starts an intent; the shadow application records it, and the next line
        // builds CategoryActivity from it.
        ActivityLauncher.openCategorySearch(app, 7, "");
        Activity search = Robolectric.buildActivity(CategoryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Runs the work posted during setup before the field is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        EditText field = search.findViewById(R.id.dMVF);

        // "k4" is not in the list, so the flag stays false; "k2", the middle code, then turns it
        // true. The false check must come first.
        field.setText("k4");
        assertFalse(DataSource.isDowbload());
        field.setText("k2");
        assertTrue(DataSource.isDowbload());
    }
}
