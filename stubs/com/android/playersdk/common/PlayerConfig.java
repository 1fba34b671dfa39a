/* Stand-in for the player SDK com.android.playersdk (not served by any registry): a player's settings.
 * Enabled means the player reads through the video cache that com.jeffmony.videocache preloads into. */
package com.android.playersdk.common;

public class PlayerConfig {
    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
