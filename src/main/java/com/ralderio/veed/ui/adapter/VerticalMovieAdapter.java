/*
 * Turns mixed input into rows of a vertical list. A movie becomes a text row with its title and
 * rate, while a list item's SearchData becomes a nested three-column grid run by SearchAdapter.
 * setDatas flattens the input into rows, and getItemViewType tells the two kinds apart by whether
 * the row is a List. Both kinds open a title through the static open method, which picks a show
 * page or a movie page from the type. adView is kept for the host and only cleared by destroyAd.
 */
package com.ralderio.veed.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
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
 * found movies of a list or filter result (list items between ad slots, which stay empty), each a grid
 * of SearchAdapter's tabbed mode.
 */
public class VerticalMovieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity context;
    private final String listId;
    private String tabName;
    /**
     * Each element is either one movie (Movies20Bean or SearchMovieDetailBean2) or a List of
     * SearchMovieDetailBean2 that fills one grid row.
     */
    private final List<Object> rows = new ArrayList<>();
    public View adView;

    public VerticalMovieAdapter(Activity context, String type, String tabName, String listId) {
        this.context = context;
        this.listId = listId;
        this.tabName = tabName;
    }

    public VerticalMovieAdapter(Activity context, int fromType, String chartName, String subCategory) {
        this.context = context;
        this.listId = subCategory;
    }

    /** Takes movies, or list items whose found movies become a grid row each. */
    public void setDatas(List<?> datas) {
        // Rows are rebuilt from scratch without a notify, so the caller refreshes. datas must be
        // non-null, because the loop iterates it directly.
        rows.clear();
        for (Object data : datas) {
            // Items with null SearchData add no row. For example, [ListItem with 6 results,
            // ListItem with null SearchData, Movies20Bean] gives 2 rows, one grid and one text
            // row.
            if (data instanceof ListItem) {
                if (((ListItem) data).SearchData != null) {
                    rows.add(((ListItem) data).SearchData);
                }
            } else if (data instanceof MovieListItem) {
                if (((MovieListItem) data).SearchData != null) {
                    rows.add(((MovieListItem) data).SearchData);
                }
            } else if (data instanceof MovieTabBean) {
                // A tab adds its featureData movies as separate text rows, not as a grid.
                rows.addAll(((MovieTabBean) data).featureData);
            } else {
                // Any other object becomes a text row; onBindViewHolder casts it to
                // SearchMovieDetailBean2 unless it is a Movies20Bean.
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

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for a grid row and 0 for a text row, and onCreateViewHolder builds the
        // matching view.
        return rows.get(position) instanceof List ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // The nested grid gets its SearchAdapter once, at creation, and each later bind only
            // swaps that adapter's data.
            RecyclerView grid = new RecyclerView(context);
            grid.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            grid.setLayoutManager(new GridLayoutManager(context, 3));
            SearchAdapter results = new SearchAdapter(context, tabName, listId);
            // SearchAdapter opens a title by type values that are hidden strings: a result opens its page here
            results.setItemClickLister(item -> open(context, item.id, item.title, item.m_type_2, listId));
            grid.setAdapter(results);
            return new RecyclerView.ViewHolder(grid) {
            };
        }
        LinearLayout row = new LinearLayout(context);
        // Converts 12dp of padding to pixels: at density 2.0 this is 24 px on each side.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(context);
        title.setTextColor(context.getResources().getColor(R.color.home_title));
        // Width 0 with weight 1 lets the title fill the space the rate leaves.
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
        if (data instanceof List) {
            // Reads back the SearchAdapter set in onCreateViewHolder from the recycled grid, so
            // the grid is not rebuilt on each bind.
            SearchAdapter results = (SearchAdapter) ((RecyclerView) holder.itemView).getAdapter();
            results.setSearchDatas((List<SearchMovieDetailResponse.SearchMovieDetailBean2>) data);
            results.notifyDataSetChanged();
            return;
        }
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
        // id, title and type are locals assigned once, so the listener captures this row's values.
        row.setOnClickListener(v -> open(context, id, title, type, listId));
    }

    /** Opens a title's page by the type the data carries (2: a show). */
    static void open(Activity context, String id, String title, String type, String listId) {
        // TextUtils.equals accepts null, so a null type falls through to the movie page.
        if (TextUtils.equals(type, "2")) {
            ActivityLauncher.startTvShowDetail(context, id, "", "", 13, 2, title, 3, "", "", false);
        } else {
            ActivityLauncher.startMovieDetail(context, id, title, 1, 13, "", listId, false);
        }
    }
}
