/*
 * Starts the app under Robolectric against the test backend and prints the views of each screen it
 * reaches. System properties choose the first screen and its intent; otherwise the launcher
 * activity is resolved from the manifest. run starts each screen through launch, lets the main
 * looper and backend answers settle, prints the screen's view tree through the print methods, and
 * then follows the activity that screen started. It stops after five hops or when a screen starts
 * nothing.
 */
package com.ralderio.veed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host: starts the app the way Android does and prints what each screen shows.
 * Without arguments it launches the manifest's launcher activity and follows the activities it
 * starts; -Dscreen=ui.activity.SomeActivity opens that screen instead (-Daction, -Ddata set the intent).
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() throws Exception {
        // The backend starts first and points the app's host settings at itself, so every screen's
        // requests reach it.
        System.out.println("backend: " + TestBackend.start().url());
        // The qualifier is added with a leading plus, so it joins the current configuration rather
        // than replacing it.
        if (System.getProperty("qualifiers") != null) {
            // e.g. -Dqualifiers=mcc231: the trailer-feed variant (res/values-mcc231 gives APP_ID 231)
            org.robolectric.RuntimeEnvironment.setQualifiers("+" + System.getProperty("qualifiers"));
        }
        String screen = System.getProperty("screen", "");
        Intent intent;
        if (screen.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage("com.ralderio.veed");
            // Resolves the launcher activity through the package manager, which reads the
            // manifest, so the intent names a component that launch can load.
            intent.setComponent(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(intent, 0).getComponentInfo().getComponentName());
        } else {
            // The screen property is a class name relative to the app package, such as
            // ui.activity.SomeActivity.
            intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                    Class.forName("com.ralderio.veed." + screen));
        }
        if (System.getProperty("action") != null) intent.setAction(System.getProperty("action"));
        if (System.getProperty("data") != null) intent.setData(android.net.Uri.parse(System.getProperty("data")));
        Activity activity = launch(intent);
        // At most five screens are followed, so a chain of screens that keep starting others still
        // ends.
        for (int hops = 0; hops < 5 && activity != null; hops++) {
            // Runs five seconds of main-looper time, so delayed posts such as splash timers fire.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            for (int wait = 0; wait < 30; wait++) { // let the backend's answers land on the main thread
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            print(activity);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // A screen that starts nothing ends the walk.
            if (next == null) break;
            System.out.println("--> starts " + next.getComponent().getClassName());
            activity = launch(next);
        }
    }

    /**
     * The intent must name a component; setup takes the activity through create, start and resume
     * before it is returned.
     */
    static Activity launch(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : "") + " title=" + activity.getTitle());
        print(activity.getWindow().getDecorView(), 1);
    }

    static void print(View view, int depth) {
        // Views that are not visible are skipped with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Only ids whose top byte is 0x7f, the app package's own resource ids, are turned into
        // entry names; other views get an empty id.
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f
                ? view.getResources().getResourceEntryName(view.getId()) : "";
        // Text views with text print their text; other views print only when they carry an app id,
        // though the walk still enters their children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  ".repeat(depth) + view.getClass().getSimpleName() + " " + id + ": " + ((TextView) view).getText());
        } else if (!id.isEmpty()) {
            System.out.println("  ".repeat(depth) + view.getClass().getSimpleName() + " " + id);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), depth + 1);
            }
        }
    }
}
