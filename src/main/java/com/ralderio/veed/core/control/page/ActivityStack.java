package com.ralderio.veed.core.control.page;

import android.app.Activity;
import android.app.AlertDialog;

import com.ralderio.veed.R;
import com.ralderio.veed.ui.activity.MtDetailActivity;
import com.ralderio.veed.util.AppContext;

/**
 * Closes screens and shows the prompts that screens ask for.
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /** The premium prompt shown when a free account has used its downloads. */
    public void showPrompt(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(AppContext.getString(R.string.Get_Premium))
                .setPositiveButton(R.string.Get_Premium, (dialog, which) -> MtDetailActivity.startActivity(activity, 15))
                .show();
    }
}
