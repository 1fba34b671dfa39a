package com.ralderio.veed.ui.activity;

/** An outside link opened from the settings, in the web screen (ActivityLauncher.openExternalLink). */
public class LinkSettingActivity extends WebContainerActivity {
}
