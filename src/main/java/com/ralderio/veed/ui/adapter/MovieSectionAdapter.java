/*
 * Flattens a list of sections into one list of rows: with titles on, each section's header row
 * followed by its titles; with titles off, the titles alone. A row's class decides its view type
 * and layout. A header tap goes to the title listener; a title tap opens the movie or show detail
 * page and then tells the movie listener.
 */
package com.ralderio.veed.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralderio.veed.R;
import com.ralderio.veed.data.bean.MovieListResponse2;
import com.ralderio.veed.data.bean.MovieSectionBean;
import com.ralderio.veed.util.ActivityLauncher;
import com.ralderio.veed.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Sections of titles: each section's name (when titles are shown) and then its titles, one a row.
 * A title opens its detail page (a movie's or a show's).
 */
public class MovieSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_MOVIE = 1;

    protected final FragmentActivity activity;
    private final boolean showTitles;
    /**
     * Mixed rows: MovieSectionBean entries are headers, and every other entry is read as a
     * Movies20Bean at bind time.
     */
    private final List<Object> rows = new ArrayList<>();
    private OnTitleClickListener titleClickListener;
    private OnMovieItemClick movieItemClick;

    public MovieSectionAdapter(FragmentActivity activity, boolean showTitles) {
        this.activity = activity;
        this.showTitles = showTitles;
    }

    /**
     * E.g. sections of 3 and 2 titles give 7 rows with titles on (header, 3, header, 2) and 5 rows
     * with titles off. A null list clears the rows; a section with null data adds only its header,
     * or nothing when titles are off. Nothing is notified here.
     */
    public void setDatas(List<MovieSectionBean> sections) {
        rows.clear();
        if (sections == null) {
            return;
        }
        for (MovieSectionBean section : sections) {
            if (showTitles) {
                rows.add(section);
            }
            if (section.data != null) {
                rows.addAll(section.data);
            }
        }
    }

    public void setOnTitleClickListener(OnTitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }

    public void setOnMovieItemClick(OnMovieItemClick movieItemClick) {
        this.movieItemClick = movieItemClick;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same instanceof split as onBindViewHolder, so a header always gets the title
        // layout.
        return rows.get(position) instanceof MovieSectionBean ? TYPE_TITLE : TYPE_MOVIE;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == TYPE_TITLE) {
            // The root of the section title layout is cast to TextView when bound.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.detail_section_title, parent, false)) {
            };
        }
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.detail_movie_row, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (row instanceof MovieSectionBean) {
            final MovieSectionBean section = (MovieSectionBean) row;
            ((TextView) holder.itemView).setText(section.title);
            holder.itemView.setOnClickListener(v -> {
                if (titleClickListener != null) {
                    titleClickListener.onTitleClick(section);
                }
            });
            return;
        }
        // Any non-header row must be a Movies20Bean; anything else in section.data fails this
        // cast.
        final MovieListResponse2.DataBeanX.DataBean.Movies20Bean movie = (MovieListResponse2.DataBeanX.DataBean.Movies20Bean) row;
        ((TextView) holder.itemView.findViewById(R.id.dgJE)).setText(movie.title);
        ((TextView) holder.itemView.findViewById(R.id.dcVo)).setText(movie.rate);
        ImageLoader.load(activity, (ImageView) holder.itemView.findViewById(R.id.dNVF), movie.cover, R.drawable.e23final_relation);
        holder.itemView.setOnClickListener(v -> {
            if (!TextUtils.equals(movie.m_type_2, "2")) { // the type the data carries: 2 is a show
                // Movie and show pages both get the movie's id unchanged, unlike FavoriteAdapter,
                // where a show's id first goes through getRealId.
                ActivityLauncher.startMovieDetail(activity, movie.id, movie.title, 1, 10, "", "", false);
            } else {
                ActivityLauncher.startTvShowDetail(activity, movie.id, "", "", 10, 2, movie.title, 3, "", "", false);
            }
            // The listener runs after the detail page is started and receives no item or position.
            if (movieItemClick != null) {
                movieItemClick.onClick();
            }
        });
    }

    public interface OnTitleClickListener {
        void onTitleClick(MovieSectionBean section);
    }

    public interface OnMovieItemClick {
        void onClick();
    }
}
