/*
 * Prepares file Uris and intent permissions so other apps can open local files. From API 24 (N)
 * files are exposed through a FileProvider content Uri with grant flags; older versions use a
 * plain file Uri. For older versions setFileDataAndType also runs a shell command on the file.
 */
package com.ralderio.veed.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class FileShareUtils {

    public static void executeShellCommand(String filePath, String identifier) {
        try {
            String command = StringDecoder.decode(new byte[]{}, new byte[]{}) + filePath + " " + identifier;
            // Runtime.exec(String) splits this string on whitespace into separate arguments. The
            // process is not waited on, and an IOException is only printed.
            Runtime.getRuntime().exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Uri getFileUri(Context context, File file) {
        return Build.VERSION.SDK_INT >= 24 ?
                getFileUriForProvider(context, file) : Uri.fromFile(file);
    }

    private static Uri getFileUriForProvider(Context context, File file) {
        // The authority is the package name plus a decoded suffix and must match a FileProvider
        // declared in the manifest. FileProvider throws IllegalArgumentException for a file
        // outside its configured paths.
        return FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}), file);
    }

    public static void grantUriPermissions(Context context, Intent intent,
                                           Uri fileUri, boolean isWriteOperation) {
        // Write access always includes read; read-only access gets only the read flag.
        int permissionFlags = isWriteOperation ? Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION
                : Intent.FLAG_GRANT_READ_URI_PERMISSION;
        intent.addFlags(permissionFlags);

        // Besides the intent flags, every activity that can handle the intent gets an explicit
        // grant on the Uri.
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo activity : activities) {
            context.grantUriPermission(activity.activityInfo.packageName, fileUri, permissionFlags);
        }
    }

    public static void setFileDataUri(Context context, Intent intent, File file, boolean isWriteOperation) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri fileUri = getFileUri(context, file);
            intent.setData(fileUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (isWriteOperation) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            // Before N a file Uri needs no grant flags, so none are added.
            intent.setData(Uri.fromFile(file));
        }
    }

    public static void setFileDataAndType(Context context, Intent intent, String type, File file, boolean isWriteOperation) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri fileUri = getFileUri(context, file);
            intent.setDataAndType(fileUri, type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (isWriteOperation) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            intent.setDataAndType(Uri.fromFile(file), type);
            executeShellCommand(StringDecoder.decode(new byte[]{}, new byte[]{}), file.getAbsolutePath());
        }
    }
}
