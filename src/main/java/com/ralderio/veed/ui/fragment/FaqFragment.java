/*
 * Reads the raw faq resource as UTF-8 text, parses it into FaqResponse and hands its data to
 * FaqAdapter before attaching the adapter to the list. The adapter reports clicks with a code:
 * this fragment stores code 1 as open and any other code as closed on the clicked item, then
 * redraws only that row. Everything happens in onViewCreated; nothing is loaded lazily.
 */
package com.ralderio.veed.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralderio.veed.R;
import com.ralderio.veed.base.BaseFragment;
import com.ralderio.veed.core.json.JsonParser;
import com.ralderio.veed.data.bean.FaqResponse;
import com.ralderio.veed.ui.adapter.FaqAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The help centre: the questions of res/raw/faq.json; a question opens or closes its answer. */
public class FaqFragment extends BaseFragment {

    private FaqAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_faq;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = view.findViewById(R.id.faq_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new FaqAdapter(getActivity());
        mAdapter.setItemOnClickListener(new FaqAdapter.OnItemClickListener() {
            @Override
            public void itemOnClickListener(FaqResponse.FaqItem data, int position, int code) {
                // The open flag is kept on the data item, so it survives when the row is rebound
                // after scrolling.
                data.faqIsOpenAnswer = code == 1;
                mAdapter.notifyItemChanged(position);
            }
        });
        // If reading fails, readFaq returns null; if the parse yields null, the list is attached
        // with no items.
        FaqResponse faq = JsonParser.fromJson(readFaq(), FaqResponse.class);
        if (faq != null) {
            mAdapter.setDatas(faq.data);
        }
        list.setAdapter(mAdapter);
    }

    private String readFaq() {
        try (InputStream in = getResources().openRawResource(R.raw.faq)) {
            // The buffer is sized by available() and filled by one read. Only the bytes actually
            // read are decoded, and a read of -1 becomes 0 through Math.max, which gives an empty
            // string.
            byte[] buffer = new byte[in.available()];
            int read = in.read(buffer);
            return new String(buffer, 0, Math.max(read, 0), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void setViewText() {
    }

    @Override
    protected void lazyLoad() {
    }
}
