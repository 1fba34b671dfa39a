package com.ralderio.veed.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.ralderio.veed.R;
import com.ralderio.veed.base.BaseActivity;
import com.ralderio.veed.ui.search.ralderio231.DeviceStorageFragment;
import com.ralderio.veed.core.billing.account.AccountManager;
import com.ralderio.veed.ui.dialogs.PrivacyNoticeDialog;
import com.ralderio.veed.ui.fragment.HomeFragment;
import com.ralderio.veed.util.ActivityLauncher;
import com.ralderio.veed.util.PreferenceUtils;
import com.ralderio.veed.util.ToastUtils;

/** The main screen: a toolbar over the container that hosts the home fragments. */
public class MainActivity extends BaseActivity {

    public static final String Refresh_UI = "com.ralderio.veed.REFRESH_UI";

    public Toolbar toolbar;

    private boolean codeGiftShown;

    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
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
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(refreshReceiver, new IntentFilter(Refresh_UI), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(refreshReceiver, new IntentFilter(Refresh_UI));
        }
        if (savedInstanceState == null) {
            if (getResources().getInteger(R.integer.APP_ID) == 231) {
                // the trailer-feed variant: its feed is the main screen
                setFragment(DeviceStorageFragment.newInstance(), R.id.main_container);
            } else {
                setFragment(HomeFragment.newInstance(false), R.id.main_container);
            }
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

    /** Offers the gift-code entry in the toolbar (the plans page asks for it while it shows). */
    public void showCodeGift() {
        if (!codeGiftShown) {
            codeGiftShown = true;
            invalidateOptionsMenu();
        }
    }

    /** Asks for a gift code: a code the backend handed out unlocks downloads (AccountManager checks it). */
    public void onCodeGiftClick() {
        EditText input = new EditText(this);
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
        if (codeGiftShown) {
            menu.add(Menu.NONE, R.id.main_code_gift, Menu.NONE, R.string.code_gift);
        }
        menu.add(Menu.NONE, R.id.main_settings, Menu.NONE, R.string.action_settings);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
    protected void onDestroy() {
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }
}
