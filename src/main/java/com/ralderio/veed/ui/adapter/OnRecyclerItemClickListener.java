package com.ralderio.veed.ui.adapter;

import android.view.View;

/** A click on one item of a list, with the item and the view that shows it. */
public interface OnRecyclerItemClickListener<T> {
    void onItemClick(int position, T item, View childView);
}
