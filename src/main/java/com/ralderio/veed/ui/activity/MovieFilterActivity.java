/*
 * Shows a filter screen by placing a MovieFilterFragment into the activity's container. Callers
 * start it with a startMyActivity overload, which puts a type and optionally a tab name and list
 * id into the intent. onCreate reads these back into fields, sends an analytics report chosen by
 * whether a tab name is present, then calls initView to set the title and attach the fragment. The
 * fields must be filled before initView runs, since it passes them to the fragment.
 */
package com.ralderio.veed.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.ralderio.veed.R;
import com.ralderio.veed.core.billing.account.AccountManager;
import com.ralderio.veed.base.BaseActivity;
import com.ralderio.veed.ui.fragment.MovieFilterFragment;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.StringDecoder;

public class MovieFilterActivity extends BaseActivity {
    @BindView(R.id.dIqX)
    TextView tv_title;
    @BindView(R.id.djSS)
    Toolbar toolbar;


    private int type;
    private String genre, listID, tabName;

    @Override
    protected int getLayoutId() {
        return R.layout.m4language_showing;
    }

    @Override
    protected void setViewText() {
    }

    @Override
    protected String pageName() {
        return null;
    }

    /**
     * A click anywhere on the toolbar closes the screen, not only on a navigation icon.
     */
    private void initView() {
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title depends on the login state at setup time and is not refreshed if that state
        // changes later.
        if (AccountManager.getInstance().isLoggedIn())
            tv_title.setText(StringDecoder.getInstance().getString(30));
        else
            tv_title.setText(StringDecoder.getInstance().getString(124));
        MovieFilterFragment mf = MovieFilterFragment.newInstance(type, genre, listID, tabName, true);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.dEdd, mf);
        // commitAllowingStateLoss lets the replacement run even after the activity's state was
        // saved, at the cost that it may be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }


    /**
     * Each overload puts only the extras it takes; in onCreate a string extra that was not put
     * reads as null, and a missing type reads as 0.
     */
    public static void startMyActivity(Context mContext, int type, String tabName, String listId) {
        Intent i = new Intent(mContext, MovieFilterActivity.class);
        i.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
        i.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), tabName);
        i.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), listId);
        mContext.startActivity(i);
    }

    public static void startMyActivity(Context mContext, int type) {
        Intent i = new Intent(mContext, MovieFilterActivity.class);
        i.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
        mContext.startActivity(i);
    }

    public static void startMyActivity(Context mContext, int type, String tabName) {
        Intent i = new Intent(mContext, MovieFilterActivity.class);
        i.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
        i.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), tabName);
        mContext.startActivity(i);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // A window feature can only be requested before the window has content, so this runs ahead
        // of super.onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // setStatusBarColor exists from API 21, hence the check; the layout flags let content draw
        // under the status bar, and the translucent flag is cleared so the color set below is
        // used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//取消透明

            // 设置视图的显示为全屏
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            // This flag must be set for setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);//状态栏颜色

        }
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        tabName = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        listID = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        genre = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A missing or zero type becomes 3, so startMyActivity(ctx, 0) behaves as type 3.
        if (type == 0)
            type = 3;
        // Without a tab name, two reports carry the type; with one, a single report carries "3"
        // for type 1 and "4" for any other type, e.g. type 3 with a tab sends "4".
        if (TextUtils.isEmpty(tabName)) {
            EventReporter.reportType(type);
            EventReporter.reportSixFields(3, "", "", "", "", type);
        } else {
            EventReporter.reportFourTexts(type == 1 ? "3" : "4", "8", listID, tabName);
        }
        initView();
    }
}
