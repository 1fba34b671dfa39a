/*
 * Collects free text from the user, posts it together with the session user's email, and then
 * closes with RESULT_OK. The caller opened it through startActivity, so that result comes back
 * under FEEDBACK_CODE. onCreate calls initView, which keeps the continue button's enabled state
 * and look tied to whether the text field holds any characters, and opens the keyboard after a
 * delay. FeedbackActivity_ViewBinding assigns the view fields and routes clicks to onViewClicked.
 * initView dereferences those fields, so they must be assigned before it runs.
 */
package com.ralderio.veed.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralderio.veed.R;
import com.ralderio.veed.core.user.UserSession;
import com.ralderio.veed.base.BaseActivity;
import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.network.ResultCallback;
import com.ralderio.veed.util.StringDecoder;

public class FeedbackActivity extends BaseActivity {

    /**
     * Request code passed to startActivityForResult. The caller's onActivityResult gets it back
     * with the RESULT_OK set in sendFeedback. It is public and not final, so any code can change
     * it.
     */
    public static int FEEDBACK_CODE = 0x97;

    @BindView(R.id.dMdM)
    EditText et_desc;
    @BindView(R.id.desR)
    TextView tv_continue;
    @BindView(R.id.dgJE)
    TextView tv_title;
    @BindView(R.id.dglJ)
    TextView tv_cancel_des;

    @Override
    protected int getLayoutId() {
        return R.layout.v1bakers_accurse;
    }

    @Override
    protected String pageName() {
        return null;
    }

    /**
     * Launches for a result, so that the RESULT_OK set by sendFeedback reaches the calling
     * activity. The source value travels as an int extra.
     */
    public static void startActivity(Activity activity, int source) {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
        activity.startActivityForResult(intent, FEEDBACK_CODE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {

        // The watcher below fires only on edits, so the button is disabled here to start out in
        // that state before the first change.
        tv_continue.setEnabled(false);

        // The continue button is only enabled while there is some text to send
        et_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                // Any length above zero counts, so a single space already enables sending.
                // Deleting back to length 0 swaps in the disabled drawable and colour again.
                if (sequence.length() > 0) {
                    tv_continue.setEnabled(true);
                    tv_continue.setBackgroundResource(R.drawable.e9platform_encoding);
                    tv_continue.setTextColor(getResources().getColor(R.color.aAn));
                } else {
                    tv_continue.setEnabled(false);
                    tv_continue.setBackgroundResource(R.drawable.a4event_retry);
                    tv_continue.setTextColor(getResources().getColor(R.color.aau));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // showSoftInput acts on a focused view, which is why focus is requested first. The 500 ms
        // post gives the window time to come up before the keyboard is asked for.
        et_desc.requestFocus();

        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_desc, 0);
            }
        }, 500);
    }

    @Override
    protected void setViewText() {
        // Texts are looked up by number in StringDecoder's text table, not from string resources.
        tv_title.setText(StringDecoder.getTexts().getText(891));
        tv_cancel_des.setText(StringDecoder.getTexts().getText(893));
        tv_continue.setText(StringDecoder.getTexts().getText(774));
    }

    /**
     * The two ids other than the continue view only call finish without setting a result, so the
     * caller sees Android's default RESULT_CANCELED.
     */
    @OnClick({R.id.desR, R.id.dEVD, R.id.dKPE})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.desR:
                sendFeedback();
                break;
            case R.id.dKPE:
            case R.id.dEVD:
                finish();
                break;
        }
    }

    private void sendFeedback() {
        // Disabled at once, so that a second tap cannot post the same text again before finish
        // takes effect.
        tv_continue.setEnabled(false);
        ApiClient.postFeedbackWithSubtitle(18,
            "",
            0, "", et_desc.getText().toString(), UserSession.getUser().email, new ResultCallback() {
                @Override
                public void onFailed(int code, String body) {

                }

                @Override
                public void onSuccess(int code, String body) {

                }
            });
        // RESULT_OK is set as soon as the request has been started, without waiting for it to
        // finish.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
