/*
 * Shows a movie's details in a screen-wide, content-height popup: the title, a rating with a star
 * icon, a combined info line, the description and a horizontal cast list. The constructor stores
 * the bean and runs setupViews. That method inflates and binds the layout, wires the back and
 * close icons and the cast adapter, and then fills the cast list before the text fields. Cast taps
 * go to the OnCastClickListener. The close icon notifies the OnCloseListener before dismissing,
 * while back only dismisses. Nothing here shows the popup, so the caller must show it.
 */
package com.ralderio.veed.ui.popwindow;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralderio.veed.R;
import com.ralderio.veed.data.bean.MovieDetailBean;
import com.ralderio.veed.ui.adapter.CastAdapter;
import com.ralderio.veed.ui.widget.IconImageView;
import com.ralderio.veed.util.ScreenUtil;

public class MovieDetailPopWindow extends PopupWindow {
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
    @BindView(R.id.dgJE)
    TextView tv_title;
    @BindView(R.id.dlEx)
    IconImageView iv_stars;
    @BindView(R.id.dcVo)
    TextView tv_stars_num;

    @BindView(R.id.dEwM)
    TextView tv_movie_info1;
    @BindView(R.id.dBPG)
    TextView tv_movie_info2;
    @BindView(R.id.dEXf)
    TextView tv_movie_info3;
    @BindView(R.id.dEUH)
    TextView tv_movie_info4;
    @BindView(R.id.dEvH)
    TextView tv_movie_info5;


    private MovieDetailBean movie;
    CastAdapter castAdapter;
    private OnCloseListener closeListener;
    private OnCastClickListener castClickListener;

    /**
     * The size is fixed before setupViews runs, so the inflated layout gets the full screen width
     * and wraps its height.
     */
    public MovieDetailPopWindow(Activity activity, MovieDetailBean movie) {
        super(ScreenUtil.getScreenWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.movie = movie;
        setupViews(activity);

    }


    /**
     * Needs movie and movie.data to be non-null. Apart from the star icon, views here are only
     * ever hidden and never made visible again, so each starts in its layout's own visibility.
     */
    private void bindMovieInfo() {
        if (TextUtils.isEmpty(movie.data.rate)) {
            iv_stars.setVisibility(View.GONE);
        } else {
            iv_stars.setVisibility(View.VISIBLE);
        }
        // The rating text is set even when empty, which leaves an empty label beside the hidden
        // star.
        tv_stars_num.setText(movie.data.rate);
        tv_title.setText(movie.data.title);
        // Example: pub_date "A", country "B" and tags "C" give "A  B  C", with two spaces between
        // the parts. A null part is appended as the text "null".
        String info = movie.data.pub_date + "  " + movie.data.country + "  " + movie.data.tags;
        String ratingStr = movie.data.stars;
        String description = movie.data.description;

        if(TextUtils.isEmpty(info)){
            tv_movie_info1.setVisibility(View.GONE);
        }
        tv_movie_info2.setVisibility(View.GONE);
        tv_movie_info3.setVisibility(View.GONE);

        if(TextUtils.isEmpty(ratingStr)){
            tv_movie_info4.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(description)){
            tv_movie_info5.setVisibility(View.GONE);
        }

        // info4 is always hidden, whatever it holds
        tv_movie_info4.setVisibility(View.GONE);

        tv_movie_info1.setText(info);

        tv_movie_info4.setText(ratingStr);
        tv_movie_info5.setText(description);

    }

    private void setupViews(Activity activity) {
        if(activity==null){
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        View contentView = inflater.inflate(R.layout.s13fetched_mannered, null, false);
        ButterKnife.bind(MovieDetailPopWindow.this, contentView);
        this.setContentView(contentView);
        // Touchable plus outside-touchable lets a touch outside the window dismiss it.
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        // Horizontal orientation makes the cast list scroll sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        iv_stars.setMyImageDrawable(292);
        rcyv.setLayoutManager(layoutManager);
        castAdapter = new CastAdapter(activity);
        castAdapter.setOnCastClickListener(new CastAdapter.OnCastClickListener() {
            @Override
            public void onCastClick(MovieDetailBean.MovieTVSeriesMyflixerDetailBean3 cast) {
                if (castClickListener != null) {
                    castClickListener.onCastClick(cast);
                }
            }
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
        rcyv.setAdapter(castAdapter);

        // updateCasts skips its work when movie is null, but bindMovieInfo reads movie.data
        // directly, so the bean passed to the constructor must be non-null.
        updateCasts();
        bindMovieInfo();
    }

    /**
     * Public so callers can push movie.data.casts to the adapter again after changing the stored
     * bean. It reads the same bean on each call.
     */
    public void updateCasts() {
        if(castAdapter!=null&&movie!=null) {
            castAdapter.setDatas(movie.data.casts);
            castAdapter.notifyDataSetChanged();
        }
    }

    public void setOnCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setOnCastClickListener(OnCastClickListener castClickListener) {
        this.castClickListener = castClickListener;
    }

    public interface OnCloseListener{
        void onClick();
    }

    public interface OnCastClickListener{
        void onCastClick(MovieDetailBean.MovieTVSeriesMyflixerDetailBean3 cast);
    }
}
