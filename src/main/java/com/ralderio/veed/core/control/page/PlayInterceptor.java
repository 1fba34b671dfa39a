package com.ralderio.veed.core.control.page;

import android.content.Context;

import com.ralderio.veed.core.billing.account.AccountManager;
import com.ralderio.veed.data.event.PlayEvent;
import com.ralderio.veed.ui.activity.MtDetailActivity;
import com.ralderio.veed.util.ActivityLauncher;

/** Lets a free account play while it has free plays left; past them it leads to the paywall. */
public class PlayInterceptor {
    /** MtDetailActivity's source for a play past the free plays. */
    public static final int PAYWALL_SOURCE = 10;

    private static final PlayInterceptor instance = new PlayInterceptor();

    public static PlayInterceptor getInstance() {
        return instance;
    }

    /** Returns true when the play was held back. */
    public boolean intercept(Context context, PlayEvent event) {
        AccountManager account = AccountManager.getInstance();
        if (account.isVip() || account.getPlayCount() < account.maxFreePlays) {
            ActivityLauncher.startMovieActivity(context, event.TVtitle, event.title, event.cover, event.path, event.movieId,
                    event.watch_id, event.season_id, event.source, event.beanlist, false, 0, event.ttsource);
            return false;
        }
        MtDetailActivity.startActivity(context, PAYWALL_SOURCE);
        return true;
    }
}
