package com.ralderio.veed.ui.activity;

/** The page host that ActivityLauncher opens for feedback (a ContainerActivity). */
public class FeedbackContainerActivity extends ContainerActivity {
}
