/*
 * Feeds data messages straight into MovieNotificationService and checks, through the shadow
 * NotificationManager, whether the resume-watching notification appears, that its cancel broadcast
 * removes it, and which values its click intent carries. Before each test the LiteOrmHelper and
 * NotificationHelper singletons are nulled by reflection so getInstance builds new ones instead of
 * reusing an earlier test's. Play records inserted by recentUnfinishedPlay decide whether a push
 * yields a notification at all.
 */
package com.ralderio.veed.share;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ralderio.veed.AppFlow;
import com.ralderio.veed.TestBackend;
import com.ralderio.veed.backend.BackendServer;
import com.ralderio.veed.data.bean.PlayRecord;
import com.ralderio.veed.data.db.LiteOrmHelper;
import com.ralderio.veed.service.MovieNotificationService;
import com.ralderio.veed.ui.notifications.NotificationConstants;
import com.ralderio.veed.ui.notifications.NotificationHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Field;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A data push of type 1 or 2 shows the resume-watching notification for a recent, unfinished play record. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Before
    public void fresh() throws Exception {
        reset(LiteOrmHelper.class, "sLiteOrm");
        reset(NotificationHelper.class, "instance");
    }

    static void reset(Class<?> type, String field) throws Exception {
        // The field must be static: set(null, ...) on an instance field throws.
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** An FCM data message as Firebase hands it to the service; the app reads its type under a hidden (empty) name. */
    private static void push(String type) throws InterruptedException {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // A fresh message id per call, so two pushes in one test are never taken for the same
        // message.
        message.putExtra("google.message_id", "m" + System.nanoTime());
        message.putExtra("", type);
        // handleIntent runs the service's message handling as the platform would deliver it,
        // without a broadcast.
        Robolectric.setupService(MovieNotificationService.class).handleIntent(message);
        // 40 rounds of 25 ms sleep plus a main-looper idle, about one second, give background work
        // time to post the notification.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static void recentUnfinishedPlay() {
        PlayRecord record = new PlayRecord();
        record.movieId = "101";
        record.title = "Harbor Lights";
        // 20 of 90 minutes watched, saved now: a record that counts as both recent and unfinished.
        record.playProgress = 20 * 60000;
        record.totalPlayProgress = 90 * 60000;
        record.savedate = new Date();
        LiteOrmHelper.getInstance().insert(record);
    }

    @Test
    public void onlyATypeOneOrTwoPushShowsTheRecentUnfinishedTitle() throws Exception {
        recentUnfinishedPlay();
        // A type 3 push with the same record present shows nothing; only type 1 then shows one.
        push("3");
        assertEquals(0, notifications().size());

        push("1");
        assertEquals(1, notifications().size());
    }

    @Test
    public void theCancelActionRemovesTheResumeNotification() throws Exception {
        TestBackend.start();
        try {
            // The main screen is started before the push, in this test only, since the cancel
            // broadcast is checked with the app running.
            AppFlow.startMain();
            recentUnfinishedPlay();
            push("1");
            assertEquals(1, notifications().size());
            // The broadcast carries TYPE_CANCEL_ONE; idling the looper delivers it to the receiver
            // before the count is checked.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(NotificationConstants.ACTION_NOTIFICATION)
                    .putExtra(NotificationConstants.EXTRA_TYPE, NotificationConstants.TYPE_CANCEL_ONE));
            ShadowLooper.idleMainLooper();
            assertEquals(0, notifications().size());
        } finally {
            BackendServer.stopRunning();
        }
    }

    @Test
    public void aSecondNotificationOpensWithItsOwnValues() throws Exception {
        // Two records differing only in rate are shown one after the other, each followed by about
        // 250 ms of sleep and looper idling.
        NotificationHelper helper = NotificationHelper.getInstance(RuntimeEnvironment.getApplication());
        for (String rate : new String[]{"7.1", "8.4"}) {
            PlayRecord record = new PlayRecord();
            record.title = "Harbor Lights";
            record.rate = rate;
            helper.showPushNotification(record);
            for (int i = 0; i < 10; i++) {
                Thread.sleep(25);
                ShadowLooper.idleMainLooper();
            }
        }
        android.app.Notification shown = notifications().getAllNotifications().get(0);
        android.widget.FrameLayout parent = new android.widget.FrameLayout(RuntimeEnvironment.getApplication());
        // apply inflates the notification's RemoteViews into real views, so performClick on dHBy
        // fires its click intent; the intent must carry 8.4, the later record's rate.
        android.view.View content = shown.contentView.apply(RuntimeEnvironment.getApplication(), parent);
        content.findViewById(com.ralderio.veed.R.id.dHBy).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("8.4", opened.getStringExtra(NotificationConstants.EXTRA_RATE));
    }

    @Test
    public void noPlayRecordNoNotification() throws Exception {
        // With no play record stored, even a type 2 push shows nothing.
        push("2");
        assertEquals(0, notifications().size());
    }
}
