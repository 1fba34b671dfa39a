/*
 * Collects a feedback description and an email, posts them through ApiClient, stores the server's
 * acknowledgement locally, then either closes the host activity or offers a join-group dialog.
 * onViewCreated reads the feedback type, a media id, optional prefilled text and, for type 5, a
 * subtitle source and language from the host activity's intent. onViewClicked validates the input
 * and picks one of two post calls based on the type. Both success paths pass the raw response to
 * insertFeedbackDb and then call handleDialog, which consults DataSource and the group links held
 * by the AccountManager singleton. A text watcher on the description can also leave this screen
 * early and open the main screen.
 */
package com.ralderio.veed.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralderio.veed.R;
import com.ralderio.veed.base.BaseFragment;
import com.ralderio.veed.core.billing.account.AccountManager;
import com.ralderio.veed.core.json.JsonParser;
import com.ralderio.veed.core.common.ThreadUtil;
import com.ralderio.veed.util.ToastUtils;
import com.ralderio.veed.data.DataSource;
import com.ralderio.veed.data.bean.FeedbackResponse;
import com.ralderio.veed.data.bean.FeedbackRecord;
import com.ralderio.veed.data.db.LiteOrmHelper;
import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.network.ResultCallback;
import com.ralderio.veed.ui.dialogs.JoinGroupDialog;
import com.ralderio.veed.util.ActivityLauncher;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.AppContext;

public class FeedbackFragment extends BaseFragment {

    /**
     * Prefix added to subtitle-type descriptions in onViewClicked unless the text already contains
     * it.
     */
    public static final String subtitleTips = StringDecoder.decode(new byte[]{},new byte[]{});

    /**
     * Intent extra keys read in onViewCreated; code that launches the host activity must put its
     * extras under these same keys.
     */
    public static final String FB_TYPE = StringDecoder.decode(new byte[]{},new byte[]{});

    public static final String FB_TEXT = StringDecoder.decode(new byte[]{},new byte[]{});

    public static final String FB_MID = StringDecoder.decode(new byte[]{},new byte[]{});

    /**
     * The two subtitle keys are read only when the feedback type is 5.
     */
    public static final String FB_SUBTITLE_SOURCE = StringDecoder.decode(new byte[]{},new byte[]{});

    public static final String FB_SUBTITLE_CC_LANG = StringDecoder.decode(new byte[]{},new byte[]{});

    @BindView(R.id.dgLO)
    EditText mEtEmail;

    @BindView(R.id.dMdM)
    EditText mEtDesc;

    /**
     * Description and email of the last successful plain (non-subtitle) submission; both stay null
     * until then, and onViewClicked refuses to resend the exact same pair.
     */
    String lastSubmitAdvice;

    String lastSubmitEmail;

    /**
     * Feedback category from the intent, defaulting to 0; the value 5 selects the subtitle upload
     * path.
     */
    private int fb_type;

    /**
     * Starts as "" but is overwritten in onViewCreated by getStringExtra, which gives null when
     * the extra is absent.
     */
    private String mid = "";

    /**
     * Set only for type 5, so other types send nothing from these two fields.
     */
    private int subtitleSource;

    private String subtitleCCLang = "";

    @BindView(R.id.dhGX)
    TextView tv_remove_ads;

    // Offers the join-group dialog when group links are available, otherwise closes the screen
    private void handleDialog() {
        // Every branch below needs the activity, so a detached fragment does nothing.
        if(getActivity()==null) return;

        // When DataSource reports no download mode, the screen closes at once and the dialog is
        // never offered.
        if(isExamine()){
            getActivity().finish();
        }else {
            // At least four links are required because jumpTelegram and jumpWhatsapp read indices
            // 0 to 3; with three or fewer the screen simply closes.
            if (AccountManager.getInstance().groupLinks != null && AccountManager.getInstance().groupLinks.size() >= 4) {
                // The dialog opens 1000 ms after the success toast; showJoinGroupDialog checks the
                // activity again because the fragment may detach during the wait.
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showJoinGroupDialog();
                    }
                }, 1000);
            } else {
                getActivity().finish();
            }
        }
    }

    /**
     * Invoked through the view binding's debounced listener on the submit view.
     */
    @OnClick(R.id.dAzm)
    public void onViewClicked(){
        String desc = mEtDesc.getText().toString();
        String email = mEtEmail.getText().toString();

        // The description is checked before the email, so with both empty only the advice prompt
        // is shown.
        if (TextUtils.isEmpty(desc)) {
            ToastUtils.showToast(getContext(), getString(R.string.please_enter_your_advice));
            return;
        }
        if (TextUtils.isEmpty(email)) {
            ToastUtils.showToast(getContext(), getString(R.string.please_enter_your_email));
            return;
        }

        if (TextUtils.isEmpty(email)) {
            ToastUtils.showToast(getContext(), getString(R.string.please_enter_your_email));
            return;
        }

        // desc is non-empty here, so this matches only after an earlier successful plain
        // submission with identical text and email; the success toast is shown and nothing is
        // posted.
        if (TextUtils.equals(desc, lastSubmitAdvice)
                && TextUtils.equals(email, lastSubmitEmail)) {
            ToastUtils.show(AppContext.getString(R.string.submit_feedback));
            return;
        }

        // The keyboard is hidden before the request starts, on both paths.
        AppContext.hideSoftInput(getActivity(), mEtEmail);

        // Subtitle feedback
        if (fb_type == 5) {

            // Example: a description "x" is sent as subtitleTips followed by "x"; a description
            // that already contains the prefix is sent unchanged.
            if (!desc.contains(subtitleTips)) {
                desc = subtitleTips + desc;
            }

            // Effectively final copy, so the callback stores exactly the text that was sent,
            // prefix included.
            String advice = desc;
            ApiClient.postFeedbackWithSubtitle(fb_type, mid, subtitleSource, subtitleCCLang, desc, email, new ResultCallback() {
                @Override
                public void onFailed(int code, String msg) {

                }

                @Override
                public void onSuccess(int code, String result) {
                    // The record is saved before the toast and the dialog; the success text comes
                    // from StringDecoder rather than a string resource.
                    insertFeedbackDb(result, advice);
                    ToastUtils.show(StringDecoder.getInstance().getText(508));
                    handleDialog();
                }
            });
        } else {
            String advice = desc;
            ApiClient.postFeedback(fb_type, mid, email, desc, new ResultCallback() {
                @Override
                public void onFailed(int code, String msg) {

                    ToastUtils.show(AppContext.getString(R.string.submit_feedback_failed));
                }

                @Override
                public void onSuccess(int code, String result) {
                    insertFeedbackDb(result, advice);
                    // Reads the field at callback time; for plain feedback this equals the sent
                    // text unless the user edited it during the request.
                    lastSubmitAdvice = mEtDesc.getText().toString();
                    lastSubmitEmail = email;
                    ToastUtils.show(AppContext.getString(R.string.submit_feedback));
                    handleDialog();
                }
            });
        }
    }
    /**
     * Parses the raw body with JsonParser and saves a FeedbackRecord only when parsing succeeds,
     * status is 200 and data is present; any other response is dropped without notice. content is
     * the text actually sent.
     */
    private void insertFeedbackDb(String result, String content) {
        FeedbackResponse response = JsonParser.fromJson(result,FeedbackResponse.class);

        if (response == null || response.status != 200 || response.data == null) {
            return ;
        }
        FeedbackRecord record = new FeedbackRecord();
        record.feedbackId = response.data.id;
        record.create_time = response.data.create_time;
        record.update_time = response.data.update_time;
        record.content = content;
        LiteOrmHelper.getInstance().insert(record);
    }
    @Override
    protected int getLayoutId() {
        // Layout inflated by BaseFragment; the ids bound in FeedbackFragment_ViewBinding must
        // exist in it.
        return R.layout.m16consent_proxy;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void setViewText() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Values come from the host activity's intent, not from fragment arguments.
        Intent it = getActivity().getIntent();
        if (it != null) {
            String t = it.getStringExtra(FB_TEXT);
            fb_type= it.getIntExtra(FB_TYPE, 0);
            mid = it.getStringExtra(FB_MID);
            // Only non-empty text is prefilled, so an absent extra leaves the field as inflated.
            if (!TextUtils.isEmpty(t)) {
                mEtDesc.setText(t);
            }
            // Subtitle extras are read only for type 5; other types keep source 0 and language "".
            if(fb_type == 5){
                subtitleSource = it.getIntExtra(FB_SUBTITLE_SOURCE, 0);
                subtitleCCLang = it.getStringExtra(FB_SUBTITLE_CC_LANG);
            }
        }

        // The watcher is attached after the prefill above, so setting that text does not trigger
        // it.
        initView();
    }

    private void initView() {
        mEtDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit: outside download mode, when AccountManager accepts the
                // full current text as an unlock code, it opens the main screen with the host
                // intent's extras and data, then finishes the host activity.
                if(!DataSource.isDowbload() && AccountManager.getInstance().isUnlockCode(s.toString(),getActivity()) && getActivity()!=null && getActivity()!=null){
                    ActivityLauncher.openMainWithData(getActivity(),getActivity().getIntent().getExtras(),getActivity().getIntent().getData());
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * True exactly when DataSource.isDowbload() is false; used by handleDialog.
     */
    private boolean isExamine(){
        return !DataSource.isDowbload();
    }

    private void showJoinGroupDialog() {
        if(getActivity()==null) return;
        // Telegram and WhatsApp buttons go to the static helpers with mActivity from BaseFragment;
        // closing finishes the host activity.
        JoinGroupDialog dialog = new JoinGroupDialog(getActivity(), new JoinGroupDialog.JoinGroupListener() {
            @Override
            public void onJoinTelegram() {
                jumpTelegram(mActivity);
            }

            @Override
            public void onClose() {

                getActivity().finish();
            }

            @Override
            public void onJoinWhatsapp() {
                jumpWhatsapp(mActivity);
            }
        });
        // Touches outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Opens the link at index 2 when isPrimaryLinkSet is true, otherwise index 3, through
     * ACTION_VIEW. It does nothing for a null or finishing activity, a list too short for that
     * index, or an empty link; with three links and the flag unset, nothing opens.
     */
    public static void jumpWhatsapp(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if(AccountManager.getInstance().isPrimaryLinkSet()){
            if (AccountManager.getInstance().groupLinks != null && AccountManager.getInstance().groupLinks.size() > 2 && !TextUtils.isEmpty(AccountManager.getInstance().groupLinks.get(2))) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AccountManager.getInstance().groupLinks.get(2))));
            }
        }else {
            if (AccountManager.getInstance().groupLinks != null && AccountManager.getInstance().groupLinks.size() > 3 && !TextUtils.isEmpty(AccountManager.getInstance().groupLinks.get(3))) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AccountManager.getInstance().groupLinks.get(3))));
            }
        }
    }

    /**
     * Same scheme as jumpWhatsapp using indices 0 and 1, so the primary pair is links 0 and 2 and
     * the other pair is links 1 and 3.
     */
    public static void jumpTelegram(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if(AccountManager.getInstance().isPrimaryLinkSet()){
            if (AccountManager.getInstance().groupLinks != null && AccountManager.getInstance().groupLinks.size() > 0 && !TextUtils.isEmpty(AccountManager.getInstance().groupLinks.get(0))) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AccountManager.getInstance().groupLinks.get(0))));
            }
        }else {
            if (AccountManager.getInstance().groupLinks != null && AccountManager.getInstance().groupLinks.size() > 1 && !TextUtils.isEmpty(AccountManager.getInstance().groupLinks.get(1))) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AccountManager.getInstance().groupLinks.get(1))));
            }
        }
    }

}
