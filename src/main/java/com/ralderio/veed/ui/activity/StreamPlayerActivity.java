package com.ralderio.veed.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralderio.veed.downservice.movieservice.DownloadManager2;

/** The player of a movie or an episode chosen from a list or detail screen (ActivityLauncher.playMovie). */
public class StreamPlayerActivity extends VideoPlayerActivity {
    /** Callers pass the movie's id, its season's and episode's ids, then its title (ActivityLauncher.playMovie). */
    public static void startMyActivity(Context context, String id, String sid, String eid, String title,
                                       int showType, int source, String movieId, String watchId, boolean isLocal,
                                       boolean isCast, boolean isTrailer, boolean isSub, String subtitle,
                                       boolean isPlayExit, float speed) {
        Intent intent = new Intent(context, StreamPlayerActivity.class);
        boolean episode = !TextUtils.isEmpty(eid);
        putExtras(intent, title, null, 0, episode ? eid : id, speed);
        if (episode) {
            intent.putExtra(EXTRA_TASK_ID, eid + DownloadManager2.KEY_SEPARATOR + id);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
