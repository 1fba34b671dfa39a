/*
 * Hosts a WebView browser in a fragment. It picks a start URL from the hosting activity's intent,
 * or the first URL in shared text, loads it, and drives the back, forward, home, refresh and retry
 * buttons. ButterKnife binds the views in onCreateView, and onActivityCreated then runs init,
 * which configures WebSettings. init also installs a chrome client for progress, titles and
 * full-screen video, and a BrowserWebViewClient for error detection and link filtering. The
 * isError flag is shared: error callbacks set it, retry and refresh clear it, and onPageFinished
 * reads it to show or hide the retry button.
 */
package com.ralderio.veed.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralderio.veed.R;
import com.ralderio.veed.base.BaseFragment;
import com.ralderio.veed.core.common.ThreadUtil;
import com.ralderio.veed.ui.activity.WebContainerActivity;
import com.ralderio.veed.ui.widget.IconImageView;
import com.ralderio.veed.ui.widget.SearchEditText;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.StringFormatter;

import java.util.ArrayList;
import java.util.List;

public class BrowserFragment extends BaseFragment {

    /**
     * These fields are filled by BrowserFragment_ViewBinding when ButterKnife.bind runs in
     * onCreateView, and set back to null by unbind in onDestroyView.
     */
    @BindView(R.id.dkKw)
    WebView webview;
    @BindView(R.id.dDgM)
    ProgressBar seek_bar;
    @BindView(R.id.dGVx)
    IconImageView browserBack;
    @BindView(R.id.diWz)
    IconImageView browserForward;
    @BindView(R.id.dhFQ)
    IconImageView browserHome;

    @BindView(R.id.dCkO)
    ImageView browserHelp;

    @BindView(R.id.dEub)
    Button btn_retry;

    @BindView(R.id.dfHC)
    IconImageView browserRefresh;
    @BindView(R.id.deBE)
    LinearLayout ly_progress;
    @BindView(R.id.dNDb)
    FrameLayout fl_full_video;
    @BindView(R.id.dBju)
    RelativeLayout fl_webview;
    @BindView(R.id.dIsc)
    SearchEditText et_search;
    @BindView(R.id.dbvd)
    LinearLayout ll_search2;
    @BindView(R.id.dLAn)
    LinearLayout ly_botton_control_view;

    private Activity mActivity;
    Unbinder unbinder;
    /**
     * Static, so the last non-empty start URL outlives any single instance. init overwrites it
     * only when a non-empty URL was found, so an intent without one reuses the previous value. The
     * home button and the title check in onReceivedTitle both read it.
     */
    public static String mBaseurl = "";
    /**
     * The start URL is inserted at the head each time init runs.
     */
    private List<String> urlList = new ArrayList<>();
    private boolean isError = false;
    /**
     * Read from the fragment arguments. The value 1 puts shouldOverrideUrlLoading into its
     * restricted mode; any other value, including 0 when there are no arguments, lets links load
     * in place.
     */
    private int url_type;
    private String mtitle;
    private String mSource;

    public static BrowserFragment newInstance() {
        return new BrowserFragment();
    }

    /**
     * Stores url_type in the arguments bundle so it survives fragment recreation, and init reads
     * it back under the same decoded key. The no-argument factory leaves the arguments null, so
     * url_type stays 0.
     */
    public static BrowserFragment newInstance(int url_type) {
        Bundle args = new Bundle();
        args.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), url_type);
        BrowserFragment fragment = new BrowserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.s4logout_commuted;
    }

    @Override
    protected void setViewText() {
        // The hint is looked up by index in StringDecoder's string table.
        et_search.setHint(StringDecoder.getInstance().getString(720));
    }

    /**
     * Must run after binding, because it uses bound fields and getActivity() without null checks.
     */
    private void init() {
        browserHome.setMyImageDrawable(393);
        browserRefresh.setMyImageDrawable(102);
        // The start URL and source come from the hosting activity's intent, not from the fragment
        // arguments.
        String url = getActivity().getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        mSource = getActivity().getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));

        String sharetext = getActivity().getIntent().getStringExtra(Intent.EXTRA_TEXT);
        String shareTitle = getActivity().getIntent().getStringExtra(Intent.EXTRA_TITLE);
        String sharetype = getActivity().getIntent().getType();
        // When the intent type equals a decoded constant, the first URL extracted from EXTRA_TEXT
        // replaces the intent URL. A null or empty extraction leaves it unchanged.
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(sharetype)) {
            ArrayList<String> urls = StringFormatter.extractUrls(sharetext);
            if (urls != null && urls.size() > 0)
                url = urls.get(0);
        }

        Bundle arguments = getArguments();
        if (arguments != null) {
            url_type = arguments.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));

        }

        if (url != null && url.length() > 0) {
            mBaseurl = url;
        }

        // JavaScript and DOM storage are on and file and content access are off. LOAD_NO_CACHE
        // makes each load fetch from the network instead of the cache.
        WebSettings ws = webview.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setUseWideViewPort(true);// 设置此属性，可任意比例缩放
        ws.setLoadWithOverviewMode(true);// 和setUseWideViewPort(true)一起解决网页自适应问题
        ws.setAllowFileAccess(false);// 是否可以访问本地文件，默认值 true
        ws.setAllowFileAccessFromFileURLs(false);
        ws.setAllowUniversalAccessFromFileURLs(false);
        ws.setBuiltInZoomControls(true);// 是否使用内置的缩放机制
        ws.setAppCacheEnabled(false);
        ws.setDomStorageEnabled(true);
        ws.supportMultipleWindows();
        ws.setAllowContentAccess(false); // 是否可访问Content Provider的资源，默认值 true
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 支持内容重新布局
        ws.setSavePassword(true);
        ws.setSaveFormData(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setLoadsImagesAutomatically(true);  //支持自动加载图片
        ws.setSupportZoom(true);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE); //关闭webview中缓存

        // 启用数据库
        ws.setDatabaseEnabled(true);
        webview.setWebChromeClient(new WebChromeClient() {

            // Non-null only while a full-screen view is shown, so onHideCustomView ignores hide
            // calls when nothing was shown.
            private android.view.View customView = null;

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // 全屏播放退出,删掉全屏时使用的布局
                if (customView != null) {
                    // Reverses onShowCustomView. The WebView is always re-added to fl_webview,
                    // whatever parent it had before, and then orientation and header are restored.
                    fl_full_video.removeAllViews();
                    fl_webview.addView(webview);
                    fl_full_video.setVisibility(View.GONE);
                    customView = null;
                    quitFullScreen();
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mtitle = view.getTitle();
                if (seek_bar != null) {
                    // At 100 the page counts as loaded and the bar hides. setUI runs on every step
                    // because the history can change while a navigation proceeds.
                    if (newProgress == 100) {
                        seek_bar.setVisibility(View.GONE);
                    } else {
                        seek_bar.setVisibility(View.VISIBLE);
                    }
                    seek_bar.setProgress(newProgress);
                    setUI();
                }

                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Title handling stops once the fragment is detached or the activity is finishing.
                // It also stops while mActivity is still null, since mActivity is assigned only
                // after init returns in onActivityCreated.
                if (!isAdded()) {
                    return;
                }
                if (mActivity == null || mActivity.isFinishing())
                    return;
                if (ly_progress != null) {
                    ly_progress.setVisibility(View.GONE);
                    // Removes every occurrence of a decoded substring from the title before it is
                    // stored.
                    if (title.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        title = title.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                    }
                    mtitle = title;
                    FragmentActivity activity = getActivity();
                    if (activity instanceof WebContainerActivity) {
                        WebContainerActivity webContainerActivity = (WebContainerActivity) activity;
                        // The container's title bar is updated only when the start URL contains a
                        // decoded marker; otherwise mtitle changes but nothing is shown.
                        if (mBaseurl.contains(StringDecoder.decode(new byte[]{}, new byte[]{})))
                            webContainerActivity.tv_title.setText(mtitle);
                    }
                    if (!isAdded()) {
                        return;
                    }
                    super.onReceivedTitle(view, title);
                }
            }

            // 全屏播放配置
            @Override
            public void onShowCustomView(android.view.View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                ((ViewGroup) webview.getParent()).removeView(webview);
                fl_full_video.addView(view);
                fl_full_video.setVisibility(View.VISIBLE);
                customView = view;
                setFullScreen();
            }
        });

        webview.setWebViewClient(new BrowserWebViewClient());
        isError = false;
        // isError is cleared before the first load, so the first onPageFinished reflects only that
        // load's errors.
        webview.loadUrl(mBaseurl);
        urlList.add(0, mBaseurl);

        webview.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN of the back key is consumed, and only while history exists.
                // Returning false otherwise lets the activity handle back itself.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                webview.goBack(); // goBack()表示返回WebView的上一页面
                            }
                        });
                        return true;
                    }
                }
                return false;
            }

        });
        // 点击重试监听器
        btn_retry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing isError before reload means the next onPageFinished judges only the new
                // load's errors.
                if (webview != null) {
                    isError = false;
                    webview.reload();
                    btn_retry.setVisibility(View.GONE);
                }

            }
        });

        ll_search2.setVisibility(View.GONE);
    }

    /**
     * As an inner class it reads and writes the fragment's isError and url_type and calls setUI.
     */
    public class BrowserWebViewClient extends WebViewClient {

        @Override
        public void onLoadResource(WebView view, String url) {
            if (!isAdded()) {
                return;
            }
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The isAdded guard keeps bound views from being touched after detachment. The retry
            // button then mirrors isError as set by the error callbacks during this load.
            if (!isAdded()) {
                return;
            }
            super.onPageFinished(view, url);
            if (isError) {
                btn_retry.setVisibility(View.VISIBLE);
            } else {
                btn_retry.setVisibility(View.GONE);
            }

            setUI();

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            String errorDescription = error.getDescription().toString();
            if (errorDescription.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) || errorDescription.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || errorDescription.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                isError = true;
            }
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            // With url_type 1, navigation is allowed only while the current page URL contains a
            // decoded marker. Otherwise the request is cancelled by returning true, and a goBack
            // is posted through ThreadUtil. Returning false for other types lets the WebView load
            // the link itself.
            if (url_type == 1) {
                if (webView.getUrl().contains(StringDecoder.decode(new byte[]{}, new byte[]{})))
                {
                    return super.shouldOverrideUrlLoading(webView, request);
                }
                else {
                    ThreadUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            if (webView!=null&&webView.canGoBack())
                                webView.goBack();
                        }
                    });
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (description.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) || description.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) || description.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {

                isError = true;
            }
        }
    }

    /**
     * Used by the host for back handling. It steps back in WebView history, or finishes the
     * hosting activity when there is no history or the view is already unbound.
     */
    public void goBack() {
        if (webview != null && webview.canGoBack()) {
            webview.goBack(); // goBack()表示返回WebView的上一页面
        } else {
            getActivity().finish();
        }

    }

    private void setFullScreen() {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ly_botton_control_view.setVisibility(View.GONE);
        FragmentActivity activity = getActivity();
        if (activity instanceof WebContainerActivity) {
            WebContainerActivity webContainerActivity = (WebContainerActivity) activity;
            // Only a WebContainerActivity host has its header hidden; other hosts keep theirs.
            webContainerActivity.ly_header_all.setVisibility(View.GONE);
        }
    }

    private void quitFullScreen() {
        // Forces portrait rather than restoring whatever orientation was requested before full
        // screen.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ly_botton_control_view.setVisibility(View.VISIBLE);
        FragmentActivity activity = getActivity();
        if (activity instanceof WebContainerActivity) {
            WebContainerActivity webContainerActivity = (WebContainerActivity) activity;
            webContainerActivity.ly_header_all.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Left empty; all loading starts from init in onActivityCreated.
     */
    @Override
    protected void lazyLoad() {
    }

    /**
     * 回退前进刷新操作
     */
    @OnClick(R.id.dGVx)
    public void setClick_browser_back() {
        // Unlike goBack, this does nothing when there is no history instead of finishing the
        // activity.
        if (webview == null) {
            return;
        }
        if (webview.canGoBack()) {
            webview.goBack(); // goBack()表示返回WebView的上一页面
        }
    }

    @OnClick(R.id.diWz)
    public void setClick_browser_forward() {
        if (webview == null) {
            return;
        }
        if (webview.canGoForward()) {
            webview.goForward();// 返回WebView的下一页面
        }
    }

    @OnClick(R.id.dhFQ)
    public void setClick_browser_home() {
        // Loads the stored start URL as a new history entry rather than rewinding to it.
        if (webview != null) {
            webview.loadUrl(mBaseurl);
        }
    }

    @OnClick(R.id.dfHC)
    public void setClick_browser_refresh() {
        // Clears isError but leaves btn_retry as it is; the next onPageFinished sets its
        // visibility.
        if (webview != null) {
            isError = false;
            webview.reload();
        }
    }

    public void setWebviewonResume() {
        if (webview == null) {
            return;
        }
        // Resumes the WebView only when the progress bar reports a finished load; otherwise the
        // call is skipped.
        if (seek_bar != null && seek_bar.getProgress() == 100)
            webview.onResume();
    }

    private void setUI() {
        if (webview == null) {
            return;
        }
        // Chooses between two drawable indices for each arrow, so the icons track canGoBack and
        // canGoForward.
        if (webview.canGoBack()) {
            browserBack.setMyImageDrawable(67);
        } else {
            browserBack.setMyImageDrawable(383);
        }
        if (webview.canGoForward()) {
            browserForward.setMyImageDrawable(25);
        } else {
            browserForward.setMyImageDrawable(357);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife.bind creates the generated binding, which fills the @BindView fields and
        // wires the @OnClick handlers. The returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs before mActivity is set; see the guard in onReceivedTitle.
        init();
        mActivity = getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls every bound field, so WebView callbacks arriving later must null-check views or
        // check isAdded.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
