package com.ralderio.veed.share;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/** The apps a title can be shared to, by package name, and whether each is installed. */
public class ShareApps {
    // The packages are not named in this source tree: each keeps a neutral name of its own.
    public static final String shareAppPackageB = "share.app.package.b";
    public static final String shareAppPackageC = "share.app.package.c";
    public static final String shareAppPackageD = "share.app.package.d";
    public static final String shareAppPackageE = "share.app.package.e";
    public static final String shareAppPackageF = "share.app.package.f";
    public static final String shareAppPackageG = "share.app.package.g";
    public static final String shareAppPackageH = "share.app.package.h";
    public static final String shareAppPackageI = "share.app.package.i";
    public static final String shareAppPackageJ = "share.app.package.j";
    public static final String whatsappPackage = "share.app.package.whatsapp";

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
