/*
 * Loads the image URL from the intent as a bitmap and hands the result to ImagePreviewCallback,
 * together with this activity and the two title strings. The activity sets only the shared common
 * layout itself; the picture is shown by the callback.
 */
package com.ralderio.veed.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ralderio.veed.R;
import com.ralderio.veed.base.BaseActivity;
import com.ralderio.veed.util.ImageLoader;

/**
 * Shows a guide picture (ImagePreviewCallback puts it in a GuideDialog): tapping it opens the title
 * it names, a movie (first) or a show (second).
 */
public class ImagePreviewActivity extends BaseActivity {

    private static final String EXTRA_IMAGE = "preview_image";
    private static final String EXTRA_FIRST = "preview_first";
    private static final String EXTRA_SECOND = "preview_second";

    /**
     * Nothing is checked here: each value is put into the intent as given, null included.
     */
    public static void startActivity(Context context, String imageUrl, String first, String second) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra(EXTRA_IMAGE, imageUrl);
        intent.putExtra(EXTRA_FIRST, first);
        intent.putExtra(EXTRA_SECOND, second);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three values are read from the intent at load time, so the callback gets the first
        // and second strings exactly as the caller passed them.
        ImageLoader.loadBitmap(this, getIntent().getStringExtra(EXTRA_IMAGE), new ImagePreviewCallback(this,
                getIntent().getStringExtra(EXTRA_FIRST), getIntent().getStringExtra(EXTRA_SECOND)));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.t25refresh_common;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {
    }
}
