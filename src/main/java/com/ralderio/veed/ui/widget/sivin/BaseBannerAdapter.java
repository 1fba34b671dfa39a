/*
 * A PagerAdapter over its own copy of the given items, so later changes to the caller's list do
 * not reach it, and a null list gives zero pages. instantiateItem inflates the banner item layout,
 * lets the subclass fill in the title and the rest of the view, and adds it to the container;
 * destroyItem removes it again.
 */
package com.ralderio.veed.ui.widget.sivin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ralderio.veed.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a {@link BannerView}: one page per item, each inflated from the banner item layout
 * and filled by the subclass.
 */
public abstract class BaseBannerAdapter<T> extends PagerAdapter {

    private final List<T> dataList = new ArrayList<>();

    public BaseBannerAdapter(List<T> dataList) {
        if (dataList != null) {
            this.dataList.addAll(dataList);
        }
    }

    protected abstract void bindTitle(TextView title, T data);

    public abstract void bindView(View view, T data);

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key object returned by instantiateItem is the page view itself, so an identity check
        // is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.detail_banner_item, container, false);
        T data = dataList.get(position);
        bindTitle((TextView) view.findViewById(R.id.dNGi), data);
        bindView(view, data);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
