package com.ralderio.veed.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.ralderio.veed.network.StringConstants;

import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

import java.io.File;

/**
 * Files of the downloads (sizes, names, deleting), and the backend's request-signing script: the
 * function configuration ("cf") that the backend hands out is a JavaScript function expression; it is
 * called with the request's values and its result is the request's token (Rhino, interpreted).
 */
public class RingtoneFileUtils {

    /** The result of a script call; "" when there is no script or it fails. */
    public interface ResultCallback {
        void onResult(String result);
    }

    public interface ScriptCallback extends ResultCallback {
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Keeps the backend's function configuration for the requests that need a token. */
    public static void saveFunctionConfig(Context context, String functionConfig) {
        if (TextUtils.isEmpty(functionConfig)) {
            return;
        }
        PreferenceUtils.put(context, StringConstants.KEY_FUNCTION_CONFIG, functionConfig);
        PreferenceUtils.put(context, StringConstants.KEY_SCRIPT, functionConfig);
        PreferenceUtils.put(context, StringConstants.KEY_SIGN_SCRIPT, functionConfig);
    }

    /** Calls the script's function with args and hands its result to the callback on the main thread. */
    public static void invokeScript(Context context, String script, Object[] args, ResultCallback callback) {
        String result = runScript(script, args);
        if (callback != null) {
            MAIN.post(() -> callback.onResult(result));
        }
    }

    static String runScript(String script, Object[] args) {
        if (TextUtils.isEmpty(script)) {
            return "";
        }
        org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.enter();
        try {
            cx.setOptimizationLevel(-1);
            Scriptable scope = cx.initSafeStandardObjects();
            Object value = cx.evaluateString(scope, script, "cf", 1, null);
            if (value instanceof Function) {
                value = ((Function) value).call(cx, scope, scope, args == null ? new Object[0] : args);
            }
            return value == null || value instanceof org.mozilla.javascript.Undefined
                    ? "" : org.mozilla.javascript.Context.toString(value);
        } catch (RuntimeException e) {
            return "";
        } finally {
            org.mozilla.javascript.Context.exit();
        }
    }

    public static String formatSizeLocalized(Context context, long bytes) {
        return Formatter.formatFileSize(context, bytes);
    }

    public static String formatSize(Context context, long bytes) {
        return formatSizeLocalized(context, bytes);
    }

    /** The name of a file without its folder and extension. */
    public static String parseFileName(String path) {
        if (path == null) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static void deleteFile(String path) {
        if (path != null) {
            File file = new File(path);
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    /** Deletes a folder with all it holds. */
    public static void deleteDirectory(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    /** Deletes a file, or a folder with all it holds. */
    public static void deletePath(String path) {
        deleteDirectory(path);
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
