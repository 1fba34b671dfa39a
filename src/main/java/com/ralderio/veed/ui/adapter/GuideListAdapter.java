/*
 * Binds playlist items into rows with a title, a state label, a cover, and download and favourite
 * buttons. Each item's selectStatus marks the row and shows the state label, whose text follows
 * playStatus; the adapter only reads these flags, so the caller updates them and notifies. Taps on
 * the row, the download button and the favourite button go to the three callbacks of the one
 * listener.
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
import com.ralderio.veed.R;
import com.ralderio.veed.data.bean.PlaylistBean;

import java.util.ArrayList;
import java.util.List;

/** The items of a playlist; the selected one is marked, the playing one shows a playing state. */
public class GuideListAdapter extends RecyclerView.Adapter<GuideListAdapter.SongHolder> {
    public interface ItemClickListener {
        void onItemClick(PlaylistBean.SongItem bean, int position);

        void onDownloadClick(PlaylistBean.SongItem bean);

        void onFavoriteClick(PlaylistBean.SongItem bean);
    }

    private final Context context;
    /**
     * Starts empty; setDatas may replace it with null, which counts as zero items.
     */
    private List<PlaylistBean.SongItem> datas = new ArrayList<>();
    private String coverPattern;
    private ItemClickListener listener;

    public GuideListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself and does not notify; the one cover pattern applies to every
     * item.
     */
    public void setDatas(List<PlaylistBean.SongItem> datas, String coverPattern) {
        this.datas = datas;
        this.coverPattern = coverPattern;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public SongHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SongHolder(LayoutInflater.from(context).inflate(R.layout.item_playlist_song, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SongHolder holder, int position) {
        final PlaylistBean.SongItem item = datas.get(position);
        // The index is the position at bind time; onItemClick gets it unchanged even if rows move
        // later without a rebind.
        final int index = position;
        holder.tv_title.setText(item.title);
        holder.tv_title.setSelected(item.selectStatus);
        // Paused is shown for any selected item whose playStatus is false; unselected rows get the
        // text but keep the label hidden.
        holder.tv_state.setText(item.playStatus ? R.string.player_playing : R.string.player_paused);
        holder.tv_state.setVisibility(item.selectStatus ? View.VISIBLE : View.GONE);
        // The cover address is the pattern with each "##" replaced by the item's yid, e.g.
        // "cover/##.jpg" with yid "a1" gives "cover/a1.jpg"; with no pattern or no yid nothing is
        // loaded.
        if (coverPattern != null && item.yid != null) {
            Glide.with(context).load(coverPattern.replace("##", item.yid)).into(holder.iv_cover);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item, index);
                }
            }
        });
        holder.iv_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDownloadClick(item);
                }
            }
        });
        holder.iv_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFavoriteClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Looks up the five views once per inflated row, so binding does not search the layout again.
     */
    static class SongHolder extends RecyclerView.ViewHolder {
        final TextView tv_title;
        final TextView tv_state;
        final ImageView iv_cover;
        final ImageView iv_down;
        final ImageView iv_fav;

        SongHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_song_title);
            tv_state = itemView.findViewById(R.id.tv_song_state);
            iv_cover = itemView.findViewById(R.id.iv_song_cover);
            iv_down = itemView.findViewById(R.id.iv_song_down);
            iv_fav = itemView.findViewById(R.id.iv_song_fav);
        }
    }
}
