/*
 * Shows one feedback thread: it reads a feedback id from the hosting activity's intent, fetches
 * the thread through ApiClient, and lists the original feedback followed by its replies. A
 * pull-to-refresh, or a bus event announcing that a reply was posted, runs the same fetch again.
 * Tapping the submit area opens the reply page in ContainerActivity with the same id. When the
 * intent marks the thread as updated and carries a time, that time is also written to the matching
 * local FeedbackRecord.
 */
package com.ralderio.veed.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralderio.veed.R;
import com.ralderio.veed.network.ResultCallback;
import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.core.json.JsonParser;
import com.ralderio.veed.base.BaseFragment;
import com.ralderio.veed.data.bean.FeedbackResponse2;
import com.ralderio.veed.data.bean.FeedbackRecord;
import com.ralderio.veed.data.db.LiteOrmHelper;
import com.ralderio.veed.ui.activity.ContainerActivity;
import com.ralderio.veed.ui.activity.PageType;
import com.ralderio.veed.ui.adapter.FeedbackDetailAdapter;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.RxBus;
import com.ralderio.veed.network.StringConstants;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class FeedbackDetailFragment extends BaseFragment {
    @BindView(R.id.dKNs)
    SmartRefreshLayout swipe_refresh;
    @BindView(R.id.deBE)
    LinearLayout ly_progress;
    @BindView(R.id.dkGc)
    RecyclerView rv_list;
    @BindView(R.id.dAzm)
    RelativeLayout rl_submit;
    @BindView(R.id.dDsp)
    TextView tv_submit;

    /**
     * Intent extra keys for the id, the update flag and the update time; whoever starts the
     * hosting activity must put the extras under these same keys, and the update time is read only
     * when the flag is true.
     */
    public static final String FB_DETAILS_ID = StringDecoder.decode(
        new byte[]{},
        new byte[]{}
);
    public static final String FB_DETAILS_UPDATE = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );
    public static final String FB_DETAILS_UPDATE_TIME = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );
    FeedbackDetailAdapter mAdapter;
    /**
     * Backing list passed to the adapter: index 0 holds the item built from the original feedback,
     * and the replies follow in server order.
     */
    private List<FeedbackResponse2.DataDTO.ReplyDTO> fbList;
    String fbDetailsId, fbUpdateTime;
    boolean fbUpdate;

    @Override
    protected int getLayoutId() {
        return R.layout.s3meta_insanely;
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
        // The extras come from the activity's intent, not from fragment arguments, so this
        // fragment works only when its activity was started with them.
        Intent intent = getActivity().getIntent();
        if (intent == null) {
            return;
        }
        fbDetailsId = intent.getStringExtra(FB_DETAILS_ID);
        fbUpdate = intent.getBooleanExtra(FB_DETAILS_UPDATE, false);
        // Without an id nothing is set up: no adapter, no refresh listener, no submit text and no
        // fetch; the submit click is also ignored in that case.
        if (TextUtils.isEmpty(fbDetailsId)) {
            return;
        }
        initView();
        // The database write runs right after the fetch starts and does not wait for its result.
        if (fbUpdate) {
            fbUpdateTime = intent.getStringExtra(FB_DETAILS_UPDATE_TIME);
            if (!TextUtils.isEmpty(fbUpdateTime)) {
                updateDb(fbDetailsId,fbUpdateTime);
            }
        }
    }

    /**
     * This also runs again on the replied event, and each run builds a new adapter and list,
     * replaces the refresh listener and starts a fresh fetch.
     */
    private void initView() {
        tv_submit.setText(StringDecoder.instance().getText(988));
        initRv();
        loadData(fbDetailsId);
        swipe_refresh.setOnRefreshListener(refreshLayout -> {
            loadData(fbDetailsId);
        });
    }

    private void initRv() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_list.setLayoutManager(layoutManager);
        mAdapter = new FeedbackDetailAdapter(getActivity());
        // The list is created here, before loadData, so the clear() in notifyData always has a
        // list to work on.
        fbList = new ArrayList<>();
        rv_list.setAdapter(mAdapter);
    }

    private void loadData(String fbDetailsId) {
        // The progress view is shown for every fetch, and hideProgress runs in both the failure
        // and the success callback.
        ly_progress.setVisibility(View.VISIBLE);
        ApiClient.fetchFeedbackThread(fbDetailsId, new ResultCallback() {
            @Override
            public void onFailed(int code, String errorMsg) {
                // On failure only the loading state is cleared, and the rows already shown stay as
                // they were.
                hideProgress();
            }

            @Override
            public void onSuccess(int code, String data) {
                hideProgress();
                notifyData(data);
            }
        });
    }

    /**
     * Each view is null-checked because a callback can arrive after the binding's unbind has set
     * these fields to null.
     */
    private void hideProgress() {
        if (swipe_refresh != null) {
            swipe_refresh.finishRefresh();
        }
        if (ly_progress != null) {
            ly_progress.setVisibility(View.GONE);
        }
        if (rl_submit != null) {
            // The submit area is made visible here, once a fetch has finished, whether it failed
            // or succeeded.
            rl_submit.setVisibility(View.VISIBLE);
        }
    }

    private void notifyData(String data) {
        // The list is cleared first, but the adapter is only given new data when the response
        // passes every check below.
        fbList.clear();

        FeedbackResponse2 response = JsonParser.fromJson(data,FeedbackResponse2.class);
        if (response == null) {
            return;
        }

        if (response.status != 200) {
            return;
        }

        // All three parts must be present, so a thread with a null reply list shows no new rows.
        if (response.data != null && response.data.fb != null && response.data.reply != null) {
            fbList.addAll(response.data.reply);
            // The original feedback is shown as the first item, above the replies
            FeedbackResponse2.DataDTO.ReplyDTO fb = new FeedbackResponse2.DataDTO.ReplyDTO();
            // viewType 1 marks this row as the original feedback; for example, a response with 3
            // replies gives a list of 4 rows, with the feedback at index 0.
            fb.viewType = 1;
            fb.content = response.data.fb.content;
            fbList.add(0, fb);
            // This rebuilds the list and adapter only when no adapter exists yet.
            if (mAdapter == null) {
                initRv();
            }

            if (fbList != null && fbList.size() > 0) {
                // The adapter receives both the feedback object and the combined list, and then
                // the whole list is redrawn.
                mAdapter.setFbData(response.data.fb);
                mAdapter.setReplyDatas(fbList);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick({R.id.dAzm})
    public void onViewClicked() {
        if (TextUtils.isEmpty(fbDetailsId)) {
            return;
        }
        goFeedBack();
    }

    private void goFeedBack() {
        Intent intent = new Intent(getActivity(),ContainerActivity.class);
        // The page value tells ContainerActivity which page to show, and the reply page reads the
        // id under its own key.
        intent.putExtra(ContainerActivity.BUNDLE_KEY_PAGE,
                PageType.FEEDBACK_REPLY.getValue());
        intent.putExtra(FeedbackReplyFragment.FB_REPLY_ID,fbDetailsId);
        getActivity().startActivity(intent);
    }

    @Override
    protected Subscription subscribeEvents() {
        // Events are handled on the main thread; only a String equal to EVENT_FEEDBACK_REPLIED,
        // with a known id, reloads the thread.
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (event instanceof String) {
                            if (TextUtils.equals((String) event, StringConstants.EVENT_FEEDBACK_REPLIED)
                                    && !TextUtils.isEmpty(fbDetailsId)) {
                                initView();
                            }
                        }
                    }

                })
                .subscribe(RxBus.getScheduler());
    }

    private void updateDb(String fbDetailsId, String fbUpdateTime) {
        // Finds the local records matching the id and changes only the first one; if none match,
        // nothing is written.
        DataBase db = LiteOrmHelper.getInstance();
        ArrayList<FeedbackRecord> list =  db.query(
                QueryBuilder.create(FeedbackRecord.class)
                        .whereIn("",fbDetailsId));
        if (list == null || list.size() <= 0) {
            return;
        }
        FeedbackRecord record = list.get(0);
        record.update_time = fbUpdateTime;
        // The record is written back with its new update_time, and a conflicting row is replaced.
        db.update(record, ConflictAlgorithm.Replace);
    }

}
