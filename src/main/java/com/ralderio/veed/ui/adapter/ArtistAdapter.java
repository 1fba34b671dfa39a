/*
 * Shows artist entries as fixed-size poster cards, each with a name and a cover image. The caller
 * passes the items and some reporting context through setDatas, and the adapter keeps that context
 * in fields until a card is tapped. On a tap that passes the fast-click check, the adapter sends
 * two EventReporter calls using the tab name and the stored context. It then asks ActivityLauncher
 * to open the artist's detail screen. Card size comes from the screen width, which is read once in
 * the constructor.
 */
package com.ralderio.veed.ui.adapter;

import android.app.Activity;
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
import com.ralderio.veed.data.bean.MovieListResponse2;
import com.ralderio.veed.util.ActivityLauncher;
import com.ralderio.veed.util.ClickGuard;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.ImageLoader;
import com.ralderio.veed.util.ScreenUtil;
import com.ralderio.veed.util.AppContext;

import java.util.ArrayList;
import java.util.List;

public class ArtistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read once when the adapter is built, so every holder is sized from the width at that moment.
     */
    private final int screenWidth;
    private LayoutInflater inflater;
    /**
     * Owned by the adapter: setDatas copies the caller's elements into it, so later changes to the
     * caller's list do not show here.
     */
    private List<MovieListResponse2.DataBeanX.DataBean> datas = new ArrayList<>();
    private Activity context;
    private String mlistId;
    private String videoType;
    private String itemType;
    private String scename;
    private String title;
    private String tabName;

    public ArtistAdapter(Activity context, String tabName) {
        this.context = context;
        this.tabName = tabName;
        screenWidth = ScreenUtil.getScreenWidth(context);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item id parsed as an int, so id "42" gives type 42 and an empty id
        // gives 0; an id that is not a number makes parseInt throw. onCreateViewHolder ignores the
        // type, so each distinct id forms its own recycling pool.
        if (datas.size() > 0) {
            return TextUtils.isEmpty(datas.get(position).getId()) ? 0
                    : Integer.parseInt(datas.get(position).getId());
        }
        // Reached only when the list is empty.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates ArtistViewHolder, so this check always passes for
        // holders made here.
        if (holder instanceof ArtistViewHolder) {
            bindArtistHolder((ArtistViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created on the first holder creation and reused after that.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // used to resolve the layout params.
        View view = inflater.inflate(R.layout.o20vertical_selection, parent, false);
        return new ArtistViewHolder(view);
    }

    private void bindArtistHolder(ArtistViewHolder holder, int position) {
        final MovieListResponse2.DataBeanX.DataBean item = datas.get(position);
        holder.poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.titleText.setText(item.getStar_name());

        // The placeholder drawable is shown until the cover loads, and the load uses the
        // application context rather than the activity.
        ImageLoader.load(AppContext.getAppContext(), holder.poster, item.getCover(), R.drawable.e23final_relation);

        // The listener is set again on every bind, so it always captures the item at the current
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                EventReporter.reportEightTexts(tabName, "6"
                        , item.getId(),
                        item.getStar_name(), "3", scename, mlistId, title);
                // The string concatenation turns a null id into "null" instead of failing.
                EventReporter.reportTenFields(14, item.getId() + "", item.getStar_name(), "", "", 3, scename, title, "", "");


                ActivityLauncher.openStarDetail(context, item.getId(),
                        item.getStar_name(), item.getCover());
            }
        });
    }

    /**
     * Stores the reporting context that the click handler reads later, then replaces the list
     * contents; data must not be null, because addAll would throw.
     */
    public void setDatas(List<MovieListResponse2.DataBeanX.DataBean> data, String title,
                         String mlistId, String videoType, String itemType, String scename) {
        this.title = title;
        this.mlistId = mlistId;
        this.videoType = videoType;
        this.scename = scename;
        this.itemType = itemType;

        datas.clear();
        datas.addAll(data);
    }


    private class ArtistViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout posterContainer;
        ImageView poster;
        LinearLayout infoLayout;
        TextView titleText;

        public ArtistViewHolder(View itemView) {
            super(itemView);

            posterContainer = itemView.findViewById(R.id.dlHB);
            poster = itemView.findViewById(R.id.dNVF);
            titleText = itemView.findViewById(R.id.dgJE);
            infoLayout = itemView.findViewById(R.id.dgXa);

            // Worked example: at width 1080, (1080-180)/3=300, the height is 300*268/182=441, and
            // the container width is 441*87/115=333. At 720 the 140 margin gives 193, then height
            // 284, then width 284*90/115=222. All divisions truncate.
            int mItemWidth = (screenWidth - 180) / 3;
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
