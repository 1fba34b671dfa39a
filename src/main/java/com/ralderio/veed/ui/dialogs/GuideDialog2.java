/*
 * Builds a confirm-dialog prompt whose message depends on type: 0 selects the download text and
 * any other value selects the save text. Its confirm action reads a stored list and opens the link
 * at index 2; cancel only closes.
 */
package com.ralderio.veed.ui.dialogs;

import android.content.Context;

import com.hdl.m3u8.utils.M3U8Util;
import com.ralderio.veed.R;
import com.ralderio.veed.util.PrefKeys;
import com.ralderio.veed.util.ScreenUtil;

import java.util.List;

/** The playlist player's prompt to get the companion app for downloads (type 0) or saving and TV play (type 1). */
public class GuideDialog2 extends ConfirmDialog {

    public GuideDialog2(final Context context, int type, String listId) {
        super(context, context.getString(R.string.player_guide_title),
                context.getString(type == 0 ? R.string.player_guide_download : R.string.player_guide_save),
                context.getString(R.string.player_guide_get), context.getString(R.string.player_close), null);
        confirmAction = new Runnable() {
            @Override
            public void run() {
                List<String> app = M3U8Util.readPlaylist(context, PrefKeys.KEY_COMPANION_APP_LINKS);
                // At least three entries are needed; for example, a list of two skips the link,
                // and the dialog just closes.
                if (app != null && app.size() > 2) {
                    ScreenUtil.openLink(context, app.get(2));
                }
            }
        };
    }
}
