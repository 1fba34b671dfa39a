/*
 * Feeds a RecyclerView of film search results in one of two modes, fixed by the constructor. The
 * Context constructor uses SearchResultBean items from setDatas, shown in SearchViewHolder rows.
 * The three-argument constructor sets tabbed and uses SearchBean items from setSearchDatas, shown
 * in fixed-width SearchViewHolder2 cells. getItemCount and onCreateViewHolder both branch on
 * tabbed, so the caller must fill the list that matches the mode, or the list shows nothing. A tap
 * calls the matching listener and then opens a download or play screen through ActivityLauncher.
 * In tabbed mode the tap first reports an event built from the tab name, the list ID and the
 * static filter fields.
 */
package com.ralderio.veed.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralderio.veed.R;
import com.ralderio.veed.data.bean.SearchBean;
import com.ralderio.veed.data.bean.SearchResultBean;
import com.ralderio.veed.util.ActivityLauncher;
import com.ralderio.veed.util.ClickGuard;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.ImageLoader;
import com.ralderio.veed.util.ScreenUtil;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.AppContext;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read once at construction; only the tabbed cells use it to size their poster and info areas.
     */
    private final int screenWidth;
    private Context context;
    private String word;

    private LayoutInflater inflater;
    private List<SearchResultBean.SearceAllSearchMovieDetail> datas = new ArrayList<>();
    /**
     * Used only by untabbed rows; tabbed rows call lister2 instead.
     */
    private SearchAllAdapter.ItemClickListener lister;
    // the tabbed search list (a tab's name and the list it came from) shows SearchBean items
    private boolean tabbed;
    private List<SearchBean.SearchMovieDetailBean2> datas2 = new ArrayList<>();
    private String tabName;
    private OnItemClickListener lister2;
    /**
     * Holds the constructor's comeFrom value; when it is non-empty, tabbed clicks report through
     * reportDetailedItem instead of the search and tab events.
     */
    private String listID;

    /**
     * These static filter values are shared by every instance and read only when a tabbed click is
     * reported; if listID and ORDERBY are both empty, no event is sent.
     */
    public static String ORDERBY;
    public static String GENRES;
    public static String RELEASE;
    public static String COUNTRY;
    public static String TYPE;
    public static String G2;

    public SearchAdapter(Context context) {
        this.context = context;
        screenWidth = ScreenUtil.getScreenWidth(context);
    }

    public SearchAdapter(Activity context, String tabName, String comeFrom) {
        this.context = context;
        this.tabName = tabName;
        this.listID = comeFrom;
        this.tabbed = true;
        screenWidth = ScreenUtil.getScreenWidth(context);
    }

    private void setHolder_SearHolder(SearchViewHolder holder, int position) {

        // Board text is shown only when the item has one, so rows reused for another item do not
        // keep an old board.
        final SearchResultBean.SearceAllSearchMovieDetail item = datas.get(position);
        if (!TextUtils.isEmpty(item.board)) {
            holder.boardText.setVisibility(View.VISIBLE);
            holder.boardText.setText(item.board);
        } else {
            holder.boardText.setVisibility(View.GONE);
        }
         /*标签标记*/
        holder.qualityTag.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.equals(item.quality, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            holder.qualityTag.setVisibility(View.VISIBLE);
        } else {
            holder.qualityTag.setVisibility(View.GONE);
        }

        /*要么展示日期、要么展示集数*/
        holder.updateText.setVisibility(View.VISIBLE);
        // A one-character rate gets ".0" added, so "8" shows as "8.0" while "7.5" is kept; an
        // empty or null rate stays as set on the first line.
        holder.rateText.setText(item.rate);
        if (!TextUtils.isEmpty(item.rate)) {
            if (item.rate.length() == 1) {
                holder.rateText.setText(item.rate + ".0");
            } else {
                holder.rateText.setText(item.rate);
            }
        }
        holder.titleText.setText(item.title);
        // 加載圖片
        ImageLoader.loadImage(AppContext.getContext(), holder.cover, item.cover, R.drawable.e23final_relation);
        // When m_type_2 matches the decoded constant, the row shows the publish date. Otherwise it
        // shows the episode text, and a non-empty new_flag adds string 444 in front, switches to
        // color aCX and makes the text bold.
        if (TextUtils.equals(item.m_type_2, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
             /*展示更新日期*/
            holder.updateText.setVisibility(View.VISIBLE);
            holder.updateText.setText(item.pub_date);
            holder.dateLayout.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.isEmpty(item.new_flag)) {
                holder.updateText.setTextColor(context.getResources().getColor(R.color.aEC));
                holder.updateText.setTypeface(Typeface.DEFAULT);
                holder.updateText.setText(item.ss_eps);
            } else {
                holder.updateText.setTextColor(context.getResources().getColor(R.color.aCX));
                holder.updateText.setTypeface(Typeface.DEFAULT_BOLD);
                holder.updateText.setText(StringDecoder.getInstance().getString(444) + "" + item.ss_eps);
            }
        }
        // data_type is set to 6 on the item before it goes to the listener, and the screen launch
        // happens whether or not a listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lister != null) {
                    item.data_type = 6;
                    lister.itemClick(item, position);
                }

                // The same m_type_2 check as in binding: a match opens the download screen,
                // anything else opens the player.
                if (TextUtils.equals(item.m_type_2, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    /*download*/
                    ActivityLauncher.downloadAndFinish(context, item.id, item.title, 1, 4, "", "", false);

                } else {
                    /*play*/
                    ActivityLauncher.playAndExit(context, item.id, "", "", 4, 2, item.title, 3, "", "", false);

                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {

        // Every row has the default view type; the layout depends on the tabbed flag, not on the
        // position.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        // Tabbed mode always inflates the cell layout with SearchViewHolder2; otherwise every row
        // uses SearchViewHolder.
        if (tabbed) {
            View view = inflater.inflate(R.layout.r12solemnly_file, viewGroup, false);
            return new SearchViewHolder2(view);
        }
        View v = inflater.inflate(R.layout.g10comers_three, viewGroup, false);
        return new SearchViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof SearchViewHolder) {
            setHolder_SearHolder((SearchViewHolder) viewHolder, i);
        } else if (viewHolder instanceof SearchViewHolder2) {
            setHolder_SearHolder2((SearchViewHolder2) viewHolder, i);
        }
    }

    @Override
    public int getItemCount() {
        // Counts only the list that belongs to the current mode, so filling the other list has no
        // visible effect.
        return tabbed ? datas2.size() : datas.size();
    }

    private void setHolder_SearHolder2(SearchViewHolder2 holder, int position) {
        final SearchBean.SearchMovieDetailBean2 item = datas2.get(position);
        holder.ratingText.setText(item.rate);
        // Pads a one-character rate the same way as the untabbed rows, for example "9" becomes
        // "9.0".
        if (!TextUtils.isEmpty(item.rate) && item.rate.length() == 1) {
            holder.ratingText.setText(item.rate + ".0");
        }
        holder.titleText.setText(item.title);
        ImageLoader.load(AppContext.getAppContext(), holder.poster, item.cover, R.drawable.e23final_relation);
        if (TextUtils.equals(item.quality, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            holder.qualityBadge.setVisibility(View.VISIBLE);
        } else {
            holder.qualityBadge.setVisibility(View.GONE);
        }

        // The new-episode styling here mirrors the untabbed rows: plain color aEC without
        // new_flag, or the string 444 prefix, color aCX and bold with it.
        if (TextUtils.isEmpty(item.new_flag)) {
            holder.epsText.setTextColor(context.getResources().getColor(R.color.aEC));
            holder.epsText.setText(item.ss_eps);
            holder.epsText.setTypeface(Typeface.DEFAULT);
        } else {
            holder.epsText.setTextColor(context.getResources().getColor(R.color.aCX));
            holder.epsText.setText(StringDecoder.getInstance().lookup(444) + "" + item.ss_eps);

            holder.epsText.setTypeface(Typeface.DEFAULT_BOLD);
        }

        // For data_type 1 the publish date replaces the episode text set above and is always
        // shown; other types hide the field when ss_eps is empty.
        if (item.data_type == 1) {
            holder.epsText.setVisibility(View.VISIBLE);
            holder.epsText.setText(item.pub_date);
        } else {
            if (TextUtils.isEmpty(item.ss_eps)) {
                holder.epsText.setVisibility(View.GONE);
            } else {
                holder.epsText.setVisibility(View.VISIBLE);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that ClickGuard marks as too fast is dropped before the listener, the
                // report or the launch.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                if (lister2 != null) {
                    lister2.onItemClick(item);
                }
                // The first branch reports with "1" and opens the download screen, the second
                // reports with "2" and opens the player; when m_type_2 matches neither constant,
                // only the listener is called.
                if (TextUtils.equals(item.m_type_2, StringDecoder.decode(new byte[]{}, new byte[]{}))) {

                    // With no list ID, an event is sent only when ORDERBY is set: reportTenTexts
                    // for tab "1", otherwise reportSearchClick with this tab's name. With a list
                    // ID, reportDetailedItem is sent instead.
                    if (TextUtils.isEmpty(listID)) {
                        if (!TextUtils.isEmpty(ORDERBY)) {
                            if (TextUtils.equals(tabName, "1")) {
                                EventReporter.reportTenTexts("3"
                                        , "1", item.id, item.title, "", TYPE, ORDERBY, GENRES, RELEASE, COUNTRY);
                            } else {
                                EventReporter.reportSearchClick(tabName, "6", item.id, item.title, "1", "", "", "", ORDERBY, GENRES, RELEASE, COUNTRY, TYPE);
                            }

                        }
                    } else {
                        EventReporter.reportDetailedItem("8", listID, 1, item.id, item.title, "1",
                                ORDERBY, GENRES, RELEASE, COUNTRY, "", "3", tabName
                        );
                    }

                    // Tab "1" passes 25 as the source value and every other tab passes 1.
                    ActivityLauncher.downloadAndFinish(context, item.id, item.title, 1,
                            TextUtils.equals(tabName, "1") ? 25 : 1, "", "", false);
                } else if (TextUtils.equals(item.m_type_2, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    if (TextUtils.isEmpty(listID)) {
                        if (!TextUtils.isEmpty(ORDERBY)) {
                            if (TextUtils.equals(tabName, "1")) {
                                EventReporter.reportTenTexts("3"
                                        , "2", item.id, item.title, "",
                                        TYPE, ORDERBY, GENRES, RELEASE, COUNTRY);
                            } else {
                                EventReporter.reportSearchClick(tabName, "6", item.id, item.title, "2", "", "", "", ORDERBY, GENRES, RELEASE, COUNTRY, TYPE);
                            }
                        }
                    } else {
                        EventReporter.reportDetailedItem("8", listID, 1, item.id, item.title, "2",
                                ORDERBY, GENRES, RELEASE, COUNTRY, "", "4", tabName);
                    }
                    // Uses the same rule for the source value as the download branch: 25 for tab
                    // "1", otherwise 1.
                    ActivityLauncher.playAndExit(context, item.id, "", "",
                            TextUtils.equals(tabName, "1") ? 25 : 1,
                            2, item.title, 3, "", "", false);
                }
            }
        });
    }

    /**
     * Fills the untabbed list; a null list keeps the current entries, and the caller must notify
     * the RecyclerView afterwards.
     */
    public void setDatas(List<SearchResultBean.SearceAllSearchMovieDetail> infound) {
        if (null != infound) {
            datas.clear();
            datas.addAll(infound);
        }
    }

    public void setItemClickLister(SearchAllAdapter.ItemClickListener lister) {
        this.lister = lister;
    }

    /**
     * Fills the tabbed list with the same null and refresh rules as setDatas.
     */
    public void setSearchDatas(List<SearchBean.SearchMovieDetailBean2> data) {
        if (data != null) {
            datas2.clear();
            datas2.addAll(data);
        }
    }

    /**
     * This overload differs from the other only in the listener type, so passing a bare null needs
     * a cast to pick one.
     */
    public void setItemClickLister(OnItemClickListener lister) {
        this.lister2 = lister;
    }

    public interface OnItemClickListener {
        void onItemClick(SearchBean.SearchMovieDetailBean2 item);
    }

    private class SearchViewHolder2 extends RecyclerView.ViewHolder {

        RelativeLayout posterContainer;
        ImageView poster;
        LinearLayout infoLayout;
        TextView ratingText;
        TextView titleText;
        TextView epsText;
        TextView qualityBadge;
        LinearLayout tagLayout;

        public SearchViewHolder2(View itemView) {
            super(itemView);

            posterContainer = itemView.findViewById(R.id.dlHB);
            poster = itemView.findViewById(R.id.dNVF);
            ratingText = itemView.findViewById(R.id.dcVo);
            epsText = itemView.findViewById(R.id.dnAH);
            titleText = itemView.findViewById(R.id.dgJE);
            infoLayout = itemView.findViewById(R.id.dgXa);
            qualityBadge = itemView.findViewById(R.id.dfpA);
            tagLayout = itemView.findViewById(R.id.dhRL);

            // Splits the screen width minus 112 px into three cells; on a 1080 px screen the width
            // is (1080-112)/3 = 322, and the height is 322*138/104 = 427 after integer division.
            // Multiplying before dividing keeps that division from losing more precision.
            int cellWidth = (screenWidth - 112) / 3;

            ViewGroup.LayoutParams containerParams = posterContainer.getLayoutParams();
            containerParams.width = cellWidth;
            containerParams.height = cellWidth * 138 / 104;
            posterContainer.setLayoutParams(containerParams);

            // The info block gets the same width as the poster so the title and rating line up
            // under it, while its height follows its content.
            ViewGroup.LayoutParams infoParams = infoLayout.getLayoutParams();
            infoParams.width = cellWidth;
            infoParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            infoLayout.setLayoutParams(infoParams);
        }
    }


    private class SearchViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout posterLayout;
        ImageView cover;
        TextView qualityTag;
        TextView updateText;
        TextView infoText;
        TextView rateText;
        TextView titleText;
        LinearLayout infoLayout;
        LinearLayout dateLayout;

        TextView labelText;
        TextView boardText;


        public SearchViewHolder(View itemView) {
            super(itemView);

            posterLayout = itemView.findViewById(R.id.dlHB);
            cover = itemView.findViewById(R.id.dNVF);
            qualityTag = itemView.findViewById(R.id.dfpA);
            updateText = itemView.findViewById(R.id.dipH);
            infoText = itemView.findViewById(R.id.dnAH);
            rateText = itemView.findViewById(R.id.dcVo);
            titleText = itemView.findViewById(R.id.dgJE);
            infoLayout = itemView.findViewById(R.id.dgXa);
            dateLayout = itemView.findViewById(R.id.dhRL);
            labelText = itemView.findViewById(R.id.dbnb);
            boardText = itemView.findViewById(R.id.ddfW);
            // The label text is set once per holder from string table entry 568, because it is the
            // same for every row.
            labelText.setText(StringDecoder.getInstance().getString(568));
        }
    }
}
