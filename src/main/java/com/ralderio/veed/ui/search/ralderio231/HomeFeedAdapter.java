/*
 * Shows FilmDetailBean items in a RecyclerView laid out by a staggered grid, where each bean's
 * data type chooses the row kind: 0 builds a full-width banner and any other value a movie cell.
 * setDatas replaces the list and stores vreg, which every movie cell passes to VideoPlayerActivity
 * when tapped. Cell and banner sizes come from the screen width read once in the constructor.
 * setDatas does not notify the adapter, leaving that to the caller.
 */
package com.ralderio.veed.ui.search.ralderio231;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ralderio.veed.R;
import com.ralderio.veed.data.bean.FilmDetailBean;
import com.ralderio.veed.ui.widget.sivin.BannerView;
import com.ralderio.veed.util.ScreenUtil;
import com.ralderio.veed.util.ImageLoader;
import com.ralderio.veed.util.AppContext;

import java.util.ArrayList;
import java.util.List;

public class HomeFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned by the adapter; setDatas copies elements in instead of keeping the caller's list.
     */
    private List<FilmDetailBean> datas = new ArrayList<>();
    private Activity context;
    /**
     * Read once at construction and shared by both holder types for sizing.
     */
    private final int screenWidth;
    /**
     * Set by setDatas and passed unchanged to each VideoPlayerActivity launch.
     */
    private String vreg;
    /**
     * Created on the first onCreateViewHolder call and reused afterward.
     */
    private LayoutInflater inflater;

    public HomeFeedAdapter(Activity context) {
        this.context = context;
        screenWidth = ScreenUtil.getScreenWidth(context);
    }

    /**
     * Binds the banner row at the given position.
     */
    private void bindBannerHolder(final BannerViewHolder viewHolder, int position) {
        final FilmDetailBean feed = datas.get(position);

        // A new BannerAdapter is built on each bind, so a recycled banner holder shows the current
        // bean's review data.
        BannerAdapter adapter = new BannerAdapter(context, feed.getReviewData());
        viewHolder.bannerView.setBannerAdapter(adapter);

        // indexText starts at "1" and the listener below sets it to i + 1, so with 5 slides the
        // third slide (i = 2) shows "3" out of "5".
        viewHolder.countText.setText(feed.getReviewData().size() + "");
        viewHolder.indexText.setText("1");

        viewHolder.bannerView.setOnBannerItemChangeListener(new BannerView.BannerItemChangeListener() {
            @Override
            public void onItemChanged(int i) {
                viewHolder.indexText.setText((i + 1) + "");
            }
        });
        // Started on every bind, including rebinds of a recycled holder.
        viewHolder.bannerView.start();
    }

    /**
     * Binds the movie item at the given position.
     */
    private void bindItemHolder(final ItemViewHolder viewHolder, int position) {
        final FilmDetailBean feed = datas.get(position);
        viewHolder.titleView.setText(feed.title);
        viewHolder.descView.setText(feed.description);
        // The placeholder drawable shows until the cover loads; the load uses AppContext's
        // context, not the Activity.
        ImageLoader.loadWithPlaceholder(AppContext.getContext(), viewHolder.coverView, feed.cover, R.drawable.d15view_handler);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the bean's own fields plus the adapter-wide vreg.
                VideoPlayerActivity.startMyActivity(context, feed.video_link, feed.title, feed.genres, feed.release, feed.description, vreg, feed.cover);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder therefore receives 0 for banner beans and 1 for beans built by
        // FeedMapper.
        return datas.get(position).getDataType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // Dispatch is by holder class; it matches the view type because onCreateViewHolder chooses
        // the holder class from that type.
        if (holder instanceof ItemViewHolder) {
            //正常影片cell
            bindItemHolder((ItemViewHolder) holder, i);
        } else if (holder instanceof BannerViewHolder) {
            bindBannerHolder((BannerViewHolder) holder, i);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        // 0 = banner row
        if (viewType == 0) {

            // Inflated with the parent so the layout params come from the RecyclerView's layout
            // manager.
            View bannerView = inflater.inflate(R.layout.l13bakers_extension, viewGroup, false);

            // The cast requires a StaggeredGridLayoutManager, otherwise it throws
            // ClassCastException; full span lets the banner cross every column.
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) bannerView.getLayoutParams();
            layoutParams.setFullSpan(true);
            bannerView.setLayoutParams(layoutParams);
            return new BannerViewHolder(bannerView);
        } else {
            View view = inflater.inflate(R.layout.u15frontiers_container, viewGroup, false);
            return new ItemViewHolder(view);
        }
    }

    public void setDatas(List<FilmDetailBean> result, String vreg) {
        // A null result keeps the current items, but vreg is replaced either way.
        if (result != null) {
            datas.clear();
            datas.addAll(result);

        }

        this.vreg = vreg;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView coverView;
        TextView descView;
        RelativeLayout contentLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.dgJE);
            coverView = itemView.findViewById(R.id.dNVF);
            descView = itemView.findViewById(R.id.dMiM);
            contentLayout = itemView.findViewById(R.id.dlHB);
            // two columns; height keeps the 182:268 cover ratio plus room for the title
            int ivWidth = (screenWidth - 48) / 2;
            ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
            layoutParams.width = ivWidth;
            layoutParams.height = ivWidth * 268 / 182 + 20;
            contentLayout.setLayoutParams(layoutParams);
        }
    }

    private class BannerViewHolder extends RecyclerView.ViewHolder {

        BannerView bannerView;
        TextView indexText;
        TextView countText;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            bannerView = itemView.findViewById(R.id.dBYs);
            indexText = itemView.findViewById(R.id.dfnV);
            countText = itemView.findViewById(R.id.dKUB);
            // The built-in dot indicator is hidden; position is shown through indexText and
            // countText instead.
            bannerView.setPointStatus(View.GONE);
            ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
            layoutParams.width = screenWidth;
            // Height is half the width, for example 540 when the screen is 1080 wide.
            layoutParams.height = screenWidth / 2;
            bannerView.setLayoutParams(layoutParams);
        }
    }

}
