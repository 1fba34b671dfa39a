package com.ralderio.veed.ui.activity;

/** The page host that ActivityLauncher opens for Settings, Policy and the FAQ (a ContainerActivity). */
public class PageContainerActivity extends ContainerActivity {
}
