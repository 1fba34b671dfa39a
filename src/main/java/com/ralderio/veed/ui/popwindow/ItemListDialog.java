/*
 * Presents movie sections in a screen-wide, content-height popup that shows a spinner until
 * setItems delivers the list, then passes the list to a MovieSectionAdapter. setupViews writes to
 * the ButterKnife-bound views right after super returns, so createContentView's binding must
 * already have run by then. Title taps go to the registered OnTitleClickListener. A movie tap or
 * the close icon first notifies the OnCloseListener and then dismisses, while the back icon only
 * dismisses.
 */
package com.ralderio.veed.ui.popwindow;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralderio.veed.R;
import com.ralderio.veed.data.bean.MovieSectionBean;
import com.ralderio.veed.ui.adapter.MovieSectionAdapter;
import com.ralderio.veed.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ItemListDialog extends BasePopWindow {
    @BindView(R.id.diNd)
    RecyclerView rcyv;
    @BindView(R.id.dfcg)
    ProgressBar controlProgress;
    @BindView(R.id.dKiC)
    TextView tvName;
    @BindView(R.id.dnqk)
    ImageView ivClose;
    @BindView(R.id.deGU)
    ImageView ivBack;

    /**
     * Starts as an empty list so refreshAdapter has something to pass before setItems runs;
     * setItems then swaps in the caller's list reference.
     */
    private String title;
    private List<MovieSectionBean> items=new ArrayList<>();
    MovieSectionAdapter adapter;
    /**
     * Defaults to true. Only the three-argument constructor changes it, and it is read once, when
     * the adapter is built.
     */
    private boolean showTitles=true;
    private OnCloseListener closeListener;
    private OnTitleClickListener titleClickListener;

    public ItemListDialog(FragmentActivity activity, String title) {
        super(activity);
        this.title = title;
        setupViews(activity);

    }

    public ItemListDialog(FragmentActivity activity, String title,boolean showTitles) {
        super(activity);
        this.title = title;
        this.showTitles=showTitles;
        setupViews(activity);

    }


    /**
     * A null activity returns before any view is touched and leaves adapter null, so later
     * refreshAdapter and setItems calls do not update the list.
     */
    private void setupViews(FragmentActivity activity) {
        if(activity==null){
            return;
        }
        tvName.setText(title);
        controlProgress.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager=new LinearLayoutManager(activity);
        rcyv.setLayoutManager(layoutManager);
        adapter = new MovieSectionAdapter(activity,showTitles);
        // The listener fields are read when an event fires, not here, so setOnTitleClickListener
        // and setOnCloseListener still work when called after construction.
        adapter.setOnTitleClickListener(section -> {
            if(titleClickListener!=null) {
                titleClickListener.onTitleClick(section);
            }
        });
        // The close listener runs before dismiss, so it sees the popup still showing.
        adapter.setOnMovieItemClick(()->{
            if(closeListener!=null) {
                closeListener.onClick();
            }

            dismiss();
        });
        ivBack.setOnClickListener(v -> {
            dismiss();

        });

        ivClose.setOnClickListener(v -> {
            if(closeListener!=null) {
                closeListener.onClick();
            }
            dismiss();

        });
        rcyv.setAdapter(adapter);
     }

    @Override
    protected View createContentView() {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // Inflating with a null parent means the layout root's own layout_ attributes are not
        // applied. The size comes from getPopupWidth and getPopupHeight instead.
        View view = inflater.inflate(R.layout.m13subscribe_cancel, null, false);
        ButterKnife.bind(ItemListDialog.this, view);
        return view;
    }

    @Override
    protected int getPopupWidth() {
        return ScreenUtil.getScreenWidth(mActivity);
    }

    @Override
    protected int getPopupHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected boolean isPortrait() {
        // Only an exact portrait match returns true, so landscape and undefined orientations both
        // count as not portrait.
        return mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
    public void refreshAdapter(){
        // Passing null to setItems lets it through, but then this check skips the adapter, which
        // keeps showing its previous data.
        if(adapter!=null&&items!=null) {
            adapter.setDatas(items);
            adapter.notifyDataSetChanged();
        }
    }
    public void setItems(List<MovieSectionBean> items) {
        this.items = items;
        // The spinner is hidden on every call, even for an empty list, so an empty result shows a
        // blank list instead of endless loading.
        if (controlProgress != null) {
            controlProgress.setVisibility(View.GONE);
        }
        refreshAdapter();
    }



    public void setOnCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setOnTitleClickListener(OnTitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }

    public interface OnCloseListener{
        void onClick();
    }

    public interface OnTitleClickListener{
        void onTitleClick(MovieSectionBean section);
    }
}
