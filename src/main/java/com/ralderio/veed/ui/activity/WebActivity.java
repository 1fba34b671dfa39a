package com.ralderio.veed.ui.activity;

import android.app.Activity;
import android.content.Intent;

/** The web screen of a payment page: opened for a result, so that the paywall checks the purchase when it closes. */
public class WebActivity extends WebContainerActivity {

    public static void startActivity(Activity activity, String url, int requestCode) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra(BUNDLE_URL, url);
        activity.startActivityForResult(intent, requestCode);
    }
}
