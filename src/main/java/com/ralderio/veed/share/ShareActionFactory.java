/*
 * Maps integer share-type codes to ShareTarget implementations and holds state the targets share:
 * the sharingAvailable flag, which targets clear when a launch throws, and the request code they
 * pass to startActivityForResult. A caller gets a target from createShareAction and then calls
 * share on it.
 */
package com.ralderio.veed.share;

public class ShareActionFactory {
    /**
     * Codes accepted by createShareAction; no constant has the value 5, so 5 falls to the default
     * case.
     */
    public static final int SHARE_NONE = 0;
    public static final int SHARE_FACEBOOK = 1;
    public static final int SHARE_WHATSAPP = 2;
    public static final int SHARE_SMS = 3;
    public static final int SHARE_APP_E = 4;
    public static final int SHARE_APP_C = 6;
    public static final int SHARE_MESSENGER = 7;
    public static final int SHARE_TWITTER = 8;
    public static final int SHARE_APP_D = 9;
    public static final int SHARE_APP_I = 10;
    public static final int SHARE_PACKAGE_SPECIFIC = 11;
    public static final int SHARE_APP_H = 12;
    public static final int SHARE_CHOOSER = 13;

    // Cleared when a share attempt fails
    public static boolean sharingAvailable = true;
    /**
     * Passed by the share targets to startActivityForResult so the calling activity can pick out
     * share results in onActivityResult.
     */
    public static final int REQUEST_CODE_SHARE = 256;

    /**
     * Returns a new target on each call; for example, type 13 gives a ChooserShareAction and type
     * 11 a PackageShareWithFlags.
     */
    public static ShareTarget createShareAction(int type) {
        // Reset here so a failure from an earlier share does not mark the new attempt unavailable.
        sharingAvailable = true;
        try {
            switch (type) {
                case SHARE_FACEBOOK:
                    return new ShareViaFacebook();
                case SHARE_WHATSAPP:
                    return new ShareViaWhatsApp();
                case SHARE_SMS:
                    return new ShareViaMessage();
                case SHARE_APP_E:
                    return new PackageShare();
                case SHARE_APP_C:
                    return new ShareViaAppC();
                case SHARE_MESSENGER:
                    return new ShareViaAppF();
                case SHARE_TWITTER:
                    return new ShareViaAppJ();
                case SHARE_APP_D:
                    return new ShareViaAppD();
                case SHARE_APP_I:
                    return new ShareViaAppI();
                case SHARE_PACKAGE_SPECIFIC:
                    return new PackageShareWithFlags();
                case SHARE_APP_H:
                    return new ShareViaAppH();
                case SHARE_CHOOSER:
                    return new ChooserShareAction();
                // SHARE_NONE and any unlisted code, such as 5 or -1, return null, so callers must
                // check before calling share.
                case SHARE_NONE:
                default:
                    return null;
            }
        } catch (Exception e) {
            // creation failed; fall through to null
        }

        // Reached only when a constructor throws, so that failure also yields null.
        return null;
    }

}
