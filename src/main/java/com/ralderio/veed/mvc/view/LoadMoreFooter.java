/*
 * Builds a load-more footer for the SmartRefresh layout library on top of its ClassicsAbstract
 * base. The constructor inflates the library's classic footer layout, then reads the
 * ClassicsFooter attributes for sizes, drawables, colours and texts. Each text comes from its
 * attribute, else from a static default, else from a string resource. The layout then calls
 * onStateChanged, onStartAnimator and onFinish, which swap the title text and show or hide the
 * arrow. Every one of those callbacks is gated on the noMoreData flag, which only setNoMoreData
 * changes, so once it is set the footer keeps its no-more-data text until the flag is cleared.
 */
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

import com.scwang.smart.drawable.ProgressDrawable;
import com.scwang.smart.refresh.classics.ArrowDrawable;
import com.scwang.smart.refresh.classics.ClassicsAbstract;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.ralderio.veed.R;
import com.ralderio.veed.base.App;

/**
 * Load-more footer that stops reacting to pull states once there is no more data.
 */
public class LoadMoreFooter extends ClassicsAbstract<LoadMoreFooter> implements RefreshFooter {

    /**
     * The static defaults are read from App.getInstance() when the class is first loaded, so the
     * App instance must exist before any footer is touched. The pulling, release, loading and
     * refreshing defaults all share text_loading. The constructor copies these fields, so changing
     * one later affects only footers built afterwards.
     */
    public static String defaultPullingText = App.getInstance().getResources().getString(R.string.text_loading);
    public static String defaultReleaseText = App.getInstance().getResources().getString(R.string.text_loading);
    public static String defaultLoadingText = App.getInstance().getResources().getString(R.string.text_loading);
    public static String defaultRefreshingText = App.getInstance().getResources().getString(R.string.text_loading);
    /**
     * Finish and failed default to empty strings rather than null. That means the
     * srl_footer_finish and srl_footer_failed fallbacks in the constructor apply only if these
     * fields are set to null.
     */
    public static String defaultFinishText = "";
    public static String defaultFailedText = "";
    public static String defaultNothingText = App.getInstance().getResources().getString(R.string.text_empty);

    /**
     * Per-instance texts, resolved once in the constructor and swapped into mTitleText by the
     * state callbacks.
     */
    protected String pullingText;
    protected String releaseText;
    protected String loadingText;
    protected String refreshingText;
    protected String finishText;
    protected String failedText;
    protected String noMoreDataText;

    /**
     * When true, onStartAnimator, onFinish and onStateChanged do nothing, so the no-more-data text
     * stays on screen.
     */
    protected boolean noMoreData = false;

    /**
     * With null attrs no attribute has a value, so every size, drawable and text comes from its
     * fallback.
     */
    public LoadMoreFooter(Context context) {
        this(context, null);
    }

    public LoadMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Inflation must come first, because the findViewById calls below look up views from this
        // layout.
        View.inflate(context, R.layout.srl_classics_footer, this);
        ImageView arrowView = findViewById(R.id.srl_classics_arrow);
        ImageView progressView = findViewById(R.id.srl_classics_progress);
        mTitleText = findViewById(R.id.srl_classics_title);
        // The views are stored in base-class fields so that ClassicsAbstract's own code works on
        // these same views.
        this.mArrowView = arrowView;

        this.mProgressView = progressView;

        // Attributes are read by their index in the library's ClassicsFooter styleable.
        final TypedArray ta = context.obtainStyledAttributes(attrs, com.scwang.smart.refresh.footer.classics.R.styleable.ClassicsFooter);

        final RelativeLayout.LayoutParams alp = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
        final RelativeLayout.LayoutParams plp = (RelativeLayout.LayoutParams) progressView.getLayoutParams();

        // One margin is shared by the arrow and the progress views, and it defaults to 20dp.
        alp.rightMargin = plp.rightMargin = ta.getDimensionPixelSize(com.scwang.smart.refresh.footer.classics.R.styleable.ClassicsFooter_srlDrawableMarginRight, SmartUtil.dp2px(20.0F));
        alp.width = ta.getLayoutDimension(com.scwang.smart.refresh.footer.classics.R.styleable.ClassicsFooter_srlDrawableArrowSize, alp.width);
        alp.height = ta.getLayoutDimension(com.scwang.smart.refresh.footer.classics.R.styleable.ClassicsFooter_srlDrawableArrowSize, alp.height);
        plp.width = ta.getLayoutDimension(com.scwang.smart.refresh.footer.classics.R.styleable.ClassicsFooter_srlDrawableProgressSize, plp.width);
        plp.height = ta.getLayoutDimension(com.scwang.smart.refresh.footer.classics.R.styleable.ClassicsFooter_srlDrawableProgressSize, plp.height);
        // srlDrawableSize is read after the specific sizes, so it wins when both are set. For
        // example, an arrow size of 24dp with a drawable size of 16dp leaves the arrow at 16dp.
        alp.width = ta.getLayoutDimension(com.scwang.smart.refresh.footer.classics.R.styleable.ClassicsFooter_srlDrawableSize, alp.width);
        alp.height = ta.getLayoutDimension(com.scwang.smart.refresh.footer.classics.R.styleable.ClassicsFooter_srlDrawableSize, alp.height);
        plp.width = ta.getLayoutDimension(com.scwang.smart.refresh.footer.classics.R.styleable.ClassicsFooter_srlDrawableSize, plp.width);
        plp.height = ta.getLayoutDimension(com.scwang.smart.refresh.footer.classics.R.styleable.ClassicsFooter_srlDrawableSize, plp.height);

        mFinishDuration = ta.getInt(com.scwang.smart.refresh.footer.classics.R.styleable.ClassicsFooter_srlFinishDuration, mFinishDuration);
        // The integer attribute is used as an index into SpinnerStyle.values, with the current
        // style's ordinal as the default. The value must therefore be a valid index, or the array
        // access throws.
        mSpinnerStyle = SpinnerStyle.values[ta.getInt(com.scwang.smart.refresh.footer.classics.R.styleable.ClassicsFooter_srlClassicsSpinnerStyle, mSpinnerStyle.ordinal)];

        // An arrow drawable given in XML takes priority. A grey ArrowDrawable is created only when
        // the layout supplied no drawable, and it is kept in mArrowDrawable.
        if (ta.hasValue(com.scwang.smart.refresh.footer.classics.R.styleable.ClassicsFooter_srlDrawableArrow)) {
            arrowView.setImageDrawable(ta.getDrawable(com.scwang.smart.refresh.footer.classics.R.styleable.ClassicsFooter_srlDrawableArrow));
        } else if (arrowView.getDrawable() == null) {
            mArrowDrawable = new ArrowDrawable();
            mArrowDrawable.setColor(0xff666666);
            arrowView.setImageDrawable(mArrowDrawable);
        }
        // The progress drawable follows the same order: the attribute first, then a grey
        // ProgressDrawable only if the view has none.
        if (ta.hasValue(com.scwang.smart.refresh.footer.classics.R.styleable.ClassicsFooter_srlDrawableProgress)) {
            progressView.setImageDrawable(ta.getDrawable(com.scwang.smart.refresh.footer.classics.R.styleable.ClassicsFooter_srlDrawableProgress));
        } else if (progressView.getDrawable() == null) {
            mProgressDrawable = new ProgressDrawable();
            mProgressDrawable.setColor(0xff666666);
            progressView.setImageDrawable(mProgressDrawable);
        }

        if (ta.hasValue(com.scwang.smart.refresh.footer.classics.R.styleable.ClassicsFooter_srlTextSizeTitle)) {
            mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(com.scwang.smart.refresh.footer.classics.R.styleable.ClassicsFooter_srlTextSizeTitle, SmartUtil.dp2px(16.0F)));
        }

        // The colours go through the super setters and only when an attribute is present, so the 0
        // fallback is never used.
        if (ta.hasValue(com.scwang.smart.refresh.footer.classics.R.styleable.ClassicsFooter_srlPrimaryColor)) {
            super.setPrimaryColor(ta.getColor(com.scwang.smart.refresh.footer.classics.R.styleable.ClassicsFooter_srlPrimaryColor, 0));
        }
        if (ta.hasValue(com.scwang.smart.refresh.footer.classics.R.styleable.ClassicsFooter_srlAccentColor)) {
            super.setAccentColor(ta.getColor(com.scwang.smart.refresh.footer.classics.R.styleable.ClassicsFooter_srlAccentColor, 0));
        }
        // Each text follows the same order. Take pullingText with no srlTextPulling attribute and
        // defaultPullingText non-null: it becomes defaultPullingText. If that default is set to
        // null, it becomes srl_footer_pulling.
        if (ta.hasValue(com.scwang.smart.refresh.footer.classics.R.styleable.ClassicsFooter_srlTextPulling)) {
            this.pullingText = ta.getString(com.scwang.smart.refresh.footer.classics.R.styleable.ClassicsFooter_srlTextPulling);
        } else {
            this.pullingText = defaultPullingText != null ? defaultPullingText : context.getString(R.string.srl_footer_pulling);
        }
        if (ta.hasValue(com.scwang.smart.refresh.footer.classics.R.styleable.ClassicsFooter_srlTextRelease)) {
            this.releaseText = ta.getString(com.scwang.smart.refresh.footer.classics.R.styleable.ClassicsFooter_srlTextRelease);
        } else {
            this.releaseText = defaultReleaseText != null ? defaultReleaseText : context.getString(R.string.srl_footer_release);
        }
        if (ta.hasValue(com.scwang.smart.refresh.footer.classics.R.styleable.ClassicsFooter_srlTextLoading)) {
            this.loadingText = ta.getString(com.scwang.smart.refresh.footer.classics.R.styleable.ClassicsFooter_srlTextLoading);
        } else {
            this.loadingText = defaultLoadingText != null ? defaultLoadingText : context.getString(R.string.srl_footer_loading);
        }
        if (ta.hasValue(com.scwang.smart.refresh.footer.classics.R.styleable.ClassicsFooter_srlTextRefreshing)) {
            this.refreshingText = ta.getString(com.scwang.smart.refresh.footer.classics.R.styleable.ClassicsFooter_srlTextRefreshing);
        } else {
            this.refreshingText = defaultRefreshingText != null ? defaultRefreshingText : context.getString(R.string.srl_footer_refreshing);
        }
        if (ta.hasValue(com.scwang.smart.refresh.footer.classics.R.styleable.ClassicsFooter_srlTextFinish)) {
            this.finishText = ta.getString(com.scwang.smart.refresh.footer.classics.R.styleable.ClassicsFooter_srlTextFinish);
        } else {
            this.finishText = defaultFinishText != null ? defaultFinishText : context.getString(R.string.srl_footer_finish);
        }
        if (ta.hasValue(com.scwang.smart.refresh.footer.classics.R.styleable.ClassicsFooter_srlTextFailed)) {
            this.failedText = ta.getString(com.scwang.smart.refresh.footer.classics.R.styleable.ClassicsFooter_srlTextFailed);
        } else {
            this.failedText = defaultFailedText != null ? defaultFailedText : context.getString(R.string.srl_footer_failed);
        }
        if (ta.hasValue(com.scwang.smart.refresh.footer.classics.R.styleable.ClassicsFooter_srlTextNothing)) {
            this.noMoreDataText = ta.getString(com.scwang.smart.refresh.footer.classics.R.styleable.ClassicsFooter_srlTextNothing);
        } else {
            this.noMoreDataText = defaultNothingText != null ? defaultNothingText : context.getString(R.string.srl_footer_nothing);
        }

        // The TypedArray must be recycled after the last read, and no reads may follow this call.
        ta.recycle();

        // Passing a null interpolator makes the progress view's property animations use linear
        // interpolation.
        progressView.animate().setInterpolator(null);
        // The layout editor preview shows the loading text with the arrow hidden. At runtime the
        // footer starts with the pulling text and the progress view hidden.
        mTitleText.setText(isInEditMode() ? loadingText : pullingText);

        if (isInEditMode()) {
            arrowView.setVisibility(GONE);
        } else {
            progressView.setVisibility(GONE);
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout kernel, int height, int maxDragHeight) {
        // The base animator is skipped while there is no more data, so no progress animation
        // starts under the no-more-data text.
        if (!noMoreData) {
            super.onStartAnimator(kernel, height, maxDragHeight);
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // The finish or failed text is set before the base class runs. With no more data, 0 is
        // returned instead of the base class's value and the title is left as is.
        if (!noMoreData) {
            mTitleText.setText(success ? finishText : failedText);
            return super.onFinish(layout, success);
        }
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        ImageView arrowView = this.mArrowView;
        if (!noMoreData) {
            switch (newState) {
                // None has no break and falls through to PullUpToLoad. It is the only state that
                // makes the arrow visible again, then it also sets the pulling text and rotation.
                case None:
                    arrowView.setVisibility(View.VISIBLE);
                case PullUpToLoad:
                    mTitleText.setText(pullingText);
                    // The arrow points at 180 while pulling and turns to 0 in ReleaseToLoad, so it
                    // flips when the drag crosses the release point.
                    arrowView.animate().rotation(180);
                    break;
                // Both loading states hide the arrow but leave the progress view's visibility
                // alone. States not listed here change nothing.
                case Loading:
                case LoadReleased:
                    arrowView.setVisibility(View.GONE);
                    mTitleText.setText(loadingText);
                    break;
                case ReleaseToLoad:
                    mTitleText.setText(releaseText);
                    arrowView.animate().rotation(0);
                    break;
                case Refreshing:
                    mTitleText.setText(refreshingText);
                    arrowView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // The views are touched only when the flag actually changes. true is returned in every
        // case.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            ImageView arrowView = this.mArrowView;
            if (noMoreData) {
                mTitleText.setText(noMoreDataText);
                arrowView.setVisibility(View.GONE);
            } else {
                // Clearing the flag restores the pulling text and the arrow, which are the same
                // views None sets up in onStateChanged.
                mTitleText.setText(pullingText);
                arrowView.setVisibility(View.VISIBLE);
            }
        }
        return true;
    }

    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {
        // Primary colours are passed to the base class only for the FixedBehind spinner style, and
        // are dropped for every other style.
        if (mSpinnerStyle == SpinnerStyle.FixedBehind) {
            super.setPrimaryColors(colors);
        }
    }
}
