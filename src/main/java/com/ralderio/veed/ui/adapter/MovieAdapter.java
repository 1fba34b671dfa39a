/*
 * Shows movie entries as poster cards in one of two layouts, chosen by the isH flag, and can add a
 * synthetic "more" card at the end. The nine-argument setDatas stores the title, list id, types,
 * module key, artist name and layout flag, then passes the list to the two-argument setDatas. That
 * method copies the items and can append a sentinel entry whose id is "-100". At bind time the
 * sentinel opens MovieListActivity2 for the stored list, while real items show the rating, a
 * quality badge and a date or episode line. A tap on a real item notifies the listener, picks
 * scene codes from moduleKey, reports, may launch a screen, and posts an RxBus event. isH must be
 * set before holders are created, because onCreateViewHolder reads it.
 */
package com.ralderio.veed.ui.adapter;

import android.app.Activity;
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
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.ralderio.veed.R;
import com.ralderio.veed.data.bean.MovieListResponse2;
import com.ralderio.veed.ui.activity.MovieListActivity2;
import com.ralderio.veed.util.ActivityLauncher;
import com.ralderio.veed.util.ClickGuard;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.ImageLoader;
import com.ralderio.veed.util.RxBus;
import com.ralderio.veed.util.ScreenUtil;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.AppContext;

import java.util.ArrayList;
import java.util.List;

public class MovieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int screenWidth;
    private LayoutInflater inflater;
    private List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> datas = new ArrayList<>();
    private Activity context;
    private OnMovieItemClickListener onMovieItemClick;
    /**
     * Shared across all clicks: most moduleKey branches in the click handler overwrite it with "",
     * and it stays empty until the nine-argument setDatas runs again.
     */
    private String artistName;
    /**
     * Read only when holders are created; holders that already exist keep the layout they were
     * inflated with.
     */
    private boolean isH;
    private String mlistId;
    private String videoType;
    private String itemType;
    private String title;
    private String moduleKey;

    public MovieAdapter(Activity context) {
        this.context = context;
        screenWidth = ScreenUtil.getScreenWidth(context);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The sentinel's id "-100" becomes view type -100, so sentinel holders only ever recycle
        // for the sentinel. Its reset of the title, visibility and scale type therefore never
        // leaks into real items.
        if (datas.size() > 0) {
            return TextUtils.isEmpty(datas.get(position).getId()) ? 0 : Integer.parseInt(datas.get(position).getId());
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MovieViewHolder) {
            bindMovieHolder((MovieViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        // The same flag goes to the holder, so the sizing rules match the inflated layout.
        View view = isH ? inflater.inflate(R.layout.p19figures_initial, parent, false)
                : inflater.inflate(R.layout.a8agent_boundary, parent, false);
        return new MovieViewHolder(view, isH);
    }

    private void bindMovieHolder(MovieViewHolder holder, int position) {
        final MovieListResponse2.DataBeanX.DataBean.Movies20Bean item = datas.get(position);
        // The sentinel row clears the text and hides the rating and tags, then shows a centred
        // icon on a solid background instead of a cover.
        if (TextUtils.equals(item.getId(), "-100")) {
            holder.titleText.setText("");
            holder.rateText.setVisibility(View.GONE);
            holder.tagLayout.setVisibility(View.GONE);
            holder.poster.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.poster.setBackgroundColor(context.getResources().getColor(R.color.aFa));
            holder.poster.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.m22size_banish));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the full list using the context stored by setDatas; the two constant
                    // strings are passed as they stand.
                    MovieListActivity2.startMyActivity(context, mlistId, title,
                            videoType, itemType, "1", "");
                }
            });

        } else {
            // Visibility is restored first so that the empty-rate check below can hide the tag row
            // again.
            holder.rateText.setVisibility(View.VISIBLE);
            holder.tagLayout.setVisibility(View.VISIBLE);
            holder.poster.setScaleType(ImageView.ScaleType.CENTER_CROP);

            if (TextUtils.isEmpty(item.getRate())) {
                holder.tagLayout.setVisibility(View.GONE);
            } else {
                // Pads a single-character rating in place, for example "8" becomes "8.0". Because
                // the item itself is changed, later binds see "8.0" and leave it alone.
                if (item.getRate().length() == 1) {
                    item.setRate(item.getRate() + ".0");
                }
            }

            // The badge is visible only when the quality equals the StringDecoder constant, and
            // hidden for every other value.
            if (TextUtils.equals(item.getQuality(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                holder.qualityBadge.setVisibility(View.VISIBLE);
            } else {
                holder.qualityBadge.setVisibility(View.GONE);
            }
            holder.rateText.setText(item.getRate());

            // For the m_type_2 values matched here the line shows the publish date. For all
            // others, new_flag decides between plain episode text and bold, highlighted text
            // prefixed with a string from StringDecoder's lookup table.
            if (TextUtils.equals(item.getM_type_2(), StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || TextUtils.equals(item.getM_type_2(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                holder.epsText.setText(item.getPub_date());
            } else {
                if (TextUtils.isEmpty(item.getNew_flag())) {
                    holder.epsText.setTextColor(context.getResources().getColor(R.color.aEC));
                    holder.epsText.setText(item.getSs_eps());
                    holder.epsText.setTypeface(Typeface.DEFAULT);
                } else {
                    holder.epsText.setTextColor(context.getResources().getColor(R.color.aCX));
                    holder.epsText.setText(StringDecoder.getInstance().lookup(444) + "" + item.getSs_eps());

                    holder.epsText.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }
            holder.titleText.setText(item.getTitle());

            ImageLoader.load(AppContext.getAppContext(), holder.poster, item.getCover(), R.drawable.e23final_relation);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    // The listener runs before reporting and launching, even when neither launch
                    // branch below applies.
                    if (onMovieItemClick != null) {
                        onMovieItemClick.onClick();
                    }
                    // Default scene codes. Traced outcomes: the first key gives 11/19; the second
                    // keeps 13 and gives 23; the third gives 17 with 58, or 57 for the matched
                    // m_type_2 values; any other key gives 12/21.
                    int scenename = 13;
                    int sceneId = 58;
                    if (TextUtils.equals(StringDecoder.decode(new byte[]{}, new byte[]{}), moduleKey)) {
                        scenename = 11;
                        sceneId = 19;
                        artistName = "";
                    } else if (TextUtils.equals(StringDecoder.decode(new byte[]{}, new byte[]{}), moduleKey)) {
                        sceneId = 23;
                    } else if (TextUtils.equals(StringDecoder.decode(new byte[]{}, new byte[]{}), moduleKey)) {
                        scenename = 17;
                        artistName = "";
                        if (TextUtils.equals(item.getM_type_2(), StringDecoder.decode(new byte[]{}, new byte[]{}))
                                || TextUtils.equals(item.getM_type_2(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            sceneId = 57;
                        }
                    } else {
                        scenename = 12;
                        sceneId = 21;
                        artistName = "";
                    }

                    // Matched m_type_2 values report with 1 and take the download path. Otherwise,
                    // only a matching m_type reports with 2 and plays. Any other item launches
                    // nothing, but the RxBus event below is still posted.
                    if (TextUtils.equals(item.getM_type_2(), StringDecoder.decode(new byte[]{}, new byte[]{}))
                            || TextUtils.equals(item.getM_type_2(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        EventReporter.reportElevenFieldsC(item.getId(), item.getTitle(), scenename, sceneId, "", "", 1, 0, artistName, mlistId, item.getId());
                        ActivityLauncher.downloadAndFinish(context, item.getId() + "", item.getTitle(), 1, scenename, artistName, mlistId, false);
                    } else {
                        if (TextUtils.equals(item.getM_type(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            EventReporter.reportElevenFieldsC(item.getId(), item.getTitle(), scenename, sceneId, "", "", 2, 0, artistName, mlistId, item.getId());
                            ActivityLauncher.playAndExit(context, item.getId() + "", "", "",
                                    scenename, 2, title, 3, "", "", false);
                        }
                    }
                    // Posted after every click that passes the fast-click check.
                    RxBus.getDefault().post(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            });
        }
    }

    /**
     * Null data leaves the current list untouched. The sentinel is added only when the list is
     * non-empty and withMoreItem is true, so 6 items with true give 7 entries, the last with id
     * "-100".
     */
    public void setDatas(List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> data, boolean withMoreItem) {
        if (data != null) {
            datas.clear();
            datas.addAll(data);

            if (data.size() > 0) {
                if (withMoreItem) {
                    MovieListResponse2.DataBeanX.DataBean.Movies20Bean movies20Bean = new MovieListResponse2.DataBeanX.DataBean.Movies20Bean();
                    movies20Bean.setId("-100");
                    datas.add(movies20Bean);
                }
            }
        }
    }

    public void setOnMovieItemClick(OnMovieItemClickListener onMovieItemClick) {
        this.onMovieItemClick = onMovieItemClick;
    }

    /**
     * Stores all the context fields first, so that they are in place when the list is replaced.
     */
    public void setDatas(List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> data, boolean withMoreItem, String title, String mlistId
            , String videoType, String itemType, boolean isH, String key, String artistName) {
        this.title = title;
        this.isH = isH;
        this.mlistId = mlistId;
        this.videoType = videoType;
        this.itemType = itemType;
        this.moduleKey = key;
        this.artistName = artistName;
        setDatas(data, withMoreItem);
    }

    /**
     * Called with no arguments on each accepted tap of a real item, before any reporting.
     */
    public interface OnMovieItemClickListener {
        void onClick();
    }

    private class MovieViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout posterContainer;
        ImageView poster;
        LinearLayout infoLayout;
        TextView rateText;
        TextView titleText;
        TextView epsText;
        TextView qualityBadge;
        LinearLayout tagLayout;

        public MovieViewHolder(View itemView, boolean isH) {
            super(itemView);

            posterContainer = itemView.findViewById(R.id.dlHB);
            poster = itemView.findViewById(R.id.dNVF);
            rateText = itemView.findViewById(R.id.dcVo);
            titleText = itemView.findViewById(R.id.dgJE);
            qualityBadge = itemView.findViewById(R.id.dfpA);
            infoLayout = itemView.findViewById(R.id.dgXa);
            epsText = itemView.findViewById(R.id.dnAH);
            tagLayout = itemView.findViewById(R.id.dhRL);

            if (isH) {
                // At width 1080, (1080-160)/3=306 and the height is 306*268/182=450. The info
                // column gets the same width and fills the height.
                int cellWidth = (screenWidth - 160) / 3;

                ViewGroup.LayoutParams containerParams = posterContainer.getLayoutParams();
                containerParams.width = cellWidth;
                containerParams.height = cellWidth * 268 / 182;
                posterContainer.setLayoutParams(containerParams);

                ViewGroup.LayoutParams infoParams = infoLayout.getLayoutParams();
                infoParams.width = cellWidth;
                infoParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                infoLayout.setLayoutParams(infoParams);
            } else {
                // Same rule as ArtistAdapter but with a 160 margin: at 1080 this gives 306, then
                // height 450, then container width 450*87/115=340. At 720 it gives 193, then 284,
                // then 222.
                int mItemWidth = (screenWidth - 160) / 3;
                int mItemHeight = mItemWidth * 268 / 182;

                if (screenWidth == 720) {
                    mItemWidth = (screenWidth - 140) / 3;
                    mItemHeight = mItemWidth * 268 / 182;
                }

                ViewGroup.LayoutParams containerParams = posterContainer.getLayoutParams();
                if (screenWidth == 720) {
                    containerParams.width = mItemHeight * 90 / 115;
                } else {
                    containerParams.width = mItemHeight * 87 / 115;
                }

                containerParams.height = mItemHeight;
                posterContainer.setLayoutParams(containerParams);
            }
        }
    }
}
