/*
 * Stands in for GalleryLayoutManager (com.github.felipehjcosta:recyclerview-gallery-layout-manager),
 * which no registry serves: a horizontal list whose selected item is the one at the centre, with an
 * item transformer told how far each child is from the centre. Only the members the app calls.
 */
package com.github.felipehjcosta.layoutmanager;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GalleryLayoutManager extends LinearLayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    public interface ItemTransformer {
        void transformItem(GalleryLayoutManager layoutManager, View item, float fraction);
    }

    private ItemTransformer itemTransformer;
    private int selectedPosition;

    public GalleryLayoutManager(int orientation) {
        super(null, orientation, false);
    }

    /**
     * Unlike the library's attach, which also attaches a snap helper so a fling settles with an
     * item at the centre, this stub only sets itself as the layout manager and scrolls; nothing
     * snaps.
     */
    public void attach(RecyclerView recyclerView, int selectedPosition) {
        this.selectedPosition = selectedPosition;
        recyclerView.setLayoutManager(this);
        scrollToPosition(selectedPosition);
    }

    public void setItemTransformer(ItemTransformer itemTransformer) {
        this.itemTransformer = itemTransformer;
    }

    public int getCurrentSelectedPosition() {
        int center = getWidth() / 2;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs((getDecoratedLeft(child) + getDecoratedRight(child)) / 2 - center);
            if (distance < best) {
                best = distance;
                selectedPosition = getPosition(child);
            }
        }
        return selectedPosition;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        transformChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformChildren();
        return scrolled;
    }

    private void transformChildren() {
        if (itemTransformer == null || getWidth() == 0) {
            return;
        }
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCenter = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            float width = Math.max(1, child.getWidth());
            float fraction = Math.max(-1f, Math.min(1f, (childCenter - center) / width));
            itemTransformer.transformItem(this, child, fraction);
        }
    }
}
