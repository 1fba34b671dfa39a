/*
 * Loads every FeedbackRecord row saved through LiteOrmHelper in onViewCreated and shows them with
 * an inner adapter that reads the fragment's list. Tapping a row starts ContainerActivity with the
 * feedback-detail page type and puts the record's feedbackId under FeedbackDetailFragment's
 * FB_DETAILS_ID key.
 */
package com.ralderio.veed.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralderio.veed.R;
import com.ralderio.veed.base.BaseFragment;
import com.ralderio.veed.data.bean.FeedbackRecord;
import com.ralderio.veed.data.db.LiteOrmHelper;
import com.ralderio.veed.ui.activity.ContainerActivity;
import com.ralderio.veed.ui.activity.PageType;

import java.util.ArrayList;
import java.util.List;

/** The feedback sent from this device (saved locally when sent); one opens its thread. */
public class FeedbackListFragment extends BaseFragment {

    /**
     * Shared by the fragment and RecordAdapter; it is filled before the adapter is attached, so
     * the first layout already sees the rows.
     */
    private final List<FeedbackRecord> records = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null query result leaves the list empty, and the adapter reports zero items.
        ArrayList<FeedbackRecord> saved = LiteOrmHelper.getInstance().query(FeedbackRecord.class);
        if (saved != null) {
            records.addAll(saved);
        }
        RecyclerView list = view.findViewById(R.id.feedback_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(new RecordAdapter());
    }

    void openThread(FeedbackRecord record) {
        Intent intent = new Intent(getActivity(), ContainerActivity.class);
        intent.putExtra(ContainerActivity.BUNDLE_KEY_PAGE, PageType.FEEDBACK_DETAIL.getValue());
        intent.putExtra(FeedbackDetailFragment.FB_DETAILS_ID, record.feedbackId);
        startActivity(intent);
    }

    /**
     * An inner, non-static class, so it reads records and calls openThread of its enclosing
     * fragment directly.
     */
    class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_record, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // inflated row.
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Captured as final for the click listener. Each bind sets a new listener, so a
            // recycled row opens the record it now shows.
            final FeedbackRecord record = records.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_record_content)).setText(record.content);
            ((TextView) holder.itemView.findViewById(R.id.tv_record_time)).setText(record.update_time);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openThread(record);
                }
            });
        }

        @Override
        public int getItemCount() {
            return records.size();
        }
    }

    @Override
    protected void setViewText() {
    }

    @Override
    protected void lazyLoad() {
    }
}
