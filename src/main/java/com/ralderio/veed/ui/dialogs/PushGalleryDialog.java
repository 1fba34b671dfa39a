/*
 * Shows push items in a horizontal, scaling gallery and keeps the title and watch-list icon in
 * step with the item that settles in the centre. selectedBean is the shared state: setupGallery
 * sets it to the first item, the scroll listener replaces it when scrolling stops, and the watch
 * and watch-list buttons act on it. Opening an item, from a gallery tap or the watch button, takes
 * the download path for type "1" and the play path otherwise. The watch-list button saves the item
 * as a favourite and redraws the icon from the stored state.
 */
package com.ralderio.veed.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.felipehjcosta.layoutmanager.GalleryLayoutManager;
import com.ralderio.veed.R;
import com.ralderio.veed.data.bean.MovieFavoriteBean;
import com.ralderio.veed.data.bean.ChannelBean;
import com.ralderio.veed.downservice.movieservice.MovieDownloadManager;
import com.ralderio.veed.ui.adapter.GalleryAdapter;
import com.ralderio.veed.ui.widget.IconImageView;
import com.ralderio.veed.util.ActivityLauncher;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.AppContext;
import com.ralderio.veed.view.ScaleTransformer;

import java.util.List;

public class PushGalleryDialog extends BaseDialog {

    @BindView(R.id.dnqk)
    IconImageView ivClose;
    @BindView(R.id.dDDY)
    RelativeLayout lay_root;

    @BindView(R.id.djXJ)
    TextView tv_watch;
    @BindView(R.id.ddmh)
    LinearLayout ly_watch_list;
    @BindView(R.id.djfv)
    IconImageView iv_watch_list;
    @BindView(R.id.dHtp)
    TextView tv_watch_list;
    @BindView(R.id.dgJE)
    TextView tv_title;

    @BindView(R.id.diXB)
    RecyclerView recy;

    @BindView(R.id.dMvD)
    IconImageView iv_s_icon_m_big_push_bg;

    private Context context;
    /**
     * Must hold at least one item: setupGallery reads index 0 without a check, so an empty list
     * throws.
     */
    private List<ChannelBean.PUshBean> beans;
    private OnWatchClickListener watchListener;
    /**
     * The centred item, updated only when a scroll comes to rest; tapping a gallery item does not
     * change it.
     */
    private ChannelBean.PUshBean selectedBean;
    private GalleryAdapter adapter;

    public PushGalleryDialog(Context context, List<ChannelBean.PUshBean> beans) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        this.beans = beans;
    }

    private void setupGallery() {
        // Starts on item 0, matching the attach position below, so title, icon and gallery agree
        // before any scroll.
        this.selectedBean = beans.get(0);
        this.updateWatchIcon(selectedBean);
        this.tv_title.setText(beans.get(0).name);
        GalleryLayoutManager layoutManager = new GalleryLayoutManager(GalleryLayoutManager.HORIZONTAL);
        layoutManager.attach(recy, 0);
        layoutManager.setItemTransformer(new ScaleTransformer());
        adapter = new GalleryAdapter(baseContext);
        adapter.setOnItemClickListener(new GalleryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Uses the tapped position directly rather than selectedBean, so a tapped item
                // opens even if it is not the centred one.
                ChannelBean.PUshBean bean = beans.get(position);
                EventReporter.reportCountText(24,"6");
                if (TextUtils.equals(bean.type, "1")) {
                    ActivityLauncher.downloadAndFinish(getContext(), bean.id, bean.name, 1, 9, "", "", false);
                } else {
                    ActivityLauncher.playAndExit(getContext(), bean.id, "", "", 9, 2, bean.name, 2, "", "", false);
                }
            }
        });
        adapter.setDatas(beans);
        recy.setAdapter(adapter);
        recy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs only when scrolling stops, so the title and icon change once per settle
                // rather than during a fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        int index = layoutManager.getCurrentSelectedPosition();
                        selectedBean = beans.get(index);
                        tv_title.setText(selectedBean.name);
                        updateWatchIcon(selectedBean);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    private void addToWatchList(ChannelBean.PUshBean bean) {
        // bean.type must be non-null for equals here. Type "1" items are stored under their plain
        // id with videofrom 0. Other items get videofrom 2 and an id built as id + decoded string
        // + 2, the same key updateWatchIcon builds; the two must stay in step or the icon will not
        // find the favourite.
        if (bean.type.equals("1")) {
            MovieFavoriteBean movieFavoriteBean = new MovieFavoriteBean();
            movieFavoriteBean.movieId = bean.id;
            movieFavoriteBean.postUrl = bean.cover;
            movieFavoriteBean.title = bean.name;
            movieFavoriteBean.videofrom = 0;
            MovieDownloadManager.getInstance().saveFavorite(movieFavoriteBean, true, false);

            // The icon comes from isFavorite after saving rather than being assumed, so it shows
            // whatever state the store ended up in: 143 with agI when stored, 258 with aba when
            // not.
            if (MovieDownloadManager.getInstance().isFavorite(movieFavoriteBean.movieId)) {
                this.iv_watch_list.setMyImageDrawable(143);
                this.tv_watch_list.setTextColor(AppContext.getColor2(R.color.agI));
            } else {
                this.iv_watch_list.setMyImageDrawable(258);
                this.tv_watch_list.setTextColor(AppContext.getColor2(R.color.aba));
            }
        } else {
            MovieFavoriteBean movieFavoriteBean = new MovieFavoriteBean();
            movieFavoriteBean.videofrom = 2;
            movieFavoriteBean.movieId = bean.id + StringDecoder.decode(new byte[]{}, new byte[]{}) + movieFavoriteBean.videofrom;
            movieFavoriteBean.postUrl = bean.cover;
            movieFavoriteBean.title = bean.name;
            MovieDownloadManager.getInstance().saveFavorite(movieFavoriteBean, true, false);

            if (MovieDownloadManager.getInstance().isFavorite(movieFavoriteBean.movieId)) {
                this.iv_watch_list.setMyImageDrawable(143);
                this.tv_watch_list.setTextColor(AppContext.getColor2(R.color.agI));
            } else {
                this.iv_watch_list.setMyImageDrawable(258);
                this.tv_watch_list.setTextColor(AppContext.getColor2(R.color.aba));
            }
        }

    }

    private void updateWatchIcon(ChannelBean.PUshBean bean) {
        boolean isWatch;
        if (bean.type.equals("1")) {
            isWatch = MovieDownloadManager.getInstance().isFavorite(bean.id);
        } else {
            // Rebuilds the key that addToWatchList saves for non-"1" items, with the literal "2"
            // matching videofrom 2 there.
            isWatch = MovieDownloadManager.getInstance().isFavorite(bean.id + StringDecoder.decode(new byte[]{}, new byte[]{}) + "2");
        }
        if (isWatch) {
            this.iv_watch_list.setMyImageDrawable(143);
            this.tv_watch_list.setTextColor(AppContext.getColor2(R.color.agI));
        } else {
            this.iv_watch_list.setMyImageDrawable(258);
            this.tv_watch_list.setTextColor(AppContext.getColor2(R.color.aba));
        }
    }

    @Override
    public void populateViews() {
        iv_s_icon_m_big_push_bg.setMyImageDrawable(362);
        ivClose.setMyImageDrawable(356);
        // Starts in the not-in-list look (258) that updateWatchIcon also uses for items missing
        // from favourites.
        iv_watch_list.setMyImageDrawable(258);
        tv_watch.setText(StringDecoder.getInstance().getString(702));
        this.tv_watch_list.setText(StringDecoder.getInstance().getString(1132));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupGallery uses the bound recy and tv_title, so the views must be bound by the time it
        // runs.
        setCanceledOnTouchOutside(true);
        setupGallery();
    }

    public void setWatchListener(OnWatchClickListener listener) {
        this.watchListener = listener;
    }

    @OnClick({R.id.dDDY, R.id.dnqk, R.id.ddmh, R.id.djXJ})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // A tap on the root layout also closes the dialog, just like the close icon.
            case R.id.dDDY:
            case R.id.dnqk:
                dismiss();
                break;
            case R.id.ddmh:
                EventReporter.reportCountText(24,"19");
                // The dialog is not dismissed here, so the redrawn icon stays in view.
                addToWatchList(selectedBean);
                break;
            case R.id.djXJ:
                // Acts on selectedBean, the last centred item. The listener hears of it before the
                // launch and dismiss.
                if (watchListener != null) {
                    watchListener.onAction();
                }
                EventReporter.reportCountText(24,"6");
                if (TextUtils.equals(selectedBean.type, "1")) {
                    ActivityLauncher.downloadAndFinish(getContext(), selectedBean.id, selectedBean.name, 1, 9, "", "", false);
                } else {
                    ActivityLauncher.playAndExit(getContext(), selectedBean.id, "", "", 9, 2, selectedBean.name, 2, "", "", false);
                }
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        if (((Activity) baseContext).isFinishing()) {
            return;
        }
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Both sizes wrap the content, so the layout, not a fraction of the screen, decides the
        // dialog size.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public int getLayoutId() {
        return R.layout.o9ignored_inactive;
    }

    public interface OnWatchClickListener {
        void onAction();
    }

}
