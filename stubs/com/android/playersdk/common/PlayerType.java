/* Stand-in for the player SDK com.android.playersdk (not served by any registry): the kinds of player the app
 * asks lib.player.core.VideoPlayer for. Every kind is played by ExoPlayer 2.19.1. */
package com.android.playersdk.common;

public enum PlayerType {
    EXO_PLAYER
}
