/*
 * An edit text that shows a clear icon at its end only while it holds text, and reports a tap on
 * that icon to an OnCancelClickListener. A text watcher set up in the constructor adds or removes
 * the icon after each edit, and onTouchEvent checks whether a lift lands inside the icon.
 */
package com.ralderio.veed.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatEditText;

import com.ralderio.veed.R;

/** A search box with a clear icon at its end while it holds text; a tap on the icon is a cancel. */
public class SearchEditText extends AppCompatEditText {

    public interface OnCancelClickListener {
        void onCancelClick();
    }

    private OnCancelClickListener onCancelClickListener;
    private final Drawable clearIcon;

    public SearchEditText(Context context) {
        this(context, null);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearIcon = AppCompatResources.getDrawable(context, R.drawable.home_icon);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every change, including text set by code, so the icon appears
                // with the first character and goes when the text is empty.
                setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, s.length() > 0 ? clearIcon : null, null);
            }
        });
    }

    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the end drawable in relative order; the watcher sets it to null when the box
        // is empty, so taps then get the normal handling.
        Drawable end = getCompoundDrawablesRelative()[2];
        // The hit area runs from the icon's left edge to the right edge of the view; for example,
        // a width of 600, padding of 20 and an icon of 48 give x from 532.
        if (end != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingEnd() - end.getIntrinsicWidth()) {
            if (onCancelClickListener != null) {
                onCancelClickListener.onCancelClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
