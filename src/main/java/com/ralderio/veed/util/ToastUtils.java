package com.ralderio.veed.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast( Context context, String message) {
        try {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } catch (Exception ignored) {
        }
    }
}
