/*
 * Activity that sets its layout and finishes immediately in onCreate, so it closes right after
 * opening; launch starts it from the given Context.
 */
package com.ralderio.veed.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ralderio.veed.R;

public class SimpleActivity extends Activity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SimpleActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a18popularly_forward);
        finish();
    }
}
