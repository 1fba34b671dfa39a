/*
 * Tab types 1 to 4 map in order onto the TABS buttons. showTab settles the type and decides
 * whether a new page is needed. showPage then runs one fragment transaction over pages tagged
 * TAB_TAG plus their tab type. The library bar's entries call showPage directly, so their page
 * replaces the library tab's page while tab stays 4. The current tab survives recreation through
 * onSaveInstanceState. The Refresh_UI broadcast recreates the screen.
 */
package com.ralderio.veed.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralderio.veed.R;
import com.ralderio.veed.base.BaseActivity;
import com.ralderio.veed.ui.search.ralderio231.DeviceStorageFragment;
import com.ralderio.veed.core.billing.account.AccountManager;
import com.ralderio.veed.data.bean.MovieListResponse2;
import com.ralderio.veed.data.bean.MovieTabBean;
import com.ralderio.veed.data.bean.PlayRecord;
import com.ralderio.veed.downservice.movieservice.MovieDownloadManager;
import com.ralderio.veed.network.StringConstants;
import com.ralderio.veed.ui.dialogs.PrivacyNoticeDialog;
import com.ralderio.veed.ui.fragment.HomeFragment;
import com.ralderio.veed.ui.fragment.MyCollectionFragment;
import com.ralderio.veed.ui.fragment.SubscriptionFragment;
import com.ralderio.veed.ui.fragment.VideoFeedFragment;
import com.ralderio.veed.ui.fragment.WatchHistoryFragment;
import com.ralderio.veed.ui.fragment.WatchedFilterFragment;
import com.ralderio.veed.util.ActivityLauncher;
import com.ralderio.veed.util.CollectionUtils;
import com.ralderio.veed.util.PreferenceUtils;
import com.ralderio.veed.util.RxBus;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.ToastUtils;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/** The main screen: a toolbar over the page of the tab chosen below (home, short videos, premium, library). */
public class MainActivity extends BaseActivity {

    /**
     * Action of the broadcast that makes this screen recreate itself.
     */
    public static final String Refresh_UI = "com.ralderio.veed.REFRESH_UI";
    /** The tabs, in the order of their types under StringConstants.EXTRA_TAB_TYPE (1 home, 2 short videos, 3 premium, 4 library). */
    private static final int[] TABS = {R.id.main_tab_home, R.id.main_tab_shorts, R.id.main_tab_premium, R.id.main_tab_library};
    /** The library's entries, in the order of MyCollectionFragment's types. */
    private static final int[] LIBRARY = {R.id.library_favorites, R.id.library_watch_list, R.id.library_topics, R.id.library_shorts};

    /**
     * Tag prefix for tab pages: the page of tab n is tagged main_tab_n, so main_tab_4 is the
     * library. showTab and showPage find each tab's page by this tag.
     */
    private static final String TAB_TAG = "main_tab_";

    public Toolbar toolbar;

    /**
     * Only showCodeGift sets this, and nothing resets it, so once shown the entry stays for this
     * instance.
     */
    private boolean codeGiftShown;
    /** The tab showing (its type). */
    private int tab;

    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The current tab comes back after recreate through onSaveInstanceState.
            recreate();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected String pageName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Android 13 a receiver can be registered with RECEIVER_NOT_EXPORTED, which keeps
        // other apps' broadcasts out. Older versions take no such flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(refreshReceiver, new IntentFilter(Refresh_UI), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(refreshReceiver, new IntentFilter(Refresh_UI));
        }
        for (int i = 0; i < TABS.length; i++) {
            // Button index i gives tab type i + 1; for example, TABS[1], the short videos button,
            // shows type 2.
            final int type = i + 1;
            findViewById(TABS[i]).setOnClickListener(v -> showTab(type));
        }
        for (int i = 0; i < LIBRARY.length; i++) {
            // Library entries use their index, starting at 0, as the MyCollectionFragment type.
            // The bar is visible only on tab 4, so their page replaces the library tab's page.
            final int type = i;
            findViewById(LIBRARY[i]).setOnClickListener(v -> showPage(MyCollectionFragment.newInstance(type)));
        }
        findViewById(R.id.library_history).setOnClickListener(v -> showPage(new WatchHistoryFragment()));
        // The history list is built at click time, so it includes the records up to that moment.
        findViewById(R.id.library_continue).setOnClickListener(v -> showPage(WatchedFilterFragment.newInstance(history())));
        findViewById(R.id.library_downloads).setOnClickListener(v -> DownloadListActivity.startMyActivity(this, DownloadListActivity.TYPE_ALL));
        // After a restore, the saved tab takes priority over the intent. A missing saved value
        // reads as 0, and showTab turns it into 1.
        showTab(savedInstanceState != null ? savedInstanceState.getInt(StringConstants.EXTRA_TAB_TYPE)
                : getIntent().getIntExtra(StringConstants.EXTRA_TAB_TYPE, 1));
        // The notice is checked only on a fresh start, so recreating the screen does not check for
        // it again.
        if (savedInstanceState == null) {
            // the privacy notice, until it is accepted or the user asks not to see it again
            if (!PreferenceUtils.getBoolean2(this, PrivacyNoticeDialog.SHOW_NOTICE_KEY, false)) {
                PrivacyNoticeDialog notice = new PrivacyNoticeDialog(this);
                notice.setActivity(this);
                notice.show();
            }
        }
    }

    @Override
    protected void setViewText() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);
    }

    /** A notification's tab buttons (NotificationReceiver: TYPE_TAB_1 to 3) pick the tab. */
    @Override
    protected Subscription subscribeEvents() {
        // Events that are not Integers are ignored, and Integer events go through showTab's range
        // check.
        return RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
            if (event instanceof Integer) {
                showTab((Integer) event);
            }
        }, error -> {
        });
    }

    /** Shows the page of a tab type (StringConstants.EXTRA_TAB_TYPE); a tab's page stays while others show. */
    public void showTab(int type) {
        // Out-of-range types fall back to home: both 0 and 5 give tab 1.
        tab = type < 1 || type > TABS.length ? 1 : type;
        Fragment page = null;
        // An existing page under this tab's tag is reused, so page stays null and showPage only
        // shows it. For example, returning to tab 4 brings back the last library entry that was
        // opened.
        if (getSupportFragmentManager().findFragmentByTag(TAB_TAG + tab) != null) {
            // shown again as it was left
        } else if (tab == 2) {
            page = VideoFeedFragment.newInstance("", 0, 0);
        } else if (tab == 3) {
            page = SubscriptionFragment.newInstance(true, 7, "");
        } else if (tab == 4) {
            page = MyCollectionFragment.newInstance(MyCollectionFragment.COLLECTION);
        } else if (getResources().getInteger(R.integer.APP_ID) == 231) {
            // the trailer-feed variant: its feed is the main screen
            page = DeviceStorageFragment.newInstance();
        } else {
            page = HomeFragment.newInstance(false);
        }
        for (int i = 0; i < TABS.length; i++) {
            // Only the chosen tab's button is marked selected.
            findViewById(TABS[i]).setSelected(i + 1 == tab);
        }
        // The library bar is visible only on tab 4, so its entries can be used only while the
        // library tab shows.
        findViewById(R.id.main_library_bar).setVisibility(tab == 4 ? View.VISIBLE : View.GONE);
        showPage(page);
    }

    /** Shows the current tab's page: a new page takes the place of the tab's old one; the other tabs' pages hide. */
    private void showPage(@Nullable Fragment page) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Checks every tab's tag; a tab whose page was never created has no fragment and is
        // skipped.
        for (int i = 1; i <= TABS.length; i++) {
            Fragment old = manager.findFragmentByTag(TAB_TAG + i);
            if (old == null) {
                continue;
            }
            // Pages of other tabs are hidden rather than removed, so they keep their state. The
            // current tab's old page is removed when a new page replaces it, and shown otherwise.
            if (i != tab) {
                transaction.hide(old);
            } else if (page != null) {
                transaction.remove(old);
            } else {
                transaction.show(old);
            }
            // the short videos play only while their page shows
            if (old instanceof VideoFeedFragment) {
                if (i == tab) {
                    ((VideoFeedFragment) old).onVideoPlayStart();
                } else {
                    ((VideoFeedFragment) old).onVideoPlayPause();
                }
            }
        }
        if (page != null) {
            // The new page takes the current tab's tag, so later calls find it as this tab's page.
            transaction.add(R.id.main_container, page, TAB_TAG + tab);
        }
        // The transaction is committed at once, so a later call's tag lookups see its result.
        // Allowing state loss lets it run even after state has been saved.
        transaction.commitNowAllowingStateLoss();
    }

    /** The titles played, newest first, as the one list WatchedFilterFragment filters: those watched to the end are left out. */
    private ArrayList<MovieTabBean> history() {
        // All the records go into a single MovieTabBean's featureData, and that bean is the only
        // entry of the returned list.
        MovieTabBean played = new MovieTabBean();
        played.moreflag = StringDecoder.decode(new byte[]{}, new byte[]{});
        ArrayList<PlayRecord> records = MovieDownloadManager.getInstance().getPlayRecords();
        // The records are sorted by CollectionUtils before they are copied, and each one becomes
        // an entry with only its id, title and cover set.
        CollectionUtils.sortRecords(records);
        for (PlayRecord record : records) {
            MovieListResponse2.DataBeanX.DataBean.Movies20Bean movie = new MovieListResponse2.DataBeanX.DataBean.Movies20Bean();
            movie.id = record.movieId;
            movie.title = record.title;
            movie.cover = record.postUrl;
            played.featureData.add(movie);
        }
        ArrayList<MovieTabBean> tabs = new ArrayList<>();
        tabs.add(played);
        return tabs;
    }

    /** Offers the gift-code entry in the toolbar (the plans page asks for it while it shows). */
    public void showCodeGift() {
        if (!codeGiftShown) {
            // The flag is set before invalidateOptionsMenu, so the rebuilt menu includes the
            // entry; later calls do nothing.
            codeGiftShown = true;
            invalidateOptionsMenu();
        }
    }

    /** Asks for a gift code: a code the backend handed out unlocks downloads (AccountManager checks it). */
    public void onCodeGiftClick() {
        EditText input = new EditText(this);
        // The code is read from the field only when OK is tapped, and it is passed exactly as
        // typed, without trimming.
        new AlertDialog.Builder(this)
                .setTitle(R.string.code_gift)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> ToastUtils.show(getString(
                        AccountManager.getInstance().isUnlockCode(input.getText().toString(), this)
                                ? R.string.code_gift_accepted : R.string.code_gift_refused)))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The gift entry is added before settings, so it comes first whenever it is shown.
        if (codeGiftShown) {
            menu.add(Menu.NONE, R.id.main_code_gift, Menu.NONE, R.string.code_gift);
        }
        menu.add(Menu.NONE, R.id.main_settings, Menu.NONE, R.string.action_settings);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both ids belong to the items added in onCreateOptionsMenu; any other item goes to the
        // superclass.
        if (item.getItemId() == R.id.main_code_gift) {
            onCodeGiftClick();
            return true;
        }
        if (item.getItemId() == R.id.main_settings) {
            ActivityLauncher.openSettings(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back by onCreate's showTab call after recreate or a process restore.
        outState.putInt(StringConstants.EXTRA_TAB_TYPE, tab);
    }

    @Override
    protected void onDestroy() {
        // Releases the receiver registered in onCreate, so each instance's receiver ends with that
        // instance.
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }
}
