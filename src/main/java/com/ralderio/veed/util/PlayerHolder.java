/*
 * Process-wide static holder for the current player view, its Player.Listener, its parent
 * container and a ControlView. attach records all of these and sets the attached flag, and reset
 * clears them together. Other code can then look up the player between calls, and setDataType
 * forwards to the control view only while one is set.
 */
package com.ralderio.veed.util;

import android.view.ViewGroup;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.ralderio.veed.data.bean.PlayerData;
import com.ralderio.veed.view.ControlView;

/** Holds the shared player view, its listener, container and control view. */
public final class PlayerHolder {
    public static final int NO_VALUE = -1;
    private static final String EMPTY_TAG = "";
    private static Player.Listener playerListener;
    private static StyledPlayerView playerView;
    private static ViewGroup playerContainer;

    private static boolean attached = false;

    private static ControlView controlView;

    private PlayerHolder(){

    }

    public static void reset() {
        playerContainer = null;
        playerListener = null;
        playerView = null;
        attached = false;
        controlView = null;
    }

    public static boolean isAttached() {
        return attached;
    }

    public static Player.Listener getPlayerListener() {
        return playerListener;
    }

    public static StyledPlayerView getPlayerView() {
        return playerView;
    }

    public static ViewGroup getPlayerContainer() {
        return playerContainer;
    }

    public static void setDataType(PlayerData.DataType dataType){
        if (controlView != null){
            controlView.setDataType(dataType);
        }
    }

    public static void attach(StyledPlayerView playerView1, Player.Listener listener, ControlView controlView1) {
        playerView = playerView1;
        playerListener = listener;
        // The container is the parent at attach time. It is null if the view had no parent, and it
        // is not updated if the view moves later.
        playerContainer = (ViewGroup) (playerView1.getParent());
        attached = true;
        controlView = controlView1;
    }
}
