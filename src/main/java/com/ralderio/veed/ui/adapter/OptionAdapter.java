package com.ralderio.veed.ui.adapter;

import android.content.Context;

import com.ralderio.veed.data.bean.FilterItem;

/** The choices of a movie filter shown as a list (order, type). */
public class OptionAdapter extends FilterAdapter {

    public interface OnOptionItemClickListener {
        void onItemClick(FilterItem item);
    }

    public OptionAdapter(Context context) {
        super(context);
    }

    public void setItemClickLister(OnOptionItemClickListener listener) {
        super.setItemClickLister(listener::onItemClick);
    }
}
