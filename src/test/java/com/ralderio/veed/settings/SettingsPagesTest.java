/*
 * Holds navigation helpers shared with FeedbackTest, plus tests of the privacy notice, the
 * Settings pages and the web screen. follow builds whatever activity a started intent names and
 * idles the main looper; clickAndFollow pairs a click with follow; startMain launches
 * EntryActivity as the launcher would and follows it into MainActivity; openSettings goes on
 * through the options menu. FeedbackTest imports these helpers statically, so changing them
 * changes both classes.
 */
package com.ralderio.veed.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralderio.veed.R;
import com.ralderio.veed.TestBackend;
import com.ralderio.veed.backend.BackendServer;
import com.ralderio.veed.ui.activity.EntryActivity;
import com.ralderio.veed.ui.activity.InfoActivity;
import com.ralderio.veed.ui.activity.MainActivity;
import com.ralderio.veed.ui.activity.PageContainerActivity;
import com.ralderio.veed.ui.activity.PageActivity;
import com.ralderio.veed.ui.activity.WebContainerActivity;
import com.ralderio.veed.ui.dialogs.PrivacyNoticeDialog;
import com.ralderio.veed.util.ActivityLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings and the pages it leads to (About, FAQ, Policy, Profile), and the web screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

    /**
     * The activity class is read by name from the intent's component, so any screen the app starts
     * can be followed without naming its type; a null intent or component throws here.
     */
    static Activity follow(Intent next) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        // Built with the intent the app sent so extras arrive as on a device; idling afterwards
        // runs work posted during setup.
        Activity activity = Robolectric.buildActivity(type, next).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Expects the click to start an activity; when none is started, follow gets null and throws.
     */
    static Activity clickAndFollow(Activity from, int id) throws Exception {
        click(from.findViewById(id));
        return follow(shadowOf(from).getNextStartedActivity());
    }

    /** A click, then the main looper runs (ButterKnife's click listeners take the next click only after that). */
    static void click(android.view.View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The app's start: the launcher hands on to the main screen. */
    static MainActivity startMain() throws Exception {
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Advances two seconds of looper time so the entry screen's hand-off to the main screen is
        // started before follow reads it.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return (MainActivity) follow(shadowOf(entry).getNextStartedActivity());
    }

    static long privacyNoticesShown() {
        // Counts every notice shown during the test, dismissed ones included, so a second start
        // that showed the notice again would raise the count.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PrivacyNoticeDialog).count();
    }

    static Activity openSettings() throws Exception {
        MainActivity main = startMain();
        // Settings is reached through the main screen's options menu item, not a view click.
        shadowOf(main).clickMenuItem(R.id.main_settings);
        return follow(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void privacyNoticeShowsAtTheStartUntilAccepted() throws Exception {
        startMain();
        assertEquals(1, privacyNoticesShown());
        Dialog notice = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PrivacyNoticeDialog).findFirst().get();
        assertTrue(notice.isShowing());
        // Clicking dCLT accepts the notice and closes it; the second startMain must then show no
        // new one, so the count stays 1.
        click(notice.findViewById(R.id.dCLT));
        assertFalse(notice.isShowing());
        startMain();
        assertEquals(1, privacyNoticesShown());
    }

    @Test
    public void settingsOpensAboutFaqPolicyAndProfile() throws Exception {
        Activity settings = openSettings();
        assertTrue(settings instanceof PageContainerActivity);
        assertEquals("Settings", text(settings, R.id.dIqX));

        Activity about = clickAndFollow(settings, R.id.setting_about);
        assertTrue(about instanceof InfoActivity);
        assertEquals("Version 1.0", text(about, R.id.tv_about_version));

        Activity faq = clickAndFollow(settings, R.id.setting_faq);
        RecyclerView questions = faq.findViewById(R.id.faq_list);
        // The FAQ list is filled locally with four entries, none fetched from the backend.
        assertEquals(4, questions.getAdapter().getItemCount());
        assertEquals("FAQ", text(faq, R.id.dIqX));

        Activity policy = clickAndFollow(settings, R.id.setting_policy);
        WebView page = policy.findViewById(R.id.policy_webview);
        // The policy page loads a bundled asset, not a remote URL.
        assertEquals("file:///android_asset/privacy.html", shadowOf(page).getLastLoadedUrl());

        Activity profile = clickAndFollow(settings, R.id.setting_profile);
        assertTrue(profile instanceof PageActivity);
        assertEquals("Not logged in", text(profile, R.id.tv_profile_account));
        assertEquals("Free", text(profile, R.id.tv_profile_status));
    }

    @Test
    public void faqQuestionOpensAndClosesItsAnswer() throws Exception {
        Activity faq = clickAndFollow(openSettings(), R.id.setting_faq);
        RecyclerView questions = faq.findViewById(R.id.faq_list);
        // measure(0, 0) uses an unspecified size; the layout then gives rows room so holders exist
        // at each position.
        questions.measure(0, 0);
        questions.layout(0, 0, 480, 2000);
        TextView question = questions.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.dcpp);
        TextView answer = questions.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.dGrj);
        assertEquals(android.view.View.GONE, answer.getVisibility());
        click(question);
        // The list is laid out again after the click and the answer view fetched anew, since the
        // rebind of position 1 is what applies the new visibility.
        questions.measure(0, 0);
        questions.layout(0, 0, 480, 2000);
        answer = questions.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.dGrj);
        assertEquals(android.view.View.VISIBLE, answer.getVisibility());
    }

    @Test
    public void webScreenLoadsThePageInBrowserFragment() throws Exception {
        // This test alone needs the backend, so it starts it here and stops it in finally, even if
        // an assertion fails.
        String page = TestBackend.start().url() + "/media/page/help.html";
        try {
            MainActivity main = startMain();
            ActivityLauncher.openWebContainer(main, page, "Help", "");
            Activity web = follow(shadowOf(main).getNextStartedActivity());
            assertTrue(web instanceof WebContainerActivity);
            assertEquals("Help", text(web, R.id.tv_web_title));
            WebView view = web.findViewById(R.id.dkKw);
            assertEquals(page, shadowOf(view).getLastLoadedUrl());
        } finally {
            BackendServer.stopRunning();
        }
    }
}
