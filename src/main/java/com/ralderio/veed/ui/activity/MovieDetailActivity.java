/*
 * Loads one movie's detail from the backend and shows it in MovieDetailFragment2, with popups that
 * read the same response. onCreate reads the id and title from the intent, wires every button and
 * then calls load(). load() shows the spinner and calls request(), which runs a stored script to
 * sign the request before calling ApiClient.getMovieDetail with detailCallback. That callback
 * fills detail and castInfo, which showCast, showSources and showSections read, so those buttons
 * do nothing until a load succeeds. download() checks the account's free quota before queuing the
 * movie, and onActivityResult passes sign-in results back to the login popup.
 */
package com.ralderio.veed.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.CallbackManager;
import com.ralderio.veed.R;
import com.ralderio.veed.base.App;
import com.ralderio.veed.base.BaseActivity;
import com.ralderio.veed.core.billing.account.AccountManager;
import com.ralderio.veed.core.json.JsonParser;
import com.ralderio.veed.core.user.UserSession;
import com.ralderio.veed.data.bean.DownloadMovieBean;
import com.ralderio.veed.data.bean.ModuleData;
import com.ralderio.veed.data.bean.MovieDetailBean;
import com.ralderio.veed.data.bean.MovieDetailResponse;
import com.ralderio.veed.data.bean.MovieSectionBean;
import com.ralderio.veed.data.bean.MovieSourceBean;
import com.ralderio.veed.downservice.movieservice.MovieDownloadManager;
import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.network.ResultCallback;
import com.ralderio.veed.network.StringConstants;
import com.ralderio.veed.ui.dialogs.ShareDialog;
import com.ralderio.veed.ui.fragment.MovieDetailFragment2;
import com.ralderio.veed.ui.popwindow.comment.LoginPopWindow;
import com.ralderio.veed.ui.popwindow.ItemListDialog;
import com.ralderio.veed.ui.popwindow.MovieDetailPopWindow;
import com.ralderio.veed.ui.popwindow.SourcePopupView;
import com.ralderio.veed.util.ActivityLauncher;
import com.ralderio.veed.util.PreferenceUtils;
import com.ralderio.veed.util.RingtoneFileUtils;
import com.ralderio.veed.util.ShareHelper;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.SystemInfoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A movie's detail page: asks the backend for the title's detail and shows its info and sections
 * (MovieDetailFragment2); its buttons show the cast (MovieDetailPopWindow), the sources to play from
 * (SourcePopupView: the detail's links) and all sections (ItemListDialog); it plays, downloads, casts
 * to a TV (CastUrlActivity) and shares (ShareDialog) the title, and opens the downloads.
 */
public class MovieDetailActivity extends BaseActivity {

    /**
     * Intent extra keys written by detailIntent and read in onCreate and source(). They are
     * protected so subclasses that build their intents with detailIntent use the same keys.
     */
    protected static final String EXTRA_ID = "detail_id";
    protected static final String EXTRA_TITLE = "detail_title";
    protected static final String EXTRA_SOURCE = "detail_source";

    /**
     * movieId comes from the intent and is used by the request, play, download, cast and share.
     * title starts as the intent's title and is replaced by the server's title when the response
     * has a non-empty one.
     */
    protected String movieId;
    protected String title;
    /**
     * detail stays null until a successful response. castInfo holds the same JSON parsed as
     * MovieDetailBean, for the cast popup.
     */
    protected MovieDetailResponse detail;
    protected MovieDetailBean castInfo;
    private ProgressBar progressBar;
    private Button retryButton;
    private TextView titleView;
    /**
     * A single CallbackManager per activity, so the login popup and onActivityResult work with the
     * same instance.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();
    /**
     * Null until download() hits the quota while logged out. It is kept so onActivityResult can
     * hand the sign-in result to the popup that asked for it.
     */
    private LoginPopWindow loginPopWindow;

    public static void startMyActivity(Context context, String movieId, String title, String source) {
        context.startActivity(detailIntent(context, MovieDetailActivity.class, movieId, title, source));
    }

    /**
     * The target class is a parameter so subclasses can reuse the same extras for their own page.
     * Android requires FLAG_ACTIVITY_NEW_TASK when the activity is started from a context that is
     * not an Activity, such as an application context.
     */
    protected static Intent detailIntent(Context context, Class<?> page, String movieId, String title, String source) {
        Intent intent = new Intent(context, page);
        intent.putExtra(EXTRA_ID, movieId);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SOURCE, source);
        if (!(context instanceof android.app.Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.detail_movie_activity;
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
        movieId = getIntent().getStringExtra(EXTRA_ID);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        progressBar = findViewById(R.id.dfcg);
        retryButton = findViewById(R.id.dEub);
        titleView = findViewById(R.id.dgJE);
        // Shows the intent's title at once. The loaded detail may replace it later.
        titleView.setText(title);
        ((ImageView) findViewById(R.id.deGU)).setOnClickListener(v -> finish());
        // Retry runs the same load path as the first request: the spinner is shown again and the
        // request is repeated.
        retryButton.setOnClickListener(v -> load());
        findViewById(R.id.detail_cast).setOnClickListener(v -> showCast());
        findViewById(R.id.detail_sources).setOnClickListener(v -> showSources());
        findViewById(R.id.detail_sections).setOnClickListener(v -> showSections());
        findViewById(R.id.detail_play).setOnClickListener(v -> play());
        findViewById(R.id.detail_download).setOnClickListener(v -> download());
        findViewById(R.id.detail_downloads).setOnClickListener(v -> DownloadListActivity.startMyActivity(this, DownloadListActivity.TYPE_ALL));
        findViewById(R.id.detail_cast_tv).setOnClickListener(v -> cast());
        // fetchShareText produces the text and link asynchronously. The callback then opens a
        // ShareDialog with the text and the link on separate lines.
        findViewById(R.id.detail_share).setOnClickListener(v -> ShareHelper.fetchShareText(this,
                StringDecoder.decode(new byte[0], new byte[0]), movieId, title,
                (text, link) -> new ShareDialog(this, text + "\n" + link, pageName(), movieId, 1).show()));
        // Called last, so the views and listeners the callback touches already exist when the
        // response arrives.
        load();
    }

    /** Plays the title as a list's movie does (the detail page closes). */
    protected void play() {
        ActivityLauncher.downloadAndFinish(this, movieId, title, 1, source(), "", "", false);
    }

    /** Casts the title to a TV (CastUrlActivity fetches its cast link). */
    protected void cast() {
        CastUrlActivity.startActivity(this, movieId, title, null);
    }

    /** Adds the movie to the downloads; past the free quota, as for an episode, the plans or (logged out) the log-in. */
    protected void download() {
        // Premium accounts skip the check. Otherwise the limit is reached when the count equals
        // FREE_DOWNLOAD_LIMIT. For example, with a limit of 3 and a count of 3 nothing is queued
        // and the early return is taken.
        AccountManager account = AccountManager.getInstance();
        if (!account.isPremium() && account.getDownloadCount() >= AccountManager.FREE_DOWNLOAD_LIMIT) {
            if (UserSession.isLoggedIn()) {
                MtDetailActivity.startActivity(this, 10);
            } else {
                loginPopWindow = new LoginPopWindow(this, callbackManager);
                loginPopWindow.showFrom("7");
            }
            return;
        }
        // Only the id and title are filled in, and the title doubles as the file name.
        DownloadMovieBean bean = new DownloadMovieBean();
        bean.setMovie_id(movieId);
        bean.setTitle(title);
        bean.setFileName(title);
        MovieDownloadManager.getInstance().addDownload(bean, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook callback manager. The popup gets the data only for its
        // own request code, and only if download() created it.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LoginPopWindow.requestCode && loginPopWindow != null) {
            loginPopWindow.handleGoogleSignInResult(data);
        }
    }

    /**
     * Turns the source extra into an int. "12" gives 12, while null, "", "-1" or "1a" give 0,
     * because a minus sign or a letter fails isDigitsOnly. A digit string beyond int range, such
     * as "99999999999", makes parseInt throw NumberFormatException.
     */
    protected int source() {
        String source = getIntent().getStringExtra(EXTRA_SOURCE);
        return TextUtils.isEmpty(source) || !TextUtils.isDigitsOnly(source) ? 0 : Integer.parseInt(source);
    }

    /**
     * Puts the page into its loading state. detailCallback reverses it by hiding the spinner and,
     * on failure, showing retry.
     */
    private void load() {
        progressBar.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
        request();
    }

    protected void request() {
        // Seconds since the epoch, as text. The same value goes into the signed input and into the
        // API call, so both carry an identical time.
        final String clientTime = System.currentTimeMillis() / 1000 + "";
        String script = PreferenceUtils.get(this, StringConstants.KEY_SIGN_SCRIPT, "");
        // The script is read from preferences and gets one argument: the Android id with
        // clientTime appended. The detail request is sent only from onResult, once the sign is
        // available.
        RingtoneFileUtils.invokeScript(getApplicationContext(), script,
                new Object[]{SystemInfoUtils.getAndroidId(App.getInstance()) + clientTime},
                new RingtoneFileUtils.ResultCallback() {
                    @Override
                    public void onResult(String sign) {
                        ApiClient.getMovieDetail(movieId, StringDecoder.decode(new byte[0], new byte[0]), clientTime, sign, detailCallback);
                    }
                });
    }

    /**
     * Both paths hide the spinner. Retry reappears on a network failure, on an unparseable body,
     * or when data is missing.
     */
    protected final ResultCallback detailCallback = new ResultCallback() {
        @Override
        public void onFailed(int code, String msg) {
            progressBar.setVisibility(View.GONE);
            retryButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSuccess(int code, String result) {
            progressBar.setVisibility(View.GONE);
            // The same body is parsed into two types: one for the fragment, sources and sections,
            // the other for the cast popup.
            detail = JsonParser.fromJson(result, MovieDetailResponse.class);
            castInfo = JsonParser.fromJson(result, MovieDetailBean.class);
            // The bail-out also covers a closing activity, so no fragment is set on a finishing
            // page.
            if (detail == null || detail.data == null || isFinishing()) {
                retryButton.setVisibility(View.VISIBLE);
                return;
            }
            // Keeps the intent's title when the server sends an empty one.
            if (!TextUtils.isEmpty(detail.data.title)) {
                title = detail.data.title;
                titleView.setText(title);
            }
            showDetail();
        }
    };

    /**
     * Protected, so a subclass can show the response in a different fragment.
     */
    protected void showDetail() {
        setFragment(MovieDetailFragment2.newInstance(detail), R.id.detail_container);
    }

    private void showCast() {
        if (castInfo == null || castInfo.data == null) {
            return;
        }
        MovieDetailPopWindow popWindow = new MovieDetailPopWindow(this, castInfo);
        // Tapping a cast member closes the popup first, then opens that person's page with their
        // id, name and cover.
        popWindow.setOnCastClickListener(cast -> {
            popWindow.dismiss();
            ActivityLauncher.openStarDetail(this, cast.id, cast.name, cast.cover);
        });
        popWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void showSources() {
        if (detail == null || detail.data == null) {
            return;
        }
        // the title plays from the links its detail gives: its CDN link and its video link
        MovieSourceBean sources = new MovieSourceBean();
        sources.data = new ArrayList<>();
        // Empty links are skipped, and numbering uses the current list size so it stays
        // consecutive. If cflink is empty and mflx_vid is set, the single item is labelled as
        // source 1.
        for (String link : new String[]{detail.data.cflink, detail.data.mflx_vid}) {
            if (!TextUtils.isEmpty(link)) {
                MovieSourceBean.SourceItem item = new MovieSourceBean.SourceItem();
                item.id = detail.data.id;
                item.title = getString(R.string.detail_source_n, sources.data.size() + 1);
                item.link = link;
                sources.data.add(item);
            }
        }
        new SourcePopupView(this, sources, title).show(new SourcePopupView.OnSourceActionListener() {
            @Override
            public void onItemSelected() {
            }

            @Override
            public void onDismissed() {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void showSections() {
        if (detail == null || detail.modules == null) {
            return;
        }
        List<MovieSectionBean> sections = new ArrayList<>();
        // One section per module, in the modules' order. The title comes from getSecname() and the
        // items from getData().
        for (ModuleData module : detail.modules) {
            MovieSectionBean section = new MovieSectionBean();
            section.title = module.getSecname();
            section.data = module.getData();
            sections.add(section);
        }
        ItemListDialog dialog = new ItemListDialog(this, title);
        dialog.setItems(sections);
        dialog.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
