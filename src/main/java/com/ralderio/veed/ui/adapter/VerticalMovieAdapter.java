package com.ralderio.veed.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralderio.veed.R;
import com.ralderio.veed.data.bean.ListItem;
import com.ralderio.veed.data.bean.MovieListItem;
import com.ralderio.veed.data.bean.MovieTabBean;
import com.ralderio.veed.data.bean.MovieListResponse2;
import com.ralderio.veed.data.bean.SearchMovieDetailResponse;
import com.ralderio.veed.util.ActivityLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical list of movies, one row each: the rows of a chart or board (movies), or the blocks of
 * found movies of a list or filter result (list items between ad slots, which stay empty).
 */
public class VerticalMovieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity context;
    private final String listId;
    private final List<Object> rows = new ArrayList<>();
    public View adView;

    public VerticalMovieAdapter(Activity context, String type, String tabName, String listId) {
        this.context = context;
        this.listId = listId;
    }

    public VerticalMovieAdapter(Activity context, int fromType, String chartName, String subCategory) {
        this.context = context;
        this.listId = subCategory;
    }

    /** Takes movies, or list items whose found movies become the rows. */
    public void setDatas(List<?> datas) {
        rows.clear();
        for (Object data : datas) {
            if (data instanceof ListItem) {
                if (((ListItem) data).SearchData != null) {
                    rows.addAll(((ListItem) data).SearchData);
                }
            } else if (data instanceof MovieListItem) {
                if (((MovieListItem) data).SearchData != null) {
                    rows.addAll(((MovieListItem) data).SearchData);
                }
            } else if (data instanceof MovieTabBean) {
                rows.addAll(((MovieTabBean) data).featureData);
            } else {
                rows.add(data);
            }
        }
    }

    public void startADRefresh() {
    }

    public void destroyAd() {
        adView = null;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(context);
        title.setTextColor(context.getResources().getColor(R.color.home_title));
        row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView rate = new TextView(context);
        rate.setTextColor(context.getResources().getColor(R.color.home_link));
        row.addView(rate);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object data = rows.get(position);
        String id;
        String title;
        String rate;
        String type;
        if (data instanceof MovieListResponse2.DataBeanX.DataBean.Movies20Bean) {
            MovieListResponse2.DataBeanX.DataBean.Movies20Bean movie = (MovieListResponse2.DataBeanX.DataBean.Movies20Bean) data;
            id = movie.getId();
            title = movie.getTitle();
            rate = movie.getRate();
            type = movie.m_type_2;
        } else {
            SearchMovieDetailResponse.SearchMovieDetailBean2 movie = (SearchMovieDetailResponse.SearchMovieDetailBean2) data;
            id = movie.id;
            title = movie.title;
            rate = movie.rate;
            type = movie.m_type_2;
        }
        LinearLayout row = (LinearLayout) holder.itemView;
        ((TextView) row.getChildAt(0)).setText(title);
        ((TextView) row.getChildAt(1)).setText(TextUtils.isEmpty(rate) ? "" : rate);
        // a row opens the title's page by the type the data carries (2: a show)
        row.setOnClickListener(v -> {
            if (TextUtils.equals(type, "2")) {
                ActivityLauncher.startTvShowDetail(context, id, "", "", 13, 2, title, 3, "", "", false);
            } else {
                ActivityLauncher.startMovieDetail(context, id, title, 1, 13, "", listId, false);
            }
        });
    }
}
