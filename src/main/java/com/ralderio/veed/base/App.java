package com.ralderio.veed.base;

import android.app.Application;
import android.content.Context;

import org.xutils.x;

public class App extends Application {

    public static boolean hasLaunchedExternal = false;
    public static boolean hasOpenedLink = false;

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
    }

    public static App getInstance() {
        return instance;
    }

    public static App getApp() {
        return instance;
    }

    public static App getApplication() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }
}
