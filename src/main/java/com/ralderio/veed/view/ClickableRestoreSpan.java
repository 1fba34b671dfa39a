/*
 * Turns a word in a text into a link: a tap calls the listener, and the word is drawn underlined
 * in a fixed color.
 */
package com.ralderio.veed.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/** A tappable link inside a text (the paywall's "Restore" and "Terms" words): a tap calls the listener. */
public class ClickableRestoreSpan extends ClickableSpan {

    public interface onClockRestore {
        void clockRestore();
    }

    private final Context context;
    private final String tag;
    private final onClockRestore listener;

    public ClickableRestoreSpan(Context context, String tag, onClockRestore listener) {
        this.context = context;
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // With a null listener, a tap does nothing.
        if (listener != null) {
            listener.clockRestore();
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The parent's updateDrawState is not called, so the theme's link color is replaced by
        // this opaque color whatever the theme.
        ds.setColor(0xFFC9861F);
        ds.setUnderlineText(true);
    }
}
