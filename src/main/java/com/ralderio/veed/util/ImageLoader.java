/*
 * Loads network pictures with Glide, either straight into an ImageView or as a Bitmap passed to an
 * ImageLoadCallback. Every entry point first asks usable whether the context exists and, if it is
 * an Activity, whether it is still alive; if not, it does nothing. The int-placeholder variants
 * all forward to one load method, and the callback variants forward to loadBitmap.
 */
package com.ralderio.veed.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads pictures from the network into views or bitmaps (Glide).
 */
public class ImageLoader {

    /** Told when a picture has been loaded as a bitmap, or could not be. */
    public interface ImageLoadCallback {
        /**
         * The default methods form a chain: onLoadSuccess calls onBitmapLoaded, which calls
         * onLoaded. An implementer can override any single level. Overriding a higher level
         * without calling the default skips the lower ones; onLoadFailed and onFailed chain the
         * same way.
         */
        default void onLoadSuccess(Bitmap bitmap) {
            onBitmapLoaded(bitmap);
        }

        default void onBitmapLoaded(Bitmap bitmap) {
            onLoaded(bitmap);
        }

        default void onLoaded(Bitmap bitmap) {
        }

        default void onLoadFailed() {
            onFailed();
        }

        default void onFailed() {
        }
    }

    /**
     * Glide refuses to start a load for a destroyed Activity, so such calls are skipped here
     * instead of failing.
     */
    private static boolean usable(Context context) {
        return context != null && !(context instanceof Activity && ((Activity) context).isDestroyed());
    }

    public static void load(Context context, ImageView view, String url, int placeholder) {
        if (!usable(context) || view == null) {
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(context).load(url);
        // A placeholder of 0 means no resource, so no placeholder and no error picture are set.
        // Otherwise the same drawable shows while loading and after a failure.
        if (placeholder != 0) {
            request = request.placeholder(placeholder).error(placeholder);
        }
        request.into(view);
    }

    /** circle: crop the picture to a circle. */
    public static void load(Context context, ImageView view, String url, boolean circle) {
        if (!usable(context) || view == null) {
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(context).load(url);
        if (circle) {
            // When circle is false, the picture loads unchanged and no placeholder is set.
            request = request.transform(new CircleCrop());
        }
        request.into(view);
    }

    public static void loadImage(Context context, ImageView view, String url, int placeholder) {
        load(context, view, url, placeholder);
    }

    public static void loadWithPlaceholder(Context context, ImageView view, String url, int placeholder) {
        load(context, view, url, placeholder);
    }

    public static void display(Context context, ImageView view, String url, int placeholder) {
        load(context, view, url, placeholder);
    }

    /** The blurred backdrop of the player; shown as the plain picture. */
    public static void loadBlur(Context context, ImageView view, String url, int placeholder) {
        load(context, view, url, placeholder);
    }

    /**
     * Same as loadBitmap.
     */
    public static void load(Context context, String url, ImageLoadCallback callback) {
        loadBitmap(context, url, callback);
    }

    public static void loadBitmap(Context context, String url, ImageLoadCallback callback) {
        if (!usable(context)) {
            return;
        }
        // CustomTarget is not tied to a view, so the bitmap reaches the caller only through the
        // callback. With a null callback the picture still loads, but its result is dropped.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (callback != null) {
                    callback.onLoadSuccess(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (callback != null) {
                    callback.onLoadFailed();
                }
            }

            // Nothing here keeps the bitmap after it is handed on, so there is nothing to release
            // when the load is cleared.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
