/*
 * A frame layout that holds a ViewPager and a row of points over its bottom centre.
 * setBannerAdapter sets the pages and builds one point per item, and the pager's page listener
 * recolours the points and notifies the item change listener. start posts a runnable that moves on
 * one page and posts itself again every four seconds until the view leaves its window.
 */
package com.ralderio.veed.ui.widget.sivin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * A banner: pages the items of a {@link BaseBannerAdapter} in a ViewPager, shows one point per page,
 * reports the page shown and, once started, turns to the next page every few seconds.
 */
public class BannerView extends FrameLayout {

    private static final long TURN_INTERVAL = 4000;

    private final ViewPager pager;
    private final LinearLayout points;
    private BaseBannerAdapter<?> adapter;
    private BannerItemChangeListener itemChangeListener;

    /**
     * The turn wraps from the last page to the first: with 5 items, page 4 goes to (4 + 1) % 5 =
     * 0. It keeps posting itself even with one page or no adapter.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getCount() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount());
            }
            postDelayed(this, TURN_INTERVAL);
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        points = new LinearLayout(context);
        points.setOrientation(LinearLayout.HORIZONTAL);
        addView(points, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPoint(position);
                if (itemChangeListener != null) {
                    itemChangeListener.onItemChanged(position);
                }
            }
        });
    }

    public void setBannerAdapter(BaseBannerAdapter<?> adapter) {
        this.adapter = adapter;
        pager.setAdapter(adapter);
        points.removeAllViews();
        // Each point is 8 dp square with 4 dp margins on every side, scaled by the screen density:
        // at density 2 that is 16 by 16 pixels with 8-pixel margins.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            View point = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size / 2, size / 2, size / 2);
            points.addView(point, params);
        }
        // The first point is marked here; later pages are marked by the page listener.
        showPoint(0);
    }

    private void showPoint(int position) {
        for (int i = 0; i < points.getChildCount(); i++) {
            points.getChildAt(i).setBackgroundColor(i == position ? 0xFFE8A33C : 0xFFB0B0C0);
        }
    }

    public void setOnBannerItemChangeListener(BannerItemChangeListener listener) {
        this.itemChangeListener = listener;
    }

    public void setPointStatus(int visibility) {
        points.setVisibility(visibility);
    }

    public void start() {
        // Removing the pending turn first keeps only one in the queue, so calling start twice does
        // not double the speed.
        removeCallbacks(turn);
        postDelayed(turn, TURN_INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Leaving the window stops the turning, and start must be called again after the view is
        // attached again.
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    public interface BannerItemChangeListener {
        void onItemChanged(int position);
    }
}
