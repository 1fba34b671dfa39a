/*
 * Shows the privacy policy by loading the URL held in a string resource into a web view once the
 * view exists.
 */
package com.ralderio.veed.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.ralderio.veed.R;
import com.ralderio.veed.base.BaseFragment;

/** The privacy policy: the policy page (R.string.Service) in a web view. */
public class PolicyFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_policy;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebView webView = view.findViewById(R.id.policy_webview);
        // With a WebViewClient set, links inside the page open in this web view rather than in an
        // outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getString(R.string.Service));
    }

    @Override
    protected void setViewText() {
    }

    @Override
    protected void lazyLoad() {
    }
}
