package com.ralderio.veed.ui.activity;

/** An outside link opened in the web screen (ActivityLauncher.openExternalLink). */
public class LinkActivity extends WebContainerActivity {
}
