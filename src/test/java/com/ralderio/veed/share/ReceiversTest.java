/*
 * Robolectric tests for the broadcast receivers the manifest registers. Each notification action
 * is sent as a broadcast carrying an int type, and the test reads back the activity the receiver
 * started. Types 1002 and 1006 lead to different screens depending on whether a user is saved in
 * UserSession. Type 1001 goes through PlayerActivity to the newest play record. Type 2 and the
 * boot broadcast are checked as events posted on RxBus.
 */
package com.ralderio.veed.share;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ralderio.veed.core.user.UserSession;
import com.ralderio.veed.data.bean.PlayRecord;
import com.ralderio.veed.data.db.LiteOrmHelper;
import com.ralderio.veed.downservice.movieservice.MovieDownloadManager;
import com.ralderio.veed.mvc.model.UserInfo;
import com.ralderio.veed.network.StringConstants;
import com.ralderio.veed.ui.activity.MainActivity;
import com.ralderio.veed.ui.activity.MtDetailActivity;
import com.ralderio.veed.ui.activity.PageContainerActivity;
import com.ralderio.veed.ui.activity.PlayerActivity;
import com.ralderio.veed.ui.activity.VideoPlayerActivity;
import com.ralderio.veed.ui.notifications.NotificationHelper;
import com.ralderio.veed.util.PrefKeys;
import com.ralderio.veed.util.RxBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notification actions, the state toggle and the start-up receiver, as the manifest registers them. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    /**
     * The test application; setUp fetches it again before each test.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Resets the "instance" field of NotificationHelper through PushNotificationTest's helper
        // before every test.
        PushNotificationTest.reset(NotificationHelper.class, "instance");
    }

    /** A notification action; its type travels under a hidden (empty) extra name. */
    private Intent act(int type) {
        // The action is the package name, and setPackage limits delivery to this app's own
        // receivers.
        app.sendBroadcast(new Intent(app.getPackageName()).setPackage(app.getPackageName()).putExtra("", type));
        // Runs the queued receiver now; otherwise no activity would have been started when the
        // next line reads it.
        ShadowLooper.idleMainLooper();
        // Null when the receiver started nothing; act(2) ignores the result.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void playerAndDetailActionsOpenTheirScreensOrTheSignedOutOnes() {
        // No user has been saved yet, so both actions go to the signed-out screens; these checks
        // must come before saveUser.
        assertEquals(PageContainerActivity.class.getName(), act(1002).getComponent().getClassName());
        Intent main = act(1006);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(3, main.getIntExtra(StringConstants.EXTRA_TAB_TYPE, 0));

        UserInfo user = new UserInfo();
        user.uid = "7";
        // Saving a user with uid "7" switches the same two actions to their signed-in targets.
        UserSession.saveUser(new Object(), user);
        Intent player = act(1002);
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(1002, player.getIntExtra(PrefKeys.KEY_START_TYPE, 0));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posts notification 5 so the check below can show that the detail action cancels what is
        // showing.
        manager.notify(5, new Notification());
        Intent detail = act(1006);
        assertEquals(MtDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void thePlayActionPlaysTheNewestPlayRecord() throws Exception {
        PushNotificationTest.reset(LiteOrmHelper.class, "sLiteOrm");
        UserInfo user = new UserInfo();
        user.uid = "7";
        UserSession.saveUser(new Object(), user);
        // "102" is saved first but gets the later date (102 ms against 101 ms), so the newest
        // record is chosen by date, not by insertion order.
        for (String id : new String[]{"102", "101"}) {
            PlayRecord record = new PlayRecord();
            record.movieId = id;
            record.savedate = new Date(Long.parseLong(id));
            MovieDownloadManager.getInstance().savePlayRecord(record, false, true);
        }
        // Builds PlayerActivity from the intent the 1001 action started; it is expected to finish
        // at once and pass the newest movie id on.
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, act(1001)).setup().get();
        assertTrue(player.isFinishing());
        assertEquals("102", shadowOf(player).getNextStartedActivity().getStringExtra(VideoPlayerActivity.EXTRA_MOVIE_ID));
    }

    @Test
    public void tabActionTogglesAndStartUpAreHeardOnTheBus() {
        List<Object> bus = new ArrayList<>();
        RxBus.getInstance().toObservable().subscribe(bus::add);
        act(2);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        // bus.get(0) is an Integer, so it equals the boxed 2; the startup event is only checked
        // for presence, not position.
        assertEquals(2, bus.get(0));
        assertTrue(bus.contains(StringConstants.EVENT_STARTUP));
    }
}
