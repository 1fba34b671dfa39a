/*
 * A lazily created, process-wide Handler that holds only a weak reference to the application
 * context. The first call fixes both that context and the Handler's looper, which is the calling
 * thread's; later context arguments are ignored.
 */
package com.ralderio.veed.util;

import android.content.Context;
import android.os.Handler;

import java.lang.ref.WeakReference;

public class WeakContextHandler extends Handler {
    WeakReference<Context> contextRef;
    private static WeakContextHandler instance;

    WeakContextHandler(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    public static WeakContextHandler getInstance(Context context){
        if (instance == null) {
            // The application context is taken so no activity is held. The first call's context
            // must not be null.
            instance = new WeakContextHandler(context.getApplicationContext());
        }
        return instance;
    }

}
