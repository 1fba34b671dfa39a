/*
 * Builds a source-picker view up front and later, in show, wraps it in a popup window with a
 * horizontal list of the movie's sources. The constructor inflates the layout and sets the back
 * icon and the empty-state text. show gets a PopupWindow from PopupWindowBuilder, fills a
 * SourceAdapter with detail.data and the caller's listener, and closes the popup on an item tap or
 * a root-view tap. Each dismissal is reported through listener.onDismissed.
 */
package com.ralderio.veed.ui.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralderio.veed.R;
import com.ralderio.veed.data.bean.MovieSourceBean;
import com.ralderio.veed.ui.adapter.SourceAdapter;
import com.ralderio.veed.ui.widget.IconImageView;
import com.ralderio.veed.util.StringDecoder;

public class SourcePopupView {
    private final String title;
    private final MovieSourceBean detail;
    private final TextView emptyText;
    private RecyclerView sourceList;
    private View rootView;
    private SourceAdapter adapter;
    private Context context;

    public SourcePopupView(Context context, MovieSourceBean detail, String title) {
        this.context = context;
        this.title = title;
        this.detail = detail;
        rootView = LayoutInflater.from(context).inflate(R.layout.g11collins_table, null);
        sourceList = rootView.findViewById(R.id.diNd);
        IconImageView back = rootView.findViewById(R.id.dIFJ);
        back.setMyImageDrawable(361);
        emptyText = rootView.findViewById(R.id.dDfz);
        emptyText.setText(StringDecoder.getInstance().getString(734));
    }

    /**
     * listener must be non-null, because it goes to the adapter and is called directly from the
     * dismiss callback.
     */
    public void show(OnSourceActionListener listener) {
        PopupWindowBuilder builder = new PopupWindowBuilder(rootView, null);
        PopupWindow popupWindow = builder.getPopupWindow();

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        sourceList.setLayoutManager(layoutManager);


        adapter = new SourceAdapter(context, listener, title);
        adapter.setDatas(detail.data);
        adapter.setItemClickLister(new SourceAdapter.ItemClickListener() {
            @Override
            public void onItemClick() {
                // popupWindow is captured from this call of show, so the callback closes the
                // window built here.
                popupWindow.dismiss();
            }
        });
        sourceList.setAdapter(adapter);

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Both click handlers close the popup through dismiss, so onDismissed fires for item taps
        // and root taps alike.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.onDismissed();
            }
        });

    }

    public interface OnSourceActionListener {
        void onItemSelected();
        void onDismissed();
        void onCancel();
    }
}
