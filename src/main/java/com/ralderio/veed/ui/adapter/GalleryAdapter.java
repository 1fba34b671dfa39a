/*
 * Shows the pushed entries as fixed-size poster images loaded through ImageLoader, and reports a
 * tapped poster's view and position to the listener. setDatas replaces the whole list and redraws
 * it at once.
 */
package com.ralderio.veed.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralderio.veed.R;
import com.ralderio.veed.data.bean.ChannelBean;
import com.ralderio.veed.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** The posters of the pushed movies in the push gallery. */
public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<ChannelBean.PUshBean> datas = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public GalleryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the beans so the caller's list can change freely; null empties the gallery.
     */
    public void setDatas(List<ChannelBean.PUshBean> beans) {
        datas.clear();
        if (beans != null) {
            datas.addAll(beans);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView poster = new ImageView(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Each poster is 180 by 260 density-independent pixels, e.g. 540 by 780 px at density 3.0,
        // fixed before any image is loaded.
        poster.setLayoutParams(new RecyclerView.LayoutParams((int) (180 * density), (int) (260 * density)));
        // Fills the whole frame, cropping whatever part of the image does not fit the 180:260
        // ratio.
        poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new RecyclerView.ViewHolder(poster) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChannelBean.PUshBean bean = datas.get(position);
        ImageView poster = (ImageView) holder.itemView;
        // The name is only used as the accessibility description; no text is drawn.
        poster.setContentDescription(bean.name);
        ImageLoader.load(context, poster, bean.cover, R.drawable.m22size_banish);
        poster.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // Position read at tap time; it can be NO_POSITION (-1) during a removal.
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }
}
