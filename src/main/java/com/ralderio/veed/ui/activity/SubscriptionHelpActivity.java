package com.ralderio.veed.ui.activity;

import android.app.Activity;
import android.content.Intent;

/** Help with a subscription: the feedback questions and answers, opened from the paywall (source says where from). */
public class SubscriptionHelpActivity extends FeedbackContainerActivity {

    public static final String BUNDLE_SOURCE = "help_source";

    public static void startActivity(Activity activity, String source) {
        Intent intent = new Intent(activity, SubscriptionHelpActivity.class);
        intent.putExtra(BUNDLE_KEY_PAGE, PageType.FEEDBACK_FAQ.getValue());
        intent.putExtra(BUNDLE_SOURCE, source);
        activity.startActivity(intent);
    }
}
