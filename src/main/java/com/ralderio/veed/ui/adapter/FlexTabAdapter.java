/*
 * Shows the channel entries as centred text rows, drawing each in one colour when its select flag
 * is set and another otherwise. The adapter never changes that flag; a tap only hands the
 * position, the entry and the tapped view to the listener, which decides what to select and
 * redraw.
 */
package com.ralderio.veed.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralderio.veed.R;
import com.ralderio.veed.data.bean.ChannelBean;

import java.util.List;

/** The channels of the home tab bar as a grid: the selected one stands out; a tap picks one. */
public class FlexTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<ChannelBean.DataBean.FlexBean> flexList;
    private Listener listener;

    public interface Listener {
        void onItemClick(int position, ChannelBean.DataBean.FlexBean bean, View view);
    }

    public FlexTabAdapter(Context context, List<ChannelBean.DataBean.FlexBean> flexList) {
        this.context = context;
        // Keeps the caller's list, not a copy, so changes to it appear once the caller notifies; a
        // null list gives zero items.
        this.flexList = flexList;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return flexList == null ? 0 : flexList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        // Twelve density-independent pixels, e.g. 36 px at density 3.0.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChannelBean.DataBean.FlexBean bean = flexList.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText(bean.getTitle());
        view.setTextColor(context.getResources().getColor(bean.getSelect() ? R.color.agI : R.color.aba));
        view.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time, so it tracks moves since binding; RecyclerView
                // gives NO_POSITION (-1) while the row is being removed.
                listener.onItemClick(holder.getAdapterPosition(), bean, v);
            }
        });
    }
}
