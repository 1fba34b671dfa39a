/*
 * Callbacks for a pager: first layout ready, a page leaving, a page settling.
 */
package com.ralderio.veed.view;

/** Page events of ViewPagerLayoutManager. */
public interface OnViewPagerListener {
    void onInitComplete();

    void onPageRelease(boolean isNext, int position);

    void onPageSelected(int position, boolean isBottom);
}
