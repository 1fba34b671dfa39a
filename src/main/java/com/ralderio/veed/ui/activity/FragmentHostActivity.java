/*
 * Shows one of two fragments under a toolbar title, chosen by an int extra. Callers build the
 * intent through startMyActivity. onCreate makes the status bar transparent, reads the type and
 * hands off to initView. initView makes the toolbar close the screen and puts the matching
 * fragment into the container.
 */
package com.ralderio.veed.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.ralderio.veed.R;
import com.ralderio.veed.base.BaseActivity;
import com.ralderio.veed.ui.fragment.TypeOneFragment;
import com.ralderio.veed.ui.fragment.TypeTwoFragment;
import com.ralderio.veed.util.StringDecoder;

public class FragmentHostActivity extends BaseActivity {

    @BindView(R.id.dIqX)
    TextView tv_title;
    @BindView(R.id.djSS)
    Toolbar toolbar;
    /**
     * Read from the intent in onCreate. 0 selects the first fragment and title; any other value
     * selects the second.
     */
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.p16controls_reward;
    }

    @Override
    protected void setViewText() {

    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // requestFeature has to run before any content is placed in the window, which is why it
        // and the status bar setup come ahead of super.onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
            //清除透明状态栏的flag
            Window window = getWindow();

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //设置UILayout全屏幕
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //允许绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏透明
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        // A missing extra gives 0, so a plain intent opens the first fragment.
        type = getIntent().getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        // initView dereferences the bound views, so it must run only once they are set.
        initView();
    }

    private void initView() {
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (type == 0) {
            tv_title.setText(StringDecoder.getTexts().getText(124));
            TypeOneFragment typeOneFragment = new TypeOneFragment();
            FragmentTransaction ftOne = getSupportFragmentManager().beginTransaction();
            // replace removes whatever fragment the container already holds, so it ends up with
            // one. commitAllowingStateLoss lets the commit go through even after state was saved,
            // at the cost of that change being lost on restore.
            ftOne.replace(R.id.dEdd, typeOneFragment);
            ftOne.commitAllowingStateLoss();
        } else {
            tv_title.setText(StringDecoder.getTexts().getText(164));
            TypeTwoFragment typeTwoFragment = new TypeTwoFragment();
            FragmentTransaction ftTwo = getSupportFragmentManager().beginTransaction();
            ftTwo.replace(R.id.dEdd, typeTwoFragment);
            ftTwo.commitAllowingStateLoss();
        }
    }

    /**
     * 页面入口
     *
     * @param context
     * @param type    布局类型(0 为第一种, 其他为第二种)
     */
    public static void startMyActivity(Context context, int type, int info_Type) {
        Intent intent = new Intent(context, FragmentHostActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), info_Type);
        context.startActivity(intent);
    }

}
