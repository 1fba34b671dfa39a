/*
 * Shows one feedback thread as a list whose rows all come from the reply list. Each row's own
 * viewType picks its layout, so the first row is the feedback only if the caller puts a viewType-1
 * entry there. The separate feedback object only supplies the time of viewType-1 rows. Tapping a
 * row that has an image opens the image with the row's text in ImageReplyDialog.
 */
package com.ralderio.veed.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralderio.veed.R;
import com.ralderio.veed.data.bean.FeedbackResponse2;
import com.ralderio.veed.ui.dialogs.ImageReplyDialog;

import java.util.ArrayList;
import java.util.List;

/** A feedback thread: the feedback first (viewType 1), then the replies; a reply with an image opens it in ImageReplyDialog. */
public class FeedbackDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final FragmentActivity context;
    private final List<FeedbackResponse2.DataDTO.ReplyDTO> replyDatas = new ArrayList<>();
    private FeedbackResponse2.DataDTO.FbDTO fbData;

    public FeedbackDetailAdapter(FragmentActivity context) {
        this.context = context;
    }

    public void setFbData(FeedbackResponse2.DataDTO.FbDTO fbData) {
        this.fbData = fbData;
    }

    /**
     * Copies the given list into the adapter's own, so later changes to the caller's list have no
     * effect; a null list throws from addAll, and nothing is notified here.
     */
    public void setReplyDatas(List<FeedbackResponse2.DataDTO.ReplyDTO> datas) {
        replyDatas.clear();
        replyDatas.addAll(datas);
    }

    @Override
    public int getItemViewType(int position) {
        return replyDatas.get(position).viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == 1 ? R.layout.item_feedback_fb : R.layout.item_feedback_reply;
        View item = LayoutInflater.from(context).inflate(layout, parent, false);
        return new RecyclerView.ViewHolder(item) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final FeedbackResponse2.DataDTO.ReplyDTO reply = replyDatas.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_fb_content)).setText(reply.content);
        TextView time = holder.itemView.findViewById(R.id.tv_fb_time);
        // A viewType-1 row shows the feedback's creation time when fbData is set; every other row,
        // or a viewType-1 row bound before setFbData, shows the reply's own time.
        time.setText(reply.viewType == 1 && fbData != null ? fbData.create_time : reply.create_time);
        TextView image = holder.itemView.findViewById(R.id.tv_fb_image);
        // A layout without the image marker leaves the row with no click handling at all.
        if (image == null) {
            return;
        }
        if (TextUtils.isEmpty(reply.img)) {
            image.setVisibility(View.GONE);
            // Holders are reused, so the listener left by an earlier image row is cleared here;
            // otherwise a text-only row would still open the old image.
            holder.itemView.setOnClickListener(null);
        } else {
            image.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ImageReplyDialog(context, reply.content, reply.img, null).show();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return replyDatas.size();
    }
}
