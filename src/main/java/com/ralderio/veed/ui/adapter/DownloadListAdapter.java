/*
 * Binds download records to a three-column grid of poster cells. Each cell shows a trimmed title
 * and a poster, taken from a local cached copy when one exists and otherwise from the remote
 * poster URL. It also shows a progress and status panel until the record's status is 8, after
 * which that panel is hidden. Tapping a cell routes on type and status: finished records open a
 * detail screen, and the rest are resumed, paused, retried or marked done, mostly through intents
 * to DownloadService carrying a FileMovieInfo snapshot. The overflow button opens a delete dialog
 * whose callbacks either remove the record (list, database row and files) or send a priority
 * switch to the service. Binding and every click handler share pdmList and look items up by
 * position.
 */
package com.ralderio.veed.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.ralderio.veed.R;
import com.ralderio.veed.common.file.FileSizeCalculator;
import com.ralderio.veed.core.common.ThreadUtil;
import com.ralderio.veed.data.bean.DownloadMovieBean;
import com.ralderio.veed.data.bean.RadioFavorite;
import com.ralderio.veed.data.bean.TaskItem;
import com.ralderio.veed.data.db.LiteOrmHelper;
import com.ralderio.veed.downservice.movieservice.DownloadService;
import com.ralderio.veed.downservice.movieservice.FileMovieInfo;
import com.ralderio.veed.downservice.movieservice.DownloadManager2;
import com.ralderio.veed.downservice.movieservice.MovieDownloadManager;
import com.ralderio.veed.downservice.movieservice.MovieRetryHelper;
import com.ralderio.veed.ui.activity.TvDetailActivity;
import com.ralderio.veed.ui.dialogs.DeleteConfirmDialog;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.StringFormatter;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.RingtoneFileUtils;
import com.ralderio.veed.util.ActivityLauncher;
import com.ralderio.veed.util.ImageLoader;
import com.ralderio.veed.util.AppContext;
import com.ralderio.veed.util.StoragePaths;
import com.ralderio.veed.util.ScreenUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be an Activity because it is used for inflating layouts, starting detail screens,
     * opening dialogs and starting the download service.
     */
    private Activity context;
    /**
     * setData stores the caller's list as is, and getData returns this same reference, so edits
     * made through either one change what the adapter shows.
     */
    private List<DownloadMovieBean> pdmList = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Read once at construction and used by every holder to size its cell, so a later change in
     * width is not picked up by this adapter.
     */
    private final int screenWidth;

    public DownloadListAdapter(Activity context) {
        this.context = context;
        screenWidth = ScreenUtil.getScreenWidth(context);
    }

    public List<DownloadMovieBean> getData() {
        return pdmList;
    }

    /**
     * Does not notify the RecyclerView, so the caller must trigger a refresh after replacing the
     * list.
     */
    public void setData(List<DownloadMovieBean> pdmList) {
        this.pdmList = pdmList;
    }

    @Override
    public int getItemCount() {
        return pdmList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        DownloadViewHolder downdataholder = (DownloadViewHolder) holder;
        final DownloadMovieBean movie = pdmList.get(position);
        // fileName must be non-null. The title is cut just before the first match of the first
        // marker, and the second marker is only tried when the first is absent.
        String tempStr = movie.fileName;
        if (tempStr.contains(StringDecoder.decode(
                new byte[] {},
                new byte[] {}))) {

            tempStr = tempStr.substring(0, tempStr.indexOf(StringDecoder.decode(
                    new byte[] {},
                    new byte[] {})));
        } else if (tempStr.contains(StringDecoder.decode(
                new byte[] {},
                new byte[] {}))) {
            tempStr = tempStr.substring(0, tempStr.indexOf(StringDecoder.decode(
                    new byte[] {},
                    new byte[] {})));
        }
        downdataholder.titleView.setText(tempStr);

        // prefer the locally cached poster, fall back to the remote one
        String serverCache = FileSizeCalculator.getCachePath(new File(movie.getAddress()));
        if(new File(serverCache).exists()) {
            ImageLoader.loadImage(AppContext.getAppContext(),downdataholder.posterView, serverCache, R.drawable.d15view_handler);
        }else {
            ImageLoader.loadImage(AppContext.getAppContext(),downdataholder.posterView, movie.downPosterUrl, R.drawable.d15view_handler);
        }

        // Status 8 counts as finished throughout this adapter: it hides the progress panel here,
        // sends taps to setEndClick and allows reporting in the delete dialog.
        if (movie.getDownStatus() == 8) {
            setDownFileType_finish(movie, downdataholder);
        } else {
            setDownFileType_progress(movie, downdataholder);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created on the first holder and reused for all later ones.
        if (inflater == null)
            inflater = LayoutInflater.from(context);
        return new DownloadViewHolder(inflater.inflate(R.layout.l20tempers_keywords, parent,false));
    }

    private class DownloadViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        private ImageView posterView;
        private AppCompatImageView moreButton;
        private TextView titleView;
        private TextView statusText;
        private TextView speedText;
        private TextView percentText;
        private LinearLayout progressLayout;
        private LinearLayout infoLayout;

        public DownloadViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.dlHB);
            posterView = itemView.findViewById(R.id.dNVF);
            titleView = itemView.findViewById(R.id.dgJE);
            moreButton = itemView.findViewById(R.id.dDAf);
            progressLayout = itemView.findViewById(R.id.dhRL);
            percentText = itemView.findViewById(R.id.daid);
            speedText = itemView.findViewById(R.id.dlDa);
            statusText = itemView.findViewById(R.id.dEfz);
            infoLayout = itemView.findViewById(R.id.dgXa);
            // three posters per row
            int cellWidth = (int) ((screenWidth - (32f + 16f * 2f)) / 3f);
            ViewGroup.LayoutParams params = itemLayout.getLayoutParams();
            params.width = cellWidth;
            // Keeps a 182:268 poster ratio in integer maths, multiplying before dividing. For 338
            // this gives 90584 / 182 = 497.
            params.height = cellWidth * 268 / 182;
            itemLayout.setLayoutParams(params);

            // The text block under the poster gets the same width as the cell, so long titles wrap
            // inside the column.
            ViewGroup.LayoutParams infoParams = infoLayout.getLayoutParams();
            infoParams.width = cellWidth;
            infoParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            infoLayout.setLayoutParams(infoParams);

            bindClickListeners();
        }

        private void bindClickListeners() {
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than captured at bind time, so it
                    // follows the item if the list has shifted since binding.
                    int position = getLayoutPosition();
                    DownloadMovieBean movie = pdmList.get(position);
                    setDeleteItem(movie, position);
                    EventReporter.reportCountPairB(3, 1);
                }
            });

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = DownloadViewHolder.this.getLayoutPosition();
                    DownloadMovieBean movie = pdmList.get(position);
                    if (movie.getDownStatus() == 8) {
                        setEndClick(movie);
                    } else {
                        setProgressClick(movie, position);
                    }
                }
            });
        }
    }

    /**
     * Only videofrom 0 opens the movie detail screen and reports an event. Any other value opens
     * the TV detail screen.
     */
    private void setEndClick(DownloadMovieBean movie) {
        if (movie.videofrom == 0) {
            ActivityLauncher.startMovieDetail(context, movie.getMovie_id(),
                    movie.title,
                    1, 2, "", "", false);
            EventReporter.reportCountPairB(2, 1);
        } else {
            TvDetailActivity.startMyActivity(context, movie.getMovie_id(), movie.title, 0);
        }
    }

    /**
     * For type 3 with a status other than 16, 1 or 500, an existing file at the address marks the
     * record done (type 6, status 8) and persists it. A missing file resends the download instead.
     * Type 5 becomes type 1 and is queued. All other records are dispatched on status: 16 or 500
     * retries, 1 goes to the waiting path, and anything else either marks type 6 done or toggles
     * types 1, 7 and 2 through the service. Other types do nothing.
     */
    private void setProgressClick(final DownloadMovieBean movie, final int position) {
        if ((movie.type == 3)
                && (movie.getDownStatus() != 16)
                && (movie.getDownStatus() != 1)
                && (movie.getDownStatus() != 500)) {
            String fileAddress = movie.getAddress();
            File file = new File(fileAddress);
            if (file.exists()) {
                movie.type = 6;
                movie.setDownStatus(8);
                // Replace conflict handling overwrites the stored row with the updated type and
                // status.
                LiteOrmHelper.getInstance().update(movie, ConflictAlgorithm.Replace);
                // A payload is passed, but since no payload-aware bind is overridden, the default
                // one runs the full onBindViewHolder.
                notifyItemChanged(position, 0);
            } else {
                sendDownloadService(movie, position);
            }

        } else if (movie.type == 5) {
            // The type is changed before queueing so the redraw already reflects the new type.
            movie.type = 1;
            notifyItemChanged(position, 0);
            MovieDownloadManager.getInstance().queueForDownload(movie);
        } else {
            if (movie.getDownStatus() == 16) {
                sendDownloadErrorService(movie, position);
            }else if(movie.getDownStatus() == 1){
                sendDownloadWaitingService(movie, position);
            }else if (movie.getDownStatus() == 500) {
                sendDownloadErrorService(movie, position);
            } else {
                if (movie.type == 6) {
                    // Unlike the type 3 branch, this status change stays in memory and is not
                    // written to the database here.
                    movie.setDownStatus(8);
                    notifyItemChanged(position, 0);
                } else if (movie.type == 1 || movie.type == 7 || movie.type == 2) {
                    sendDownloadService(movie, position);
                    MovieDownloadManager.getInstance().notifyChanged();
                    DownloadManager2.getInstance().clearCache();
                }
            }
        }
    }

    /**
     * If the record has no URL, it is first handed to MovieDownloadManager to be queued. The
     * ACTION_SWITCH intent is sent in either case, carrying the snapshot taken before queueing.
     */
    public void sendPriority_D(DownloadMovieBean movie, final int position) {
        FileMovieInfo info = getFileMovieInfo(movie);
        if (TextUtils.isEmpty(info.url)) {
            MovieDownloadManager.getInstance().queueForDownload(movie);
        }
        Intent mIntent = new Intent(context, DownloadService.class);
        mIntent.setAction(DownloadService.ACTION_SWITCH);
        mIntent.putExtra(StringDecoder.decode(
                new byte[] {},
                new byte[] {}), info);
        // From API 26 on, the service is started with startForegroundService. Older versions use a
        // plain startService.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            context.startForegroundService(mIntent);
        } else {
            context.startService(mIntent);
        }
    }

    /**
     * Returns without any change only when the URL is null. An empty URL still goes through,
     * unlike sendPriority_D, which tests for emptiness.
     */
    private void sendDownloadService(DownloadMovieBean movie, final int position) {
        final FileMovieInfo info = getFileMovieInfo(movie);
        if (info.url == null) {
            return;
        }
        // Toggles the status: anything other than 300 becomes 300, and 300 becomes 1, each
        // reporting its own event. The service receives the snapshot built before the toggle. For
        // example, a record at status 2 is redrawn as 300 while the UPDATE intent still carries 2.
        if (info.status != 300) {
            EventReporter.reportCountPairB(5, 1);
            movie.setDownStatus(300);
        } else {
            movie.downStatus = 1;
            EventReporter.reportCountPairB(6, 1);
        }
        notifyItemChanged(position, 0);
        sendCommandToDownload(DownloadService.ACTION_UPDATE, info);
    }

    /**
     * Resets the status to 1 and redraws before handing the record to MovieRetryHelper, so the
     * cell shows the waiting state while the retry runs.
     */
    private void sendDownloadErrorService(DownloadMovieBean movie, final int position) {
        EventReporter.reportCountPairB(7, 1);
        getFileMovieInfo(movie);
        movie.downStatus = 1;
        notifyItemChanged(position, 0);
        MovieRetryHelper.getInstance().retry(movie);
    }

    /**
     * The snapshot holds the old status, and the record moves to 300. Here the service is told
     * before the cell is redrawn, the reverse of the order in sendDownloadService.
     */
    private void sendDownloadWaitingService(DownloadMovieBean movie, int position) {
        FileMovieInfo info = getFileMovieInfo(movie);
        movie.downStatus = 300;
        sendCommandToDownload(DownloadService.ACTION_UPDATE, info);
        notifyItemChanged(position, 0);
    }

    private void setDeleteItem(final DownloadMovieBean movie, final int position) {

        // When the title is null, the dialog shows fileName instead.
        boolean canReport = movie.getDownStatus() == 8;
        String movieName = movie.title;
        movieName = movieName != null ? movieName : movie.fileName;
        DeleteConfirmDialog dialog = new DeleteConfirmDialog(context, movie.getMovie_id(), movieName, 0, 0, canReport);
        dialog.setCallback(new DeleteConfirmDialog.DeleteCallback() {
            @Override
            public void onDelete() {
                // Removes the item at the position captured when the dialog opened, then redraws
                // the whole list. Database and file cleanup continue in the background.
                pdmList.remove(position);
                notifyDataSetChanged();
                sendDeleteFileInfo(movie);
                EventReporter.reportCountPairB(4, 1);
            }

            @Override
            public void onPriority() {
                // Uses the same record and position the dialog was opened with.
                sendPriority_D(movie, position);
            }

            @Override
            public void onFavorite(RadioFavorite unfavorite) {
            }
        });
        dialog.show();

    }

    /**
     * The database row and files are removed on a ThreadUtil worker, while the REMOVE intent for
     * the record itself is sent straight away on the calling thread. The service may therefore
     * receive it before the background cleanup has run.
     */
    private void sendDeleteFileInfo(DownloadMovieBean movie) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Deletes the stored row that matches this record's id, passed as the single where
                // argument.
                LiteOrmHelper.getInstance().delete(new WhereBuilder(DownloadMovieBean.class, "",
                        new String[] {"" + movie.id}));
                try {
                    // Records with videofrom 0 own their files directly. Any other value removes
                    // the TV task rows first, then cleans up each task's files and service entry
                    // one by one.
                    if (movie.videofrom == 0) {
                        String downpath = movie.getAddress() + StringDecoder.decode(
                                new byte[] {},
                                new byte[] {});
                        File file = new File(downpath);
                        if (file.exists()) {
                            // Deletes the whole parent directory of the file, not just the file,
                            // so anything else in that folder is removed too.
                            RingtoneFileUtils.deleteDirectory(file.getParent());
                        }
                        downpath = movie.getAddress();
                        File downPicFromDir = new File(downpath);
                        if (downPicFromDir.exists()) {
                            RingtoneFileUtils.deleteDirectory(downPicFromDir.getParent());
                        }
                        // Also removes two files in the download directory named after the
                        // record's title plus a suffix. Each file is deleted only if it exists.
                        downpath = StoragePaths.getDownloadDir(context) + "/" + movie.getTitle() + StringDecoder.decode(
                                new byte[] {},
                                new byte[] {});
                        File downPicToDir = new File(downpath);
                        if (downPicToDir.exists()) {
                            RingtoneFileUtils.deleteFile(downPicToDir.getPath());
                        }
                        downpath = StoragePaths.getDownloadDir(context) + "/" + movie.getTitle() + StringDecoder.decode(
                                new byte[] {},
                                new byte[] {});
                        downPicToDir = new File(downpath);
                        if (downPicToDir.exists()) {
                            RingtoneFileUtils.deleteFile(downPicToDir.getPath());
                        }
                        System.out.println();
                    } else {
                        // The task rows are deleted before their files, but the list already in
                        // memory still drives the file loop below.
                        List<TaskItem> ts_list = DownloadManager2.getInstance().getTasksByMovieId(movie.getMovie_id());
                        LiteOrmHelper.getInstance().delete(ts_list);
                        for (int index = 0; index < ts_list.size(); index++) {
                            TaskItem mTask = ts_list.get(index);
                            String downpath = mTask.getAddress() + StringDecoder.decode(
                                    new byte[] {},
                                    new byte[] {});
                            File file = new File(downpath);
                            if (file.exists()) {
                                RingtoneFileUtils.deleteDirectory(file.getParent());
                            }
                            downpath = mTask.getAddress();
                            File downPicFromDir = new File(downpath);
                            if (downPicFromDir.exists()) {
                                RingtoneFileUtils.deleteDirectory(downPicFromDir.getParent());
                            }
                            // Each task gets its own REMOVE intent built from the task's data,
                            // with videoFrom 2 and the TV id as movieId.
                            FileMovieInfo TVinfo = getFileMovieTVInfo(mTask);
                            Intent mIntent = new Intent(context, DownloadService.class);
                            mIntent.setAction(DownloadService.ACTION_REMOVE);
                            mIntent.putExtra(StringDecoder.decode(
                                    new byte[] {},
                                    new byte[] {}), TVinfo);
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                context.startForegroundService(mIntent);
                            } else {
                                context.startService(mIntent);
                            }
                        }
                        System.out.println();
                    }
                }catch (Exception e){}

            }
        });
        // Sent for every record whatever its videofrom value, using the movie-level snapshot with
        // videoFrom 0.
        FileMovieInfo info = getFileMovieInfo(movie);
        Intent mIntent = new Intent(context, DownloadService.class);
        mIntent.setAction(DownloadService.ACTION_REMOVE);
        mIntent.putExtra(StringDecoder.decode(
                new byte[] {},
                new byte[] {}), info);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            context.startForegroundService(mIntent);
        } else {
            context.startService(mIntent);
        }
    }

    /**
     * Speed and percent start hidden on every bind and are shown again only for status 2 in types
     * 1 to 3.
     */
    private void setDownFileType_progress(DownloadMovieBean movie, DownloadViewHolder holder) {
        holder.progressLayout.setVisibility(View.VISIBLE);
        holder.speedText.setVisibility(View.GONE);
        holder.percentText.setVisibility(View.GONE);
        long size = (movie.getLoadingLength());
        long total = movie.getTotalSize();
        // For example, 50,000,000 of 200,000,000 bytes gives 25.0. If total is 0 and size is
        // positive, the result is Infinity, which shows 100%. If both are 0, the result is NaN,
        // which fails the comparison below.
        double progress = (double) size / (double) total * 100;
        // a NaN progress (0 / 0) falls back to the stored progress value
        if (!(Math.abs(progress) >= 100)) {

            // A zero or negative total cannot give a ratio, so the progress value stored on the
            // record is shown instead.
            if (total == 0 || total < 0) {
                holder.percentText.setText(movie.getProgress() + "%");

            } else {
                holder.percentText.setText(StringFormatter.format("", (Math.abs(progress))) + "%");
            }
        } else {
            holder.percentText.setText("100%");
        }


        long speed = movie.getSpeed();
        // The speed text is set on every bind even while the view stays hidden, so it is current
        // whenever status 2 makes it visible.
        holder.speedText.setText(AppContext.formatSpeed(speed) + "");

        // Status text depends on type and status together. Types 1 to 3 show string 18 while
        // status is 2. Type 3 maps statuses 1 and 111, 300, 500, and 16 or 700 to their own
        // strings. Types 1 and 2 split between 481 and 293. Types 4 and 5 show 557, and type 7
        // shows 293. Any other combination leaves statusText as it was last set on that recycled
        // view.
        switch (movie.type) {

            case 1:
            case 2:
            case 3:
                if (movie.getDownStatus() == 2) {
                    holder.statusText.setText(StringDecoder.getInstance().getString(18));
                    holder.speedText.setVisibility(View.VISIBLE);
                    holder.percentText.setVisibility(View.VISIBLE);
                } else if (movie.type != 2
                        && movie.type != 1) {
                    if (movie.getDownStatus() == 1
                            || movie.getDownStatus() == 111) {
                        holder.statusText.setText(StringDecoder.getInstance().getString(481));
                    } else if (movie.getDownStatus() == 300) {
                        holder.statusText.setText(StringDecoder.getInstance().getString(293));
                    } else if (movie.getDownStatus() == 500) {
                        holder.statusText.setText(StringDecoder.getInstance().getString(748));
                    } else if (movie.getDownStatus() == 16
                            || movie.getDownStatus() == 700) {
                        // For status 16 or 700, string 752 is chosen only when the stored error
                        // info contains the marker. Otherwise string 557 is shown.
                        if (!TextUtils.isEmpty(movie.error_Analytical_Info) &&
                                movie.error_Analytical_Info.contains(StringDecoder.decode(
                                        new byte[] {},
                                        new byte[] {}))) {
                            holder.statusText.setText(StringDecoder.getInstance().getString(752));
                        } else {
                            holder.statusText.setText(StringDecoder.getInstance().getString(557));
                        }
                    }
                } else {
                    if (movie.getDownStatus() == 0
                            || movie.getDownStatus() == 111
                            || movie.getDownStatus() == 1) {
                        holder.statusText.setText(StringDecoder.getInstance().getString(481));
                    } else {
                        holder.statusText.setText(StringDecoder.getInstance().getString(293));
                    }
                }
                break;
            case 4:
            case 5:
                holder.statusText.setText(StringDecoder.getInstance().getString(557));
                break;
            case 7:
                holder.statusText.setText(StringDecoder.getInstance().getString(293));
                break;
        }
    }

    private void setDownFileType_finish(DownloadMovieBean movie, DownloadViewHolder viewHolder) {
        // Both branches hide the progress panel, so a finished cell shows no progress for any
        // videofrom value.
        if (movie.videofrom == 1) {
            viewHolder.progressLayout.setVisibility(View.GONE);
        } else {
            viewHolder.progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new snapshot of the record's current fields on each call. The name is the movie id
     * and fileName joined with fixed pieces, videoFrom is always 0 and rights come from spare3.
     */
    private FileMovieInfo getFileMovieInfo(DownloadMovieBean movie) {
        FileMovieInfo info = new FileMovieInfo();
        info.status = movie.downStatus;
        info.name = movie.getMovie_id() + StringDecoder.decode(new byte[] {}, new byte[] {})
                + movie.fileName + StringDecoder.decode(new byte[] {}, new byte[] {});
        info.url = movie.downUrl;
        info.movieId = movie.getMovie_id();
        info.path = movie.path;
        info.videoFrom = 0;
        info.rights = movie.getSpare3();
        return info;
    }

    /**
     * The TV task variant takes the task's fileName as is, uses the TV id as movieId and sets
     * videoFrom to 2.
     */
    private FileMovieInfo getFileMovieTVInfo(TaskItem movie) {
        FileMovieInfo info = new FileMovieInfo();
        info.status = movie.downStatus;
        info.name = movie.fileName;
        info.url = movie.downUrl;
        info.movieId = movie.getTvId();
        info.path = movie.path;
        info.videoFrom = 2;
        info.rights = movie.getSpare3();
        return info;
    }

    /**
     * Shared sender for UPDATE commands. It attaches the snapshot and starts the service the same
     * way as the other intents in this adapter.
     */
    private void sendCommandToDownload(String action, FileMovieInfo info) {
        Intent mIntent = new Intent(context, DownloadService.class);
        mIntent.putExtra(StringDecoder.decode(
                new byte[] {},
                new byte[] {}), info);
        mIntent.setAction(action);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            context.startForegroundService(mIntent);
        } else {
            context.startService(mIntent);
        }
    }
}
