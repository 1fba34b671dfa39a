/*
 * A static screen showing a title and a terms text. setViewText fills both from StringDecoder, and
 * the one view bound to onViewClicked closes the screen.
 */
package com.ralderio.veed.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralderio.veed.R;
import com.ralderio.veed.base.BaseActivity;
import com.ralderio.veed.util.StringDecoder;

public class TermsActivity extends BaseActivity {

    @BindView(R.id.dgJE)
    TextView tv_title;
    @BindView(R.id.dBvB)
    TextView tv_sub_terms;

    @Override
    protected int getLayoutId() {
        return R.layout.t10glared_moments;
    }

    @Override
    protected String pageName() {
        return null;
    }

    public static void startActivity(Activity activity) {
        // Starts without a request code, so the caller receives no result from this screen.
        activity.startActivity(new Intent(activity, TermsActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setViewText() {
        tv_title.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The body comes from StringDecoder's text table at index 1025, and the title from a
        // decoded string.
        tv_sub_terms.setText(StringDecoder.getTexts().getText(1025));
    }

    @OnClick(R.id.dKPE)
    public void onViewClicked(View view) {
        // Only one id is bound here, so the switch has a single case. Any other id falls through
        // and does nothing.
        switch (view.getId()) {
            case R.id.dKPE:
                finish();
                break;
        }
    }
}
