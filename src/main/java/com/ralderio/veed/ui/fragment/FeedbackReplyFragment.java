/*
 * Sends the typed reply for the feedback thread whose id arrives in the host activity's intent
 * under FB_REPLY_ID. On success it posts the replied event on RxBus and finishes the activity. On
 * failure it shows a toast and keeps the screen open with the text, so the reply can be sent
 * again.
 */
package com.ralderio.veed.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.ralderio.veed.R;
import com.ralderio.veed.base.BaseFragment;
import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.network.ResultCallback;
import com.ralderio.veed.network.StringConstants;
import com.ralderio.veed.util.AppContext;
import com.ralderio.veed.util.RxBus;
import com.ralderio.veed.util.ToastUtils;

/** A reply in a feedback thread (FB_REPLY_ID): sent to /330/, then the thread reloads (StringConstants.EVENT_FEEDBACK_REPLIED). */
public class FeedbackReplyFragment extends BaseFragment {

    /**
     * Key of an extra read from the host activity's intent, not from the fragment's arguments.
     */
    public static final String FB_REPLY_ID = "fb_reply_id";

    private EditText etReply;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback_reply;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etReply = view.findViewById(R.id.et_reply);
        view.findViewById(R.id.tv_reply_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // getActivity() is used without a check, so submit must run only while the fragment is
        // attached.
        String replyId = getActivity().getIntent().getStringExtra(FB_REPLY_ID);
        String content = etReply.getText().toString();
        // A missing id gets the same prompt as empty text; the content is not trimmed, so a reply
        // of only spaces passes this check.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(replyId)) {
            ToastUtils.showToast(getContext(), getString(R.string.please_enter_your_advice));
            return;
        }
        ApiClient.postFeedbackReply(replyId, content, "", "", "", new ResultCallback() {
            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.show(AppContext.getString(R.string.submit_feedback_failed));
            }

            @Override
            public void onSuccess(int code, String result) {
                // Screens subscribed to this event can react before this activity is finished.
                RxBus.getInstance().post(StringConstants.EVENT_FEEDBACK_REPLIED);
                // The response may arrive after the fragment has left its activity; this check
                // avoids calling finish on a null activity.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    protected void setViewText() {
    }

    @Override
    protected void lazyLoad() {
    }
}
