package com.ralderio.veed.ui.activity;

/**
 * The cast screen opened to look for a TV and cast to it: CastActivity's screen, whose views
 * CastDeviceActivity_ViewBinding binds.
 */
public class CastDeviceActivity extends CastActivity {
}
