package com.ralderio.veed.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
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
import androidx.recyclerview.widget.RecyclerView;

import com.litesuits.orm.db.assit.WhereBuilder;
import com.ralderio.veed.R;
import com.ralderio.veed.common.file.FileSizeCalculator;
import com.ralderio.veed.core.common.ThreadUtil;
import com.ralderio.veed.base.App;
import com.ralderio.veed.data.bean.DownloadMovieBean;
import com.ralderio.veed.data.bean.RadioFavorite;
import com.ralderio.veed.data.bean.TaskItem;
import com.ralderio.veed.data.db.LiteOrmHelper;
import com.ralderio.veed.downservice.movieservice.DownloadService;
import com.ralderio.veed.downservice.movieservice.DownloadFileInfo;
import com.ralderio.veed.downservice.movieservice.DownloadManager2;
import com.ralderio.veed.ui.activity.TvDetailActivity;
import com.ralderio.veed.ui.activity.DownloadListActivity;
import com.ralderio.veed.ui.dialogs.DeleteConfirmDialog;
import com.ralderio.veed.ui.widget.IconImageView;
import com.ralderio.veed.util.ActivityLauncher;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.ImageLoader;
import com.ralderio.veed.util.PreferenceUtils;
import com.ralderio.veed.util.RingtoneFileUtils;
import com.ralderio.veed.util.StoragePaths;
import com.ralderio.veed.network.StringConstants;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.StringFormatter;
import com.ralderio.veed.util.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<DownloadMovieBean> datas = new ArrayList();
    private LayoutInflater inflater;
    private boolean isonresume = false;

    public DownloadAdapter(Context context) {
        this.context = context;
    }

    private void getDowlingNum(final CountCallback callback) {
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

    private int getEndTTNum(String movieID) {
        List<TaskItem> dblist = DownloadManager2.getInstance().getTaskItems(movieID);
        int num = 0;
        for (int i = 0; i < dblist.size(); i++) {
            if (dblist.get(i).type == 6) {
                num++;
            }
        }
        return num;
    }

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

    private DownloadFileInfo getFileMovieTVInfo(TaskItem details) {
        DownloadFileInfo info = new DownloadFileInfo();
        info.status = details.downStatus;
        info.name = details.fileName;
        info.url = details.downUrl;
        info.movieId = details.getTvId();
        info.path = details.path;
        return info;
    }

    private void sendDeleteFileInfo(final DownloadMovieBean downloadMovie) {
        ThreadUtil.runOnBackground(new Runnable() {
            @Override
            public void run() {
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
                DownloadAdapter.this.datas.remove(position);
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

    private void setDownFileType_finish(DownloadMovieBean downloadMovie, DownloadViewHolder viewHolder) {
        long dlength;
        viewHolder.subtitle.setVisibility(View.GONE);
        viewHolder.progressLayout.setVisibility(View.GONE);
        viewHolder.progressBar.setVisibility(View.GONE);
        viewHolder.sizeText.setVisibility(View.VISIBLE);
        viewHolder.deleteArea.setVisibility(View.VISIBLE);
        viewHolder.badge.setVisibility(View.GONE);
        DownloadMovieBean downloadMovieBean = downloadMovie;
        long size = new File(downloadMovieBean.getAddress()).length();
        if (downloadMovie.videofrom == 0) {
            DownloadMovieBean downloadMovieBean2 = downloadMovieBean;
            if (downloadMovieBean2.getAddress().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                dlength = FileSizeCalculator.getFolderSize(new File(downloadMovieBean2.getAddress()).getParentFile());
            } else {
                dlength = FileSizeCalculator.getFileSize(new File(downloadMovieBean2.getAddress()));
            }
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            dlength = FileSizeCalculator.getFolderSize(new File(downloadMovie.getAddress()));
            viewHolder.endCount.setVisibility(View.VISIBLE);
            viewHolder.endCount.setText(getEndTTNum(downloadMovie.getMovie_id()) + "");
            viewHolder.endClickArea.setVisibility(View.VISIBLE);
        }
        viewHolder.sizeText.setText(RingtoneFileUtils.formatSize(App.getAppContext(), dlength));
    }

    private void setDownFileType_progress(final DownloadMovieBean downloadMovie, final DownloadViewHolder viewHolder) {
        getDowlingNum(new CountCallback() {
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
        viewHolder.title.setText(StringDecoder.getInstance().getString(18));
        DownloadMovieBean downloadMovieBean = downloadMovie;
        long loadingLength = downloadMovieBean.getLoadingLength();
        long totalSize = downloadMovieBean.getTotalSize();
        viewHolder.statusText.setTextColor(AppContext.getColor(R.color.aAt));
        // Percentage from loaded and total bytes; without a known total the stored progress is shown
        double percent = Math.abs((double) loadingLength / (double) totalSize * 100.0);
        if (totalSize > 0L && percent >= 100.0) {
            viewHolder.percentText.setText("100%");
        } else if (totalSize != 0L && totalSize >= 0L) {
            viewHolder.percentText.setText(StringFormatter.format("", Double.valueOf(percent)) + "%");
        } else {
            viewHolder.percentText.setText(downloadMovie.getProgress() + "%");
        }
        viewHolder.progressBar.setProgress(downloadMovie.getProgress());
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

    private void setEndClick(DownloadMovieBean downloadMovie) {
        if (downloadMovie.videofrom == 0) {
            EventReporter.reportOpenVideo(4, downloadMovie.getMovie_id(), downloadMovie.title);
            ActivityLauncher.startVideoDetail(this.context, downloadMovie.getMovie_id(), downloadMovie.title, 1, 2, "", "", false);
            return;
        }
        EventReporter.reportOpenVideo(5, downloadMovie.getMovie_id(), downloadMovie.title);
        TvDetailActivity.startMyActivity(this.context, downloadMovie.getMovie_id(), downloadMovie.title, 0);
    }

    private void setHolder_DownloadMovie(final DownloadViewHolder viewHolder, final int position) {
        final DownloadMovieBean downloadMovie = (DownloadMovieBean) this.datas.get(position);
        List<String> li = DownloadManager2.getInstance().splitTitle(downloadMovie.title);
        if (li.size() == 4) {
            downloadMovie.title = (String) li.get(3);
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
        viewHolder.deleteArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewHolder.deleteButton.getVisibility() == View.VISIBLE) {
                    DownloadAdapter.this.setDeleteItem(downloadMovie, position);
                }
            }
        });
        if (TextUtils.isEmpty(downloadMovie.getMovie_id())) {
            if (!((Boolean) PreferenceUtils.get(this.context, StringConstants.DOWNLOAD_HINT_SHOWN, Boolean.valueOf(false))).booleanValue()) {
                viewHolder.hintLayout.setVisibility(View.VISIBLE);
                PreferenceUtils.put(this.context, StringConstants.DOWNLOAD_HINT_SHOWN, Boolean.valueOf(true));
            }
            if (this.isonresume) {
                viewHolder.hintLayout.setVisibility(View.GONE);
            }
            setDownFileType_progress(downloadMovie, viewHolder);
            return;
        }
        viewHolder.hintLayout.setVisibility(View.GONE);
        setDownFileType_finish(downloadMovie, viewHolder);
    }

    private void setProgressClick(DownloadMovieBean downloadMovie, int position) {
        EventReporter.reportOpenDownloads(3);
        DownloadListActivity.startMyActivity(this.context, 0);
    }

    @Override
    public int getItemCount() {
        return this.datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DownloadViewHolder) {
            setHolder_DownloadMovie((DownloadViewHolder) holder, position);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (this.context == null) {
            this.context = parent.getContext();
        }
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(this.context);
        }
        return new DownloadViewHolder(this.inflater.inflate(R.layout.x16decreases_running, parent, false));
    }

    public void setDatas(List<DownloadMovieBean> li) {
        this.datas.clear();
        this.datas.addAll(li);
    }

    public void setisOnResume(boolean isonresume) {
        this.isonresume = isonresume;
    }

    interface CountCallback {
        void onCountReady(int i);
    }

    private class DownloadViewHolder extends RecyclerView.ViewHolder {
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

        public DownloadViewHolder(View itemView) {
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
            this.hintText.setText(StringDecoder.getInstance().getString(771));
            bindClickListeners();
        }

        private void bindClickListeners() {
            this.endClickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getLayoutPosition();
                    DownloadMovieBean downloadMovieBean = (DownloadMovieBean) datas.get(position);
                    if (downloadMovieBean.getDownStatus() == 8) {
                        DownloadAdapter.this.setEndClick(downloadMovieBean);
                    }
                }
            });
            this.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getLayoutPosition();
                    DownloadMovieBean downloadMovieBean = (DownloadMovieBean) datas.get(position);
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
