/*
 * Turns the home feed's list items into rows of five kinds, chosen from each item's type and the
 * data it carries. Every row is a bare LinearLayout that is emptied and rebuilt on each bind: a
 * title row with an optional "see all" link, a horizontal MovieAdapter or ArtistAdapter list, or a
 * column of titles that open their pages through VerticalMovieAdapter.open. The "more" button
 * hands the item to the caller's listener, while "see all" goes to openSection.
 */
package com.ralderio.veed.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.exoplayer2.ExoPlayer;
import com.ralderio.veed.R;
import com.ralderio.veed.data.bean.ListItem;
import com.ralderio.veed.data.bean.MovieListResponse2;
import com.ralderio.veed.data.bean.SearchMovieDetailResponse;
import com.ralderio.veed.ui.activity.MovieFilterActivity;
import com.ralderio.veed.ui.activity.MovieListActivity2;
import com.ralderio.veed.ui.activity.TabbedDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The home feed: section titles with their "see all" link, movie sections (a row of MovieAdapter
 * with "more" while the backend has more), star sections (a row of ArtistAdapter), banners, shortcuts
 * and found movies. Ad slots stay empty.
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids; VIEW_EMPTY rows are created and bound with no children.
     */
    private static final int VIEW_TITLE = 1;
    private static final int VIEW_SECTION = 2;
    private static final int VIEW_NAMES = 3;
    private static final int VIEW_EMPTY = 4;
    private static final int VIEW_STARS = 5;

    private final Activity context;
    /**
     * Passed to ArtistAdapter and to the list and filter pages that "see all" opens.
     */
    private final String tabName;
    /**
     * Background of every row; the shorter constructor uses white.
     */
    private final int bgColor;
    private final List<ListItem> datas = new ArrayList<>();
    private OnMoreClickListener onMoreClick;
    private ExoPlayer exoPlayer;
    public View adView;

    public interface OnMoreClickListener {
        void onClick(ListItem item, int position);
    }

    public HomeAdapter(Activity context, int from, String tabName, int adLocation) {
        this(context, from, tabName, Color.WHITE, adLocation);
    }

    public HomeAdapter(Activity context, int from, String tabName, int bgColor, int adLocation) {
        this.context = context;
        this.tabName = tabName;
        this.bgColor = bgColor;
    }

    public void setDatas(List<ListItem> list) {
        // Passing the adapter's own list object leaves the rows as they are; any other list is
        // copied item by item, with null giving no rows. Nothing is notified here, so the caller
        // refreshes the view.
        if (list != datas) {
            datas.clear();
            if (list != null) {
                for (ListItem item : list) {
                    // page 1's type-9 row has no view here: at the top, an empty row would keep the list
                    // reported as scrolled, and SmartRefreshLayout would start no pull from a drag
                    if (item.type != 9) {
                        datas.add(item);
                    }
                }
            }
        }
    }

    public void setOnMoreClick(OnMoreClickListener onMoreClick) {
        this.onMoreClick = onMoreClick;
    }

    public void setExoPlayer(ExoPlayer exoPlayer) {
        this.exoPlayer = exoPlayer;
    }

    public void goPlayer() {
    }

    public void removePlayer() {
        exoPlayer = null;
    }

    public void startADRefresh() {
    }

    public void destroyAd() {
        adView = null;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in order and the first match wins: a type-0 item with both feature data and
        // banner data is a movie section, never a star row. E.g. type 0 with bannerData and
        // data_type "5" gives VIEW_STARS; the same item with data_type "4" falls through to
        // VIEW_NAMES and shows the star names as text.
        ListItem item = datas.get(position);
        if (item.type == 3 || item.type == -3) {
            return VIEW_TITLE;
        } else if (item.type == 0 && (item.featureData != null || item.featureChartsData != null)) {
            return VIEW_SECTION;
        } else if (item.type == 0 && item.bannerData != null && (TextUtils.equals(item.data_type, "5") || TextUtils.equals(item.data_type, "9"))) {
            return VIEW_STARS;
        } else if (item.type == 0 || item.type == 4 || item.type == -4 || item.type == 11 || item.SearchData != null) {
            // SearchData makes a names row whatever the type, unless a branch above matched first.
            return VIEW_NAMES;
        }
        // Any other case, e.g. type 5 without SearchData, gets an empty row.
        return VIEW_EMPTY;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(viewType == VIEW_TITLE ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        row.setBackgroundColor(bgColor);
        StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Under a StaggeredGridLayoutManager only names rows sit in one column; every other kind
        // spans the full width.
        params.setFullSpan(viewType != VIEW_NAMES);
        row.setLayoutParams(params);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        // Holders of one view type are reused, so the old children are removed before the row is
        // rebuilt for this item.
        row.removeAllViews();
        ListItem item = datas.get(position);
        switch (getItemViewType(position)) {
            case VIEW_TITLE:
                TextView title = text(item.secdisplayname, R.color.home_title);
                row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                if (!TextUtils.isEmpty(item.moreTitle)) {
                    TextView seeAll = text(item.moreTitle, R.color.home_link);
                    seeAll.setOnClickListener(v -> openSection(item));
                    row.addView(seeAll);
                }
                break;
            case VIEW_SECTION:
                // A new horizontal list and MovieAdapter are built on every bind of a section row.
                RecyclerView movies = new RecyclerView(context);
                movies.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                MovieAdapter movieAdapter = new MovieAdapter(context);
                // a section sent as charts (data_charts) is drawn as one sent as titles
                movieAdapter.setDatas(item.featureData != null ? item.featureData : item.featureChartsData, false, item.secdisplayname, item.mlist_id,
                        item.videoType, item.data_type, false, item.secname, "");
                movies.setAdapter(movieAdapter);
                row.addView(movies);
                // the load more adds to featureData: a charts row has none
                if (TextUtils.equals(item.moreflag, "1") && item.featureData != null && onMoreClick != null) {
                    TextView more = text(context.getString(R.string.home_more), R.color.home_link);
                    more.setGravity(Gravity.CENTER);
                    // The position is read at tap time, so the caller gets the row's current place
                    // along with the item the row was built from.
                    more.setOnClickListener(v -> onMoreClick.onClick(item, holder.getAdapterPosition()));
                    row.addView(more);
                }
                break;
            case VIEW_STARS:
                RecyclerView stars = new RecyclerView(context);
                stars.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                // The star row uses the item's banner data, the same list a names row would show
                // as text.
                ArtistAdapter artistAdapter = new ArtistAdapter(context, tabName);
                artistAdapter.setDatas(item.bannerData, item.secdisplayname, item.mlist_id, item.videoType, item.data_type, item.secname);
                stars.setAdapter(artistAdapter);
                row.addView(stars);
                break;
            case VIEW_NAMES:
                // Children are added in names() order: search titles, then shortcuts, then star
                // names; the listener loops below rely on that order.
                for (String name : names(item)) {
                    row.addView(text(name, R.color.home_title));
                }
                // found or recommended titles (/156/), named first, open their page by their type
                for (int i = 0; item.SearchData != null && i < item.SearchData.size(); i++) {
                    SearchMovieDetailResponse.SearchMovieDetailBean2 movie = item.SearchData.get(i);
                    // Each listener captures its own movie, so child i opens SearchData entry i.
                    row.getChildAt(i).setOnClickListener(v -> VerticalMovieAdapter.open(context, movie.id, movie.title, movie.m_type_2, ""));
                }
                // the feed's shortcuts (type 11) open theirs the same way
                for (int i = 0; item.smallTagsData != null && i < item.smallTagsData.size(); i++) {
                    MovieListResponse2.DataBeanX.DataBean.Movies20Bean movie = item.smallTagsData.get(i);
                    // Shortcut i sits after all search titles, e.g. with 2 search results and 3
                    // shortcuts the first shortcut is child 2. Star names come last and get no
                    // listener.
                    row.getChildAt((item.SearchData != null ? item.SearchData.size() : 0) + i).setOnClickListener(v -> VerticalMovieAdapter.open(context, movie.id, movie.title, movie.m_type_2, ""));
                }
                break;
            default:
                break;
        }
    }

    /**
     * "See all" of a section: a ranking section (data type 4) opens its boards, the recommendations
     * (open mode 100, the all-movies page type) the movie filter, any other section its list.
     */
    private void openSection(ListItem item) {
        if (TextUtils.equals(item.data_type, "4")) {
            TabbedDetailActivity.startActivity(context, "1", item.mlist_id, "");
        } else if (TextUtils.equals(item.open_mode, "100")) {
            MovieFilterActivity.startMyActivity(context, 3, tabName, item.mlist_id);
        } else {
            MovieListActivity2.startMyActivity(context, item.secdisplayname, item.mlist_id, item.videoType,
                    item.data_type, "", tabName);
        }
    }

    /**
     * Collects the display texts in a fixed order, skipping any null list; an item with none of
     * the three lists gives an empty column.
     */
    private List<String> names(ListItem item) {
        List<String> names = new ArrayList<>();
        if (item.SearchData != null) {
            for (SearchMovieDetailResponse.SearchMovieDetailBean2 bean : item.SearchData) {
                names.add(bean.title);
            }
        }
        if (item.smallTagsData != null) {
            for (MovieListResponse2.DataBeanX.DataBean.Movies20Bean bean : item.smallTagsData) {
                names.add(bean.getTitle());
            }
        }
        if (item.bannerData != null) {
            for (MovieListResponse2.DataBeanX.DataBean bean : item.bannerData) {
                names.add(bean.getStar_name());
            }
        }
        return names;
    }

    /**
     * Builds a text view in the given colour resource with 8 dp padding on every side, e.g. 16 px
     * at density 2.0.
     */
    private TextView text(String value, int color) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextColor(context.getResources().getColor(color));
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }
}
