/*
 * Lists the playable sources of one title in the source pop-up, one row per source showing its
 * title. A tap starts StreamPlayerActivity with the page title, the source's link as the path and
 * the source's id as the movie id. Only then is the pop-up's listener called, followed by the
 * plain item-click listener if one is set. The adapter keeps its own copy of the sources, filled
 * by setDatas.
 */
package com.ralderio.veed.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralderio.veed.R;
import com.ralderio.veed.data.bean.MovieSourceBean;
import com.ralderio.veed.ui.popwindow.SourcePopupView;
import com.ralderio.veed.ui.activity.StreamPlayerActivity;
import com.ralderio.veed.ui.activity.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The sources a title plays from. Choosing one plays the title from that source's link and tells
 * the popup's listener (which closes the popup).
 */
public class SourceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final SourcePopupView.OnSourceActionListener listener;
    /** The page's title, which the player shows and the play record keeps. */
    private final String title;
    /**
     * A private copy that setDatas clears and refills, so later changes to the caller's list do
     * not reach the rows.
     */
    private final List<MovieSourceBean.SourceItem> datas = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public SourceAdapter(Context context, SourcePopupView.OnSourceActionListener listener, String title) {
        this.context = context;
        this.listener = listener;
        this.title = title;
    }

    /**
     * A null list leaves no rows; nothing is notified, so the caller refreshes the view.
     */
    public void setDatas(List<MovieSourceBean.SourceItem> sources) {
        datas.clear();
        if (sources != null) {
            datas.addAll(sources);
        }
    }

    public void setItemClickLister(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder is an anonymous subclass because RecyclerView.ViewHolder is abstract. Each
        // bind looks the text view up again.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.c19between_dialog, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MovieSourceBean.SourceItem source = datas.get(position);
        ((TextView) holder.itemView.findViewById(R.id.diXG)).setText(source.title);
        // The lambda captures this row's source, so a tap always plays the source that was bound
        // to the row.
        holder.itemView.setOnClickListener(v -> {
            context.startActivity(new Intent(context, StreamPlayerActivity.class)
                    .putExtra(VideoPlayerActivity.EXTRA_TITLE, title)
                    .putExtra(VideoPlayerActivity.EXTRA_PATH, source.link)
                    .putExtra(VideoPlayerActivity.EXTRA_MOVIE_ID, source.id));
            if (listener != null) {
                listener.onItemSelected();
            }
            if (itemClickListener != null) {
                itemClickListener.onItemClick();
            }
        });
    }

    /**
     * Carries no data; it only signals that a source was picked.
     */
    public interface ItemClickListener {
        void onItemClick();
    }
}
