/*
 * Shows a full-screen dialog with a three-column grid of flex entries from a list the caller
 * supplies, and reports the tapped position to a Listener. The grid adapter is built in show(),
 * not in setupViews, so each show() call creates a fresh FlexTabAdapter over the same list. The
 * root layout and the close icon both dismiss the dialog. Picking an item does not dismiss it, so
 * the Listener must do that if needed.
 */
package com.ralderio.veed.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralderio.veed.R;
import com.ralderio.veed.data.bean.ChannelBean;
import com.ralderio.veed.ui.adapter.FlexTabAdapter;
import com.ralderio.veed.util.ScreenUtil;

import java.util.List;

public class FlexPickerDialog extends BaseDialog {

    private Listener listener;

    /**
     * Hosts the adapter in a grid that show() sets to three columns, so seven entries fill rows of
     * 3, 3 and 1.
     */
    @BindView(R.id.dNWu)
    RecyclerView rv_tab;

    @BindView(R.id.diXa)
    RelativeLayout rl_root;
    
    @BindView(R.id.dnqk)
    ImageView iv_close;

    
    private FlexTabAdapter adapter;
    /**
     * Held by reference and handed to each new adapter; the dialog itself never changes the list.
     */
    private List<ChannelBean.DataBean.FlexBean> flexList;

    /**
     * index is the position the adapter reports for the tapped entry, passed through unchanged.
     */
    public  interface Listener  {
        public void onItemSelected(int index);
    }

    public FlexPickerDialog(Activity context, List<ChannelBean.DataBean.FlexBean> flexList, Listener listener) {
        super(context, R.style.NoBackGroundDialog2);
        this.listener = listener;
        this.flexList = flexList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.i9language_events;
    }

    /**
     * Tapping anywhere on the root layout, not only on the close icon, closes the dialog.
     */
    @OnClick({
            R.id.diXa,
            R.id.dnqk,
    })
    public void onClose() {
        dismiss();
    }



    @Override
    public void setupViews() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        // context must be an Activity or this cast throws; if the Activity is finishing, the
        // dialog is not shown at all.
        if(((Activity)context).isFinishing()){
            return;
        }
        super.show();

        // The window is sized after super.show() to the full screen width and height, so the root
        // layout covers the whole screen.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtil.getScreenWidth(context);
        params.height = ScreenUtil.getScreenHeight(context);

        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        adapter = new FlexTabAdapter(context, flexList);

        rv_tab.setLayoutManager(new GridLayoutManager(context, 3));

        rv_tab.setAdapter(adapter);

        // The listener may be null, in which case taps on entries do nothing.
        adapter.setListener((position, bean, view) -> {
            if(listener != null){
                listener.onItemSelected(position);
            }
        });

    }
}
