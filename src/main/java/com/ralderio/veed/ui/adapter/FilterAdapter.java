/*
 * Lists the choices of one filter as plain text rows, coloured by each item's isselect flag. A tap
 * moves the selection to the tapped item across the whole list, redraws every row, and then
 * reports the item to the listener, so the listener sees the new selection already in place.
 */
package com.ralderio.veed.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralderio.veed.R;
import com.ralderio.veed.data.bean.FilterItem;

import java.util.ArrayList;
import java.util.List;

/** The choices of one movie filter (country, year, genre): one is selected; a tap selects another. */
public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnFilterItemClickListener {
        void onItemClick(FilterItem item);
    }

    private final Context context;
    private final List<FilterItem> datas = new ArrayList<>();
    private OnFilterItemClickListener listener;

    public FilterAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the items, treating null as empty; it does not notify, so the caller refreshes the
     * list.
     */
    public void setDatas(List<FilterItem> items) {
        datas.clear();
        if (items != null) {
            datas.addAll(items);
        }
    }

    public void setItemClickLister(OnFilterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        // Ten density-independent pixels turned into pixels, e.g. 10 × 2.0 = 20 px on a density-2
        // screen; the cast drops any fraction.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FilterItem item = datas.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText(item.title);
        view.setTextColor(context.getResources().getColor(item.isselect ? R.color.home_link : R.color.home_title));
        view.setOnClickListener(v -> {
            for (FilterItem other : datas) {
                // Compared by identity, so only this exact object ends up selected, even if
                // another item holds equal values.
                other.isselect = other == item;
            }
            notifyDataSetChanged();
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
    }
}
