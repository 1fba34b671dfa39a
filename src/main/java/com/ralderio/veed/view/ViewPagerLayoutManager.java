/*
 * Turns a RecyclerView into a pager that shows one page at a time, with a PagerSnapHelper snapping
 * each scroll to a page and page events going to an OnViewPagerListener. The first child attached
 * posts a single init callback, which reports onInitComplete and then selects the first child's
 * position. Every idle scroll state selects the snapped view, and scrollToPosition posts a
 * selection of its target. All selections pass through select, which drops repeats of the current
 * page. Scroll methods record the last delta in drift, which tells a detached page's direction.
 */
package com.ralderio.veed.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/** A LinearLayoutManager that shows one full page at a time and reports the page that settles. */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener listener;
    private RecyclerView recyclerView;
    /**
     * Stays NO_POSITION until the first selection. It is both the test for "init not done yet" and
     * the key select uses to drop repeats.
     */
    private int selected = RecyclerView.NO_POSITION;
    /**
     * The sign of the last scroll delta; positive moves toward higher positions, and zero counts
     * as forward.
     */
    private int drift;
    /**
     * Set once, when the init callback is posted, and never reset, so the init callback is posted
     * at most once per manager.
     */
    private boolean initPosted;

    private final RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {
            // Posting runs the callback after the current layout pass, once children are placed,
            // so getChildAt(0) is the laid-out first page.
            if (listener != null && !initPosted && selected == RecyclerView.NO_POSITION && recyclerView != null) {
                initPosted = true;
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null && getChildCount() > 0) {
                            listener.onInitComplete();
                            select(getPosition(getChildAt(0)));
                        }
                    }
                });
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {
            if (listener != null) {
                // isNext is true when the last scroll delta was zero or positive; for example, a
                // vertical scroll of dy = 48 reports each page detached after it as isNext true.
                listener.onPageRelease(drift >= 0, getPosition(view));
            }
        }
    };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        // Attaches only when no fling listener is set already, because a SnapHelper throws if one
        // is present.
        if (view.getOnFlingListener() == null) {
            snapHelper.attachToRecyclerView(view);
        }
        // Child attach events start the init callback; detach events report released pages.
        view.addOnChildAttachStateChangeListener(attachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Removing the listener and clearing recyclerView stops page reports and posted selections
        // once the manager leaves the window.
        view.removeOnChildAttachStateChangeListener(attachListener);
        recyclerView = null;
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Selects only when the scroll comes to rest, after the snap has settled, so findSnapView
        // returns the page now in place.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            View view = snapHelper.findSnapView(this);
            if (view != null) {
                select(getPosition(view));
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Kept for the next detach report; the base class still does the scrolling.
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        // Acts only after an initial selection and only for a different position. Posting lets the
        // layout that the jump requests run first; select drops repeats anyway.
        if (recyclerView != null && selected != RecyclerView.NO_POSITION && position != selected) {
            final int target = position;
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    select(target);
                }
            });
        }
    }

    private void select(int position) {
        // Ignores calls with no listener, no position, or the page already selected.
        if (listener == null || position == RecyclerView.NO_POSITION || position == selected) {
            return;
        }
        selected = position;
        // isBottom marks the last item: with 10 items, position 9 reports true.
        listener.onPageSelected(position, position == getItemCount() - 1);
    }
}
