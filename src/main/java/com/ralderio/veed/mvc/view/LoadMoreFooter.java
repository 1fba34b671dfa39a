package com.ralderio.veed.mvc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.b.f;
import com.scwang.smartrefresh.layout.b.j_2;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.b;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.internal.a;
import com.scwang.smartrefresh.layout.internal.d;
import com.ralderio.veed.R;
import com.ralderio.veed.base.App;

/**
 * Load-more footer that stops reacting to pull states once there is no more data.
 */
public class LoadMoreFooter extends InternalClassics<LoadMoreFooter> implements f {

    public static String defaultPullingText = App.getInstance().getResources().getString(R.string.text_loading);
    public static String defaultReleaseText = App.getInstance().getResources().getString(R.string.text_loading);
    public static String defaultLoadingText = App.getInstance().getResources().getString(R.string.text_loading);
    public static String defaultRefreshingText = App.getInstance().getResources().getString(R.string.text_loading);
    public static String defaultFinishText = "";
    public static String defaultFailedText = "";
    public static String defaultNothingText = App.getInstance().getResources().getString(R.string.text_empty);

    protected String pullingText;
    protected String releaseText;
    protected String loadingText;
    protected String refreshingText;
    protected String finishText;
    protected String failedText;
    protected String noMoreDataText;

    protected boolean noMoreData = false;

    public LoadMoreFooter(Context context) {
        this(context, null);
    }

    public LoadMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        View.inflate(context, R.layout.srl_classics_footer, this);
        ImageView arrowView = findViewById(R.id.srl_classics_arrow);
        ImageView progressView = findViewById(R.id.srl_classics_progress);
        e = findViewById(R.id.srl_classics_title);
        this.f = arrowView;

        this.g = progressView;

        // Attributes are read by their index in the library's ClassicsFooter styleable.
        final TypedArray ta = context.obtainStyledAttributes(attrs, com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter);

        final View llView = arrowView;

        final RelativeLayout.LayoutParams alp = (RelativeLayout.LayoutParams) llView.getLayoutParams();
        final RelativeLayout.LayoutParams plp = (RelativeLayout.LayoutParams) progressView.getLayoutParams();

        alp.rightMargin = plp.rightMargin = ta.getDimensionPixelSize(4, com.scwang.smartrefresh.layout.e.b.d(20.0F));
        alp.width = ta.getLayoutDimension(3, alp.width);
        alp.height = ta.getLayoutDimension(3, alp.height);
        plp.width = ta.getLayoutDimension(6, plp.width);
        plp.height = ta.getLayoutDimension(6, plp.height);
        alp.width = ta.getLayoutDimension(7, alp.width);
        alp.height = ta.getLayoutDimension(7, alp.height);
        plp.width = ta.getLayoutDimension(7, plp.width);
        plp.height = ta.getLayoutDimension(7, plp.height);

        n = ta.getInt(8, n);
        c = b.i[ta.getInt(1, c.a)];

        if (ta.hasValue(2)) {
            arrowView.setImageDrawable(ta.getDrawable(2));
        } else if (arrowView.getDrawable() == null) {
            i = new a();
            i.a(0xff666666);
            arrowView.setImageDrawable(i);
        }
        if (ta.hasValue(5)) {
            progressView.setImageDrawable(ta.getDrawable(5));
        } else if (progressView.getDrawable() == null) {
            j = new d();
            j.a(0xff666666);
            progressView.setImageDrawable(j);
        }

        if (ta.hasValue(17)) {
            e.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(17, com.scwang.smartrefresh.layout.e.b.d(16.0F)));
        }

        if (ta.hasValue(9)) {
            super.A(ta.getColor(9, 0));
        }
        if (ta.hasValue(0)) {
            super.r(ta.getColor(0, 0));
        }
        if (ta.hasValue(14)) {
            this.pullingText = ta.getString(14);
        } else {
            this.pullingText = defaultPullingText != null ? defaultPullingText : context.getString(R.string.srl_footer_pulling);
        }
        if (ta.hasValue(16)) {
            this.releaseText = ta.getString(16);
        } else {
            this.releaseText = defaultReleaseText != null ? defaultReleaseText : context.getString(R.string.srl_footer_release);
        }
        if (ta.hasValue(12)) {
            this.loadingText = ta.getString(12);
        } else {
            this.loadingText = defaultLoadingText != null ? defaultLoadingText : context.getString(R.string.srl_footer_loading);
        }
        if (ta.hasValue(15)) {
            this.refreshingText = ta.getString(15);
        } else {
            this.refreshingText = defaultRefreshingText != null ? defaultRefreshingText : context.getString(R.string.srl_footer_refreshing);
        }
        if (ta.hasValue(11)) {
            this.finishText = ta.getString(11);
        } else {
            this.finishText = defaultFinishText != null ? defaultFinishText : context.getString(R.string.srl_footer_finish);
        }
        if (ta.hasValue(10)) {
            this.failedText = ta.getString(10);
        } else {
            this.failedText = defaultFailedText != null ? defaultFailedText : context.getString(R.string.srl_footer_failed);
        }
        if (ta.hasValue(13)) {
            this.noMoreDataText = ta.getString(13);
        } else {
            this.noMoreDataText = defaultNothingText != null ? defaultNothingText : context.getString(R.string.srl_footer_nothing);
        }

        ta.recycle();

        progressView.animate().setInterpolator(null);
        e.setText(isInEditMode() ? loadingText : pullingText);

        if (isInEditMode()) {
            arrowView.setVisibility(GONE);
        } else {
            progressView.setVisibility(GONE);
        }
    }

    @Override
    public void a(@NonNull j_2 kernel, int height, int maxDragHeight) {
        if (!noMoreData) {
            super.a(kernel, height, maxDragHeight);
        }
    }

    @Override
    public int d(@NonNull j_2 layout, boolean success) {
        if (!noMoreData) {
            e.setText(success ? finishText : failedText);
            return super.d(layout, success);
        }
        return 0;
    }

    @Override
    public void j(@NonNull j_2 refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        ImageView arrowView = this.f;
        if (!noMoreData) {
            switch (newState) {
                case None:
                    arrowView.setVisibility(View.VISIBLE);
                case PullUpToLoad:
                    e.setText(pullingText);
                    arrowView.animate().rotation(180);
                    break;
                case Loading:
                case LoadReleased:
                    arrowView.setVisibility(View.GONE);
                    e.setText(loadingText);
                    break;
                case ReleaseToLoad:
                    e.setText(releaseText);
                    arrowView.animate().rotation(0);
                    break;
                case Refreshing:
                    e.setText(refreshingText);
                    arrowView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            ImageView arrowView = this.f;
            if (noMoreData) {
                e.setText(noMoreDataText);
                arrowView.setVisibility(View.GONE);
            } else {
                e.setText(pullingText);
                arrowView.setVisibility(View.VISIBLE);
            }
        }
        return true;
    }

    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {
        if (c == b.f) {
            super.setPrimaryColors(colors);
        }
    }
}
