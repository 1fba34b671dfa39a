/*
 * Builds the share panel's cells in code, without a layout file. Each cell is a vertical
 * LinearLayout with a 48dp IconImageView above a centred name. Binding sets the icon from the
 * entry's label and the text from its description. A tap reports the entry, its current position
 * and the cell to the listener given to setListener.
 */
package com.ralderio.veed.ui.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralderio.veed.share.ShareContent2;
import com.ralderio.veed.ui.widget.IconImageView;

import java.util.List;

/** The share panel's entries: each an icon over its name. */
public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.Holder> {

    private final Activity activity;
    private final List<ShareContent2> items;
    private OnRecyclerItemClickListener<ShareContent2> listener;

    public ShareAdapter(Activity activity, List<ShareContent2> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setListener(OnRecyclerItemClickListener<ShareContent2> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Converts 48dp to pixels: on a screen with density 3.0 this is 48 * 3.0 = 144 px.
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        LinearLayout cell = new LinearLayout(activity);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        // RecyclerView.LayoutParams are used because the cell is a direct child of the
        // RecyclerView.
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        IconImageView icon = new IconImageView(activity);
        cell.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(activity);
        name.setGravity(Gravity.CENTER);
        cell.addView(name);
        return new Holder(cell, icon, name);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ShareContent2 item = items.get(position);
        holder.icon.setMyImageDrawable(item.getLabel());
        holder.name.setText(item.getDescription());
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens, not at bind time, so a cell that has
            // moved still reports the right entry. NO_POSITION during a pending layout change
            // skips the call, as does an unset listener.
            int at = holder.getAdapterPosition();
            if (listener != null && at != RecyclerView.NO_POSITION) {
                listener.onItemClick(at, items.get(at), v);
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final IconImageView icon;
        final TextView name;

        Holder(LinearLayout cell, IconImageView icon, TextView name) {
            super(cell);
            this.icon = icon;
            this.name = name;
        }
    }
}
