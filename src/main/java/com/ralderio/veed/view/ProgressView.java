/*
 * Draws a bar in opaque white, filled from the left edge to progress divided by max of the view's
 * width. Each setter clamps its value and asks for a redraw, so the bar follows every change.
 */
package com.ralderio.veed.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A thin bar that shows the play progress of a short video (0..max). */
public class ProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long max = 100;
    private long progress;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
    }

    public void setMax(long max) {
        // A max of zero or below becomes 1, so the division in onDraw never divides by zero.
        this.max = max <= 0 ? 1 : max;
        invalidate();
    }

    public void setProgress(long progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public long getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Float division gives the filled fraction: width 400, progress 25 and max 100 draw a bar
        // 100 pixels wide.
        canvas.drawRect(0, 0, getWidth() * (progress / (float) max), getHeight(), paint);
    }
}
