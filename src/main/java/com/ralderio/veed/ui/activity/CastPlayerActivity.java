package com.ralderio.veed.ui.activity;

/**
 * The cast screen opened from a player: CastActivity's screen, whose views
 * CastPlayerActivity_ViewBinding binds.
 */
public class CastPlayerActivity extends CastActivity {
}
