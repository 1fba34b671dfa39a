/*
 * Drives a RecyclerView of help-center entries in which each item's own type field picks the row:
 * type 1 inflates a header row with a fixed title, and type 0 inflates a question row with an
 * answer below it. setDatas copies the entries into the adapter's list, and binding reads each
 * entry's faqIsOpenAnswer flag to show or hide the answer and switch the arrow icon. Tapping a
 * question or its arrow only reports the entry, its position and an open/closed code to the
 * registered listener, because the adapter never changes faqIsOpenAnswer itself. Answers that
 * carry a link get a tappable span that opens the link outside the app or in WebViewActivity.
 */
package com.ralderio.veed.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralderio.veed.R;
import com.ralderio.veed.base.App;
import com.ralderio.veed.data.bean.FaqResponse;
import com.ralderio.veed.mvc.activity.WebViewActivity;
import com.ralderio.veed.ui.widget.IconImageView;
import com.ralderio.veed.util.ScreenUtil;
import com.ralderio.veed.util.StringDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助中心数据
 */
public class FaqAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept as an Activity because the link span starts activities from it, and the inflater is
     * built from it.
     */
    private Activity context;

    /**
     * Created lazily on the first onCreateViewHolder call and reused after that.
     */
    private LayoutInflater inflater;
    /**
     * Owned by the adapter: setDatas copies entries in, so later changes to the caller's list do
     * not reach the adapter until setDatas is called again.
     */
    private List<FaqResponse.FaqItem> datas = new ArrayList<>();
    private OnItemClickListener iItemOnClickListener;

    public FaqAdapter(Activity context) {
        this.context = context;
    }

    /**
     * Sends code 2 when the tapped answer is currently open and code 1 when it is closed, so a
     * closed entry at position 3 is reported as (item, 3, 1). Nothing happens when no listener is
     * set.
     */
    private void clickView(int position) {
        if (iItemOnClickListener != null && null != datas) {
            if (datas.size() < position) {
                return;
            }
            if (datas.get(position).faqIsOpenAnswer) {
                if (iItemOnClickListener != null) {
                    iItemOnClickListener.itemOnClickListener(datas.get(position), position, 2);
                }
            } else {
                if (iItemOnClickListener != null) {
                    iItemOnClickListener.itemOnClickListener(datas.get(position), position, 1);
                }
            }

        }

    }

    /**
     * The click listeners capture the position passed at bind time, so the entry that clickView
     * looks up is the one that was at that index when the row was last bound.
     */
    private void setHolder_FaqItemHolder(FaqItemViewHolder holder, final int position) {

        final FaqResponse.FaqItem faqItem = datas.get(position);
        holder.questionText.setText(faqItem.q);

        // An entry with no link shows plain answer text; otherwise setLinkContent builds the
        // answer text with a clickable link after it.
        if (TextUtils.isEmpty(faqItem.link)) {
            holder.answerText.setText(faqItem.a);
        } else {
            setLinkContent(holder.answerText, faqItem);
        }


        // Only the data flag decides what is shown here: icon 325 with the answer visible, or icon
        // 322 with the answer gone.
        if (faqItem.faqIsOpenAnswer) {
            holder.answerText.setVisibility(View.VISIBLE);
            holder.arrowIcon.setMyImageDrawable(325);
        } else {
            holder.answerText.setVisibility(View.GONE);
            holder.arrowIcon.setMyImageDrawable(322);
        }

        // The last row has no divider, so with 5 entries only the row at position 4 hides it.
        if ((datas.size() - 1) == position) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        holder.arrowIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clickView(position);
            }
        });

        holder.questionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clickView(position);
            }
        });

    }

    private void setHolder_FaqTopHolder(FaqTopViewHolder holder, final int position) {
        // The header text comes from string table entry 981; the position is not used because the
        // header looks the same wherever it appears.
        holder.titleText.setText(StringDecoder.getInstance().getString(981));
    }

    @Override
    public int getItemViewType(int position) {

        // The view type comes from the data, so onCreateViewHolder only builds rows for entries
        // whose type is 0 or 1.
        return datas.get(position).type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View v = null;
        switch (type) {
            case 0:
                v = inflater.inflate(R.layout.i18paths_offscreen, viewGroup, false);
                return new FaqItemViewHolder(v);
            case 1:
                v = inflater.inflate(R.layout.x8merged_glowered, viewGroup, false);
                return new FaqTopViewHolder(v);
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Dispatches on the holder's class, which onCreateViewHolder chose from the entry's type.
        if (viewHolder instanceof FaqTopViewHolder) {
            setHolder_FaqTopHolder((FaqTopViewHolder) viewHolder, i);
        } else if (viewHolder instanceof FaqItemViewHolder) {
            setHolder_FaqItemHolder((FaqItemViewHolder) viewHolder, i);
        }
    }

    /**
     * 设置文字超链接
     *
     * @param tvLink 超链接文本控件
     * @param item
     */
    private void setLinkContent( final TextView tvLink, final FaqResponse.FaqItem item){

        // Sets the answer plus a separating space first, then appends the link text as a span
        // covering all of it; the span only receives taps because of the LinkMovementMethod set at
        // the end.
        String answer = item.a;
        //具体显示的文字
        tvLink.setText(answer + " ");
        SpannableString stringSpan = new SpannableString(item.link);
        //为了处理点击事件
        //实现屏幕上Url地址的点击跳转功能
        //设置文字点击相关属性
        stringSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //通过widget可获得被点击的控件
                //因为这里的被点击的文字控件是上面的tvLink，
                // 因此被点击的控件也就是tvLink
                if(TextUtils.equals(StringDecoder.decode(new byte[]{}, new byte[]{}),item.link)){
                    // A link equal to the decoded constant goes to ScreenUtil.openLink; any other
                    // link opens in WebViewActivity, with the URL passed under BUNDLE_URL.
                    ScreenUtil.openLink(FaqAdapter.this.context,item.link);
                    return;
                }
                Intent intent = new Intent(FaqAdapter.this.context, WebViewActivity.class);
                intent.putExtra(WebViewActivity.BUNDLE_URL, item.link);
                FaqAdapter.this.context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The superclass call applies the standard link styling (underline and link
                // color), and the color is then replaced with the abH resource.
                ds.setColor(App.getInstance().getResources().getColor(R.color.abH));
            }
        }, 0, stringSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLink.append(stringSpan);
        //重要：设置点击后生效
        tvLink.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * A null list is ignored and the old entries stay; the RecyclerView is not notified here, so
     * the caller has to refresh it.
     */
    public void setDatas(List<FaqResponse.FaqItem> datas) {
        if (null != datas) {
            this.datas.clear();
            this.datas.addAll(datas);
        }
    }

    /**
     * The code argument is 1 when the tapped answer was closed and 2 when it was open, as
     * clickView sets it.
     */
    public interface OnItemClickListener {
        void itemOnClickListener(FaqResponse.FaqItem data, int position, int code);
    }

    public void setItemOnClickListener(OnItemClickListener iItemOnClickListener) {
        this.iItemOnClickListener = iItemOnClickListener;
    }

    private class FaqTopViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;

        public FaqTopViewHolder(View itemView) {
            super(itemView);

            // The header icon is set once here, at creation, because it does not depend on the
            // bound entry.
            titleText = itemView.findViewById(R.id.dHae);
            IconImageView icon = itemView.findViewById(R.id.ddQZ);
            icon.setMyImageDrawable(  132);
        }
    }

    private class FaqItemViewHolder extends RecyclerView.ViewHolder {
        TextView questionText;
        IconImageView arrowIcon;
        TextView answerText;
        View divider;

        public FaqItemViewHolder(View itemView) {
            super(itemView);

            questionText = itemView.findViewById(R.id.dcpp);
            arrowIcon = itemView.findViewById(R.id.dfri);
            answerText = itemView.findViewById(R.id.dGrj);
            divider = itemView.findViewById(R.id.dcvK);

        }
    }
}
