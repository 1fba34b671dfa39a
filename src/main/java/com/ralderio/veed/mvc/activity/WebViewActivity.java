package com.ralderio.veed.mvc.activity;

import com.ralderio.veed.ui.activity.WebContainerActivity;

/** The web screen opened with an address (BUNDLE_URL): agreement, terms and FAQ links. */
public class WebViewActivity extends WebContainerActivity {
}
