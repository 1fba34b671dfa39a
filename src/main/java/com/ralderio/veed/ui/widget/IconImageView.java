package com.ralderio.veed.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ralderio.veed.R;

/**
 * An image view whose icon is chosen by its number in the app's icon table. The table is not part
 * of this source tree: the numbers the code asks for show their own placeholders (12 pause, 60 play).
 */
public class IconImageView extends AppCompatImageView {

    public IconImageView(Context context) {
        super(context);
    }

    public IconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMyImageDrawable(int index) {
        setImageResource(index == 12 ? R.drawable.pause_icon : R.drawable.player_play);
    }
}
