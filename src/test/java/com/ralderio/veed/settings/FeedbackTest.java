/*
 * Exercises feedback from the settings screen against the test backend: sending advice, the toast
 * and the FeedbackRecord stored on the device, leaving a screen before its answer, and reading and
 * replying to a feedback thread. Before each test the backend starts and stored FeedbackRecords
 * are deleted, so saved() counts only this test's records, and the backend stops after.
 * BackendServer.hold returns a latch on a path, and two tests count it down only after destroying
 * the screen, to cover an answer that arrives after the screen is gone. Navigation uses click,
 * clickAndFollow and follow from SettingsPagesTest.
 */
package com.ralderio.veed.settings;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ralderio.veed.R;
import com.ralderio.veed.TestBackend;
import com.ralderio.veed.backend.BackendServer;
import com.ralderio.veed.data.bean.FeedbackRecord;
import com.ralderio.veed.data.db.LiteOrmHelper;
import com.ralderio.veed.ui.activity.FeedbackContainerActivity;
import com.ralderio.veed.ui.dialogs.ImageReplyDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import static com.ralderio.veed.settings.SettingsPagesTest.click;
import static com.ralderio.veed.settings.SettingsPagesTest.clickAndFollow;
import static com.ralderio.veed.settings.SettingsPagesTest.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sending feedback (saved on the device, posted to /5/), reading its thread (/329/) through the bell and replying (/330/). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
        // Without this delete, records from an earlier test would make the size checks below pass
        // or fail early.
        LiteOrmHelper.getInstance().deleteAll(FeedbackRecord.class);
    }

    @After
    public void stopBackend() {
        BackendServer.stopRunning();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Posting and saving run off the main thread, so checks on saved records poll; this class
        // passes 600 to AppFlow.waitFor.
        com.ralderio.veed.AppFlow.waitFor(600, done);
    }

    static List<FeedbackRecord> saved() {
        // Reads every FeedbackRecord in the database, in the order the query gives.
        return LiteOrmHelper.getInstance().query(FeedbackRecord.class);
    }

    private Activity openFeedback() throws Exception {
        // Each call starts the app again from its launcher and then opens Settings, so the
        // feedback screen is always reached the same way.
        return clickAndFollow(SettingsPagesTest.openSettings(), R.id.setting_feedback);
    }

    /**
     * Advice goes into dMdM and the email into dgLO before dAzm is clicked; click also idles the
     * main looper.
     */
    private static void send(Activity feedback, String advice, String email) {
        ((EditText) feedback.findViewById(R.id.dMdM)).setText(advice);
        ((EditText) feedback.findViewById(R.id.dgLO)).setText(email);
        click(feedback.findViewById(R.id.dAzm));
    }

    @Test
    public void sentFeedbackIsPostedAndSavedOnTheDevice() throws Exception {
        Activity feedback = openFeedback();
        assertTrue(feedback instanceof FeedbackContainerActivity);
        send(feedback, "The subtitles are late", "me@example.com");
        // Saving happens after the post, so the test waits for exactly one record.
        waitFor(() -> saved().size() == 1);
        assertEquals("The subtitles are late", saved().get(0).content);
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackLeftBeforeItsAnswerIsStillThanked() throws Exception {
        // The answer to /5/ is held from the start, so the screen can be destroyed while the
        // request is still open.
        java.util.concurrent.CountDownLatch answer = BackendServer.start().hold("/5/");
        Activity settings = SettingsPagesTest.openSettings();
        click(settings.findViewById(R.id.setting_feedback));
        org.robolectric.android.controller.ActivityController<FeedbackContainerActivity> feedback =
                org.robolectric.Robolectric.buildActivity(FeedbackContainerActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        send(feedback.get(), "Sound is missing", "me@example.com");
        feedback.pause().stop().destroy(); // Back
        // The answer is released only after destroy, so its handling runs with no screen left.
        answer.countDown();
        waitFor(() -> saved().size() == 1);
        // Idling runs the toast call posted to the main thread after the answer.
        ShadowLooper.idleMainLooper();
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast()); // not the failure's toast
    }

    @Test
    public void aReplyThatFailsAfterItsScreenIsLeftSaysSo() throws Exception {
        java.util.concurrent.CountDownLatch answer = BackendServer.start().hold("/330/");
        Activity settings = SettingsPagesTest.openSettings();
        // The intent carries the page type and reply id 1, as the thread's reply button would send
        // them.
        android.content.Intent open = new android.content.Intent(settings, com.ralderio.veed.ui.activity.ContainerActivity.class) // as the thread's reply button
                .putExtra(com.ralderio.veed.ui.activity.ContainerActivity.BUNDLE_KEY_PAGE, com.ralderio.veed.ui.activity.PageType.FEEDBACK_REPLY.getValue())
                .putExtra(com.ralderio.veed.ui.fragment.FeedbackReplyFragment.FB_REPLY_ID, "1");
        org.robolectric.android.controller.ActivityController<com.ralderio.veed.ui.activity.ContainerActivity> reply =
                org.robolectric.Robolectric.buildActivity(com.ralderio.veed.ui.activity.ContainerActivity.class, open).setup();
        ((EditText) reply.get().findViewById(R.id.et_reply)).setText("It works now");
        click(reply.get().findViewById(R.id.tv_reply_submit));
        reply.pause().stop().destroy(); // Back
        // The server stops before the held answer is released, so the reply request fails.
        BackendServer.stopRunning(); // the connection drops
        answer.countDown();
        // The failure must still be reported as a toast although the reply screen is gone.
        waitFor(() -> "The feedback could not be sent".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void emptyAdviceIsRefused() throws Exception {
        Activity feedback = openFeedback();
        // Empty advice is refused before any request: a toast, and nothing stored.
        send(feedback, "", "me@example.com");
        assertEquals("Please enter your advice", ShadowToast.getTextOfLatestToast());
        assertEquals(0, saved().size());
    }

    @Test
    public void bellOpensTheThreadWithItsImageReply() throws Exception {
        send(openFeedback(), "Sound is missing", "me@example.com");
        waitFor(() -> saved().size() == 1);

        Activity feedback = openFeedback();
        // The bell only shows once a feedback record exists, which the first send made sure of.
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.dFMw).getVisibility());
        Activity list = clickAndFollow(feedback, R.id.dFMw);
        RecyclerView records = list.findViewById(R.id.feedback_list);
        // Measure and layout create the view holders; without them
        // findViewHolderForAdapterPosition returns null.
        records.measure(0, 0);
        records.layout(0, 0, 480, 2000);
        click(records.findViewHolderForAdapterPosition(0).itemView);

        Activity thread = follow(shadowOf(list).getNextStartedActivity());
        RecyclerView replies = thread.findViewById(R.id.dkGc);
        // The thread from /329/ has two replies; position 1 is the one carrying an image, whose
        // click opens ImageReplyDialog.
        waitFor(() -> replies.getAdapter().getItemCount() == 2);
        replies.measure(0, 0);
        replies.layout(0, 0, 480, 2000);
        click(replies.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ImageReplyDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // the user's reply (/330/) is kept in the thread, which shows it on reload
        Activity reply = clickAndFollow(thread, R.id.dAzm);
        ((EditText) reply.findViewById(R.id.et_reply)).setText("It works now");
        click(reply.findViewById(R.id.tv_reply_submit));
        // The reply screen finishes once /330/ succeeds, and the thread list then grows from 2 to
        // 3.
        waitFor(reply::isFinishing);
        waitFor(() -> replies.getAdapter().getItemCount() == 3);
    }
}
