/* Plain stand-in for the Umeng analytics SDK (com.umeng, not served by any registry): nothing leaves the
 * device. Once UMConfigure.init has run, each page resume and pause is logged so the app's reports can be seen. */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

public class MobclickAgent {
    public enum PageMode {
        AUTO,
        MANUAL,
        LEGACY_AUTO,
        LEGACY_MANUAL
    }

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

    private static void record(String event) {
        if (UMConfigure.isInit()) {
            Log.d("MobclickAgent", event + " (" + pageMode + ")");
        }
    }
}
