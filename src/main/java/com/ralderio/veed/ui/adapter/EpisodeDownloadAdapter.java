/*
 * Lists a season's episodes for download. setDatas stores the episodes and the season and copies
 * each episode's current task state from DownloadManager2 into its itemBean; binding turns that
 * state into the progress bar and the button's label. A row click plays the episode through
 * ActivityLauncher.playMovie, while the button passes the episode and its position to
 * OnMoreClickListener only while it has no download. The state is read only in setDatas, so later
 * download progress shows after setDatas runs again.
 */
package com.ralderio.veed.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralderio.veed.R;
import com.ralderio.veed.data.bean.EpisodeListResponse;
import com.ralderio.veed.data.bean.MovieDetailBean;
import com.ralderio.veed.data.bean.TaskItem;
import com.ralderio.veed.downservice.movieservice.DownloadManager2;
import com.ralderio.veed.mvc.model.DownloadItemBean;
import com.ralderio.veed.util.ActivityLauncher;

import java.util.ArrayList;
import java.util.List;

/** The episodes of a season with each one's download state; the button starts an episode's download, the row plays it. */
public class EpisodeDownloadAdapter extends RecyclerView.Adapter<EpisodeDownloadAdapter.EpisodeHolder> {

    public interface OnMoreClickListener {
        void onMoreClick(EpisodeListResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 bean, int position);
    }

    private final Context context;
    private final String seriesId;
    private final int source;
    /**
     * Held by reference from setDatas; getItemCount treats null as empty.
     */
    private List<EpisodeListResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3> datas = new ArrayList<>();
    /**
     * Must be set by setDatas before any row is clicked, since the row's click reads season.id.
     */
    private MovieDetailBean.MovieTVSeriesMyflixerDetailBean4 season;
    private OnMoreClickListener listener;

    public EpisodeDownloadAdapter(Context context, String seriesId, int source) {
        this.context = context;
        this.seriesId = seriesId;
        this.source = source;
    }

    public void setDatas(List<EpisodeListResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3> datas,
                         MovieDetailBean.MovieTVSeriesMyflixerDetailBean4 season, int selectPosition) {
        this.datas = datas;
        this.season = season;
        // Episodes without an itemBean are skipped and show as status 0; for the others the first
        // task found for the bean's yid supplies status, progress and total size, and with no task
        // the bean keeps its own values.
        for (EpisodeListResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 episode : datas) {
            if (episode.itemBean == null) {
                continue;
            }
            List<TaskItem> tasks = DownloadManager2.getInstance().queryByMovieId(episode.itemBean.yid);
            if (!tasks.isEmpty()) {
                episode.itemBean.setDownStatus(tasks.get(0).downStatus);
                episode.itemBean.setProgress(tasks.get(0).progress);
                episode.itemBean.setTotalSize(tasks.get(0).totalSize);
            }
        }
    }

    public void setOnMoreClick(OnMoreClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public EpisodeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EpisodeHolder(LayoutInflater.from(context).inflate(R.layout.item_episode_download, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EpisodeHolder holder, int position) {
        final EpisodeListResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 episode = datas.get(position);
        final int index = position;
        holder.tv_title.setText(episode.title);
        DownloadItemBean item = episode.itemBean;
        // An episode with no itemBean counts as status 0, the start state.
        int status = item == null ? 0 : item.getDownStatus();
        // The bar is shown only while the download runs, status 2.
        holder.pb_progress.setVisibility(status == 2 ? View.VISIBLE : View.GONE);
        holder.pb_progress.setProgress(item == null ? 0 : item.getProgress());
        holder.tv_state.setText(stateText(status));
        // Only status 0 leaves the button enabled, so a waiting, running, paused, finished or
        // failed download can't be started again from here.
        holder.tv_state.setEnabled(status == 0);
        // Whatever the download state, a row tap plays the episode by series, season and episode
        // id.
        holder.itemView.setOnClickListener(v -> ActivityLauncher.playMovie(context, seriesId, season.id + "", episode.id + "",
                source, 2, episode.title, 2, "", "", false));
        holder.tv_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is checked again at click time, since the bean may have changed after
                // this row was bound.
                if (listener != null && (episode.itemBean == null || episode.itemBean.getDownStatus() == 0)) {
                    listener.onMoreClick(episode, index);
                }
            }
        });
    }

    /**
     * Maps a status to its label: 0 start, 2 running, 8 done, 300 paused, 16 and 500 failed; any
     * other value, such as 1, reads as waiting.
     */
    private static int stateText(int status) {
        switch (status) {
            case 0:
                return R.string.download_start;
            case 8:
                return R.string.download_done;
            case 2:
                return R.string.download_running;
            case 300:
                return R.string.download_paused;
            case 16:
            case 500:
                return R.string.download_failed;
            default:
                return R.string.download_waiting;
        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    static class EpisodeHolder extends RecyclerView.ViewHolder {
        final TextView tv_title;
        final TextView tv_state;
        final ProgressBar pb_progress;

        EpisodeHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_episode_title);
            tv_state = itemView.findViewById(R.id.tv_episode_state);
            pb_progress = itemView.findViewById(R.id.pb_episode_progress);
        }
    }
}
