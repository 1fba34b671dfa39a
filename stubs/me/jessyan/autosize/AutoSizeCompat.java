/* Plain stand-in for AndroidAutoSize (me.jessyan.autosize, not served by any registry): the app asks it to
 * rescale the screen density to its design width; here the host's own density stays as it is. */
package me.jessyan.autosize;

import android.content.res.Resources;

public class AutoSizeCompat {

    public static void autoConvertDensityOfGlobal(Resources resources) {
    }
}
