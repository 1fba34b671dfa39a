/*
 * Application subclass that stores itself in a static field during onCreate, so code without a
 * Context can reach it. It then sets up xUtils, the Facebook SDK, and SmartRefreshLayout's default
 * classic header and footer before any screen is created.
 */
package com.ralderio.veed.base;

import android.app.Application;
import android.content.Context;

import com.facebook.FacebookSdk;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.xutils.x;

public class App extends Application {

    public static boolean hasLaunchedExternal = false;
    public static boolean hasOpenedLink = false;

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Every static getter below returns this field. Before onCreate it is null, so
        // getAppContext would then throw a NullPointerException.
        instance = this;
        x.Ext.init(this);
        FacebookSdk.sdkInitialize(this); // what the SDK's init provider does on a device; Robolectric starts no library providers
        // The creators are global: each SmartRefreshLayout built afterwards without its own header
        // or footer gets these.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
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
