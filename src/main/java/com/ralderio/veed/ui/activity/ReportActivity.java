package com.ralderio.veed.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.ralderio.veed.ui.fragment.FeedbackFragment;

/** A report about a title: the feedback page (PageType.FEEDBACK) with the title's id and the report type. */
public class ReportActivity extends ContainerActivity {

    public static void startMyActivity(Context context, String title, String movieId, int type, String feedbackType) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra(BUNDLE_KEY_PAGE, PageType.FEEDBACK.getValue());
        intent.putExtra(BUNDLE_KEY_TITLE, title);
        intent.putExtra(FeedbackFragment.FB_TYPE, type);
        intent.putExtra(FeedbackFragment.FB_TEXT, feedbackType);
        intent.putExtra(FeedbackFragment.FB_MID, movieId);
        context.startActivity(intent);
    }
}
