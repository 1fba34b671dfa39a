/* Plain stand-in for the Umeng analytics SDK (com.umeng, not served by any registry): nothing leaves the
 * device. Once UMConfigure.init has run, each page resume and pause is recorded in memory (and logged)
 * so the app's reports can be seen. */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
    public enum PageMode {
        AUTO,
        MANUAL,
        LEGACY_AUTO,
        LEGACY_MANUAL
    }

    private static final List<String> EVENTS = new ArrayList<>();
    private static PageMode pageMode = PageMode.AUTO;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onResume(Context context) {
        record("resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        record("pause " + context.getClass().getSimpleName());
    }

    /** What was recorded, oldest first. */
    public static synchronized List<String> getRecordedEvents() {
        return new ArrayList<>(EVENTS);
    }

    private static synchronized void record(String event) {
        if (UMConfigure.isInit()) {
            EVENTS.add(event);
            Log.d("MobclickAgent", event + " (" + pageMode + ")");
        }
    }
}
