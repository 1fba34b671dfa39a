package com.ralderio.veed.ui.adapter;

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
import com.ralderio.veed.data.bean.SearchResultBean;
import com.ralderio.veed.util.ActivityLauncher;
import com.ralderio.veed.util.ImageLoader;
import com.ralderio.veed.util.ScreenUtil;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int screenWidth;
    private Context context;
    private String word;

    private LayoutInflater inflater;
    private List<SearchResultBean.SearceAllSearchMovieDetail> datas = new ArrayList<>();
    private SearchAllAdapter.ItemClickListener lister;

    public SearchAdapter(Context context) {
        this.context = context;
        screenWidth = ScreenUtil.getScreenWidth(context);
    }

    private void setHolder_SearHolder(SearchViewHolder holder, int position) {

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
        ImageLoader.loadImage(ViewUtils.getContext(), holder.cover, item.cover, R.drawable.e23final_relation);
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
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lister != null) {
                    item.data_type = 6;
                    lister.itemClick(item, position);
                }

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

        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View v = inflater.inflate(R.layout.g10comers_three, viewGroup, false);
        return new SearchViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof SearchViewHolder) {
            setHolder_SearHolder((SearchViewHolder) viewHolder, i);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void setDatas(List<SearchResultBean.SearceAllSearchMovieDetail> infound) {
        if (null != infound) {
            datas.clear();
            datas.addAll(infound);
        }
    }

    public void setItemClickLister(SearchAllAdapter.ItemClickListener lister) {
        this.lister = lister;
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
            labelText.setText(StringDecoder.getInstance().getString(568));
        }
    }
}
