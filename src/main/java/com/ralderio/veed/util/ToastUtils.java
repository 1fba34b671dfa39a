/*
 * Shows short toasts. The CharSequence overloads skip null messages and fall back to
 * App.getContext() when no context is given, and all of them end in showToast.
 */
package com.ralderio.veed.util;

import android.content.Context;
import android.widget.Toast;

import com.ralderio.veed.base.App;

public class ToastUtils {

    public static void showToast( Context context, String message) {
        try {
            // Exceptions are swallowed, for instance the RuntimeException Toast.makeText throws on
            // a thread without a Looper.
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } catch (Exception ignored) {
        }
    }

    public static void showToast(CharSequence message) {
        show(message);
    }

    public static void show(CharSequence message) {
        if (message != null) {
            showToast(App.getContext(), message.toString());
        }
    }

    public static void show(Context context, CharSequence message) {
        if (message != null) {
            showToast(context, message.toString());
        }
    }

    public static void showMessage(CharSequence message) {
        show(message);
    }

    public static void showWarning(String message) {
        show(message);
    }
}
