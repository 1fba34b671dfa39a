/*
 * Shows a title's cast in a RecyclerView: setDatas copies the given actors into the adapter's own
 * list, each bind fills a row's name and picture, and a row click passes that actor to the
 * OnCastClickListener if one is set.
 */
package com.ralderio.veed.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralderio.veed.R;
import com.ralderio.veed.data.bean.MovieDetailBean;
import com.ralderio.veed.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** The cast of a title: each actor's picture and name; a click hands the actor to the listener. */
public class CastAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * The adapter's own list, refilled in place by setDatas, so later changes to the caller's list
     * don't reach it.
     */
    private final List<MovieDetailBean.MovieTVSeriesMyflixerDetailBean3> datas = new ArrayList<>();
    private OnCastClickListener onCastClickListener;

    public CastAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list leaves the adapter empty. No notify call is made here, so a caller that changes
     * data on a list already shown has to notify the adapter itself.
     */
    public void setDatas(List<MovieDetailBean.MovieTVSeriesMyflixerDetailBean3> casts) {
        datas.clear();
        if (casts != null) {
            datas.addAll(casts);
        }
    }

    public void setOnCastClickListener(OnCastClickListener onCastClickListener) {
        this.onCastClickListener = onCastClickListener;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the row's views
        // are looked up again on each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.o20vertical_selection, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MovieDetailBean.MovieTVSeriesMyflixerDetailBean3 cast = datas.get(position);
        ((TextView) holder.itemView.findViewById(R.id.dgJE)).setText(cast.name);
        // The cover may be missing, so ImageLoader is also given a drawable of its own to fall
        // back on.
        ImageLoader.load(context, (ImageView) holder.itemView.findViewById(R.id.dNVF), cast.cover, R.drawable.e23final_relation);
        // The listener is set again on each bind because holders are recycled; it holds this row's
        // actor and checks for a listener only when clicked, so one set later still applies.
        holder.itemView.setOnClickListener(v -> {
            if (onCastClickListener != null) {
                onCastClickListener.onCastClick(cast);
            }
        });
    }

    public interface OnCastClickListener {
        void onCastClick(MovieDetailBean.MovieTVSeriesMyflixerDetailBean3 casts);
    }
}
