/*
 * Backs a paging list of short videos in which each VideoItem becomes one page. A page is inflated
 * from an ad layout or a video layout, chosen by the item's type string. The adapter fills only
 * the title and cover. Each holder exposes its StyledPlayerView, and the view carries its holder
 * as a tag, so the hosting screen can reach the player from the page view. One list holds the
 * data: addDatas appends to it and setDatas replaces it, and neither call notifies the
 * RecyclerView.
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

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.ralderio.veed.R;
import com.ralderio.veed.data.bean.PlayerData;
import com.ralderio.veed.util.StringDecoder;

import java.util.ArrayList;
import java.util.List;

/** The pages of the short-video feed: one video (or ad slot) per page. */
public class PlayerAdapter extends RecyclerView.Adapter<PlayerAdapter.VideoPageHolder> {
    /**
     * View types returned by getItemViewType and read back in onCreateViewHolder to pick the
     * layout.
     */
    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_AD = 1;

    private final int source;
    private final Context context;
    private List<PlayerData.VideoItem> datas = new ArrayList<>();

    public PlayerAdapter(int source, Context context) {
        this.source = source;
        this.context = context;
    }

    public List<PlayerData.VideoItem> getdata() {
        return datas;
    }

    /**
     * Appends in place to whatever list is current, so after setDatas this writes into the list
     * the caller handed over.
     */
    public void addDatas(List<PlayerData.VideoItem> list) {
        datas.addAll(list);
    }

    public void setDatas(ArrayList<PlayerData.VideoItem> list) {
        datas = list;
    }

    public int getSource() {
        return source;
    }

    @Override
    public int getItemViewType(int position) {
        String type = datas.get(position).type;
        // A null type counts as a video; only a type equal to the decoded string selects the ad
        // layout.
        return type != null && type.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ? TYPE_AD : TYPE_VIDEO;
    }

    @NonNull
    @Override
    public VideoPageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_AD ? R.layout.item_player_ad : R.layout.item_player_video;
        return new VideoPageHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoPageHolder holder, int position) {
        PlayerData.VideoItem item = datas.get(position);
        // Both views are null-checked because the two layouts need not contain the same ids, and
        // findViewById returns null for an id that a layout lacks.
        if (holder.tv_title != null) {
            holder.tv_title.setText(item.title);
        }
        if (holder.iv_cover != null && item.cover != null) {
            Glide.with(context).load(item.cover).into(holder.iv_cover);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class VideoPageHolder extends RecyclerView.ViewHolder {
        public final StyledPlayerView my_rlview;
        public final TextView tv_title;
        public final ImageView iv_cover;

        public VideoPageHolder(View itemView) {
            super(itemView);
            my_rlview = itemView.findViewById(R.id.my_rlview);
            tv_title = itemView.findViewById(R.id.tv_player_title);
            iv_cover = itemView.findViewById(R.id.iv_player_cover);
            // Tagging the root with its holder lets code that holds only the page view reach the
            // player view and the labels.
            itemView.setTag(this);
        }
    }
}
