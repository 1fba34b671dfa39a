/*
 * Drives a RecyclerView that shows two kinds of download rows: DownloadItem entries from datas
 * come first, then DownloadMovieBean entries from movieDatas, and getItemViewType picks the holder
 * by whether a position lies past the DownloadItem count. Binding reads each item's type and
 * download status to choose which progress, speed, status and size views are visible. Clicks play
 * an item, open a delete/priority dialog, toggle selection in edit mode, or send commands to
 * DownloadService through Intents that carry a MovieFileInfo or DownloadFileInfo. Deletion removes
 * database records through LiteOrmHelper and files on a background thread, then updates the list
 * on the main thread. The list setters and setEditType do not notify, so callers must refresh the
 * adapter after calling them.
 */
package com.ralderio.veed.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.ralderio.veed.R;
import com.ralderio.veed.base.App;
import com.ralderio.veed.common.file.FileSizeCalculator;
import com.ralderio.veed.core.common.ThreadUtil;
import com.ralderio.veed.data.bean.DownloadItem;
import com.ralderio.veed.data.bean.DownloadMovieBean;
import com.ralderio.veed.data.bean.RadioFavorite;
import com.ralderio.veed.data.bean.TaskItem;
import com.ralderio.veed.data.db.LiteOrmHelper;
import com.ralderio.veed.downservice.movieservice.DownloadFileInfo;
import com.ralderio.veed.downservice.movieservice.DownloadManager2;
import com.ralderio.veed.downservice.movieservice.DownloadService;
import com.ralderio.veed.downservice.movieservice.MovieDownloadManager;
import com.ralderio.veed.downservice.movieservice.MovieFileInfo;
import com.ralderio.veed.downservice.movieservice.MovieRetryHelper;
import com.ralderio.veed.downservice.movieservice.TtRetryHelper;
import com.ralderio.veed.ui.activity.TvDetailActivity;
import com.ralderio.veed.ui.activity.DownloadListActivity;
import com.ralderio.veed.ui.dialogs.DeleteConfirmDialog;
import com.ralderio.veed.ui.widget.IconImageView;
import com.ralderio.veed.util.ActivityLauncher;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.ImageLoader;
import com.ralderio.veed.util.RingtoneFileUtils;
import com.ralderio.veed.util.PreferenceUtils;
import com.ralderio.veed.network.StringConstants;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.StringFormatter;
import com.ralderio.veed.util.StoragePaths;
import com.ralderio.veed.util.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载列表适配器
 */
public class DownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for any position at or past the DownloadItem count; every earlier position keeps
     * the default type 0 from RecyclerView.Adapter, which onCreateViewHolder maps to
     * DownloadViewHolder.
     */
    private static final int TYPE_DOWNLOAD_MOVIE = 1;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that built the
     * adapter; upItemData routes its notifyItemChanged calls through it.
     */
    Handler mHandler;
    /**
     * Created lazily on the first onCreateViewHolder from whichever context is set by then.
     */
    private LayoutInflater inflater;
    /**
     * May be null from the constructor; onCreateViewHolder then replaces it with the parent view's
     * context before inflating.
     */
    private Context context;
    /**
     * Held by reference as passed to setDatas, so the index and object removals done on delete
     * change the caller's list too; may be null, which getItemDataCount treats as zero rows.
     */
    private List<DownloadItem> datas;
    /**
     * When true, row clicks toggle DownloadItem.isSelect instead of starting dialogs or download
     * actions, and progress rows draw a selected or unselected icon.
     */
    private boolean isEdit;
    /**
     * Optional; every call site checks for null before invoking it.
     */
    private OnItemStateChangedListener lister;
    /**
     * When true, bindDownloadItem hides the tip layout even on the first row.
     */
    private boolean isShowPop;
    /**
     * Adapter-owned list: setMovieDatas copies entries into it rather than keeping the caller's
     * list.
     */
    private List<DownloadMovieBean> movieDatas = new ArrayList();
    /**
     * When true, the hint layout on DownloadMovieBean rows with an empty movie id is hidden after
     * binding.
     */
    private boolean isonresume = false;

    /**
     * Holds the views of a DownloadItem row and wires its click listeners once; each listener
     * reads getLayoutPosition at click time, so a recycled holder acts on the row it currently
     * shows.
     */
    private class DownloadViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        ImageView posterImage;
        IconImageView statusIcon;
        TextView titleText;
        ImageView typeIcon;
        TextView statusText;
        TextView speedText;
        TextView sizeText;
        ProgressBar progressBar;
        TextView percentText;
        RelativeLayout contentLayout;
        LinearLayout progressLayout;
        IconImageView selectIcon;
        LinearLayout tipLayout;
        TextView tipText;

        public DownloadViewHolder(View itemView) {
            super(itemView);
            posterImage = itemView.findViewById(R.id.dlGg);
            statusIcon = itemView.findViewById(R.id.dFfI);
            titleText = itemView.findViewById(R.id.dISN);
            typeIcon = itemView.findViewById(R.id.dIKs);
            statusText = itemView.findViewById(R.id.dbln);
            speedText = itemView.findViewById(R.id.dlDa);
            percentText = itemView.findViewById(R.id.daid);
            progressBar = itemView.findViewById(R.id.dfUG);
            sizeText = itemView.findViewById(R.id.deyL);
            contentLayout = itemView.findViewById(R.id.dLYH);
            progressLayout = itemView.findViewById(R.id.dnMe);
            selectIcon = itemView.findViewById(R.id.dnKI);
            rootView = itemView;
            tipLayout = itemView.findViewById(R.id.dfBU);
            tipText = itemView.findViewById(R.id.dmYW);
            // The status icon drawable is fixed per holder and never changed during binding.
            statusIcon.setMyImageDrawable(194);
            // Tip text is set once here; bindDownloadItem only toggles the tip layout's
            // visibility.
            tipText.setText(StringDecoder.getInstance().getString(769));

            // Listeners are attached once per holder rather than on every bind.
            bindClickListeners();
        }

        private void bindClickListeners() {
            posterImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Poster clicks call setEndClick unconditionally, whatever the item's status
                    // or the edit mode.
                    int position = getLayoutPosition();
                    DownloadItem item = datas.get(position);
                    setEndClick(item);
                }
            });
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getLayoutPosition();
                    // A position at or past the list size returns early, e.g. when a delete has
                    // shrunk datas before the layout caught up.
                    if (datas.size() <= position) {
                        return;
                    }
                    // Outside edit mode the content area opens the delete/priority dialog; in edit
                    // mode it only flips the selection flag.
                    if (!isEdit) {
                        DownloadItem item = datas.get(position);
                        setDeleteItem(item, position);
                    } else {
                        DownloadItem item = datas.get(position);
                        item.isSelect = !item.isSelect;
                        // A full refresh redraws the select icon, which setDownFileType_progress
                        // chooses from isSelect.
                        notifyDataSetChanged();
                        if (lister != null) {
                            lister.onItemStateChanged();
                        }
                    }
                }
            });
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getLayoutPosition();
                    DownloadItem downloadItem = datas.get(position);
                    // Status 8 rows play on click even in edit mode; other rows toggle selection
                    // in edit mode or hand off to setProgressClick.
                    if (downloadItem.getDownStatus() == 8) {
                        setEndClick(downloadItem);
                    } else {
                        if (isEdit) {
                            downloadItem.isSelect = !downloadItem.isSelect;
                            notifyDataSetChanged();
                            if (lister != null) {
                                lister.onItemStateChanged();
                            }
                        } else {
                            setProgressClick(downloadItem, position);
                        }
                    }
                }
            });
        }

    }

    /**
     * The Handler binds to the constructing thread's looper, so construct on the main thread for
     * upItemData's posted refreshes to reach the UI thread.
     */
    public DownloadAdapter(Context context) {
        mHandler = new Handler();
        this.context = context;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Falls back to the parent's context so inflation works when the constructor was given
        // null.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        // The view type comes from getItemViewType, which splits positions at the DownloadItem
        // count.
        if (viewType == TYPE_DOWNLOAD_MOVIE) {
            return new DownloadMovieViewHolder(this.inflater.inflate(R.layout.x16decreases_running, parent, false));
        }
        View inflate = inflater.inflate(R.layout.d6devotedly_property, parent, false);
        return new DownloadViewHolder(inflate);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DownloadViewHolder) {
            bindDownloadItem((DownloadViewHolder) holder, position);
        } else if (holder instanceof DownloadMovieViewHolder) {
            // Converts the adapter position to a movieDatas index, e.g. 3 DownloadItems and
            // adapter position 4 give movieDatas index 1.
            setHolder_DownloadMovie((DownloadMovieViewHolder) holder, position - getItemDataCount());
        }

    }

    @Override
    public int getItemCount() {
        // Counts both lists, e.g. datas null and two movie beans give 2 rows, all of the movie
        // type.
        return getItemDataCount() + this.movieDatas.size();
    }

    /** DownloadItem rows, listed before the DownloadMovieBean rows */
    private int getItemDataCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 DownloadItems, positions 0 to 2 use the default type and 3 onward use
        // TYPE_DOWNLOAD_MOVIE.
        if (position >= getItemDataCount()) {
            return TYPE_DOWNLOAD_MOVIE;
        }
        return super.getItemViewType(position);
    }

    public void setDatas(List<DownloadItem> datas) {
        // Stores the reference only; the caller must call a notify method to redraw.
        this.datas = datas;
    }

    public void setMovieDatas(List<DownloadMovieBean> li) {
        // Clears then copies, so later changes to li don't reach the adapter; li must not be null
        // because ArrayList.addAll throws on null.
        this.movieDatas.clear();
        this.movieDatas.addAll(li);
    }


    /**
     * 初始化下载列表信息
     */
    private void bindDownloadItem(final DownloadViewHolder downloadViewHolder, int position) {
        final DownloadItem downloadItem = datas.get(position);

        //设置标题
        List<String> tag = DownloadManager2.getInstance().splitTitle(downloadItem.title);
        // When splitTitle yields four parts, the fourth replaces the stored title, so later binds,
        // the delete dialog and the delete paths all see the shortened title.
        if (tag.size() == 4) {
            downloadItem.title = tag.get(3);
        }
        // Every occurrence of the decoded marker is stripped only from the displayed text; the
        // item's title keeps it.
        String titleText = downloadItem.title.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        downloadViewHolder.titleText.setText(titleText);
        //加载封面图
        ImageLoader.loadImage(AppContext.getAppContext(), downloadViewHolder.posterImage, downloadItem.downPosterUrl, R.drawable.d15view_handler);

        // Holders are recycled, so these four views are reset to hidden first and the styling
        // methods turn on only what applies to this row.
        downloadViewHolder.typeIcon.setVisibility(View.GONE);
        downloadViewHolder.statusText.setVisibility(View.GONE);
        downloadViewHolder.speedText.setVisibility(View.GONE);
        downloadViewHolder.sizeText.setVisibility(View.GONE);

        // Status 8 takes the finished styling; every other status takes the progress styling.
        if (downloadItem.getDownStatus() == 8) {
            setDownFileType_finish(downloadItem, downloadViewHolder);
        } else {
            setDownFileType_progress(downloadItem, downloadViewHolder);
        }

        //判断是否展示教程弹窗
        if (position == 0) {
            // The first row shows the tip only while the preference flag is unset, and the flag is
            // saved at once, so the tip appears on one bind only.
            boolean isDownloadTip = (boolean) PreferenceUtils.get(context, StringConstants.KEY_DOWNLOAD_TIP_SHOWN, false);
            if (isDownloadTip == false) {
                downloadViewHolder.tipLayout.setVisibility(View.VISIBLE);
                PreferenceUtils.put(context, StringConstants.KEY_DOWNLOAD_TIP_SHOWN, true);
            }
        } else {
            // Every row other than the first hides the tip.
            downloadViewHolder.tipLayout.setVisibility(View.GONE);
        }
        // An open popup overrides the tip decision above.
        if (isShowPop) {
            //有弹窗则不显示提示
            downloadViewHolder.tipLayout.setVisibility(View.GONE);
        }
    }

    //已下载完成的样式
    private void setDownFileType_finish(DownloadItem downloadItem, DownloadViewHolder holder) {
        // Hides the progress views and shows a size instead of a percentage.
        holder.progressLayout.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
        holder.sizeText.setVisibility(View.VISIBLE);

        File file = new File(downloadItem.getAddress());
        //文件夹
        File file_Path = file.getParentFile();
        // The size covers every file in the folder that holds the item's address, not only that
        // file.
        long len = FileSizeCalculator.getFolderSize(file_Path);
        String sizeText = RingtoneFileUtils.formatSizeLocalized(App.getContext(), len);
        holder.sizeText.setText(sizeText);
    }

    // 更新进度条相关
    private void setDownFileType_progress(DownloadItem downloadItem, DownloadViewHolder holder) {
        holder.progressLayout.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.VISIBLE);
        // The percent view stays hidden here, although its text is still set below.
        holder.percentText.setVisibility(View.GONE);

        holder.speedText.setTextColor(AppContext.getColor2(R.color.aAt));
        long loadingLength = downloadItem.getLoadingLength();
        long totalSize = downloadItem.getTotalSize();

        holder.statusText.setTextColor(AppContext.getColor2(R.color.aAt));
        // Percentage from loaded and total bytes, e.g. 300 of 1200 gives 25.0; Math.abs turns a
        // negative ratio positive.
        double percent = Math.abs((double) loadingLength / (double) totalSize * 100);
        // Any computed value of 100 or more is shown as exactly "100%".
        if (percent >= 100) {
            holder.percentText.setText("100%");
        } else {
            // A total of zero or less falls back to the item's stored progress value.
            if (totalSize == 0 || totalSize < 0) {
                holder.percentText.setText(downloadItem.getProgress() + "%");
            } else {
                holder.percentText.setText(StringFormatter.format("", percent) + "%");
            }
        }
        // In edit mode the icon reflects isSelect; otherwise a fixed drawable is shown.
        if (isEdit) {
            if (downloadItem.isSelect) {
                holder.selectIcon.setMyImageDrawable(272);
            } else {
                holder.selectIcon.setMyImageDrawable(352);
            }
        } else {
            holder.selectIcon.setImageDrawable(AppCompatResources.getDrawable(AppContext.getAppContext(), R.drawable.f11agent_banish));
        }

        // The bar uses the stored progress, not the percentage computed above.
        holder.progressBar.setProgress(downloadItem.getProgress());
        int type = downloadItem.type;
        // Types 1 to 3 branch on download status: status 2 shows the speed in the highlight color;
        // for types 1 and 2, statuses 0, 111 and 1 show string 481 in the speed slot and any other
        // status shows 293; type 3 branches further on 1/111, 300, 500 and 16/700.
        if (type == 1 || type == 2 || type == 3) {
            if (downloadItem.getDownStatus() == 2) {
                holder.speedText.setVisibility(View.VISIBLE);
                holder.statusText.setTextColor(AppContext.getColor2(R.color.aEG));
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText(StringDecoder.getInstance().getString(18));
                long speed = downloadItem.getSpeed();
                holder.speedText.setText(AppContext.formatFileSize(speed) + "");
                holder.speedText.setTextColor(AppContext.getColor2(R.color.aEG));
            } else if (downloadItem.type == 2 || downloadItem.type == 1) {
                if (downloadItem.getDownStatus() == 0
                        || downloadItem.getDownStatus() == 111
                        || downloadItem.getDownStatus() == 1) {
                    holder.speedText.setVisibility(View.VISIBLE);
                    holder.speedText.setText(StringDecoder.getInstance().getString(481));
                } else {
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setText(StringDecoder.getInstance().getString(293));
                }
            } else {
                if (downloadItem.getDownStatus() == 1
                        || downloadItem.getDownStatus() == 111) {
                    holder.speedText.setVisibility(View.VISIBLE);
                    holder.speedText.setText(StringDecoder.getInstance().getString(481));
                } else if (downloadItem.getDownStatus() == 300) {
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setText(StringDecoder.getInstance().getString(293));
                } else if (downloadItem.getDownStatus() == 500) {
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setText(StringDecoder.getInstance().getString(748));
                } else if (downloadItem.getDownStatus() == 16
                        || downloadItem.getDownStatus() == 700) {
                    holder.statusText.setTextColor(AppContext.getColor2(R.color.aBR));

                    // For statuses 16 and 700 the status turns the error color; empty error info
                    // shows 557, info containing the decoded marker shows 752, and any other info
                    // shows 557.
                    if (TextUtils.isEmpty(downloadItem.error_Analytical_Info)) {
                        holder.statusText.setVisibility(View.VISIBLE);
                        holder.statusText.setText(StringDecoder.getInstance().getString(557));
                    } else {
                        if (downloadItem.error_Analytical_Info.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            holder.statusText.setVisibility(View.VISIBLE);
                            holder.statusText.setText(StringDecoder.getInstance().getString(752));
                        } else {
                            holder.statusText.setVisibility(View.VISIBLE);
                            holder.statusText.setText(StringDecoder.getInstance().getString(557));
                        }
                    }
                }
            }
        } else if (type == 4 || type == 5) {
            // Types 4 and 5 show string 557 whatever their download status.
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText(StringDecoder.getInstance().getString(557));
        } else if (type == 0) {
            // Type 0 shows string 481 in the speed slot; any type not handled here, such as 6,
            // keeps status and speed hidden from the reset in bindDownloadItem.
            holder.speedText.setVisibility(View.VISIBLE);
            holder.speedText.setText(StringDecoder.getInstance().getString(481));
        } else if (type == 7) {
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText(StringDecoder.getInstance().getString(293));
        }
    }

    /**
     * 点击播放已下载的视频
     */
    private void setEndClick(DownloadItem downloadItem) {
        // Items with videofrom 0 launch by movie id; others resolve movie id, site name and
        // episode id through DownloadManager2 from the list id and tv id. The reported event's
        // second argument is 1 or 2 to match.
        if (downloadItem.videofrom == 0) {
            EventReporter.reportEvent(7, 1);
            ActivityLauncher.downloadAndFinish(context, downloadItem.getMovie_id(), downloadItem.title,
                    1, 2, "", "", true);
        } else {
            EventReporter.reportEvent(7, 2);
            ActivityLauncher.playAndExit(context, DownloadManager2.getInstance().getListMovieId(downloadItem.getList_id()),
                    DownloadManager2.getInstance().getListSiteName(downloadItem.getList_id()),
                    DownloadManager2.getInstance().getEpisodeId(downloadItem.getTvId()), 0, 2, downloadItem.listTitle, 4, "", "", true);
        }
    }


    /**
     * Builds the request the service commands carry; the name joins list id, tv id, list title and
     * file name with "&&", e.g. "L1&&T9&&Show&&ep1" followed by the decoded suffix.
     */
    private MovieFileInfo getFileMovieInfo(DownloadItem downloadItem) {
        MovieFileInfo mReceivedInfo = new MovieFileInfo();
        // The current status is copied so sendDownloadService can branch on the value as it was
        // before the click changed it.
        mReceivedInfo.status = downloadItem.downStatus;
        mReceivedInfo.name = downloadItem.getList_id() + "&&" + downloadItem.getTvId() + "&&" + downloadItem.listTitle + "&&" + downloadItem.fileName + StringDecoder.decode(new byte[]{}, new byte[]{});
        mReceivedInfo.url = downloadItem.downUrl;
        mReceivedInfo.movieId = downloadItem.getTvId();
        mReceivedInfo.path = downloadItem.path;
        mReceivedInfo.videoFrom = 2;
        if (downloadItem.videofrom == 0) {
            // a movie's row: a movie's command, named as getFileMovieInfo(DownloadMovieBean) names it
            mReceivedInfo.name = downloadItem.getMovie_id() + StringDecoder.decode(new byte[]{}, new byte[]{}) + downloadItem.fileName + StringDecoder.decode(new byte[]{}, new byte[]{});
            mReceivedInfo.videoFrom = 0;
        }
        return mReceivedInfo;
    }

    /**
     * 通知下载服务
     */
    private void sendCommandToDownload(String action, MovieFileInfo request) {
        // Every command goes to DownloadService; on Android O and later it must start as a
        // foreground service, which then has to call startForeground promptly or the system stops
        // it.
        Intent mIntent = new Intent(context, DownloadService.class);
        // The same decode call supplies the extra key at every putExtra of a request in this
        // adapter.
        mIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), request);
        mIntent.setAction(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(mIntent);
        } else {
            context.startService(mIntent);
        }
    }

    /**
     * Type 3 rows not in status 16, 1 or 500 are checked against the disk: an existing file marks
     * the item type 6 and status 8 and persists it, while a missing file restarts the download.
     */
    private void setProgressClick(DownloadItem downloadItem, final int position) {
        if (downloadItem.type == 3
                && downloadItem.getDownStatus() != 16
                && downloadItem.getDownStatus() != 1
                && downloadItem.getDownStatus() != 500) {
            if ((new File(downloadItem.getAddress())).exists()) {
                downloadItem.type = 6;
                downloadItem.setDownStatus(8);
                if (downloadItem.videofrom == 0) {
                    // Writes whichever bean backs the row, chosen by videofrom, with Replace so
                    // the existing record is overwritten.
                    LiteOrmHelper.getInstance().update(downloadItem.mBean, ConflictAlgorithm.Replace);
                } else {
                    LiteOrmHelper.getInstance().update(downloadItem.ttBean, ConflictAlgorithm.Replace);
                }
                // The adapter only overrides the two-argument onBindViewHolder, so the payload is
                // ignored and the row is fully rebound.
                notifyItemChanged(position, 0);
            } else {
                sendDownloadService(downloadItem, position);
            }
        } else if (downloadItem.type == 5) {
            //恢复单个文件下载
            downloadItem.type = 1;
            // Type is already set to 1 before this rebind, so the row redraws in its type 1 state
            // before the item is queued with the manager for its source.
            notifyItemChanged(position, 0);
            if (downloadItem.videofrom == 0) {
                MovieDownloadManager.getInstance().queueForDownload(downloadItem.mBean);
            } else {
                DownloadManager2.getInstance()
                        .queueForDownload(context, downloadItem.ttBean);
            }
        } else {
            // Status is checked before type: 16 and 500 retry through the helpers, 1 goes to
            // sendDownloadWaitingService, type 6 only flips status to 8, and types 1, 7 and 2
            // toggle through sendDownloadService.
            if (downloadItem.getDownStatus() == 16) {
                sendDownloadErrorService(downloadItem, position);
            } else if (downloadItem.getDownStatus() == 1) {
                sendDownloadWaitingService(downloadItem, position);
            } else if (downloadItem.getDownStatus() == 500) {
                sendDownloadErrorService(downloadItem, position);
            } else if (downloadItem.type == 6) {
                //下载完成
                downloadItem.setDownStatus(8);
                // The status change is kept in memory only, with no database write, and the rebind
                // moves the row to the finished styling.
                notifyItemChanged(position, 0);
            } else if (downloadItem.type == 1
                    || downloadItem.type == 7
                    || downloadItem.type == 2) {
                sendDownloadService(downloadItem, position);
                // Both managers are told of the change whatever the item's source, and the
                // listener can then update its own state.
                MovieDownloadManager.getInstance().notifyChanged();
                DownloadManager2.getInstance().notifyChanged();
                if (this.lister != null) {
                    lister.onItemStateChanged();
                }
            }
        }
    }

    /**
     * 通知下载服务，任务重新开始下载
     */
    private void sendDownloadService(DownloadItem downloadItem, int position) {
        // Toggles between statuses: any status other than 300 becomes 300 with event (5,1), and
        // 300 becomes 1 with event (6,1). The request keeps the old status, e.g. a status 2 click
        // sends status 2 while the row shows 300.
        MovieFileInfo mReceivedInfo = getFileMovieInfo(downloadItem);
        if (mReceivedInfo.status != 300) {
            EventReporter.reportDownload(5, 1);
            downloadItem.downStatus = 300;
        } else {
            downloadItem.downStatus = 1;
            EventReporter.reportDownload(6, 1);
        }
        // The row redraws before the service command is sent.
        notifyItemChanged(position, 0);
        sendCommandToDownload(DownloadService.ACTION_UPDATE, mReceivedInfo);
    }

    /**
     * 下载失败的任务重新开始下载
     */
    private void sendDownloadErrorService(DownloadItem downloadItem, int position) {
        // Status is set to 1 and the retry goes through the helper for the item's source, mBean
        // for videofrom 0 and ttBean otherwise.
        MovieFileInfo mReceivedInfo = getFileMovieInfo(downloadItem);
        downloadItem.downStatus = 1;
        notifyItemChanged(position, 0);
        if (downloadItem.videofrom == 0) {
            MovieRetryHelper.getInstance().retry(downloadItem.mBean);
        } else {
            TtRetryHelper.getInstance().retry(downloadItem.ttBean);
        }
    }

    /***等待中的重试任务*/
    private void sendDownloadWaitingService(DownloadItem downloadItem, int position) {
        // Only reached from the status 1 branch, so the request carries status 1 while the row is
        // switched to 300 before ACTION_UPDATE is sent.
        MovieFileInfo mReceivedInfo = getFileMovieInfo(downloadItem);
        downloadItem.downStatus = 300;
        sendCommandToDownload(DownloadService.ACTION_UPDATE, mReceivedInfo);
        notifyItemChanged(position, 0);
    }


    /**
     * The dialog learns whether the item is finished from status 8; onPriority reports and raises
     * priority, onDelete removes the row and its data, and onItemSelected does nothing.
     */
    private void setDeleteItem(DownloadItem item, int position) {
        boolean isfinish =false;
        if (item.getDownStatus() == 8) {
            isfinish =true;
        } else {
            isfinish =false;
        }
        DeleteConfirmDialog dialog = new DeleteConfirmDialog(context, item.getTvId(), item.title,0, 0, isfinish);
        dialog.setCallback(new DeleteConfirmDialog.DeleteCallback() {
            @Override
            public void onPriority() {
                if (item.videofrom == 0) {
                    EventReporter.reportEvent(4, 1);
                } else {
                    EventReporter.reportEvent(4, 2);
                }
                sendPriority_D(item, position);
            }

            @Override
            public void onDelete() {
                // The position was captured when the dialog opened, so it is range-checked before
                // removal.
                if (datas.size() > position) {
                    datas.remove(position);
                }
                notifyDataSetChanged();
                // The later datas.remove(downloadItem) in sendDeleteFileInfo finds nothing once
                // the index removal here has succeeded.
                sendDeleteFileInfo(item);
                if (item.videofrom == 0) {
                    EventReporter.reportEvent(5, 1);
                } else {
                    EventReporter.reportEvent(5, 2);
                }
            }

            @Override
            public void onItemSelected(RadioFavorite favorite) {
            }
        });
        dialog.show();
    }

    /**
     * 发送“删除”指定文件的命令给下载服务
     */
    public void sendDeleteFileInfo(DownloadItem downloadItem) {
        // Record and file deletion run in the background, while the REMOVE and resume-all commands
        // below are sent at once from the calling thread, without waiting for the files to be
        // deleted.
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Deletes the database record behind the row, mBean for videofrom 0 and ttBean
                // otherwise.
                if (downloadItem.videofrom == 0) {
                    LiteOrmHelper.getInstance().delete(downloadItem.mBean);
                } else {
                    LiteOrmHelper.getInstance().delete(downloadItem.ttBean);
                }

                try {
                    // For both the address with the decoded suffix and the plain address, an
                    // existing file causes its whole parent directory to be removed.
                    File mFile3 = new File(downloadItem.getAddress() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (mFile3.exists()) {
                        String mutipleString = mFile3.getParent();
                        RingtoneFileUtils.deletePath(mutipleString);
                    }
                    File videoTsFile = new File(downloadItem.getAddress());
                    if (videoTsFile.exists()) {
                        String mutipleString = videoTsFile.getParent();
                        RingtoneFileUtils.deletePath(mutipleString);
                    }
                    // A directory under the downloads path, named from the list title and the
                    // title plus the decoded suffix, is removed when present.
                    File file = new File(StoragePaths.getFilesDownloadPath(context) + "/" + downloadItem.listTitle + "/" + downloadItem.getTitle() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (file.exists()) {
                        RingtoneFileUtils.deleteDirectory(file.getPath());
                    }
                    File file2 = new File(StoragePaths.getFilesDownloadPath(context) + "/" + downloadItem.listTitle + "/" + downloadItem.getTitle() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (file2.exists()) {
                        RingtoneFileUtils.deleteDirectory(file2.getPath());
                    }
                } catch (Exception e) {

                }
                // The catch above swallows any failure, which skips the remaining deletions, but
                // this main-thread removal and refresh still run.
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Removes by object, so it does nothing when the item was already removed
                        // by index.
                        datas.remove(downloadItem);
                        notifyDataSetChanged();
                    }
                });

            }
        });
        //通知下载服务，剔除该删除的任务
        MovieFileInfo mReceivedInfo = getFileMovieInfo(downloadItem);
        // The request is built from the item's fields on the calling thread, in parallel with the
        // background deletion.
        Intent mIntent = new Intent(context, DownloadService.class);
        mIntent.setAction(DownloadService.ACTION_REMOVE);
        mIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), mReceivedInfo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(mIntent);
        } else {
            context.startService(mIntent);
        }
        // Follows removal with a resume-all so the remaining queued tasks keep going.
        startRemaining();    //开始下载剩余的任务
    }

    /**
     * 通知下载服务，把当前任务设置为优先进行下载
     */
    public void sendPriority_D(DownloadItem downloadItem, int position) {
        // An empty url means the task is queued with the manager for its source first; the request
        // is built before that, so it still carries the empty url. ACTION_SWITCH is sent in either
        // case.
        MovieFileInfo mReceivedInfo = getFileMovieInfo(downloadItem);
        if (TextUtils.isEmpty(mReceivedInfo.url)) {
            if (downloadItem.videofrom == 0) {
                MovieDownloadManager.getInstance().queueForDownload(downloadItem.mBean);
            } else {
                DownloadManager2.getInstance()
                        .queueForDownload(context, downloadItem.ttBean);
            }
        }
        Intent mIntent = new Intent(context, DownloadService.class);
        mIntent.setAction(DownloadService.ACTION_SWITCH);
        mIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), mReceivedInfo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(mIntent);
        } else {
            context.startService(mIntent);
        }
    }

    /**
     * 开始下载剩余的任务
     */
    private void startRemaining() {
        // The action is sent both as the Intent action and as the value under EXTRA_KEY.
        Intent mIntent = new Intent(context, DownloadService.class);
        mIntent.setAction(DownloadService.ACTION_RESUME_ALL);
        mIntent.putExtra(DownloadService.EXTRA_KEY, DownloadService.ACTION_RESUME_ALL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(mIntent);
        } else {
            context.startService(mIntent);
        }
    }

    //条目状态变化（选择、恢复下载）时回调
    public interface OnItemStateChangedListener {
        /**
         * Fired after selection toggles and after download toggles from setProgressClick.
         */
        void onItemStateChanged();

    }

    /**
     * Replaces any earlier listener; pass null to stop callbacks.
     */
    public void setItemClickLister(OnItemStateChangedListener listener) {
        this.lister = listener;
    }

    /**
     * 编辑切换状态
     */
    public void setEditType(boolean isEdit) {
        // Does not refresh; call notifyDataSetChanged afterwards so select icons redraw.
        this.isEdit = isEdit;
    }

    /**
     * Every DownloadItem whose tv id equals dt's is updated, not only the first; the data copy
     * happens on the calling thread and the redraw is posted to the handler's looper.
     */
    public void upItemData(DownloadItem dt) {
        // Any exception, such as a null datas or a null tv id, is swallowed and stops the loop at
        // that point.
        try {
            for (int i = 0; i < datas.size(); i++) {
                DownloadItem downloadItem = datas.get(i);
                if (downloadItem.getTvId().equals(dt.getTvId())) {
                    downloadItem.setData(dt);
                    // A final copy of the index is needed for the Runnable; each match posts its
                    // own refresh.
                    final int position = i;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyItemChanged(position);
                        }
                    });
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Takes effect on the next bind of the first DownloadItem row.
     */
    public void setIsShowPop(boolean isShowPop) {
        this.isShowPop = isShowPop;
    }

    /**
     * Counts every stored TaskItem and DownloadMovieBean whose type is not 6, e.g. task types 6,
     * 1, 2 and bean types 6, 0 give 3. The callback runs on the background thread, so callers must
     * switch threads before touching views.
     */
    private void getDownloadingCount(final CountCallback callback) {
        ThreadUtil.runOnBackground(new Runnable() {
            @Override
            public void run() {
                ArrayList<TaskItem> taskitem = LiteOrmHelper.getInstance().query(TaskItem.class);
                ArrayList<DownloadMovieBean> mMovieBeans = LiteOrmHelper.getInstance().query(DownloadMovieBean.class);
                int num = 0;
                for (int i = 0; i < taskitem.size(); i++) {
                    if (taskitem.get(i).type != 6) {
                        num++;
                    }
                }
                for (int j = 0; j < mMovieBeans.size(); j++) {
                    if (mMovieBeans.get(j).type != 6) {
                        num++;
                    }
                }
                if (callback != null) {
                    callback.onCountReady(num);
                }
            }
        });
    }

    /**
     * Counts task items of type 6 for the movie id and runs on the calling thread, which during
     * binding is the UI thread.
     */
    private int getFinishedEpisodeCount(String movieID) {
        List<TaskItem> dblist = DownloadManager2.getInstance().getTaskItems(movieID);
        int num = 0;
        for (int i = 0; i < dblist.size(); i++) {
            if (dblist.get(i).type == 6) {
                num++;
            }
        }
        return num;
    }

    /**
     * Request for a DownloadMovieBean row: the name is movie id, decoded marker, file name and
     * decoded suffix, with videoFrom 0, matching the videofrom 0 form built for DownloadItem rows.
     */
    private DownloadFileInfo getFileMovieInfo(DownloadMovieBean details) {
        DownloadFileInfo info = new DownloadFileInfo();
        info.status = details.downStatus;
        info.name = details.getMovie_id() + StringDecoder.decode(new byte[]{}, new byte[]{}) + details.fileName + StringDecoder.decode(new byte[]{}, new byte[]{});
        info.url = details.downUrl;
        info.movieId = details.getMovie_id();
        info.path = details.path;
        info.videoFrom = 0;
        return info;
    }

    /**
     * Request for one episode: the name is the bare file name, the id is the tv id, and no
     * videoFrom is assigned.
     */
    private DownloadFileInfo getFileMovieTVInfo(TaskItem details) {
        DownloadFileInfo info = new DownloadFileInfo();
        info.status = details.downStatus;
        info.name = details.fileName;
        info.url = details.downUrl;
        info.movieId = details.getTvId();
        info.path = details.path;
        return info;
    }

    /**
     * Background work deletes the bean's record, then for videofrom 0 its files, or for other
     * sources every task item, its files and a per-task REMOVE command. The REMOVE for the bean
     * itself is sent right away from the calling thread, and no resume-all follows here.
     */
    private void sendDeleteFileInfo(final DownloadMovieBean downloadMovie) {
        ThreadUtil.runOnBackground(new Runnable() {
            @Override
            public void run() {
                // The bean's id is passed as the only where argument of the delete.
                LiteOrmHelper.getInstance().delete(new WhereBuilder(DownloadMovieBean.class, "", new String[]{downloadMovie.id + ""}));
                try {
                    if (downloadMovie.videofrom == 0) {
                        File invalidDir = new File(downloadMovie.getAddress() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (invalidDir.exists()) {
                            RingtoneFileUtils.deleteDirectory(invalidDir.getParent());
                        }
                        File invalidDir2 = new File(downloadMovie.getAddress());
                        if (invalidDir2.exists()) {
                            RingtoneFileUtils.deleteDirectory(invalidDir2.getParent());
                        }
                        File modFile = new File(StoragePaths.getDownloadDir(context) + "/" + downloadMovie.getTitle() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (modFile.exists()) {
                            RingtoneFileUtils.deleteFile(modFile.getPath());
                        }
                        File modFile2 = new File(StoragePaths.getDownloadDir(context) + "/" + downloadMovie.getTitle() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (modFile2.exists()) {
                            RingtoneFileUtils.deleteFile(modFile2.getPath());
                        }
                        System.out.println();
                    } else {
                        List<TaskItem> dblist = DownloadManager2.getInstance().getTaskItems(downloadMovie.getMovie_id());
                        // Records are deleted before the loop; the list already in memory still
                        // drives the file deletion and the per-task commands.
                        LiteOrmHelper.getInstance().delete(dblist);
                        for (int i = 0; i < dblist.size(); i++) {
                            TaskItem item = dblist.get(i);
                            File invalidDir3 = new File(item.getAddress() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (invalidDir3.exists()) {
                                RingtoneFileUtils.deleteDirectory(invalidDir3.getParent());
                            }
                            File invalidDir4 = new File(item.getAddress());
                            if (invalidDir4.exists()) {
                                RingtoneFileUtils.deleteDirectory(invalidDir4.getParent());
                            }
                            // Reaches the outer method from inside the Runnable; these commands
                            // are sent from the background thread.
                            DownloadFileInfo mDownloadFileInfo = DownloadAdapter.this.getFileMovieTVInfo(item);
                            Intent dintent = new Intent(context, DownloadService.class);
                            dintent.setAction(DownloadService.ACTION_REMOVE);
                            dintent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), mDownloadFileInfo);
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                context.startForegroundService(dintent);
                            } else {
                                context.startService(dintent);
                            }

                        }
                        System.out.println();
                    }
                } catch (Exception e) {
                }
            }
        });
        DownloadFileInfo mDownloadFileInfo = getFileMovieInfo(downloadMovie);
        Intent dintent = new Intent(context, DownloadService.class);
        dintent.setAction(DownloadService.ACTION_REMOVE);
        dintent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), mDownloadFileInfo);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(dintent);
        } else {
            context.startService(dintent);
        }

    }

    /**
     * The dialog is marked finished only for status 8, and a null title falls back to the file
     * name.
     */
    private void setDeleteItem(final DownloadMovieBean downloadMovie, final int position) {
        boolean isEnding = true;
        if (downloadMovie.getDownStatus() != 8) {
            isEnding = false;
        }
        String str = downloadMovie.title;
        if (str == null) {
            str = downloadMovie.fileName;
        }
        DeleteConfirmDialog dialog = new DeleteConfirmDialog(this.context, downloadMovie.getMovie_id(), str, 0, 0, isEnding);
        dialog.setCallback(new DeleteConfirmDialog.DeleteCallback() {
            @Override
            public void onDelete() {
                // The position is already a movieDatas index, since setHolder_DownloadMovie
                // received it after subtracting the DownloadItem count.
                DownloadAdapter.this.movieDatas.remove(position);
                DownloadAdapter.this.notifyDataSetChanged();
                DownloadAdapter.this.sendDeleteFileInfo(downloadMovie);
                EventReporter.reportDelete(4, 1);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onSkip(RadioFavorite radioFavorite) {
            }
        });
        dialog.show();
    }

    /**
     * Finished styling for a movie row: progress and badge hidden, size and delete area shown.
     */
    private void setDownFileType_finish(DownloadMovieBean downloadMovie, DownloadMovieViewHolder viewHolder) {
        long dlength;
        viewHolder.subtitle.setVisibility(View.GONE);
        viewHolder.progressLayout.setVisibility(View.GONE);
        viewHolder.progressBar.setVisibility(View.GONE);
        viewHolder.sizeText.setVisibility(View.VISIBLE);
        viewHolder.deleteArea.setVisibility(View.VISIBLE);
        viewHolder.badge.setVisibility(View.GONE);
        long size = new File(downloadMovie.getAddress()).length();
        // For videofrom 0 the size covers the parent folder when the address contains the decoded
        // marker and the single file otherwise, and the delete button appears; other sources treat
        // the address itself as a folder and show the finished-episode count.
        if (downloadMovie.videofrom == 0) {
            if (downloadMovie.getAddress().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                dlength = FileSizeCalculator.getFolderSize(new File(downloadMovie.getAddress()).getParentFile());
            } else {
                dlength = FileSizeCalculator.getFileSize(new File(downloadMovie.getAddress()));
            }
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            dlength = FileSizeCalculator.getFolderSize(new File(downloadMovie.getAddress()));
            viewHolder.endCount.setVisibility(View.VISIBLE);
            viewHolder.endCount.setText(getFinishedEpisodeCount(downloadMovie.getMovie_id()) + "");
            viewHolder.endClickArea.setVisibility(View.VISIBLE);
        }
        viewHolder.sizeText.setText(RingtoneFileUtils.formatSize(App.getAppContext(), dlength));
    }

    /**
     * Starts an asynchronous count of every unfinished task and movie, not only this row's, and
     * sets it on whatever row the holder shows when the count arrives.
     */
    private void setDownFileType_progress(final DownloadMovieBean downloadMovie, final DownloadMovieViewHolder viewHolder) {
        getDownloadingCount(new CountCallback() {
            @Override
            public void onCountReady(final int num) {
                ThreadUtil.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (viewHolder.loadingCount != null) {
                            viewHolder.loadingCount.setText(num + "");
                        }
                    }
                });
            }
        });
        viewHolder.loadingCount.setVisibility(View.VISIBLE);
        viewHolder.badge.setVisibility(View.GONE);
        viewHolder.progressLayout.setVisibility(View.VISIBLE);
        viewHolder.progressBar.setVisibility(View.VISIBLE);
        viewHolder.percentText.setVisibility(View.GONE);
        viewHolder.subtitle.setVisibility(View.VISIBLE);
        // In-progress rows put string 18 in the title slot, while subtitle keeps the item title
        // set in setHolder_DownloadMovie.
        viewHolder.title.setText(StringDecoder.getInstance().getString(18));
        long loadingLength = downloadMovie.getLoadingLength();
        long totalSize = downloadMovie.getTotalSize();
        viewHolder.statusText.setTextColor(AppContext.getColor(R.color.aAt));
        // Percentage from loaded and total bytes; without a known total the stored progress is shown
        double percent = Math.abs((double) loadingLength / (double) totalSize * 100.0);
        // Both percentage branches need a positive total, e.g. 150 of 600 gives 25.0, while a
        // total of 0 uses stored progress; unlike the DownloadItem path, the 100% clamp applies
        // only with a positive total.
        if (totalSize > 0L && percent >= 100.0) {
            viewHolder.percentText.setText("100%");
        } else if (totalSize != 0L && totalSize >= 0L) {
            viewHolder.percentText.setText(StringFormatter.format("", Double.valueOf(percent)) + "%");
        } else {
            viewHolder.percentText.setText(downloadMovie.getProgress() + "%");
        }
        viewHolder.progressBar.setProgress(downloadMovie.getProgress());
        // Same type and status mapping as for DownloadItem rows; type 6 and unlisted types set
        // nothing, leaving the views reset in setHolder_DownloadMovie.
        switch (downloadMovie.type) {
            case 0:
                viewHolder.speedText.setVisibility(View.VISIBLE);
                viewHolder.speedText.setText(StringDecoder.getInstance().getString(481));
                break;
            case 1:
            case 2:
            case 3:
                if (downloadMovie.getDownStatus() == 2) {
                    viewHolder.speedText.setVisibility(View.VISIBLE);
                    viewHolder.speedText.setText(AppContext.formatSpeed(downloadMovie.getSpeed()) + "");
                    viewHolder.speedText.setTextColor(AppContext.getColor(R.color.aEG));
                } else if (downloadMovie.type == 2 || downloadMovie.type == 1) {
                    if (downloadMovie.getDownStatus() == 0 || downloadMovie.getDownStatus() == 111 || downloadMovie.getDownStatus() == 1) {
                        viewHolder.speedText.setVisibility(View.VISIBLE);
                        viewHolder.speedText.setText(StringDecoder.getInstance().getString(481));
                    } else {
                        viewHolder.statusText.setVisibility(View.VISIBLE);
                        viewHolder.statusText.setText(StringDecoder.getInstance().getString(293));
                    }
                } else if (downloadMovie.getDownStatus() == 1 || downloadMovie.getDownStatus() == 111) {
                    viewHolder.speedText.setVisibility(View.VISIBLE);
                    viewHolder.speedText.setText(StringDecoder.getInstance().getString(481));
                } else if (downloadMovie.getDownStatus() == 300) {
                    viewHolder.statusText.setVisibility(View.VISIBLE);
                    viewHolder.statusText.setText(StringDecoder.getInstance().getString(293));
                } else if (downloadMovie.getDownStatus() == 500) {
                    viewHolder.statusText.setVisibility(View.VISIBLE);
                    viewHolder.statusText.setText(StringDecoder.getInstance().getString(748));
                } else if (downloadMovie.getDownStatus() == 16 || downloadMovie.getDownStatus() == 700) {
                    viewHolder.statusText.setTextColor(AppContext.getColor(R.color.aBR));
                    if (TextUtils.isEmpty(downloadMovie.error_Analytical_Info)) {
                        viewHolder.statusText.setVisibility(View.VISIBLE);
                        viewHolder.statusText.setText(StringDecoder.getInstance().getString(557));
                    } else if (downloadMovie.error_Analytical_Info.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        viewHolder.statusText.setVisibility(View.VISIBLE);
                        viewHolder.statusText.setText(StringDecoder.getInstance().getString(752));
                    } else {
                        viewHolder.statusText.setVisibility(View.VISIBLE);
                        viewHolder.statusText.setText(StringDecoder.getInstance().getString(557));
                    }
                }
                break;
            case 4:
            case 5:
                viewHolder.statusText.setVisibility(View.VISIBLE);
                viewHolder.statusText.setText(StringDecoder.getInstance().getString(557));
                break;
            case 7:
                viewHolder.statusText.setVisibility(View.VISIBLE);
                viewHolder.statusText.setText(StringDecoder.getInstance().getString(293));
                break;
        }
    }

    /**
     * The return keeps videofrom 0 items off the TV detail path; each path reports its own event
     * code first.
     */
    private void setEndClick(DownloadMovieBean downloadMovie) {
        if (downloadMovie.videofrom == 0) {
            EventReporter.reportOpenVideo(4, downloadMovie.getMovie_id(), downloadMovie.title);
            ActivityLauncher.startVideoDetail(this.context, downloadMovie.getMovie_id(), downloadMovie.title, 1, 2, "", "", false);
            return;
        }
        EventReporter.reportOpenVideo(5, downloadMovie.getMovie_id(), downloadMovie.title);
        TvDetailActivity.startMyActivity(this.context, downloadMovie.getMovie_id(), downloadMovie.title, 0);
    }

    /**
     * Applies the same title split and marker stripping as DownloadItem rows, then resets the row.
     * An empty movie id, rather than the status, selects the progress styling.
     */
    private void setHolder_DownloadMovie(final DownloadMovieViewHolder viewHolder, final int position) {
        final DownloadMovieBean downloadMovie = this.movieDatas.get(position);
        List<String> li = DownloadManager2.getInstance().splitTitle(downloadMovie.title);
        if (li.size() == 4) {
            downloadMovie.title = li.get(3);
        }
        String title = downloadMovie.title.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        viewHolder.title.setText(title);
        viewHolder.subtitle.setText(title);
        ImageLoader.loadImage(AppContext.getContext(), viewHolder.poster, downloadMovie.downPosterUrl, R.drawable.d15view_handler);
        viewHolder.statusIcon.setVisibility(View.GONE);
        viewHolder.statusText.setVisibility(View.GONE);
        viewHolder.speedText.setVisibility(View.GONE);
        viewHolder.sizeText.setVisibility(View.GONE);
        viewHolder.loadingCount.setVisibility(View.GONE);
        viewHolder.endCount.setVisibility(View.GONE);
        viewHolder.deleteArea.setVisibility(View.GONE);
        viewHolder.deleteButton.setVisibility(View.GONE);
        viewHolder.endClickArea.setVisibility(View.GONE);
        // Re-bound on every bind so the captured bean and index match the current row; it acts
        // only while the delete button is visible, which the finished styling turns on only for
        // videofrom 0.
        viewHolder.deleteArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewHolder.deleteButton.getVisibility() == View.VISIBLE) {
                    DownloadAdapter.this.setDeleteItem(downloadMovie, position);
                }
            }
        });
        if (TextUtils.isEmpty(downloadMovie.getMovie_id())) {
            // The hint shows once ever because the flag is saved as soon as it is shown.
            if (!((Boolean) PreferenceUtils.get(this.context, StringConstants.DOWNLOAD_HINT_SHOWN, Boolean.valueOf(false))).booleanValue()) {
                viewHolder.hintLayout.setVisibility(View.VISIBLE);
                PreferenceUtils.put(this.context, StringConstants.DOWNLOAD_HINT_SHOWN, Boolean.valueOf(true));
            }
            // The flag is still saved above, so a hint hidden here does not appear on a later bind
            // either.
            if (this.isonresume) {
                viewHolder.hintLayout.setVisibility(View.GONE);
            }
            setDownFileType_progress(downloadMovie, viewHolder);
            return;
        }
        viewHolder.hintLayout.setVisibility(View.GONE);
        setDownFileType_finish(downloadMovie, viewHolder);
    }

    /**
     * Ignores its arguments: it reports and opens DownloadListActivity with 0 for any non-status-8
     * movie row.
     */
    private void setProgressClick(DownloadMovieBean downloadMovie, int position) {
        EventReporter.reportOpenDownloads(3);
        DownloadListActivity.startMyActivity(this.context, 0);
    }

    /**
     * Read by setHolder_DownloadMovie on the next bind.
     */
    public void setisOnResume(boolean isonresume) {
        this.isonresume = isonresume;
    }

    /**
     * Invoked on the background thread in getDownloadingCount.
     */
    interface CountCallback {
        void onCountReady(int i);
    }

    /**
     * Holds the views of a DownloadMovieBean row; many ids match the DownloadItem layout, with
     * extra views for subtitle, counts and click areas.
     */
    private class DownloadMovieViewHolder extends RecyclerView.ViewHolder {
        DownloadListAdapter movieInfoHolder;
        ImageView poster;
        IconImageView badge;
        TextView title;
        ImageView statusIcon;
        TextView statusText;
        TextView speedText;
        TextView percentText;
        ProgressBar progressBar;
        TextView sizeText;
        RelativeLayout deleteArea;
        LinearLayout hintLayout;
        TextView hintText;
        LinearLayout progressLayout;
        TextView subtitle;
        TextView loadingCount;
        TextView endCount;
        View deleteButton;
        View endClickArea;
        private final View rootView;

        public DownloadMovieViewHolder(View itemView) {
            super(itemView);
            this.poster = itemView.findViewById(R.id.dlGg);
            this.badge = itemView.findViewById(R.id.dFfI);
            this.title = itemView.findViewById(R.id.dISN);
            this.statusIcon = itemView.findViewById(R.id.dIKs);
            this.statusText = itemView.findViewById(R.id.dbln);
            this.speedText = itemView.findViewById(R.id.dlDa);
            this.percentText = itemView.findViewById(R.id.daid);
            this.progressBar = itemView.findViewById(R.id.dfUG);
            this.sizeText = itemView.findViewById(R.id.deyL);
            this.deleteArea = itemView.findViewById(R.id.dLYH);
            this.progressLayout = itemView.findViewById(R.id.dnMe);
            this.subtitle = itemView.findViewById(R.id.dGOJ);
            this.loadingCount = itemView.findViewById(R.id.dlwc);
            this.endCount = itemView.findViewById(R.id.dIGO);
            this.deleteButton = itemView.findViewById(R.id.dnKI);
            this.endClickArea = itemView.findViewById(R.id.dNVV);
            this.rootView = itemView;
            this.hintLayout = itemView.findViewById(R.id.dfBU);
            this.hintText = itemView.findViewById(R.id.dmYW);
            this.badge.setMyImageDrawable(194);
            // Hint text is set once here; binding only toggles hintLayout.
            this.hintText.setText(StringDecoder.getInstance().getString(771));
            bindClickListeners();
        }

        private void bindClickListeners() {
            this.endClickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Subtracts the DownloadItem count to turn the layout position into a
                    // movieDatas index.
                    int position = getLayoutPosition() - getItemDataCount();
                    DownloadMovieBean downloadMovieBean = movieDatas.get(position);
                    // The end-click area acts only on status 8 rows.
                    if (downloadMovieBean.getDownStatus() == 8) {
                        DownloadAdapter.this.setEndClick(downloadMovieBean);
                    }
                }
            });
            this.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getLayoutPosition() - getItemDataCount();
                    DownloadMovieBean downloadMovieBean = movieDatas.get(position);
                    // Status 8 rows open their detail screen; any other status opens the download
                    // list screen.
                    if (downloadMovieBean.getDownStatus() == 8) {
                        DownloadAdapter.this.setEndClick(downloadMovieBean);
                    } else {
                        DownloadAdapter.this.setProgressClick(downloadMovieBean, position);
                    }
                }
            });
        }
    }
}
