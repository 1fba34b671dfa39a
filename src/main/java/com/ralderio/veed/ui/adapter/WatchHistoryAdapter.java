/*
 * Shows play-history entries in a RecyclerView, each as a poster cell with its title, rating, a
 * progress line and, for some entries, season and episode names. setDatas copies PlayHistory
 * records into the adapter's list, and onBindViewHolder turns each record into text and loads its
 * poster. A tap reports an event and then opens a download screen, the player or the series
 * player, chosen by the record's videofrom value. The cells have a fixed width worked out from the
 * screen width captured at construction.
 */
package com.ralderio.veed.ui.adapter;

import android.content.Context;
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
import com.ralderio.veed.data.bean.PlayHistory;
import com.ralderio.veed.util.ActivityLauncher;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.ImageLoader;
import com.ralderio.veed.util.ScreenUtil;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.AppContext;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class WatchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int screenWidth;
    private Context context;

    private LayoutInflater inflater;
    private List<PlayHistory> datas = new ArrayList<>();

    public WatchHistoryAdapter(Context context) {
        this.context = context;
        // Read once here; every holder sizes its cells from this value.
        screenWidth = ScreenUtil.getScreenWidth(context);
    }

    /**
     * The progress line is string 743 followed by a percentage with at most two decimal places:
     * 1234 of 5000 gives 0.2468, shown as 24.68% in a typical locale. The float cast stops integer
     * division from rounding partial progress down to zero.
     */
    private void bindHistoryHolder(HistoryViewHolder holder, int position) {

        final PlayHistory item = datas.get(position);

        holder.rateText.setText(item.rate);
        holder.titleText.setText(item.title);
        NumberFormat nt = NumberFormat.getPercentInstance();
        nt.setMaximumFractionDigits(2);//设置保留多少位小数
        String extraInfo = "";
        if (item.totalPlayProgress != 0) {
            extraInfo = StringDecoder.getInstance().getString(743) + " " + nt.format((float) item.playProgress / item.totalPlayProgress);

        } else {
            // A total of zero would make the ratio meaningless, so the text falls back to a fixed
            // 0.01%.
            extraInfo = StringDecoder.getInstance().getString(743)
                    + " "
                    + "0.01%"
            ;
        }
        // Only records with videofrom 2 and both names set get an extra first line. The decoded
        // constant is removed from both names, and only the text before the first ":" of the
        // episode name is kept. Any exception while building it is ignored, and the row shows just
        // the progress line.
        try {
            /*显示季数 如第*季第*集*/
            if (item.videofrom == 2 && !TextUtils.isEmpty(item.sName) && !TextUtils.isEmpty(item.eName)) {
                String sName = item.sName.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                String eName = item.eName.split(":")[0].replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                if (!TextUtils.isEmpty(sName) && sName.length() == 2) {
                    sName = sName.replace("", "");

                }
                if (!TextUtils.isEmpty(eName) && eName.length() == 2) {
                    eName = eName.replace("", "");
                }
                // The season and episode line sits above the progress text and is separated by a
                // line break.
                extraInfo = sName + " " + eName + "\n" + extraInfo;
            }
        } catch (Exception e) {
        }


        holder.progressText.setText(extraInfo);
        // 加載圖片
        ImageLoader.loadImage(AppContext.getContext(), holder.cover, item.postUrl, R.drawable.e23final_relation);
        // Every tap reports event 16 first. Then videofrom 0 opens the download screen, 2 opens
        // the player and 3 opens the series player, while any other value only sends the report.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.reportClick(16, item.movieId, item.title);
                if (item.videofrom == 0) {
                    ActivityLauncher.downloadAndFinish(context, item.movieId, item.title, 1, 24, "", "", false);
                } else if (item.videofrom == 2) {
                    ActivityLauncher.playAndExit(context, item.movieId, "", "", 24, item.videofrom, item.title, 3, "", "", false);

                } else if (item.videofrom == 3) {
                    ActivityLauncher.openSeriesPlayer(context, item.movieId + "", item.getTitle());
                }
            }
        });


    }

    @Override
    public int getItemViewType(int position) {

        // There is only one row layout, so the default view type is kept.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View v = inflater.inflate(R.layout.c23between_body, viewGroup, false);
        return new HistoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof HistoryViewHolder) {
            bindHistoryHolder((HistoryViewHolder) viewHolder, i);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * A null list keeps the existing records, and the RecyclerView has to be notified by the
     * caller after this call.
     */
    public void setDatas(List<PlayHistory> infound) {
        if (null != infound) {
            datas.clear();
            datas.addAll(infound);

        }
    }


    private class HistoryViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout posterLayout;
        ImageView cover;
        TextView progressText;
        TextView rateText;
        TextView titleText;
        LinearLayout infoLayout;

        public HistoryViewHolder(View itemView) {
            super(itemView);

            posterLayout = itemView.findViewById(R.id.dlHB);
            cover = itemView.findViewById(R.id.dNVF);
            progressText = itemView.findViewById(R.id.dnAH);
            rateText = itemView.findViewById(R.id.dcVo);
            titleText = itemView.findViewById(R.id.dgJE);
            infoLayout = itemView.findViewById(R.id.dgXa);

            // Splits the screen width minus 144 px into three cells; on a 1080 px screen the width
            // is (1080-144)/3 = 312, and the poster height is 312*268/182 = 459 after integer
            // division.
            int pxWidth = (screenWidth - 144) / 3;

            ViewGroup.LayoutParams laParams = posterLayout.getLayoutParams();
            laParams.width = pxWidth;
            laParams.height = pxWidth * 268 / 182;
            posterLayout.setLayoutParams(laParams);

            // The info block matches the poster width so the text stays inside the cell, and its
            // height wraps its content.
            ViewGroup.LayoutParams laParams2 = infoLayout.getLayoutParams();
            laParams2.width = pxWidth;
            laParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            infoLayout.setLayoutParams(laParams2);


        }
    }
}
