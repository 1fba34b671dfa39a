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
import androidx.recyclerview.widget.RecyclerView;

import com.ralderio.veed.R;
import com.ralderio.veed.data.bean.SearchBean;
import com.ralderio.veed.util.ActivityLauncher;
import com.ralderio.veed.util.ClickGuard;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.ImageLoader;
import com.ralderio.veed.util.ScreenUtil;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int screenWidth;
    private LayoutInflater inflater;
    private List<SearchBean.SearchMovieDetailBean2> datas = new ArrayList<>();
    private Activity context;
    private String tabName;
    private OnItemClickListener lister;
    private String listID;

    public static String ORDERBY;
    public static String GENRES;
    public static String RELEASE;
    public static String COUNTRY;
    public static String TYPE;
    public static String G2;

    public SearchAdapter(Activity context, String tabName, String comeFrom) {
        this.context = context;
        this.tabName = tabName;
        this.listID = comeFrom;
        screenWidth = ScreenUtil.getScreenWidth(context);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearchViewHolder) {
            setHolder_SearHolder((SearchViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view = inflater.inflate(R.layout.r12solemnly_file, parent, false);
        return new SearchViewHolder(view);
    }

    private void setHolder_SearHolder(SearchViewHolder holder, int position) {
        final SearchBean.SearchMovieDetailBean2 item = datas.get(position);
        holder.ratingText.setText(item.rate);
        if (!TextUtils.isEmpty(item.rate) && item.rate.length() == 1) {
            holder.ratingText.setText(item.rate + ".0");
        }
        holder.titleText.setText(item.title);
        ImageLoader.load(ViewUtils.getAppContext(), holder.poster, item.cover, R.drawable.e23final_relation);
        if (TextUtils.equals(item.quality, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            holder.qualityBadge.setVisibility(View.VISIBLE);
        } else {
            holder.qualityBadge.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(item.new_flag)) {
            holder.epsText.setTextColor(context.getResources().getColor(R.color.aEC));
            holder.epsText.setText(item.ss_eps);
            holder.epsText.setTypeface(Typeface.DEFAULT);
        } else {
            holder.epsText.setTextColor(context.getResources().getColor(R.color.aCX));
            holder.epsText.setText(StringDecoder.getInstance().lookup(444) + "" + item.ss_eps);

            holder.epsText.setTypeface(Typeface.DEFAULT_BOLD);
        }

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
                if (ClickGuard.isFastClick()) {
                    return;
                }
                if (lister != null) {
                    lister.onItemClick(item);
                }
                if (TextUtils.equals(item.m_type_2, StringDecoder.decode(new byte[]{}, new byte[]{}))) {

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
                    ActivityLauncher.playAndExit(context, item.id, "", "",
                            TextUtils.equals(tabName, "1") ? 25 : 1,
                            2, item.title, 3, "", "", false);
                }
            }
        });
    }

    public void setDatas(List<SearchBean.SearchMovieDetailBean2> data) {
        if (data != null) {
            datas.clear();
            datas.addAll(data);
        }
    }

    public void setItemClickLister(OnItemClickListener lister) {
        this.lister = lister;
    }

    public interface OnItemClickListener {
        void onItemClick(SearchBean.SearchMovieDetailBean2 item);
    }

    private class SearchViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout posterContainer;
        ImageView poster;
        LinearLayout infoLayout;
        TextView ratingText;
        TextView titleText;
        TextView epsText;
        TextView qualityBadge;
        LinearLayout tagLayout;

        public SearchViewHolder(View itemView) {
            super(itemView);

            posterContainer = itemView.findViewById(R.id.dlHB);
            poster = itemView.findViewById(R.id.dNVF);
            ratingText = itemView.findViewById(R.id.dcVo);
            epsText = itemView.findViewById(R.id.dnAH);
            titleText = itemView.findViewById(R.id.dgJE);
            infoLayout = itemView.findViewById(R.id.dgXa);
            qualityBadge = itemView.findViewById(R.id.dfpA);
            tagLayout = itemView.findViewById(R.id.dhRL);

            int halfScreenWidth = (screenWidth - 112) / 3;

            ViewGroup.LayoutParams containerParams = posterContainer.getLayoutParams();
            containerParams.width = halfScreenWidth;
            containerParams.height = halfScreenWidth * 138 / 104;
            posterContainer.setLayoutParams(containerParams);

            ViewGroup.LayoutParams infoParams = infoLayout.getLayoutParams();
            infoParams.width = halfScreenWidth;
            infoParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            infoLayout.setLayoutParams(infoParams);
        }
    }

}
