/*
 * Base for the library's poster grids. Subclasses supply a title, a cover URL, and what opening or
 * removing an item does, and fill datas directly. This class inflates one poster layout, binds it
 * and wires the gestures. A long press runs the subclass's remove, drops the item from datas,
 * redraws the whole grid and posts COLLECTION_CHANGED on RxBus for other screens.
 */
package com.ralderio.veed.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralderio.veed.R;
import com.ralderio.veed.util.ImageLoader;
import com.ralderio.veed.util.PrefKeys;
import com.ralderio.veed.util.RxBus;

import java.util.ArrayList;
import java.util.List;

/** A grid of saved titles (the library's lists): a tap opens one, a long press removes it from the list. */
public abstract class PosterAdapter<T> extends RecyclerView.Adapter<PosterAdapter.PosterHolder> {
    protected final Context context;
    /**
     * Shared with subclasses, which replace it in their setters; getItemCount treats null as
     * empty.
     */
    protected List<T> datas = new ArrayList<>();

    protected PosterAdapter(Context context) {
        this.context = context;
    }

    protected abstract String titleOf(T item);

    protected abstract String coverOf(T item);

    protected abstract void open(T item);

    /** Removes the item from its list (the manager's toggle, which also tells the backend when logged in). */
    protected abstract void remove(T item);

    @NonNull
    @Override
    public PosterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PosterHolder(LayoutInflater.from(context).inflate(R.layout.item_library_poster, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PosterHolder holder, int position) {
        // Captured for each bind so the listeners act on the item shown, not on a position that
        // can shift after removals.
        final T item = datas.get(position);
        holder.tv_title.setText(titleOf(item));
        ImageLoader.load(context, holder.iv_cover, coverOf(item), R.drawable.e23final_relation);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(item);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                remove(item);
                // List.remove(Object) removes only the first equal element, so with duplicates one
                // copy stays in the grid.
                datas.remove(item);
                // Redraws every visible poster, so each one is bound again and gets listeners for
                // its current item.
                notifyDataSetChanged();
                RxBus.getInstance().post(PrefKeys.COLLECTION_CHANGED);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public static class PosterHolder extends RecyclerView.ViewHolder {
        final ImageView iv_cover;
        final TextView tv_title;

        PosterHolder(View itemView) {
            super(itemView);
            iv_cover = itemView.findViewById(R.id.iv_library_cover);
            tv_title = itemView.findViewById(R.id.tv_library_title);
        }
    }
}
