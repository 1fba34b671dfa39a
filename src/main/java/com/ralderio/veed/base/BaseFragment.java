/*
 * Base fragment that loads its data lazily. lazyLoad runs once per view, at the first moment the
 * view is set up and the user-visible hint is true; this is checked from onStart and from
 * setUserVisibleHint. The fragment binds its layout when getLayoutId is non-zero, runs
 * setViewText, and keeps the subscribeEvents subscription until onDestroyView. The progress dialog
 * methods forward to the host when it is a BaseActivity and do nothing otherwise.
 */
package com.ralderio.veed.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import rx.Subscription;

public abstract class BaseFragment extends Fragment {

    protected FragmentActivity mActivity;
    private Subscription subscription;
    /**
     * True from onActivityCreated until onDestroyView, so lazyLoad never runs before setViewText.
     */
    private boolean viewReady;
    /**
     * Set before lazyLoad is called, so a second trigger for the same view does nothing.
     */
    private boolean loaded;

    protected int getLayoutId() {
        return 0;
    }

    protected abstract void setViewText();

    protected abstract void lazyLoad();

    protected Subscription subscribeEvents() {
        return null;
    }

    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
        if (getLayoutId() == 0) {
            // Zero means no layout: the superclass's view is returned and nothing is bound.
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(getLayoutId(), container, false);
        // the views stay bound once the view is destroyed: answers that come later still reach them
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
        viewReady = true;
        setViewText();
        subscription = subscribeEvents();
    }

    @Override
    public void onStart() {
        super.onStart();
        // after the subclass's onActivityCreated has read its arguments and set up its views
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfVisible();
    }

    private void loadIfVisible() {
        // In a pager, a fragment created off screen has hint false, so onStart skips it; when it
        // is swiped in, setUserVisibleHint(true) triggers the load. A hint that turns true before
        // onActivityCreated waits for onStart.
        if (viewReady && !loaded && getUserVisibleHint()) {
            loaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        viewReady = false;
        // Cleared so that a rebuilt view loads again through lazyLoad.
        loaded = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // A subscription already ended in onDestroyView is skipped here.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    public void showProgressDialog() {
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).showProgressDialog(0);
        }
    }

    public void dismissProgressDialog() {
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).dismissProgressDialog();
        }
    }
}
