/*
 * Hosts a series' download flow: a season list first, then the chosen season's episode list, both
 * in one container. onCreate reads the id, the detail bean and the source from the intent and
 * builds one EpisodeDownloadAdapter for them. Fragments call back into showSeason,
 * showDownloadToast, showLoginDialog and showLockDialog. onActivityResult passes sign-in results
 * to the login popup and sets unLockDown after a share request comes back.
 */
package com.ralderio.veed.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.facebook.CallbackManager;
import com.ralderio.veed.R;
import com.ralderio.veed.base.BaseActivity;
import com.ralderio.veed.data.bean.MovieDetailBean;
import com.ralderio.veed.share.ShareActionFactory;
import com.ralderio.veed.ui.adapter.EpisodeDownloadAdapter;
import com.ralderio.veed.ui.dialogs.UnlockVideoDialog;
import com.ralderio.veed.ui.fragment.SeasonDownloadFragment;
import com.ralderio.veed.ui.fragment.SeasonSelectFragment;
import com.ralderio.veed.ui.popwindow.SharePopWindow;
import com.ralderio.veed.ui.popwindow.comment.LoginPopWindow;
import com.ralderio.veed.util.ShareHelper;
import com.ralderio.veed.util.StringDecoder;

/** Downloads of a series: its seasons (SeasonSelectFragment), then the chosen season's episodes (SeasonDownloadFragment). */
public class SeasonHostActivity extends BaseActivity {
    /**
     * Extra keys used by startMyActivity and read back in onCreate.
     */
    public static final String EXTRA_MOVIE_ID = "season_movie_id";
    public static final String EXTRA_DETAIL = "season_detail";
    public static final String EXTRA_SOURCE = "season_source";

    /**
     * Public and created once in onCreate from movieId and source.
     */
    public EpisodeDownloadAdapter mAdapter;
    /** Downloads past the free quota were unlocked by sharing. */
    public boolean unLockDown;
    private String movieId;
    private MovieDetailBean detail;
    private int source;
    /**
     * One CallbackManager per activity, shared by the login popup and onActivityResult.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();
    private LoginPopWindow loginPopWindow;

    public static void startMyActivity(Context context, String movieId, MovieDetailBean detail, int source) {
        Intent intent = new Intent(context, SeasonHostActivity.class);
        intent.putExtra(EXTRA_MOVIE_ID, movieId);
        // The detail goes in as a Serializable extra, matching the getSerializableExtra cast in
        // onCreate.
        intent.putExtra(EXTRA_DETAIL, detail);
        intent.putExtra(EXTRA_SOURCE, source);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_season_host;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        movieId = getIntent().getStringExtra(EXTRA_MOVIE_ID);
        // Null if the extra is absent. showLockDialog guards against that when it reads the title.
        detail = (MovieDetailBean) getIntent().getSerializableExtra(EXTRA_DETAIL);
        source = getIntent().getIntExtra(EXTRA_SOURCE, 0);
        mAdapter = new EpisodeDownloadAdapter(this, movieId, source);
        // On recreation the fragment manager restores the current fragment. Adding it again here
        // would stack a second season list.
        if (savedInstanceState == null) {
            setFragment(SeasonSelectFragment.newInstance(detail), R.id.season_container);
        }
    }

    /** Shows the episodes of the chosen season. */
    public void showSeason(MovieDetailBean.MovieTVSeriesMyflixerDetailBean4 season) {
        // Replacing with a back-stack entry lets Back return to the season list.
        // commitAllowingStateLoss lets this run after the state is saved, but such a transaction
        // is not restored if the activity is recreated.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.season_container, SeasonDownloadFragment.newInstance(movieId, detail, season, season.title, source))
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    public void showDownloadToast(boolean added) {
        Toast.makeText(this, added ? R.string.download_added : R.string.download_exists, Toast.LENGTH_SHORT).show();
    }

    /**
     * The popup is kept so onActivityResult can pass it the sign-in result. The tag chooses what
     * the popup shows it was opened for.
     */
    public void showLoginDialog(String tag, int source) {
        loginPopWindow = new LoginPopWindow(this, callbackManager);
        loginPopWindow.showFrom(tag);
    }

    /** Past the free quota: sharing the app unlocks more downloads. */
    public void showLockDialog(String tag) {
        // An empty title is used when the detail or its data is missing.
        String title = detail != null && detail.data != null ? detail.data.title : "";
        new UnlockVideoDialog(this, tag, title, movieId, new UnlockVideoDialog.UnlockDialogListener() {
            @Override
            public void onUnlock() {
                // Sharing is a two-step path: the share text and short link are fetched first,
                // then SharePopWindow is built with them.
                ShareHelper.fetchShareText(SeasonHostActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{}), movieId, title, new ShareHelper.ShareCallback() {
                    @Override
                    public void onShareReady(String shareText, String shortUrl) {
                        new SharePopWindow(SeasonHostActivity.this, shareText, shortUrl);
                    }
                });
            }

            @Override
            public void onClose() {
            }
        }, getResources().getConfiguration().orientation).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the Facebook callback manager. The popup gets it only for its own
        // request code, and only after showLoginDialog created it.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LoginPopWindow.requestCode && loginPopWindow != null) {
            loginPopWindow.handleGoogleSignInResult(data);
        }
        // unLockDown is set for the share request code whenever sharingAvailable is true, whatever
        // resultCode the share returned.
        if (requestCode == ShareActionFactory.REQUEST_CODE_SHARE && ShareActionFactory.sharingAvailable) {
            unLockDown = true;
        }
    }
}
