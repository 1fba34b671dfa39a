/*
 * Opens the system content picker for images and returns the picker's result code and data
 * unchanged to the activity that started it. startMyActivity passes the count under KEY_LENGTH,
 * and it only decides whether multiple selection is allowed.
 */
package com.ralderio.veed.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

/** Picks up to `length` images with the system's picker and hands the result back to the caller. */
public class PickActivity extends Activity {

    public static final String KEY_LENGTH = "pick_length";
    private static final int REQUEST_PICK = 1;

    public static void startMyActivity(Activity activity, int requestCode, int length) {
        Intent intent = new Intent(activity, PickActivity.class);
        intent.putExtra(KEY_LENGTH, length);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null saved state means the activity is being recreated and the picker was already
        // launched. Launching again would open a second chooser.
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        // Multiple selection is allowed only for counts above 1. A missing extra counts as 1.
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(KEY_LENGTH, 1) > 1);
        startActivityForResult(Intent.createChooser(pick, null), REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards cancels as well as picks, then closes so the caller receives the result
        // directly.
        setResult(resultCode, data);
        finish();
    }
}
