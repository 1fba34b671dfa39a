/*
 * Shows the splash layout for SPLASH_DELAY_MS, then forwards the launch. If the intent carries
 * extras or data, they go to ActivityLauncher.openMainWithData; otherwise restartMain is called.
 */
package com.ralderio.veed.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ralderio.veed.R;
import com.ralderio.veed.util.ActivityLauncher;
import com.ralderio.veed.util.WeakContextHandler;

/** Launch screen: shows the splash layout, then hands on to the main screen. */
public class EntryActivity extends AppCompatActivity {

    private static final long SPLASH_DELAY_MS = 1000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry);
        WeakContextHandler.getInstance(this).postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the user left during the delay, there is no hand-off.
                if (isFinishing()) {
                    return;
                }
                // Either extras or a data URI counts as something to pass on; with neither, the
                // main screen starts plainly.
                if (getIntent().getExtras() != null || getIntent().getData() != null) {
                    ActivityLauncher.openMainWithData(EntryActivity.this, getIntent().getExtras(), getIntent().getData());
                } else {
                    ActivityLauncher.restartMain(EntryActivity.this);
                }
            }
        }, SPLASH_DELAY_MS);
    }
}
